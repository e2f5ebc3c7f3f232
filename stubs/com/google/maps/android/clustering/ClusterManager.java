package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps clustering library, which needs the real map: cluster() puts one marker
 * per item on the map, with no real clustering, and again whenever the camera comes to rest.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();

    /**
     * Context is ignored; the library uses it to build the cluster icons.
     */
    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void cluster() {
        map.clear();
        for (T item : items)
            map.addMarker(item.getTitle(), item.getSnippet(), item.getPosition());
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }
}
