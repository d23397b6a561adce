/*
 * Paints a color swatch as a rectangle (shape 0) or a circle (shape 1), inside a border, over a
 * checker pattern that shows through translucent colors. Layout attributes choose the shape and
 * the border color, and decide whether a circle is split between an original color and the current
 * one. onSizeChanged computes the rectangles that onDraw uses, and setColor, setBorderColor and
 * setShape trigger a redraw. showHint shows the color in hex in a toast placed near the view, and
 * the color survives instance state save and restore.
 */
package com.fendalio.typography.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fendalio.typography.R;

import java.util.Locale;

public class ColorPanelView extends View {
	private Paint borderPaint;
	private Paint colorPaint;
	private Paint originalColorPaint;
	private Paint alphaPaint;
	private Drawable alphaPattern;
	/**
	 * readAttributes treats this exact value as unset and swaps in the theme's secondary text
	 * color, even when a layout sets it explicitly.
	 */
	private int borderColor = 0xFF6E6E6E;
	private int color = 0xFF000000;

	private Rect outerRect;
	private Rect innerRect;
	/**
	 * One dp converted to pixels in readAttributes.
	 */
	private int borderWidth;
	private boolean showOldColor;
	/**
	 * Used only when the circle is split between the original and the current color.
	 */
	private RectF arcRect = new RectF();


	@ColorShape
	private int shape;

	public ColorPanelView(Context context) {
		this(context, null);
	}

