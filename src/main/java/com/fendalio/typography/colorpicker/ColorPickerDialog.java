/*
 * Builds an alert dialog from a Builder's settings. The working colour starts at the builder's
 * colour; preset swatches replace its RGB and the optional slider replaces its alpha, both through
 * setColor. Pressing Select also dismisses the dialog, so the listener hears onColorSelected
 * followed by onDialogDismissed.
 */
package com.fendalio.typography.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.SeekBar;

import com.fendalio.typography.R;

/**
 * Preset swatches, a preview of the old color beside the new one and, when asked, an alpha slider.
 * Select reports the new color; any close reports the dismissal. The dialog type is the id both
 * carry.
 */
public class ColorPickerDialog extends AlertDialog {
	/**
	 * Opaque swatch colours; only their RGB bits are used, since a swatch click keeps the current
	 * alpha.
	 */
	private static final int[] PRESETS = { 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
			0xFF2196F3, 0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548,
			0xFF000000, 0xFFFFFFFF };
	/**
	 * The working colour, changed only through setColor and read when Select is pressed.
	 */
	private int color;
	private final ColorPanelView preview;

	private ColorPickerDialog(Activity activity, final Builder builder) {
		super(activity);
		color = builder.color;
		View view = LayoutInflater.from(activity).inflate(R.layout.cpv_dialog_picker, null);
		preview = (ColorPanelView) view.findViewById(R.id.cpvPreview);
		// Original and new colour start equal; setOriginalColor is never called again, while the
		// new colour follows every change.
		preview.setOriginalColor(color);
		preview.setColor(color);
		GridLayout swatches = (GridLayout) view.findViewById(R.id.cpvSwatches);
		// Swatch side in pixels: 40 dp, for example 80 px at density 2.
		int size = DimensionUtils.dpToPx(activity, 40);
		for (final int preset : PRESETS) {
			ColorPanelView swatch = new ColorPanelView(activity);
			swatch.setColor(preset);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A swatch sets the hue and keeps the alpha already chosen.
					setColor((color & 0xFF000000) | (preset & 0x00FFFFFF));
				}
			});
			swatches.addView(swatch, new ViewGroup.LayoutParams(size, size));
		}
		SeekBar alphaSlider = (SeekBar) view.findViewById(R.id.cpvAlphaSlider);
		alphaSlider.setVisibility(builder.showAlphaSlider ? View.VISIBLE : View.GONE);
		// Set before the listener is attached, so this initial position does not call setColor.
		alphaSlider.setProgress(Color.alpha(color));
		alphaSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Alpha comes from the slider and RGB is kept: progress 64 (0x40) on 0xFFF44336
				// gives 0x40F44336.
				setColor((progress << 24) | (color & 0x00FFFFFF));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		setView(view);
		setButton(BUTTON_POSITIVE, activity.getString(R.string.cpv_select),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// color is the field, so this reports the latest swatch or slider choice,
						// not the builder's starting colour.
						builder.listener.onColorSelected(builder.dialogType, color);
					}
				});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				builder.listener.onDialogDismissed(builder.dialogType);
			}
		});
	}

	/**
	 * The only writer of color after construction; the preview is updated alongside so it shows
	 * what Select would report.
	 */
	private void setColor(int color) {
		this.color = color;
		preview.setColor(color);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Unset fields keep Java defaults: colour 0, dialog type 0, no alpha slider.
	 */
	public static class Builder {
		private ColorPickerDialogListener listener;
		private boolean showAlphaSlider;
		private int dialogType;
		private int color;

		public Builder setOnColorPickedListener(ColorPickerDialogListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setShowAlphaSlider(boolean showAlphaSlider) {
			this.showAlphaSlider = showAlphaSlider;
			return this;
		}

		public Builder setDialogType(int dialogType) {
			this.dialogType = dialogType;
			return this;
		}

		public Builder setColor(int color) {
			this.color = color;
			return this;
		}

		/**
		 * Each call builds and shows a new dialog from the builder's current values.
		 */
		public void show(Activity activity) {
			new ColorPickerDialog(activity, this).show();
		}
	}
}
