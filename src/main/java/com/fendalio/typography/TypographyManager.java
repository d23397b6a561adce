/*
 * Builds a full-screen text-entry overlay inside a host container and returns the finished text as
 * a TypographyItem. The constructor loads fonts, inflates the overlay, adds it to the container
 * unless one is already there, and binds the input field and tool buttons, all of which route to
 * onClick. The user types text and sets its color through a picker dialog that calls back
 * onColorSelected, its size in 5 px steps, and its typeface from a two-column font grid. On done,
 * the padded text and these values go into a new item, which is passed to the added or the edited
 * listener. edit preloads the fields from an existing item and sets an editing flag that hide
 * clears. The layout switches between an input-only mode and a font panel sized from an estimated
 * keyboard height.
 */
package com.fendalio.typography;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fendalio.typography.colorpicker.ColorPickerDialog;
import com.fendalio.typography.colorpicker.ColorPickerDialogListener;

import java.util.List;
import java.util.Locale;
import java.util.Random;

class TypographyManager implements View.OnClickListener, ColorPickerDialogListener {
    private OnTypographyAddedListener addedListener;
    private OnTypographyEditedListener editedListener;

    private RelativeLayout container;

    private RelativeLayout toolLayout;

    private ImageView backButton;

    private RelativeLayout inputLayout;

    private EditText inputText;
    private LinearLayout textToolsPanel;
    private ImageView textColorButton, addDoneButton, keyboardButton, fontsButton, increaseSizeButton,
            decreaseSizeButton, actionBarDoneButton;

    private RecyclerView fontList;

    private Activity activity;

    /**
     * Current text color; edit, the color picker and onClick's done branch read or write it, so it
     * always matches the field.
     */
    private int textColor;

    /**
     * Text size in pixels, the same unit as COMPLEX_UNIT_PX in every setTextSize call here.
     */
    private float textSize;

    private List<ItemFont> fonts;
    private FontPreviewAdapter fontAdapter;
    /**
     * Height in pixels of the tool row, read from a dimension resource; showFontPanel adds it to
     * keyboardHeight.
     */
    private int inputAreaHeight;
    private TypographyItem item;
    private boolean editing;
    private String defaultText;
    /**
     * Estimated soft keyboard height in pixels. It stays 0 unless the requested orientation is
     * fixed landscape or fixed portrait.
     */
    private int keyboardHeight = 0;
    /**
     * Tallest visible window frame seen so far, taken as the height with no keyboard shown; -1
     * until the first layout pass.
     */
    private int maxVisibleHeight = -1;


