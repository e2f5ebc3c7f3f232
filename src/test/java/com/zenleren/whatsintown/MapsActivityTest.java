/*
 * Robolectric test of MapsActivity against a database filled in @Before with one council and four
 * places, three in one town and one elsewhere. Each case starts the activity with search extras,
 * then reads the council panel and the map fragment's view as text: one line per marker, followed
 * by a camera line.
 */
package com.zenleren.whatsintown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Before
    public void storeGuide() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertCouncil(new Council("Kilbrook Town Council", "Parks and parking", "http://placefinder.example/council", "Kilbrook"));
        store(db, "Old Abbey", "Kilbrook", "historic", 52.65, -7.25);
        store(db, "Tanners Arms", "Kilbrook", "bar", 52.66, -7.26);
        store(db, "Market Books", "Kilbrook", "shop", 52.67, -7.27);
        store(db, "The Anchor", "Ardmore Bay", "bar", 53.27, -9.05);
    }

    private void store(DBHelper db, String name, String town, String type, double lat, double longitude) {
        BuildingLocation place = new BuildingLocation();
        place.setName(name);
        place.setDesc(name + " in " + town);
        place.setLat(lat);
        place.setLong(longitude);
        place.setTown(town);
        place.setType(type);
        db.insertLocation(place);
    }

    private MapsActivity open(String town, String show) {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("SearchTerm", town).putExtra("show", show);
        return Robolectric.buildActivity(MapsActivity.class, search).setup().get();
    }

    /**
     * The map fragment's view is a TextView listing markers and the camera, so the whole map can
     * be compared as one string.
     */
    private String map(MapsActivity maps) {
        return ((TextView) maps.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }

    @Test
    public void mapShowsTheTownsPlacesOfTheChosenTypeAndItsCouncil() {
        // A lowercase term still matches the town "Kilbrook", and show "bar" keeps one of its
        // three places; the expected line is title, the description that store builds, and
        // position, with the camera on that place at zoom 13.
        MapsActivity bars = open("kilbrook", "bar");
        assertEquals("Tanners Arms - Tanners Arms in Kilbrook (52.66, -7.26)\nCamera: (52.66, -7.26) zoom 13.0", map(bars));
        TextView council = bars.findViewById(R.id.council);
        assertEquals("Kilbrook Town Council\nParks and parking\nhttp://placefinder.example/council", council.getText().toString());

        String all = map(open("kilbrook", "all"));
        assertTrue(all, all.contains("Old Abbey") && all.contains("Tanners Arms") && all.contains("Market Books"));
        // The camera sits on Old Abbey, the first place stored, which assumes that getAllLocations
        // returns places in insertion order.
        assertTrue(all, !all.contains("The Anchor") && all.endsWith("Camera: (52.65, -7.25) zoom 13.0"));

        // No council matches "Nowhere", so the panel is hidden rather than left empty.
        assertEquals(View.GONE, open("Nowhere", "all").findViewById(R.id.council).getVisibility());
    }
}
