/*
 * Holds one place shown on the map (name, description, link, coordinates, town, type and premium
 * flag) and exposes it to the map clustering library through ClusterItem. DBHelper writes these
 * fields into its LocationInfo table and rebuilds objects from rows in one of two ways: through
 * the seven-argument constructor, or through the no-argument constructor plus setters.
 */
package com.zenleren.whatsintown;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class BuildingLocation implements ClusterItem {
    String Name;
    String Decription;
    String URL;
    double Long;
    double Lat;
    String Town;
    String Type;
    /**
     * No constructor sets Premium; only setPremium fills it, and otherwise it stays null.
     */
    String Premium;
    /**
     * Only the seven-argument constructor sets this. The other constructors and setLat/setLong
     * never touch it, so getPosition returns null for objects built any other way.
     */
    private LatLng mPosition;

    BuildingLocation() {
    }

    BuildingLocation(String Name, String Description, String URL, double Long, double Lat) {
        this.Name = Name;
        this.Decription = Description;
        this.URL = URL;
        this.Long = Long;
        this.Lat = Lat;
    }

    BuildingLocation(String Name, String Description, String URL, double Long, double Lat, String Town, String Type) {
        this.Name = Name;
        this.Decription = Description;
        this.URL = URL;
        this.Long = Long;
        this.Lat = Lat;
        this.Town = Town;
        this.Type = Type;
        // LatLng takes latitude first, so Lat and Long are given in the reverse of their parameter
        // order.
        this.mPosition = new LatLng(Lat, Long);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return Name;
    }

    public String getSnippet() {
        return Decription;
    }

    public double getLong() {
        return Long;
    }

    public double getLat() {
        return Lat;
    }

    public String getName() {
        return Name;
    }

    public String getDecription() {
        return Decription;
    }

    public String getURL() {
        return URL;
    }

    public String getTown() {
        return Town;
    }

    public String getType() {
        return Type;
    }

    public String getPremium() {
        return Premium;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setDesc(String description) {
        this.Decription = description;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setLong(double lon) {
        this.Long = lon;
    }

    public void setLat(double lat) {
        this.Lat = lat;
    }

    public void setTown(String town) {
        this.Town = town;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setPremium(String Premium) {
        this.Premium = Premium;
    }

    /**
     * Type, Premium and the map position are left out of this text.
     */
    public String toString() {
        return "Name: " + this.Name + " Decription: " + this.Decription + " URL: " + this.URL + " Long: " + this.Long + " Lat: " + this.Lat + " Town: " + this.Town;
    }
}
