/*
 * A movable text item for a collage: a RelativeLayout that inflates a TextView plus remove, done,
 * edit and lock buttons and handles their clicks itself. Its lock switching, tool visibility and
 * counter-scaling follow the photo item. Its content comes from a TypographyItem, which it keeps
 * so an edit listener can read back the text, color, typeface and size. The photo-path methods
 * always throw, and destroy only detaches the view because there is no bitmap to free.
 */
package com.mirolin.collage.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendalio.typography.TypographyItem;
import com.mirolin.collage.R;
import com.mirolin.collage.touch.CollageLockedTouchListener;
import com.mirolin.collage.touch.MultiTouchListener;

public class CollageTextView extends RelativeLayout implements ICollageView, View.OnClickListener {
    private TextView textView;
    private ImageView removeButton;
    private ImageView doneButton;
    private ImageView editButton;
    private ImageView lockButton;

    /**
     * Lets setToolsVisible(true) keep the edit button hidden after setEditButtonVisible(false).
     */
    private boolean editButtonVisible;

    private OnEditClickedListener editListener;
    /**
     * Starts false; the first lock click replaces the touch listener the container attached.
     */
    private boolean locked;
    /**
     * Returned by getText; null until setText is first called.
     */
    private TypographyItem textItem;

    public CollageTextView(Context context) {
        super(context);
        initViews(context);
    }

    public CollageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CollageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root returns this view, so the cast holds; turning clipping off
        // keeps buttons that reach past the edges visible.
        RelativeLayout topView = (RelativeLayout) inflate(context, R.layout.layout_text_collage_view, this);
        topView.setClipChildren(false);
        textView = (TextView) topView.findViewById(R.id.txtCollage);
        removeButton = (ImageView) topView.findViewById(R.id.btnRemove);
        doneButton = (ImageView) topView.findViewById(R.id.btnDone);
        editButton = (ImageView) topView.findViewById(R.id.btnEdit);
        lockButton = (ImageView) topView.findViewById(R.id.btnLock);
        removeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);

        locked = false;
        editButtonVisible = true;
    }

    @Override
    public void setOnEditClickedListener(OnEditClickedListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.btnRemove) {
            destroy();
        } else if (viewId == R.id.btnDone) {
            setToolsVisible(false);
        } else if (viewId == R.id.btnLock) {

            // Unlocking builds a new MultiTouchListener from the current parent instead of reusing
            // the container's original one.
            if (!locked) {
                this.setOnTouchListener(new CollageLockedTouchListener());
                lockButton.setImageResource(R.drawable.ic_locked_collage_view);

            } else {
                this.setOnTouchListener(new MultiTouchListener((ViewGroup) getParent()));
                lockButton.setImageResource(R.drawable.ic_unlocked_collage_view);
            }

            // Flipped after the swap so the branch above tests the state from before the click.
            locked = !locked;

        } else if (viewId == R.id.btnEdit) {
            if (editListener != null) {
                editListener.onEditClicked(this);
            }
        }
    }

    @Override
    public void setEditButtonVisible(boolean visible) {
        // Takes effect at once and is also remembered for later setToolsVisible(true) calls.
        editButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        editButtonVisible = visible;
    }

    @Override
    public void reLayout() {
        // Worked example: pinching this view down to 0.5 gives the buttons 2.0, and 0.5 × 2.0 = 1
        // keeps them full size on screen.
        float invertScaleX = 1.0f / getScaleX();
        float invertScaleY = 1.0f / getScaleY();

        removeButton.setScaleX(invertScaleX);
        removeButton.setScaleY(invertScaleY);

        doneButton.setScaleY(invertScaleY);
        doneButton.setScaleX(invertScaleX);

        editButton.setScaleX(invertScaleX);
        editButton.setScaleY(invertScaleY);

        lockButton.setScaleX(invertScaleX);
        lockButton.setScaleY(invertScaleY);
    }

    @Override
    @Deprecated
    public void setPhotoPath(String path) {
        // Text items carry no photo path, so callers must check the item's type before calling
        // either path method.
        throw new UnsupportedOperationException("This method not support in " + getClass().getSimpleName());
    }

    @Override
    @Deprecated
    public String getPhotoPath() {
        throw new UnsupportedOperationException("This method not support in " + getClass().getSimpleName());
    }

    public void setText(TypographyItem item) {
        // item must not be null, because its fields are read immediately.
        textItem = item;
        textView.setText(item.text);
        textView.setTextColor(item.color);
        textView.setTypeface(item.typeface);
        // A fixed shadow is applied on every call: radius 1.5 px, offset 1.7 px right and down,
        // with the color taken from resources.
        textView.setShadowLayer(1.5f, 1.7f, 1.7f, ContextCompat.getColor(getContext(), R.color.lib_text_shadow_color));
        // COMPLEX_UNIT_PX applies item.size as raw pixels, so the text size does not follow the
        // user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.size);
    }

    public TypographyItem getText() {
        return textItem;
    }

    @Override
    public void setToolsVisible(boolean visible) {
        if (visible) {
            textView.setBackgroundResource(R.drawable.drawable_collage_view_stroke);

            removeButton.setVisibility(VISIBLE);
            doneButton.setVisibility(VISIBLE);

            // The edit button appears only if the caller has not hidden it; the other three tools
            // always appear.
            if (editButtonVisible) {
                editButton.setVisibility(VISIBLE);
            }
            lockButton.setVisibility(VISIBLE);
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);

            removeButton.setVisibility(INVISIBLE);
            doneButton.setVisibility(INVISIBLE);
            editButton.setVisibility(INVISIBLE);
            lockButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void destroy() {
        // Unlike the photo item, nothing is recycled; the view is only removed from its
        // RelativeLayout parent.
        if (getParent() != null) {
            ((RelativeLayout) getParent()).removeView(this);
        }
    }
}
