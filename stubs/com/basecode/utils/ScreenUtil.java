// Stand-in for the basecode library's ScreenUtil: dp to pixels on this screen.
package com.basecode.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
