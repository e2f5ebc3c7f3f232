/*
 * Robolectric tests of HomeScreen: the ad banner and remove-ads button, whose visibility follows
 * the "showads" preference, the five search buttons that each start MapsActivity with the typed
 * town and a type filter, the remove-ads purchase under request code 1001, and the giveaway link.
 * Each test binds the billing service first and builds fresh activities through open(), so a
 * preference written with commit() is read by the next activity opened.
 */
package com.zenleren.whatsintown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The same preference file the app reads; Robolectric gives each test fresh storage, so the
     * false written in one test does not carry into the next.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);

    @Before
    public void bindStore() {
        Start.bindStore();
    }

    private HomeScreen open() {
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    private void assertAdsShown(HomeScreen home, int visibility) {
        assertEquals(visibility, home.findViewById(R.id.adView).getVisibility());
        assertEquals(visibility, home.findViewById(R.id.removeAds).getVisibility());
    }

    private void assertSearchOpensMap(HomeScreen home, int button, String show) {
        ((EditText) home.findViewById(R.id.searchBox)).setText("Kilbrook");
        home.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call checks only what its
        // own click started.
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Kilbrook", map.getStringExtra("SearchTerm"));
        assertEquals(show, map.getStringExtra("show"));
    }

    @Test
    public void searchOpensMapThroughTheAdOrAtOnceWithoutAds() {
        HomeScreen home = open();
        assertAdsShown(home, View.VISIBLE);
        assertSearchOpensMap(home, R.id.viewAll, "all");
        assertSearchOpensMap(home, R.id.viewHistory, "historic");
        assertSearchOpensMap(home, R.id.viewShops, "shop");
        assertSearchOpensMap(home, R.id.viewBars, "bar");
        assertSearchOpensMap(home, R.id.viewAccommodation, "hotel");

        // commit() writes before returning, so the activity opened next already reads false.
        prefs.edit().putBoolean("showads", false).commit();
        home = open();
        assertAdsShown(home, View.GONE);
        assertSearchOpensMap(home, R.id.viewBars, "bar");
    }

    @Test
    public void removeAdsBuysTheAdsSkuAndOnlyAPaidAnswerHidesAds() {
        HomeScreen home = open();
        home.findViewById(R.id.removeAds).performClick();
        ShadowActivity.IntentSenderRequest buy = shadowOf(home).getLastIntentSenderRequest();
        assertEquals(1001, buy.requestCode);
        // Sending the buy intent starts its activity from the application context, so the started
        // intent is read from the application's shadow; its sku extra names what HomeScreen asked
        // to buy.
        buy.send();
        assertEquals("ads", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sku"));

        // Results are delivered by hand with null data: a cancelled result leaves the ads in
        // place, while RESULT_OK hides them and stores the choice.
        home.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertAdsShown(home, View.VISIBLE);

        home.onActivityResult(1001, Activity.RESULT_OK, null);
        assertAdsShown(home, View.GONE);
        assertFalse(prefs.getBoolean("showads", true));
        assertAdsShown(open(), View.GONE);
    }

    @Test
    public void giveawayOpensItsPageInTheBrowser() {
        HomeScreen home = open();
        home.findViewById(R.id.enterContest).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://placefinder.example/giveaway", browser.getDataString());
    }
}
