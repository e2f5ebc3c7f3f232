package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps SDK, whose renderer cannot run here: the map is a placeholder text
 * that lists its markers and where the camera is.
 */
public class GoogleMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final TextView view;
    private final StringBuilder markers = new StringBuilder();
    private String camera = "Camera: not moved";
    private OnCameraIdleListener idleListener;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = "Camera: " + update.target + " zoom " + update.zoom;
        show();
        // Called at once, inside moveCamera; the SDK reports the camera idle later, after the move
        // ends.
        if (idleListener != null)
            idleListener.onCameraIdle();
    }

    public void clear() {
        markers.setLength(0);
        show();
    }

    /** Stand-in's own way to put a marker on the map. */
    public void addMarker(String title, String snippet, LatLng position) {
        markers.append(title).append(" - ").append(snippet).append(' ').append(position).append('\n');
        show();
    }

    private void show() {
        view.setText(markers + camera);
    }
}
