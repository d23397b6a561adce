/*
 * Sets one typeface on a whole view tree, depth first.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils {

    public static void setTypeface(View view, Typeface typeface) {
        // TextView subclasses such as Button and EditText match here too; views that are neither a
        // TextView nor a ViewGroup are skipped.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
