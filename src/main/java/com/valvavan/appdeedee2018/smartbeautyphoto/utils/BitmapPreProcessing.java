package com.valvavan.appdeedee2018.smartbeautyphoto.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

public class BitmapPreProcessing {

    /**
     * Returns a copy enlarged by borderSize on each side, the source centred and the margin
     * around it filled by a stroke of borderColor.
     */
    public static Bitmap makeBorder(Bitmap bitmap, int borderSize, int borderColor) {
        Bitmap output = Bitmap.createBitmap(
                bitmap.getWidth() + borderSize * 2,
                bitmap.getHeight() + borderSize * 2, bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        final int color = Color.WHITE;
        final Paint paint = new Paint();
        final Rect rect = new Rect(borderSize, borderSize, bitmap.getWidth() + borderSize, bitmap.getHeight() + borderSize);
        final RectF rectF = new RectF(rect);
        final float roundPx = 0;
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Clears the new bitmap to transparent so SRC_IN below keeps source pixels only where the
        // white rectangle was drawn.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);

        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        // SRC_IN would keep the stroke off the still transparent margin.
        paint.setXfermode(null);
        // A stroke is centred on the rectangle edge, so the edge is moved out by half of borderSize
        // for the stroke to fill the margin.
        paint.setStrokeWidth(borderSize);
        rectF.inset(-borderSize / 2f, -borderSize / 2f);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        return output;
    }

    /**
     * Returns a copy of the bitmap with a blurred outer shadow around its opaque pixels, or null
     * on any failure. The input bitmap is recycled on success and must not be used afterwards.
     */
    @SuppressLint("NewApi")
    public static Bitmap shadowBitmap(Bitmap bitmap) {
        Bitmap shadow;
        Bitmap sharpShadow;
        try {
            BlurMaskFilter blurFilter = new BlurMaskFilter(
                    7, BlurMaskFilter.Blur.OUTER);
            Paint shadowPaint = new Paint();
            shadowPaint.setMaskFilter(blurFilter);
            int[] offsetXY = new int[2];
            // offsetXY receives where the blurred alpha lies relative to the source, usually
            // negative by the blur spread; drawing at its negation lines the source up inside the
            // shadow.
            shadow = bitmap.extractAlpha(shadowPaint, offsetXY);
            // extractAlpha gives an alpha-only bitmap; copying to a mutable ARGB_8888 one allows a
            // Canvas to draw the coloured source onto it.
            sharpShadow = shadow.copy(Bitmap.Config.ARGB_8888, true);
            if (Build.VERSION.SDK_INT >= 19 && !sharpShadow.isPremultiplied()) {
                sharpShadow.setPremultiplied(true);
            }
            if (Build.VERSION.SDK_INT >= 19 && !shadow.isPremultiplied()) {
                shadow.setPremultiplied(true);
            }
            Canvas c = new Canvas(sharpShadow);
            c.drawBitmap(bitmap, -offsetXY[0], -offsetXY[1], null);
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
    }
        return sharpShadow;
    }
}
