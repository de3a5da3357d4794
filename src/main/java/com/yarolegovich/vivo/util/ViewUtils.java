/*
 * Two static conversions for views: a linear mapping between ranges and rounding of dp to pixels
 * by screen density.
 */
package com.yarolegovich.vivo.util;

import android.content.Context;

public class ViewUtils {

    /**
     * Maps value linearly from fromLow..fromHigh onto toLow..toHigh.
     */
    public static float map(float value, float fromLow, float fromHigh, float toLow, float toHigh) {
        // Example: 50 mapped from 0..100 onto 0..0.1 gives 0.05; nothing clamps, so values outside
        // fromLow..fromHigh land outside toLow..toHigh.
        return toLow + (value - fromLow) * (toHigh - toLow) / (fromHigh - fromLow);
    }

    public static int dpToPx(Context context, float dp) {
        // Example: 8 dp at density 2.0 gives 16 px; halves round up.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