	public ColorPanelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// Only the color is saved; shape, border and split mode come from the attributes again on
		// inflation.
		Bundle state = new Bundle();
		state.putParcelable("instanceState", super.onSaveInstanceState());
		state.putInt("color", color);
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State that is not a Bundle is passed straight to the superclass.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			color = bundle.getInt("color");
			state = bundle.getParcelable("instanceState");
		}
		super.onRestoreInstanceState(state);
	}

	private void readAttributes(Context context, AttributeSet attributeSet) {
		TypedArray typedArray = getContext().obtainStyledAttributes(
				attributeSet, R.styleable.ColorPanelView);
		//noinspection ResourceType
		shape = typedArray.getInt(
				R.styleable.ColorPanelView_colorShape,
				1);
		showOldColor = typedArray.getBoolean(
				R.styleable.ColorPanelView_showOldColor, false);
		// Split mode needs the circle, so a rectangle with it set fails when the view is created.
		if (showOldColor && shape != 1)
			throw new IllegalStateException(
					"Color preview is only available in circle mode");
		borderColor = typedArray.getColor(
				R.styleable.ColorPanelView_borderColor, borderColor);
		typedArray.recycle();
		if (borderColor == 0xFF6E6E6E) {
			// Reads the theme's textColorSecondary, keeping the current border color if the theme
			// has none.
			typedArray = context.obtainStyledAttributes(new TypedValue().data,
					new int[] { android.R.attr.textColorSecondary });
			borderColor = typedArray.getColor(0, borderColor);
			typedArray.recycle();
		}
		borderWidth = DimensionUtils.dpToPx(context, 1.0F);
		borderPaint = new Paint();
		colorPaint = new Paint();
		if (showOldColor)
			originalColorPaint = new Paint();
		// The circle gets a tiled checker shader. The rectangle uses an AlphaPatternDrawable sized
		// in computeInnerRect. Both are made whatever the shape, since setShape may switch it.
		Bitmap bitmap = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.cpv_alpha)).getBitmap();
		alphaPaint = new Paint();
		alphaPaint.setAntiAlias(true);
		Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
		alphaPaint.setShader(shader);
	}

	@SuppressWarnings("ResourceAsColor")
	@Override
	protected void onDraw(Canvas canvas) {
		// Draw border
		borderPaint.setColor(borderColor);
		colorPaint.setColor(color);
		// A shape other than 0 or 1 draws nothing.
		if (shape == 0) {
			if (borderWidth > 0)
				canvas.drawRect(outerRect, borderPaint);
			if (alphaPattern != null)
				alphaPattern.draw(canvas);
			canvas.drawRect(innerRect, colorPaint);
		} else if (shape == 1) {
			// onMeasure makes the circle square, so half the width is the radius.
			int radius = getMeasuredWidth() / 2;
			if (borderWidth > 0)
				canvas.drawCircle(getMeasuredWidth() / 2,
						getMeasuredHeight() / 2, radius, borderPaint);
			// The checker is painted only when the color is not fully opaque, and stays inside the
			// border.
			if (Color.alpha(color) < 255)
				canvas.drawCircle(getMeasuredWidth() / 2,
						getMeasuredHeight() / 2, radius - borderWidth,
						alphaPaint);
			if (showOldColor) {
				// Angles run clockwise from three o'clock, so the sweep from 90 to 270 fills the
				// left half with the original color and the sweep from 270 to 90 fills the right
				// half with the current one.
				canvas.drawArc(arcRect, 90, 180, true, originalColorPaint);
				canvas.drawArc(arcRect, 270, 180, true, colorPaint);
			} else {
				canvas.drawCircle(getMeasuredWidth() / 2,
						getMeasuredHeight() / 2, radius - borderWidth,
						colorPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (shape == 0) {
			// The rectangle takes the full sizes offered by both specs.
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			final int height = MeasureSpec.getSize(heightMeasureSpec);
			setMeasuredDimension(width, height);
		} else if (shape == 1) {
			// The width spec is used for both dimensions, so a 120 px width gives a 120 by 120
			// view.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the rectangle and the split circle use these rects. A plain circle draws from the
		// measured size; the rects are made anyway, since setShape may switch it.
		outerRect = new Rect();
		outerRect.left = getPaddingLeft();
		outerRect.right = w - getPaddingRight();
		outerRect.top = getPaddingTop();
		outerRect.bottom = h - getPaddingBottom();
		if (showOldColor)
			computeArcRect();
		else
			computeInnerRect();
	}

	private void computeArcRect() {
		// The split circle is inset by the border width on every side.
		arcRect = new RectF(outerRect.left + borderWidth, outerRect.top
				+ borderWidth, outerRect.right - borderWidth, outerRect.bottom
				- borderWidth);
	}

	private void computeInnerRect() {
		innerRect = new Rect(outerRect.left + borderWidth, outerRect.top
				+ borderWidth, outerRect.right - borderWidth, outerRect.bottom
				- borderWidth);
		// Checker squares are 4 dp, clipped to the area inside the border.
		alphaPattern = new AlphaPatternDrawable(DimensionUtils.dpToPx(
				getContext(), 4.0F));
		alphaPattern.setBounds(Math.round(innerRect.left),
				Math.round(innerRect.top), Math.round(innerRect.right),
				Math.round(innerRect.bottom));
	}

	public void setColor(int color) {
		this.color = color;
		this.invalidate();
	}

	public int getColor() {
		return color;
	}

	public void setOriginalColor(@ColorInt int originalColor) {
		if (originalColorPaint != null)
			originalColorPaint.setColor(originalColor);
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		this.invalidate();
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Only changes the drawing; readAttributes still rejects split mode with any shape but the
	 * circle.
	 */
	public void setShape(@ColorShape int shape) {
		this.shape = shape;
		// The measured size depends on the shape.
		this.requestLayout();
		this.invalidate();
	}

	@ColorShape
	public int getShape() {
		return shape;
	}

	public void showHint() {
		int[] location = new int[2];
		Rect rect = new Rect();
		getLocationOnScreen(location);
		getWindowVisibleDisplayFrame(rect);
		Context context = getContext();
		int width = getWidth();
		int height = getHeight();
		// Centre of the view in screen coordinates.
		int centerY = location[1] + height / 2;
		int centerX = location[0] + width / 2;
		// In left-to-right layouts the x offset is measured from the screen's right edge to match
		// Gravity.END; a centre at 900 on a 1080 px screen gives 180.
		if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR)
			centerX = context.getResources().getDisplayMetrics().widthPixels
					- centerX;
		
		StringBuilder builder = new StringBuilder();
		builder.append('#');
		// Translucent colors print as ARGB hex, so 0x80FF0000 gives #80FF0000; opaque ones print
		// six digits, so 0xFF00FF00 gives #00FF00.
		if (Color.alpha(color) != 0xFF) {
			builder.append(Integer.toHexString(color).toUpperCase(Locale.ENGLISH));
		} 
		else
			builder.append(String.format("%06X", color & 0xFFFFFF)
					.toUpperCase(Locale.ENGLISH));
				
		Toast toast = Toast.makeText(context,builder.toString(), Toast.LENGTH_SHORT);
		// If the view's centre lies within the visible frame's height, the toast goes just below
		// the view at the end side; otherwise it sits centred near the bottom.
		if (centerY < rect.height())
			toast.setGravity(Gravity.TOP | Gravity.END,
					centerX, location[1] + height - rect.top);
		else
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
		toast.show();
	}
}
