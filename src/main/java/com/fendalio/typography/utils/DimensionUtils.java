/*
 * Converts between dp and pixels with the display density: 16 dp at density 3 is 48 px, and 48 px
 * back is 16 dp.
 */
package com.fendalio.typography.utils;

import android.content.Context;

public class DimensionUtils {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
