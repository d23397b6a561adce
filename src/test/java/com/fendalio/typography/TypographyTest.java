/*
 * Exercises Typography, which adds a text-editing overlay to a given RelativeLayout and reports
 * finished TypographyItems through add and edit listeners. setUp attaches it to a container that
 * already holds one child. Each test shows the overlay, changes size, color or font, and presses a
 * done button to check which listener fired. tearDown calls onDestroy after every test.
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypographyTest {
    private final List<TypographyItem> added = new ArrayList<>();
    private final List<TypographyItem> edited = new ArrayList<>();
    private Activity activity;
    private RelativeLayout container;
    private Typography typography;
    private View overlay;
    private EditText input;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        container.addView(new View(activity));
        activity.setContentView(container);
        // setup(container) places the overlay in the container, which is why textToolLayout and
        // txtInputText can be looked up right after it.
        typography = Typography.getInstance(activity).setup(container)
                .setOnTypographyAddedListener(added::add).setOnTypographyEdittedListener(edited::add);
        overlay = container.findViewById(R.id.textToolLayout);
        input = (EditText) overlay.findViewById(R.id.txtInputText);
    }

    @After
    public void tearDown() {
        typography.onDestroy();
    }

    private void click(int id) {
        overlay.findViewById(id).performClick();
    }

    @Test
    public void addsStyledText() {
        container.addView(new View(activity));
        typography.show();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // show moves the overlay to the last index, above the child added before it. With two
        // other children, the overlay ends at index 2.
        assertSame(overlay, container.getChildAt(2));
        assertEquals("Happiness is not goal,\nbut a way of life.", input.getText().toString());
        String family = ((ShadowLegacyTypeface) Shadow.extract(input.getTypeface())).getFontDescription().getFamilyName();
        // The font family is read through the shadow's font description, because Typeface has no
        // public family name. It shows that the default typeface comes from a font asset under
        // fonts/DejaVu.
        assertTrue(family, family.startsWith("fonts/DejaVu"));
        float size = input.getTextSize();
        click(R.id.btnIncreaseSize);
        click(R.id.btnIncreaseSize);
        click(R.id.btnDecreaseSize);
        // Two increases and one decrease give a net change of 5 pixels.
        assertEquals(size + 5, input.getTextSize(), 0.01);

        click(R.id.btnTextColor);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) picker.findViewById(R.id.cpvSwatches)).getChildAt(4).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF2196F3, input.getCurrentTextColor());

        click(R.id.btnFonts);
        ViewGroup fonts = (ViewGroup) overlay.findViewById(R.id.rcvFont);
        // The font list holds two rows here. The second row is drawn in its own typeface, and
        // clicking it applies that same Typeface object to the input.
        assertEquals(2, fonts.getChildCount());
        fonts.getChildAt(1).performClick();
        Typeface chosen = ((TextView) fonts.getChildAt(1)).getTypeface();
        assertSame(chosen, input.getTypeface());

        input.setText("Hi");
        click(R.id.btnAddDone);
        TypographyItem item = added.get(0);
        // The text gains a space on each side, and done hides the overlay and sends nothing to the
        // edit listener.
        assertEquals(" Hi ", item.text);
        assertEquals(0xFF2196F3, item.color);
        assertEquals(size + 5, item.size, 0.01);
        assertSame(chosen, item.typeface);
        assertFalse(overlay.isShown());
        assertTrue(edited.isEmpty());
    }

    @Test
    public void editsItemAndBackHides() {
        TypographyItem item = new TypographyItem();
        item.text = " Hello ";
        item.color = Color.BLUE;
        item.size = 50;
        item.typeface = Typeface.SERIF;
        typography.edit(item).show();
        // edit loads the item into the overlay: the trimmed text, its color, the same Typeface
        // object and the size as exact pixels.
        assertEquals("Hello", input.getText().toString());
        assertEquals(Color.BLUE, input.getCurrentTextColor());
        assertSame(Typeface.SERIF, input.getTypeface());
        assertEquals(50, input.getTextSize(), 0.01);
        // The action bar done sends the item back through the edit listener with the padding
        // restored.
        click(R.id.btnActionBarDone);
        TypographyItem result = edited.get(0);
        assertEquals(" Hello ", result.text);
        assertEquals(Color.BLUE, result.color);
        assertEquals(50, result.size, 0.01);
        assertTrue(added.isEmpty());

        // Once done has hidden the overlay, back is not consumed and returns false. While the
        // overlay is shown, back hides it and returns true.
        assertFalse(typography.onBackpressed());
        typography.edit(item).show();
        assertTrue(typography.onBackpressed());
        assertEquals(View.GONE, overlay.getVisibility());
        // back cancelled the edit, so the next done adds
        typography.show();
        click(R.id.btnAddDone);
        assertEquals(1, added.size());
        assertEquals(1, edited.size());
    }

    @Test
    public void fontDirectoryNameReachesLoader() {
        typography.setAssetFontDirectoryName("none");
        // The directory name set through Typography is seen by a FontLoader built later from the
        // activity alone. A missing directory yields no fonts, and "fonts" yields the two DejaVu
        // names in this order.
        assertTrue(new FontLoader(activity).getFonts().isEmpty());
        typography.setAssetFontDirectoryName("fonts");
        List<ItemFont> fonts = new FontLoader(activity).getFonts();
        assertEquals(Arrays.asList("DejaVuSansMono", "DejaVuSerif"), Arrays.asList(fonts.get(0).name, fonts.get(1).name));
    }
}
