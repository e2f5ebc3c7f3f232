package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for the Google Maps SDK, which cannot run here: a fragment whose view is the map placeholder. */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private OnMapReadyCallback waiting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setPadding(16, 16, 16, 16);
        map = new GoogleMap(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (waiting != null)
            waiting.onMapReady(map);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Only the last callback given before the view exists is kept; the SDK calls each one.
        if (map != null)
            callback.onMapReady(map);
        else
            waiting = callback;
    }
}
