/*
 * Dialog for writing one piece of styled text. The user types, picks a font from a three-column
 * grid, toggles bold and italic, sets alignment, steps the size and chooses a color, and Done
 * packs the result into a new TypographyItem. The host sets sample text, default text, listeners
 * and an optional item to edit before the view is built. bindViews then reads that state, either
 * restoring the given item or starting from the default text and a random font. Submitting reports
 * to the added listener in add mode, or to the edited listener after edit, and then dismisses.
 */
package com.fendalio.typography;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendalio.typography.colorpicker.ColorPickerDialog;
import com.fendalio.typography.colorpicker.ColorPickerDialogListener;
import com.fendalio.typography.utils.DimensionUtils;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TypographyDialog extends DialogFragment
        implements View.OnClickListener, OnItemClickListener, ColorPickerDialogListener {

    /**
     * Size step in pixels. It is static, so it is shared by all dialogs, and it holds 5 until
     * onCreate replaces it with one dp converted by DimensionUtils.
     */
    private static float dpUnit = 5;
    private TextView cancelButton, doneButton;
    private ImageView alignLeftButton, alignCenterButton, alignRightButton, boldButton, italicButton;
    private ImageView increaseSizeButton, decreaseSizeButton;
    private RelativeLayout colorPickerButton;
    private TextView titleView;
    private EditText inputText;
    private RecyclerView fontList;
    private TextView textSizeLabel;
    private FontPreviewAdapter fontAdapter;
    private int textColor;
    /**
     * Current size in pixels, read back from the input at the end of bindViews and then changed
     * only by the size buttons.
     */
    private float textSize;
    private List<ItemFont> fonts;
    private String sampleText;
    private OnTypographyEditedListener editedListener;
    private OnTypographyAddedListener addedListener;
    /**
     * Font with no bold or italic applied, used as the base when both toggles are off.
     */
    private Typeface currentTypeface;
    private TypographyItem editingItem;
    /**
     * Set by edit and cleared by submit in the edited branch; it decides which listener submit
     * calls.
     */
    private boolean editing;
    private String defaultText;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnIncreaseSize) {
            // increase font size
            increaseSize();
        } else if (id == R.id.btnDecreaseSize) {
            // decrease font size
            decreaseSize();
        } else if (id == R.id.btnDone) {
            // submit the typography
            submit();
        } else if (id == R.id.btnCancel) {
            // close this dialog
            dismiss();
        } else if (id == R.id.btnAlignLeft) {
            // align text to left
            setAlignment(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (id == R.id.btnAlignCenter) {
            // align text to center
            setAlignment(Gravity.CENTER);
        } else if (id == R.id.btnAlignRight) {
            // align text to right
            setAlignment(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else if (id == R.id.btnFormatBold) {
            // bold or un bold text
            boldButton.setSelected(!boldButton.isSelected());
            // The button is toggled first so that applyStyle reads the new state of both buttons.
            applyStyle();
        } else if (id == R.id.btnFormatItalic) {
            // italic or un italic text
            italicButton.setSelected(!italicButton.isSelected());
            applyStyle();
        } else if (id == R.id.btnColorPicker) {
            // show color picker dialog
            pickColor();
        }
    }

    private void pickColor() {
        KeyboardUtils.hideKeyboard(getActivity());
        try {
            ColorPickerDialog.newBuilder()
                    .setOnColorPickedListener(this)
                    .setShowAlphaSlider(true)
                    .setDialogType(0)
                    .setColor(textColor)
                    .show(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the two toggle states to one of four styles. The bold and italic cases derive the new
     * style from the input's current typeface, while the plain case resets to currentTypeface.
     */
    private void applyStyle() {
        if (boldButton.isSelected() && !italicButton.isSelected()) {
            // bold
            inputText.setTypeface(inputText.getTypeface(), Typeface.BOLD);
        } else if (!boldButton.isSelected() && italicButton.isSelected()) {
            // italic
            inputText.setTypeface(inputText.getTypeface(), Typeface.ITALIC);
        } else if (boldButton.isSelected() && italicButton.isSelected()) {
            // bold and italic
            inputText.setTypeface(inputText.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (!boldButton.isSelected() && !italicButton.isSelected()) {
            // none
            inputText.setTypeface(currentTypeface);
        }
    }

    /**
     * Selects only the button whose gravity equals the given value. A gravity that matches none of
     * the three, such as one restored with other flags, leaves all of them unselected.
     */
    private void setAlignment(int gravity) {
        alignLeftButton.setSelected(gravity == (Gravity.LEFT | Gravity.CENTER_VERTICAL));
        alignCenterButton.setSelected(gravity == Gravity.CENTER);
        alignRightButton.setSelected(gravity == (Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        inputText.setGravity(gravity);
    }

    private void increaseSize() {
        // Steps are in pixels and have no upper bound; with a step of 3, a size of 48 becomes 51.
        textSize += dpUnit;
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        updateSizeLabel();
    }

    private void decreaseSize() {
        // One step is the smallest size, so repeated taps never drive it to zero or below.
        textSize = Math.max(textSize - dpUnit, dpUnit);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        updateSizeLabel();
    }

    /**
     * A fresh item is built each time rather than changing the one passed to edit, so listeners
     * receive a new object.
     */
    private void submit() {
        editingItem = new TypographyItem();
        editingItem.text = inputText.getText().toString();
        // The text is padded with one space on each side. bindViews trims it when the item is
        // edited again, so the padding does not build up.
        editingItem.text = String.format(Locale.US, " %s ", editingItem.text);
        editingItem.color = textColor;
        editingItem.size = textSize;
        editingItem.typeface = inputText.getTypeface();
        editingItem.gravity = inputText.getGravity();
        // The added listener is used only in add mode and only when one is set. In every other
        // case the edited listener is called and edit mode ends.
        if (addedListener != null && !editing) {
            addedListener.onTypographyAdded(editingItem);
        } else {
            editedListener.onTypographyEditted(editingItem);
            editing = false;
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps do not close the dialog; only Cancel and Done call dismiss.
        setCancelable(false);
        textColor = ContextCompat.getColor(getActivity(), R.color.lib_default_text_color);
        // Replaces the static step with one dp in pixels before any view is bound or resized.
        dpUnit = DimensionUtils.convertDpToPixel(1f, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_typography, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing these flags lets the dialog window take focus and input-method input, and
            // the soft-input state asks for the keyboard to show when the dialog opens.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;

        Point size = new Point();
        // Store dimensions of the screen in `size`
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Size the dialog to 95% of the screen width and 90% of its height
        window.setLayout((int) (size.x * 0.95), (int) (size.y * 0.9));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        // The color goes to the input text and to the button swatch, and is kept in textColor,
        // which submit reads.
        inputText.setTextColor(color);
        colorPickerButton.setBackgroundColor(color);
        textColor = color;
    }

    private void updateSizeLabel() {
        // Converts the pixel size back to dp and cuts off the fraction for the label.
        int dpSize = (int) DimensionUtils.convertPixelsToDp(textSize, getActivity());
        String s = "Font Size: " + dpSize;
        textSizeLabel.setText(s);
    }

    private void bindViews(View view) {
        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        doneButton = view.findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);
        titleView = view.findViewById(R.id.txtDialogTitle);
        inputText = view.findViewById(R.id.edtInputText);
        fontList = view.findViewById(R.id.rcvFont);
        increaseSizeButton = view.findViewById(R.id.btnIncreaseSize);
        increaseSizeButton.setOnClickListener(this);
        decreaseSizeButton = view.findViewById(R.id.btnDecreaseSize);
        decreaseSizeButton.setOnClickListener(this);
        alignLeftButton = view.findViewById(R.id.btnAlignLeft);
        alignLeftButton.setOnClickListener(this);
        alignCenterButton = view.findViewById(R.id.btnAlignCenter);
        alignCenterButton.setOnClickListener(this);
        alignCenterButton.setSelected(true);// default selected
        alignRightButton = view.findViewById(R.id.btnAlignRight);
        alignRightButton.setOnClickListener(this);
        boldButton = view.findViewById(R.id.btnFormatBold);
        boldButton.setOnClickListener(this);
        italicButton = view.findViewById(R.id.btnFormatItalic);
        italicButton.setOnClickListener(this);
        colorPickerButton = view.findViewById(R.id.btnColorPicker);
        colorPickerButton.setOnClickListener(this);
        textSizeLabel = view.findViewById(R.id.txtTextSize);

        // Fonts are listed from assets each time the view is built. Their typefaces are filled in
        // lazily by the adapter, except for the random starting font.
        FontLoader fontLoader = new FontLoader(getActivity());
        fonts = fontLoader.getFonts();

        fontAdapter = new FontPreviewAdapter(getActivity(), fonts);
        if (!TextUtils.isEmpty(sampleText)) {
            fontAdapter.setSampleText(sampleText);
        }
        fontAdapter.setOnItemClickListener(this);
        // Three columns of font previews.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        fontList.setLayoutManager(manager);
        fontList.setAdapter(fontAdapter);

        if (editingItem != null) {
            // Trimmed to remove the spaces that submit added around the text.
            inputText.setText(editingItem.text.trim());
            inputText.setTextColor(editingItem.color);
            textColor = editingItem.color;
            colorPickerButton.setBackgroundColor(textColor);
            inputText.setTypeface(editingItem.typeface);
            // The plain form of the item's font, which turning both styles off returns to.
            currentTypeface = Typeface.create(editingItem.typeface, Typeface.NORMAL);
            inputText.setGravity(editingItem.gravity);
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editingItem.size);
            inputText.setSelection(inputText.getText().length());
            // Restores the toggle buttons from the style of the item's typeface, so later toggles
            // start from the saved state.
            if (editingItem.typeface.getStyle() == Typeface.BOLD) {
                boldButton.setSelected(true);
            } else if (editingItem.typeface.getStyle() == Typeface.ITALIC) {
                italicButton.setSelected(true);
            } else if (editingItem.typeface.getStyle() == Typeface.BOLD_ITALIC) {
                boldButton.setSelected(true);
                italicButton.setSelected(true);
            } else if (editingItem.typeface.getStyle() == Typeface.NORMAL) {
                boldButton.setSelected(false);
                italicButton.setSelected(false);
            }
            // Brings the alignment buttons in line with the restored gravity.
            setAlignment(editingItem.gravity);
        } else {
            if (!TextUtils.isEmpty(defaultText)) {
                inputText.setText(defaultText);
            }
            // Picks a random starting font. This needs at least one font in the directory, because
            // nextInt throws on a bound of zero.
            int randomFont = new Random().nextInt(fonts.size());
            String path = fonts.get(randomFont).path;
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), path);
            // Stored on the item so the adapter reuses it instead of loading the asset again.
            fonts.get(randomFont).typeface = tf;
            currentTypeface = tf;
            inputText.setTypeface(tf);
            inputText.setSelection(inputText.getText().length());
        }
        // Reads back the size in pixels, either the restored size or the layout's default, so the
        // size buttons step from it.
        textSize = inputText.getTextSize();
        updateSizeLabel();
    }

    /**
     * Must be set before the view is built, because bindViews hands it to the adapter only at that
     * point.
     */
    public void setFontSampleText(String text) {
        sampleText = text;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Uses the typeface the adapter stored when it bound this cell, then applies the current
        // bold and italic toggles on top of it.
        ItemFont font = fonts.get(position);
        currentTypeface = font.typeface;
        inputText.setTypeface(font.typeface);
        applyStyle();
    }

    public void setOnTypographyEditedListener(OnTypographyEditedListener listener) {
        this.editedListener = listener;
    }

    /**
     * Call this before the dialog is shown, because bindViews reads the item. Edit mode stays on
     * until submit.
     */
    public void edit(TypographyItem editingItem) {
        this.editingItem = editingItem;
        editing = true;
    }


    public void setOnTypographyAddedListener(OnTypographyAddedListener listener) {
        this.addedListener = listener;
    }

    /**
     * If the view already exists, the input is updated at once. Otherwise bindViews applies the
     * text, but only when no item is being edited.
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        if (inputText != null) {
            inputText.setText(this.defaultText);
        }
    }
}
