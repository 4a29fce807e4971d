// Stand-in for the Tencent raster map's BitmapDescriptorFactory: marker images from resources.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
