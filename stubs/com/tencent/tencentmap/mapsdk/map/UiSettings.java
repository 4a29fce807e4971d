// Stand-in for the Tencent raster map's UiSettings: the stand-in map view takes no gestures, so the
// settings change nothing.
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
