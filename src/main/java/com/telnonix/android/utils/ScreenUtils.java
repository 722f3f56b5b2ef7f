/*
 * Turns dp sizes into pixels by multiplying by the display density.
 */
package com.telnonix.android.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values: 3dp at density 1.5 gives 4.5,
        // plus 0.5, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp to pixels, unrounded.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
