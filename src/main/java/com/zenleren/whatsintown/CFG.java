/*
 * Holds the server addresses that the app fetches location and council listings from.
 */
package com.zenleren.whatsintown;

public class CFG {

    final static String getLocationsURL = "http://placefinder.example/admin/getLocations.php";
    final static String getCouncilsURL = "http://placefinder.example/admin/getCouncil.php";
}
