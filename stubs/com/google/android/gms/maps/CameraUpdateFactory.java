package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Google Maps SDK, which cannot run here. */
public class CameraUpdateFactory {
    /**
     * The SDK's throws unless Maps is initialized; this one never does.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
