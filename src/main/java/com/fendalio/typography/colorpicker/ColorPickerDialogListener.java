/*
 * Receives the chosen colour or the dismissal, each tagged with the dialog's type.
 */
package com.fendalio.typography.colorpicker;

import android.support.annotation.ColorInt;

public interface ColorPickerDialogListener {
	void onColorSelected(int dialogId, @ColorInt int color);

	void onDialogDismissed(int dialogId);
}
