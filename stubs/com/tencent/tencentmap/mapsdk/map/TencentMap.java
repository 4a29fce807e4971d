// Stand-in for the Tencent raster map's TencentMap: the map's centre, zoom and look, and the markers
// it keeps; a marker's info window comes from the InfoWindowAdapter.
package com.tencent.tencentmap.mapsdk.map;

import android.view.View;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class TencentMap {

    public interface InfoWindowAdapter {
        /** The window shown above the marker, or null for the plain title window. */
        View getInfoWindow(Marker marker);

        void onInfoWindowDettached(Marker marker, View window);
    }

    private final MapView mapView;
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<Marker, MarkerOptions>();
    private LatLng center = new LatLng(39.908, 116.397);
    private int zoom = 11;
    private boolean satelliteEnabled;
    private InfoWindowAdapter infoWindowAdapter;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setSatelliteEnabled(boolean enabled) {
        this.satelliteEnabled = enabled;
        mapView.invalidate();
    }

    /** There is no traffic data here. */
    public void setTrafficEnabled(boolean enabled) {
    }

    public void setCenter(LatLng center) {
        this.center = center;
        mapView.requestLayout();
        mapView.invalidate();
    }

    /** Zoom levels 4 (country) to 19 (street). */
    public void setZoom(int zoom) {
        this.zoom = Math.max(4, Math.min(19, zoom));
        mapView.requestLayout();
        mapView.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mapView);
        markers.put(marker, options);
        mapView.requestLayout();
        mapView.invalidate();
        return marker;
    }

    LatLng getCenter() {
        return center;
    }

    int getZoom() {
        return zoom;
    }

    boolean isSatelliteEnabled() {
        return satelliteEnabled;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    Map<Marker, MarkerOptions> getMarkers() {
        return markers;
    }
}
