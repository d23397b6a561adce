/*
 * Rounds the shared dp-to-pixel conversion to whole pixels, for example 10 dp at density 1.5 gives
 * 15.
 */
package com.fendalio.typography.colorpicker;

import android.content.Context;

final class DimensionUtils {

	static int dpToPx(Context context, float dp) {
		return Math.round(com.fendalio.typography.utils.DimensionUtils.convertDpToPixel(dp, context));
	}
}
