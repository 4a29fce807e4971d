// Stand-in for the Tencent raster map's BitmapDescriptor: the image a marker is drawn with.
package com.tencent.mapsdk.raster.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {

    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
