/*
 * Contract of a collage editing surface: add photo or text items, change its background, clear
 * item tools, render the result and release it.
 */
package com.mirolin.collage.widgets;

import android.graphics.Bitmap;

import com.fendalio.typography.TypographyItem;

/**
 * An editing surface holding collage items.
 */
public interface ICollageEditor {
    ICollageView addCollage(ICollageView collageView);

    ICollageView addTextCollage(TypographyItem textItem);

    void changeColorBackground(int color);

    void changeCollageBackground(String collageBackground);

    void cleanTools();

    Bitmap getResultBitmap();

    void destroy();
}
