/*
 * Runs at app start to download location records and then council records from a server into the
 * local database, then opens HomeScreen. onCreate reads the last location sync time from the
 * "MyPref" preferences and starts getLocations. When online, that task's onPostExecute starts
 * getCouncils; getCouncils always ends by starting HomeScreen. Each task posts Long, Lat and its
 * own last-sync timestamp, inserts every returned item through DBHelper, and stores a new
 * timestamp only when the response was read without a JSON error. Both tasks share the pDialog
 * field, each replacing it in turn.
 */
package com.zenleren.whatsintown;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    JSONParser jsonParser = new JSONParser();
    private ProgressDialog pDialog;
    private DBHelper mydb;
    double Long;
    double Lat;
    String lastUpdated;

    private static final String TAG_SUCCESS = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        mydb = new DBHelper(this);

        SharedPreferences sharedPref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Defaults to the empty string when no location sync has been recorded; that value is
        // posted unchanged as LastTime.
        lastUpdated  = sharedPref.getString("lastupdated", "");
        Log.d("local", "last updated: " + lastUpdated);

        new getLocations().execute();
    }

    /**
     * True only when an active network exists and is connected or connecting; a null NetworkInfo
     * means no active network and gives false.
     */
    private Boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager
                =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Pings a public host to check that the internet is actually reachable
    public Boolean isOnline() {
        // Runs one ping and blocks until it exits, so it must stay off the UI thread; exit code 0
        // means a reply came back, and any exception leaves the result false.
        Boolean result = false;
        try{
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p1.waitFor();
            p1.destroy();
            result = (returnVal==0);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    class getLocations extends AsyncTask<String, String, String> {
        /**
         * Set in doInBackground and read in onPostExecute to choose between going straight to
         * HomeScreen and continuing to the council download.
         */
        Boolean online;
        /**
         * Becomes true only when the whole response was read without a JSONException, even if
         * success was not 1.
         */
        Boolean parsed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The field is overwritten here and again by getCouncils, which runs only after this
            // dialog has been dismissed.
            pDialog = new ProgressDialog(Splash.this);
            pDialog.setMessage("Downloading Locations...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // The anonymous ArrayList subclass fills itself in an initializer, capturing Long, Lat
            // and lastUpdated as text at this moment; a double such as 0.0 becomes "0.0".
            List<Pair<String,String>> params = new ArrayList<Pair<String,String>>() {{
                add(new Pair<String,String>("Long",  Long+""));
                add(new Pair<String,String>("Lat",   Lat+""));
                add(new Pair<String,String>("LastTime",   lastUpdated));
            }};
            // The network check runs first and short-circuits, so the ping is skipped when there
            // is no active network.
            online = isNetworkAvailable() == true && isOnline() == true;
            if (online) {
                JSONObject json = jsonParser.makeHttpRequest(
                        CFG.getLocationsURL,
                        "POST", params);

                // check for success tag
                try {
                    // getInt throws JSONException when "success" is missing, which skips the loop
                    // and leaves parsed false.
                    int success = json.getInt(TAG_SUCCESS);

                    if (success == 1) {
                        JSONArray places = json.getJSONArray("lists");
                        int count = places.length();
                        Log.d("JSON length", count + "");

                        // Items are inserted one by one, so an exception partway through keeps the
                        // earlier inserts while parsed stays false and the old timestamp is sent
                        // again next launch.
                        for(int i=0;i<count;i++) {
                            JSONObject c = places.getJSONObject(i);

                            // Storing each json item in variable
                            String name = c.getString("Name");
                            String desc = c.getString("Decription");
                            String url = c.getString("URL");

                            double longitude = c.getDouble("Longitude");
                            // This local Lat shadows the field Lat inside the loop; the field
                            // posted in params is not changed.
                            double Lat = c.getDouble("Lat");
                            String Town = c.getString("Town");
                            String Type = c.getString("Type");
                            String Premium = c.getString("Premium");

                            BuildingLocation place = new BuildingLocation();
                            place.setName(name);
                            place.setDesc(desc);
                            place.setURL(url);
                            place.setLong(longitude);
                            place.setLat(Lat);
                            place.setTown(Town);
                            place.setType(Type);
                            place.setPremium(Premium);
                            mydb.insertLocation(place);

                        }
                    }
                    // Also reached when success is not 1, so the timestamp advances even though
                    // nothing was inserted.
                    parsed = true;
                } catch (JSONException e) {
                    Log.e("JSON Error", e.toString());

                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Without a connection, the council download is skipped entirely and HomeScreen opens
            // directly.
            if(!online) {
                pDialog.dismiss();
                Context context = getApplicationContext();
                CharSequence text = "Unable to download new locations";
                int duration = Toast.LENGTH_SHORT;

                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
                Intent intent = new Intent(Splash.this, HomeScreen.class);
                startActivity(intent);
            }
            else
            {
                SharedPreferences sharedPref = getSharedPreferences("MyPref",Context.MODE_PRIVATE);
                // Taken when the task finishes, using local time with a 24-hour clock, e.g.
                // 14:05:09 rather than 2:05:09.
                String date = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
                // When parsing failed, the previous value is kept so the next launch requests from
                // the same point.
                if (parsed) sharedPref.edit().putString("lastupdated", date).apply();
                pDialog.dismiss();
                // Councils are fetched only after the location task has finished, so the two
                // downloads never overlap.
                new getCouncils().execute();
            }
        }
    }

    /**
     * Tracks its own sync time under "lastupdatedcouncil", independent of the location timestamp.
     */
    class getCouncils extends AsyncTask<String, String, String> {
        Boolean parsed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Splash.this);
            pDialog.setMessage("Downloading Councils...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            List<Pair<String,String>> params = new ArrayList<Pair<String,String>>() {{
                add(new Pair<String,String>("Long",  Long+""));
                add(new Pair<String,String>("Lat",   Lat+""));
                // The preference is read on the background thread when params is built, not in
                // onCreate.
                add(new Pair<String,String>("LastTime",   getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("lastupdatedcouncil", "")));
            }};
            // Connectivity is checked again here, including a second ping, because the network may
            // have changed since the location download.
            if (isNetworkAvailable() == true && isOnline() == true) {
                JSONObject json = jsonParser.makeHttpRequest(
                        CFG.getCouncilsURL,
                        "POST", params);

                // check for success tag
                try {
                    int success = json.getInt(TAG_SUCCESS);

                    if (success == 1) {
                        JSONArray councils = json.getJSONArray("lists");
                        int count = councils.length();
                        Log.d("JSON length", count + "");

                        for(int i=0;i<count;i++) {
                            JSONObject c = councils.getJSONObject(i);

                            // Storing each json item in variable
                            String name = c.getString("Name");
                            String desc = c.getString("Decription");
                            String url = c.getString("URL");
                            String Town = c.getString("Town");

                            Council council = new Council();
                            council.setName(name);
                            council.setDesc(desc);
                            council.setURL(url);
                            council.setTown(Town);

                            mydb.insertCouncil(council);

                        }
                    }
                    // As in getLocations, this is reached whenever the response parsed, including
                    // when success was not 1.
                    parsed = true;
                } catch (JSONException e) {
                    Log.e("JSON Error", e.toString());
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Runs whether or not the device was online, and parsed stays false when it was
            // offline, so the stored timestamp is kept.
            SharedPreferences sharedPref = getSharedPreferences("MyPref",Context.MODE_PRIVATE);
            String date = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
            if (parsed) sharedPref.edit().putString("lastupdatedcouncil", date).apply();
            pDialog.dismiss();
            // HomeScreen is started on every outcome of this task, so the splash always moves on
            // once both downloads are done.
            Intent intent = new Intent(Splash.this, HomeScreen.class);
            startActivity(intent);
        }
    }

}
