package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the Google Maps SDK, which cannot run here: where to move the camera. */
public class CameraUpdate {
    /**
     * The SDK's CameraUpdate exposes no fields.
     */
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
