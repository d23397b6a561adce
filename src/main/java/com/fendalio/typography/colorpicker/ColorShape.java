package com.fendalio.typography.colorpicker;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Swatch shape of a ColorPanelView: 0 rectangle, 1 circle.
 */
@IntDef({0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface ColorShape {
}
