// Stand-in for the Tencent raster map's Marker: a point on the map with a title, whose info window
// the map asks its InfoWindowAdapter for.
package com.tencent.mapsdk.raster.model;

public class Marker {

    /** The map that draws the marker. */
    public interface Host {
        void onMarkerMoved(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final Host host;
    private LatLng position;

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
        this.position = options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    /** The app's markers are given no snippet. */
    public String getSnippet() {
        return null;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.onMarkerMoved(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
