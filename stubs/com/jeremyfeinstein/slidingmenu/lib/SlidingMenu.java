// Stand-in for the SlidingMenu library: a left drawer laid over the activity's content. It shows the
// menu layout beside a dimmed strip of the content; toggle() opens and closes it, and a touch on the
// dimmed strip closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;

    public interface OnOpenListener {
        void onOpen();
    }

    private final FrameLayout content;
    private final View dim;
    private final FrameLayout behind;
    private View menu;
    private boolean open;
    private OnOpenListener onOpenListener;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dim = new View(context);
        dim.setVisibility(GONE);
        dim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        behind.setClickable(true);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /** Only the left drawer is kept here. */
    public void setMode(int mode) {
    }

    /** Here the drawer opens by toggle() only; a touch on the dimmed content closes it. */
    public void setTouchModeAbove(int touchModeAbove) {
    }

    /** The drawer's edge shadow, as an elevation of this many pixels. */
    public void setShadowWidthRes(int resId) {
        behind.setElevation(getResources().getDimensionPixelSize(resId));
    }

    /** How much of the content stays visible beside the open drawer. */
    public void setBehindOffsetRes(int resId) {
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        lp.rightMargin = getResources().getDimensionPixelSize(resId);
        behind.setLayoutParams(lp);
    }

    /** How dark the visible content gets while the drawer is open (0 to 1). */
    public void setFadeDegree(float fadeDegree) {
        dim.setBackgroundColor(Color.argb(Math.round(255 * fadeDegree), 0, 0, 0));
    }

    /** Moves the activity's content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            content.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, behind, false);
        behind.addView(menu);
    }

    public View getMenu() {
        return menu;
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }

    /** Opens the drawer (sliding in from the left) when it is closed, closes it when it is open. */
    public void toggle() {
        open = !open;
        if (open) {
            dim.setVisibility(VISIBLE);
            behind.setVisibility(VISIBLE);
            int width = behind.getWidth() > 0 ? behind.getWidth() : getResources().getDisplayMetrics().widthPixels;
            behind.setTranslationX(-width);
            behind.animate().translationX(0).setDuration(250).start();
            if (onOpenListener != null) {
                onOpenListener.onOpen();
            }
        } else {
            behind.animate().cancel();
            behind.setTranslationX(0);
            behind.setVisibility(GONE);
            dim.setVisibility(GONE);
        }
    }
}
