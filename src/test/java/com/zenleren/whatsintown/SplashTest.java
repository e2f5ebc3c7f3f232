/*
 * Robolectric tests of Splash: each starts it, waits through Start.settle() for its two background
 * tasks, checks that HomeScreen opens next and counts the rows stored. They cover a first download
 * and a repeat one, a phone with no network, and an answer that is HTML instead of JSON, served by
 * a local HttpServer.
 */
package com.zenleren.whatsintown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Needs the listings stand-in running on placefinder.example (see README). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void startAndLandOnHome(ActivityController<Splash> splash) throws Exception {
        splash.setup();
        Start.settle();
        assertEquals(HomeScreen.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertStored(int places, int councils) {
        assertEquals(places, new DBHelper(app).getAllLocations().size());
        assertEquals(councils, new DBHelper(app).getAllCouncil().size());
    }

    @Test
    public void firstStartDownloadsTheGuideAndNextStartOnlyWhatIsNewer() throws Exception {
        startAndLandOnHome(Robolectric.buildActivity(Splash.class));
        assertEquals("Downloading Locations...", shadowOf((ProgressDialog) ShadowDialog.getShownDialogs().get(0)).getMessage());
        assertStored(8, 2);
        assertFalse(app.getSharedPreferences("MyPref", 0).getString("lastupdated", "").isEmpty());

        startAndLandOnHome(Robolectric.buildActivity(Splash.class));
        // The second start must not duplicate rows: the counts stay at 8 and 2.
        assertStored(8, 2);
    }

    @Test
    public void locationsClearOnAHelperThatHasStoredOne() {
        DBHelper db = new DBHelper(app);
        BuildingLocation place = new BuildingLocation();
        place.setName("Old Mill");
        db.insertLocation(place);
        db.clearLocations();
        assertEquals(0, db.getAllLocations().size());
    }

    @Test
    public void offlineShowsToastAndOpensHome() throws Exception {
        // With no active network Splash downloads nothing: it shows a toast, stores no rows and
        // still opens HomeScreen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startAndLandOnHome(Robolectric.buildActivity(Splash.class));
        assertEquals("Unable to download new locations", ShadowToast.getTextOfLatestToast());
        assertStored(0, 0);
    }

    @Test
    public void answerThatIsNoJsonIsLoggedAndHomeOpens() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>Down for maintenance</html>".getBytes();
            // Status 200 makes getInputStream succeed, so the failure comes from parsing the HTML,
            // not from I/O.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String down = "http://localhost:" + server.getAddress().getPort() + "/";
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class);
        // Set before setup() starts the tasks; it keeps the method and parameters and only swaps
        // the URL for the local server.
        splash.get().jsonParser = new JSONParser() {
            @Override
            public JSONObject makeHttpRequest(String url, String method, List<Pair<String, String>> params) {
                return super.makeHttpRequest(down, method, params);
            }
        };
        try {
            startAndLandOnHome(splash);
        } finally {
            // Stopped in finally, so the port is freed even if the landing check fails.
            server.stop(0);
        }
        // Counts entries under "JSON Error", a tag distinct from JSONParser's own "JSON Parser".
        assertEquals(2, ShadowLog.getLogsForTag("JSON Error").size());
        assertStored(0, 0);
    }
}