    TypographyManager(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        this.defaultText = "Happiness is not goal,\nbut a way of life.";
        initialize();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAddDone || id == R.id.btnActionBarDone) {
            // A new item is built on every done, even while editing, so the listener receives a
            // fresh object rather than the one given to edit.
            item = new TypographyItem();
            item.text = inputText.getText().toString();
            // Pads the text with one space on each side, so "Hi" becomes " Hi ". edit trims
            // this padding off again when the item comes back for editing.
            item.text = String.format(Locale.US, " %s ", item.text);

            item.color = textColor;
            item.size = textSize;
            // Read back from the field, so it is the random default, an edited item's typeface, or
            // the last font tapped in the grid.
            item.typeface = inputText.getTypeface();
            // The edited listener gets the item whenever editing is true, and also when no
            // added listener is set. In either case it must not be null. hide() below clears the
            // editing flag.
            if (addedListener != null && !editing) {
                addedListener.onTypographyAdded(item);
            } else {
                editedListener.onTypographyEditted(item);
            }
            hide();
        } else if (id == R.id.btnTextColor) {
            // The keyboard is hidden and the font panel takes its space while the dialog is open;
            // a picker exception is only printed and leaves the overlay as it was.
            KeyboardUtils.hideKeyboard(activity);
            showFontPanel();
            try {
				ColorPickerDialog.newBuilder()
						.setOnColorPickedListener(this)
						.setShowAlphaSlider(true)
						.setDialogType(0)
						.setColor(textColor)
						.show(activity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.btnKeyboard) {
            showInputOnly();
            // Stretches the whole overlay to fill its parent again before the keyboard opens.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            toolLayout.setLayoutParams(params);
            toolLayout.requestLayout();
            KeyboardUtils.showKeyboard(activity, inputText);
        } else if (id == R.id.btnFonts) {
            showFontPanel();
        } else if (id == R.id.txtInputText) {
            showInputOnly();
        } else if (id == R.id.btnIncreaseSize) {
            // No upper bound here; each tap adds 5 px, so 40 becomes 45.
            textSize += 5;
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else if (id == R.id.btnDecreaseSize) {
            // 5 px, one step, is the smallest size.
            textSize = Math.max(textSize - 5, 5);
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else if (id == R.id.btnBack) {
            hide();
        }
    }

    /**
     * Stacks three views from the bottom: the font list is keyboardHeight tall, the tool row sits
     * directly above it, and the input layout spans both. With keyboardHeight 800 and
     * inputAreaHeight 150, the input layout is 950 px, the list 800 px and the tools 150 px.
     */
    private void showFontPanel() {
        // The keyboard is closed first so the font list can fill the space it leaves.
        KeyboardUtils.hideKeyboard(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                keyboardHeight + inputAreaHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        inputLayout.setLayoutParams(params);
        inputLayout.requestLayout();


        fontList.setVisibility(View.VISIBLE);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                keyboardHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fontList.setLayoutParams(params);
        fontList.requestLayout();

        RelativeLayout.LayoutParams toolsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                inputAreaHeight);
        toolsParams.addRule(RelativeLayout.ABOVE, fontList.getId());
        textToolsPanel.setLayoutParams(toolsParams);
        textToolsPanel.requestLayout();
    }

    void setEditedListener(OnTypographyEditedListener editedListener) {
        this.editedListener = editedListener;
    }

    /**
     * Only hides the overlay; it stays attached to the container. An edit not yet done is
     * cancelled. The fullscreen layout flag is restored on API 21 and up.
     */
    void hide() {
        editing = false;
        KeyboardUtils.hideKeyboard(activity);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (toolLayout != null) {
            toolLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only VISIBLE counts; hide sets GONE.
     */
    boolean isShowing() {
        return toolLayout != null && toolLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing if the overlay was never inflated. It resets to input-only, raises the overlay
     * above the container's other children, and opens the keyboard on the field before making the
     * overlay visible.
     */
    void show() {
        if (toolLayout != null) {
            showInputOnly();

            toolLayout.bringToFront();
            inputText.requestFocus();
            KeyboardUtils.showKeyboard(activity, inputText);
            toolLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only loads the item's values into the field; it does not make the overlay visible. trim
     * removes the padding added on done, and any spaces the user typed at the ends too.
     */
    void edit(TypographyItem item) {
        this.item = item;
        editing = true;
        if (inputText != null) {
            inputText.setText(item.text.trim());
            inputText.setTextColor(item.color);
            textColor = item.color;
            inputText.setTypeface(item.typeface);
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.size);
            textSize = item.size;
            // Puts the cursor at the end so typing appends to the existing text.
            inputText.setSelection(inputText.getText().length());
        }
    }

    private void initialize() {
        // Fonts must be loaded before bindViews, which picks one at random; Random.nextInt throws
        // on an empty list.
        if (fonts == null || fonts.size() == 0) {
            FontLoader loader = new FontLoader(activity);
            fonts = loader.getFonts();
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        inputAreaHeight = activity.getResources().getDimensionPixelSize(R.dimen.lib_input_area_height);
        textColor = ContextCompat.getColor(activity, R.color.lib_default_text_color);
        toolLayout = (RelativeLayout) inflater.inflate(R.layout.layout_add_text, container, false);
        // Consumes every touch so taps on the overlay do not reach the views beneath it.
        toolLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (container.findViewById(R.id.textToolLayout) == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            toolLayout.setLayoutParams(params);

            container.addView(toolLayout);
        }
        // ADJUST_RESIZE shrinks the visible window while the keyboard is open, which the portrait
        // listener below measures.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        // Only a requested orientation fixed to landscape or portrait gives a keyboard estimate;
        // any other value leaves it at 0.
        int currentOrientation = activity.getRequestedOrientation();
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Half the screen height is used, for example 540 px on a 1080 px tall display.
            keyboardHeight = metrics.heightPixels / 2;
        } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Tracks the largest visible height to estimate the soft keyboard height
            toolLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    toolLayout.getWindowVisibleDisplayFrame(r);
                    if (maxVisibleHeight < r.height()) {
                        maxVisibleHeight = r.height();
                    }
                    // With a tallest frame of 1920 and a frame of 1100 while the keyboard is up,
                    // the difference is 820, which becomes keyboardHeight. The estimate only ever
                    // grows.
                    int heightDiff = maxVisibleHeight - r.height();
                    if (heightDiff > keyboardHeight) {
                        keyboardHeight = heightDiff;
                    }
                    if (Build.VERSION.SDK_INT >= 21) {
                        // A shrink of more than 150 px is taken as the keyboard being open.
                        if (heightDiff > 150) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                        }
                    }
                }
            });
        }
        // Views are bound only after the overlay is inflated, since every lookup goes through
        // toolLayout.
        bindViews();

        inputText.requestFocus();

        // The font list starts hidden until the fonts or color button opens the panel.
        fontList.setVisibility(View.GONE);
    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        inputText.setTextColor(color);
        textColor = color;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Returns true when the back press closed the overlay, and false when it was already hidden.
     */
    boolean onBackPressed() {
        if (isShowing()) {
            hide();
            return true;
        }
        return false;
    }

    private void bindViews() {
        inputText = (EditText) toolLayout.findViewById(R.id.txtInputText);
        // An empty or null default leaves the inflated field's own text.
        if (!TextUtils.isEmpty(defaultText)){
            inputText.setText(defaultText);
        }
        // getTextSize returns pixels, matching the unit used by the size buttons.
        textSize = inputText.getTextSize();

        // Picks the starting typeface at random from the loaded fonts.
        int randomIndex = new Random().nextInt(fonts.size());
        String defaultFontPath = fonts.get(randomIndex).path;

        Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                defaultFontPath);
        inputText.setTypeface(typeface);
        inputText.setOnClickListener(this);
        inputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor and opening the keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showInputOnly();
                }
                return false;
            }
        });
        inputText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The Enter key is not consumed, so it still reaches the field after the keyboard
                // is hidden.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideKeyboard(activity);
                }
                return false;
            }
        });
        textToolsPanel = (LinearLayout) toolLayout.findViewById(R.id.textTools);

        inputLayout = (RelativeLayout) toolLayout.findViewById(R.id.inputLayout);

        fontList = (RecyclerView) toolLayout.findViewById(R.id.rcvFont);

        fontAdapter = new FontPreviewAdapter(activity, fonts);
        fontAdapter.setOnItemClickListener(fontClickListener);

        // Two font previews per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        fontList.setLayoutManager(layoutManager);
        fontList.setAdapter(fontAdapter);

        textColorButton = (ImageView) toolLayout.findViewById(R.id.btnTextColor);
        textColorButton.setOnClickListener(this);
        addDoneButton = (ImageView) toolLayout.findViewById(R.id.btnAddDone);
        addDoneButton.setOnClickListener(this);
        keyboardButton = (ImageView) toolLayout.findViewById(R.id.btnKeyboard);
        keyboardButton.setOnClickListener(this);
        fontsButton = (ImageView) toolLayout.findViewById(R.id.btnFonts);
        fontsButton.setOnClickListener(this);
        increaseSizeButton = (ImageView) toolLayout.findViewById(R.id.btnIncreaseSize);
        increaseSizeButton.setOnClickListener(this);
        decreaseSizeButton = (ImageView) toolLayout.findViewById(R.id.btnDecreaseSize);
        decreaseSizeButton.setOnClickListener(this);
        backButton = (ImageView) toolLayout.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        actionBarDoneButton = (ImageView) toolLayout.findViewById(R.id.btnActionBarDone);
        actionBarDoneButton.setOnClickListener(this);

    }

    /**
     * Hides the font list and lets the input layout wrap its content at the bottom; the overlay's
     * own size is left as it was.
     */
    void showInputOnly() {
        fontList.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        inputLayout.setLayoutParams(params);
    }

    void onDestroy() {
        // Only the activity reference is released; views and listeners are kept.
        activity = null;
    }

    void setAddedListener(OnTypographyAddedListener addedListener) {
        this.addedListener = addedListener;
    }

    void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        // Replaces the field's text at once if the views are already bound.
        if (inputText != null){
            inputText.setText(this.defaultText);
        }
    }

    private OnItemClickListener fontClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Changes only the typeface; size and color are kept.
            ItemFont font = fonts.get(position);
            inputText.setTypeface(font.typeface);
        }
    };

}
