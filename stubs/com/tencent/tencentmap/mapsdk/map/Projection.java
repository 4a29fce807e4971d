// Stand-in for the Tencent raster map's Projection: distances on the earth and the Web Mercator
// projection of positions onto the map view's pixels.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.PointF;

import com.tencent.mapsdk.raster.model.LatLng;

public class Projection {

    private static final double EARTH_RADIUS_M = 6371008.8;
    /** Tile size in dp at zoom 0. */
    private static final double TILE = 256;

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    /** Great-circle (haversine) distance in metres. */
    public double distanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Where the position falls in the map view, in pixels from its top left corner. */
    public PointF toScreenLocation(LatLng position) {
        TencentMap map = mapView.getMap();
        double scale = TILE * Math.pow(2, map.getZoom()) * mapView.getResources().getDisplayMetrics().density;
        double x = worldX(position, scale) - worldX(map.getCenter(), scale);
        double y = worldY(position, scale) - worldY(map.getCenter(), scale);
        return new PointF((float) (mapView.getWidth() / 2.0 + x), (float) (mapView.getHeight() / 2.0 + y));
    }

    private static double worldX(LatLng p, double scale) {
        return (p.getLongitude() + 180) / 360 * scale;
    }

    private static double worldY(LatLng p, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.getLatitude()))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }
}
