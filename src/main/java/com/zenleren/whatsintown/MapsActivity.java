/*
 * Shows one town's places on a map, under a panel for the town's council. onCreate reads the
 * "SearchTerm" and "show" extras, opens the DBHelper and fills or hides the panel before asking
 * for the map, so that onMapReady, which may run at any time after getMapAsync, finds them set.
 * onMapReady then hands the matching locations to a ClusterManager and centres the camera on the
 * first one.
 */
package com.zenleren.whatsintown;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.maps.android.clustering.ClusterManager;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    private DBHelper mydb;
    private ClusterManager<BuildingLocation> mClusterManager;
    /**
     * Both extras must be present, as onMapReady calls methods on them without a null check; show
     * is "all" or a place type, compared case-sensitively.
     */
    String searchTerm;
    String show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        searchTerm = getIntent().getStringExtra("SearchTerm");
        show = getIntent().getStringExtra("show");
        mydb = new DBHelper(this);

        TextView councilView = findViewById(R.id.council);
        Council council = mydb.getSearchedCouncil(searchTerm);
        if (council != null) {
            councilView.setText(council.getName() + "\n" + council.getDecription() + "\n" + council.getURL());
            Linkify.addLinks(councilView, Linkify.WEB_URLS);
        } else
            councilView.setVisibility(View.GONE);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mClusterManager = new ClusterManager<>(this, googleMap);
        // The manager listens for the camera coming to rest, so a camera move makes it draw its
        // markers again.
        googleMap.setOnCameraIdleListener(mClusterManager);

        // Same match as getSearchedCouncil's LIKE: the town contains the term, any case
        String town = searchTerm.toLowerCase();
        BuildingLocation first = null;
        for (BuildingLocation place : mydb.getAllLocations()) {
            if (place.getTown().toLowerCase().contains(town) && (show.equals("all") || show.equals(place.getType()))) {
                mClusterManager.addItem(place);
                if (first == null)
                    first = place;
            }
        }
        mClusterManager.cluster();
        // The first match in getAllLocations order sets the camera, at zoom 13; with no match the
        // camera is left unmoved.
        if (first != null)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first.getPosition(), 13));
    }
}
