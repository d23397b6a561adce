package com.fendalio.typography;

import android.graphics.Typeface;

/**
 * A styled text made by the overlay or the dialog: text, colour, size in pixels, typeface and
 * gravity.
 */
public class TypographyItem {
    public String text;
    /**
     * An ARGB color int.
     */
    public int color;
    public float size;
    public Typeface typeface;
    public int gravity;
}
