/*
 * Paints alternating white and grey squares of squareSize pixels across its bounds, and ignores
 * alpha and colour filters.
 */
package com.fendalio.typography.colorpicker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A checkerboard of light squares filling the bounds, shown behind translucent colors.
 */
class AlphaPatternDrawable extends Drawable {
	private final int squareSize;
	private final Paint light = new Paint();
	private final Paint dark = new Paint();

	AlphaPatternDrawable(int squareSize) {
		this.squareSize = squareSize;
		light.setColor(0xFFFFFFFF);
		dark.setColor(0xFFCBCBCB);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		canvas.save();
		// Edge squares overhang the bounds, and the clip trims them.
		canvas.clipRect(b);
		// col starts at row, so every row begins one colour later and the squares alternate both
		// ways; with squareSize 10 the square at (0,0) is white and those at (10,0) and (0,10) are
		// grey.
		for (int y = b.top, row = 0; y < b.bottom; y += squareSize, row++)
			for (int x = b.left, col = row; x < b.right; x += squareSize, col++)
				canvas.drawRect(x, y, x + squareSize, y + squareSize, col % 2 == 0 ? light : dark);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
