/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager. Showing can focus
 * a view first. Hiding uses the given view's window token, or, with no view, the focused view of
 * the context when it is an Activity, whose focus is also cleared. A null context makes the
 * two-argument calls do nothing.
 */
package com.fendalio.typography;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(Context context, View input) {
        if (context == null) return;

        if (input != null) {
            // Focusing first lets the keyboard that is shown next type into this view.
            input.requestFocus();
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, even if focus
            // moves; HIDE_IMPLICIT_ONLY keeps a keyboard already shown on request up.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyboard(Context context) {
        // A context that is not an Activity has no current focus to look up, so nothing is hidden.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to hide from, so the keyboard is left
            // as it is.
            if (imm != null && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                activity.getCurrentFocus().clearFocus();
            }
        }
    }

    public static void hideKeyboard(Context context, View input) {
        if (context == null) return;
        if (input != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        } else {
            // With no view given, this falls back to the Activity's focused view.
            hideKeyboard(context);
        }
    }
}
