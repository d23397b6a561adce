/*
 * Checks two things about the color picker. A swatch plus an alpha choice reaches the listener,
 * followed by the dialog type as the dismissal id. A ColorPanelView, drawn to real pixels, changes
 * from a circle to a rectangle when its shape is set.
 */
package com.fendalio.typography.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fendalio.typography.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

	@Test
	public void chosenSwatchAndAlphaArrive() {
		// Both callbacks append to one list, so the final comparison also proves the color arrives
		// before the dismissal.
		final List<Integer> events = new ArrayList<>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ColorPickerDialog.newBuilder().setOnColorPickedListener(new ColorPickerDialogListener() {
			@Override
			public void onColorSelected(int dialogId, int color) {
				events.add(color);
			}

			@Override
			public void onDialogDismissed(int dialogId) {
				events.add(dialogId);
			}
		}).setShowAlphaSlider(true).setDialogType(7).setColor(0xFF123456).show(activity);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The preview starts at the color passed to setColor.
		assertEquals(0xFF123456, ((ColorPanelView) dialog.findViewById(R.id.cpvPreview)).getColor());
		((SeekBar) dialog.findViewById(R.id.cpvAlphaSlider)).setProgress(0x80);
		((ViewGroup) dialog.findViewById(R.id.cpvSwatches)).getChildAt(3).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Alpha progress 0x80 becomes the high byte and the swatch supplies 3F51B5. The 7 is the
		// dialog type set on the builder, returned as the dialogId.
		assertEquals(List.of(0x803F51B5, 7), events);
	}

	/**
	 * Native graphics mode makes draw fill real pixels, so the corner pixel can be read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void circleSwatchSwitchesToRectangle() {
		ColorPanelView panel = new ColorPanelView(Robolectric.buildActivity(Activity.class).setup().get());
		panel.setColor(0x80FF0000);
		int spec = MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY);
		panel.measure(spec, spec);
		panel.layout(0, 0, 40, 40);
		// The new shape only shows after a fresh measure and layout, so both are repeated before
		// drawing.
		panel.setShape(0);
		panel.measure(spec, spec);
		panel.layout(0, 0, 40, 40);
		Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(drawn));
		// a rectangle's border reaches the corner, which a circle leaves empty
		assertNotEquals(0, drawn.getPixel(0, 0));
	}
}
