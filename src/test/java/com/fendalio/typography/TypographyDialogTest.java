/*
 * Drives TypographyDialog through Robolectric at xxhdpi, where one density unit is three pixels.
 * Each test opens the dialog through open, presses its buttons and the color picker it launches,
 * then presses done and checks the TypographyItem passed to a listener. The add and edit lists are
 * separate fields, so a test can check that only one of them received the item.
 */
package com.fendalio.typography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class TypographyDialogTest {
    private final List<TypographyItem> added = new ArrayList<>();
    private final List<TypographyItem> edited = new ArrayList<>();
    private TypographyDialog dialog;

    /**
     * Registers the listeners and calls edit before show, so the views are filled from the item
     * when they are created. Running pending transactions and idling the looper let onCreateView
     * finish before getView is read. With null the dialog opens in add mode.
     */
    private View open(TypographyItem item) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new TypographyDialog();
        dialog.setOnTypographyAddedListener(added::add);
        dialog.setOnTypographyEditedListener(edited::add);
        if (item != null) {
            dialog.edit(item);
        }
        dialog.show(activity.getFragmentManager(), "typography");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    @Test
    public void addsStyledText() {
        View view = open(null);
        EditText input = (EditText) view.findViewById(R.id.edtInputText);
        TextView label = (TextView) view.findViewById(R.id.txtTextSize);
        float size = input.getTextSize();
        // The label shows the pixel text size divided by the density of 3, truncated. One press of
        // increase adds 3 pixels, so the shown size rises by exactly one.
        assertEquals("Font Size: " + (int) (size / 3), label.getText().toString());
        view.findViewById(R.id.btnIncreaseSize).performClick();
        assertEquals(size + 3, input.getTextSize(), 0.01);
        assertEquals("Font Size: " + (int) (size / 3 + 1), label.getText().toString());

        view.findViewById(R.id.btnAlignLeft).performClick();
        assertTrue(view.findViewById(R.id.btnAlignLeft).isSelected());
        assertFalse(view.findViewById(R.id.btnAlignCenter).isSelected());
        view.findViewById(R.id.btnFormatBold).performClick();
        view.findViewById(R.id.btnFormatItalic).performClick();
        // Bold and italic toggle independently: pressing both gives BOLD_ITALIC, and a second bold
        // press removes only bold, leaving ITALIC.
        assertEquals(Typeface.BOLD_ITALIC, input.getTypeface().getStyle());
        view.findViewById(R.id.btnFormatBold).performClick();
        assertEquals(Typeface.ITALIC, input.getTypeface().getStyle());

        view.findViewById(R.id.btnColorPicker).performClick();
        // The picker opens as its own AlertDialog. Alpha progress 0x40 becomes the high byte of
        // the result, and the swatch supplies the other three bytes, giving 0x404CAF50.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.cpvAlphaSlider)).setProgress(0x40);
        ((ViewGroup) picker.findViewById(R.id.cpvSwatches)).getChildAt(6).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's posted result reach the dialog before the button background is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x404CAF50, ((ColorDrawable) view.findViewById(R.id.btnColorPicker).getBackground()).getColor());

        input.setText("Hi");
        view.findViewById(R.id.btnDone).performClick();
        TypographyItem item = added.get(0);
        // On done the text is padded with one space on each side, so "Hi" arrives as " Hi ". The
        // size is stored in pixels, not as the label's number.
        assertEquals(" Hi ", item.text);
        assertEquals(0x404CAF50, item.color);
        assertEquals(size + 3, item.size, 0.01);
        assertEquals(Typeface.ITALIC, item.typeface.getStyle());
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, item.gravity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void editsItem() {
        TypographyItem item = new TypographyItem();
        item.text = " Hello ";
        item.color = Color.BLUE;
        item.size = 60;
        item.typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        item.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The item's text is shown trimmed. Its bold typeface selects the bold button and its
        // right gravity selects right alignment. Its 60 pixels show as size 20 at density 3.
        View view = open(item);
        EditText input = (EditText) view.findViewById(R.id.edtInputText);
        assertEquals("Hello", input.getText().toString());
        assertEquals(Color.BLUE, input.getCurrentTextColor());
        assertSame(item.typeface, input.getTypeface());
        assertEquals("Font Size: 20", ((TextView) view.findViewById(R.id.txtTextSize)).getText().toString());
        assertTrue(view.findViewById(R.id.btnFormatBold).isSelected());
        view.findViewById(R.id.btnFormatBold).performClick();
        assertEquals(Typeface.NORMAL, input.getTypeface().getStyle());
        assertTrue(view.findViewById(R.id.btnAlignRight).isSelected());
        assertFalse(view.findViewById(R.id.btnAlignCenter).isSelected());
        view.findViewById(R.id.btnDone).performClick();
        // The result comes back through the edit listener alone, with the padding restored and the
        // size unchanged even though bold was turned off.
        TypographyItem result = edited.get(0);
        assertEquals(" Hello ", result.text);
        assertEquals(Color.BLUE, result.color);
        assertEquals(60, result.size, 0.01);
        assertTrue(added.isEmpty());
    }
}
