package com.fendalio.typography;

import android.graphics.Typeface;

/**
 * A bundled font: its asset path, its file name without extension, and its typeface once loaded.
 */
public class ItemFont {
    public String path;
    public String name;
    /**
     * Stays null until something loads the file at path.
     */
    public Typeface typeface;
}
