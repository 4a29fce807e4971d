// Stand-in for the Tencent raster map's MapView (no map tiles here): a plain view that draws a blank
// map with its markers where the Web Mercator projection puts them, and shows the info window that
// the map's InfoWindowAdapter gives for a marker above that marker.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.Map;

public class MapView extends FrameLayout implements Marker.Host {

    private final TencentMap map = new TencentMap(this);
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private Marker windowMarker;
    private View window;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public TencentMap getMap() {
        return map;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    /**
     * Empty in this stub, as are onPause and onStop, unlike the Tencent map SDK, whose MapView
     * relies on these calls from the activity's lifecycle to resume and pause its own map work.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * In this stub, onDestroy only removes the info window, through the adapter's
     * onInfoWindowDettached; the markers stay in the map's list. The SDK's onDestroy releases the
     * map itself.
     */
    public void onDestroy() {
        hideWindow();
    }

    @Override
    public void onMarkerMoved(Marker marker) {
        requestLayout();
        invalidate();
    }

    /** Replaces the window shown with the marker's: the adapter's view, or its title. */
    @Override
    public void showInfoWindow(Marker marker) {
        hideWindow();
        View view = map.getInfoWindowAdapter() != null ? map.getInfoWindowAdapter().getInfoWindow(marker) : null;
        if (view == null) {
            TextView title = new TextView(getContext());
            title.setText(marker.getTitle());
            title.setBackgroundColor(Color.WHITE);
            view = title;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        windowMarker = marker;
        window = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void hideWindow() {
        if (window != null) {
            removeView(window);
            if (map.getInfoWindowAdapter() != null) {
                map.getInfoWindowAdapter().onInfoWindowDettached(windowMarker, window);
            }
            window = null;
            windowMarker = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (window != null) {
            // The window's bottom centre sits on the top of the marker's icon.
            PointF p = projection.toScreenLocation(windowMarker.getPosition());
            Drawable icon = icon(map.getMarkers().get(windowMarker));
            float iconTop = icon == null ? 0 : side(icon.getIntrinsicHeight()) * map.getMarkers().get(windowMarker).getAnchorV();
            int x = Math.round(p.x - window.getMeasuredWidth() / 2f);
            int y = Math.round(p.y - iconTop - window.getMeasuredHeight());
            window.layout(x, y, x + window.getMeasuredWidth(), y + window.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.isSatelliteEnabled() ? Color.rgb(60, 90, 60) : Color.rgb(235, 232, 226));
        for (Map.Entry<Marker, MarkerOptions> e : map.getMarkers().entrySet()) {
            Drawable icon = icon(e.getValue());
            if (icon == null || e.getKey().getPosition() == null) {
                continue;
            }
            PointF p = projection.toScreenLocation(e.getKey().getPosition());
            int w = side(icon.getIntrinsicWidth());
            int h = side(icon.getIntrinsicHeight());
            int x = Math.round(p.x - w * e.getValue().getAnchorU());
            int y = Math.round(p.y - h * e.getValue().getAnchorV());
            icon.setBounds(x, y, x + w, y + h);
            icon.draw(canvas);
        }
    }

    private Drawable icon(MarkerOptions options) {
        return options == null || options.getIcon() == null ? null : options.getIcon().getDrawable(getContext());
    }

    /** An icon without a size of its own is drawn 24dp square. */
    private int side(int intrinsic) {
        return intrinsic > 0 ? intrinsic : Math.round(24 * getResources().getDisplayMetrics().density);
    }
}
