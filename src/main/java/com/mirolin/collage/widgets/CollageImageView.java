/*
 * A movable photo item for a collage: a RelativeLayout that inflates an image and four tool
 * buttons (remove, done, edit, lock) and handles their clicks itself. The lock button swaps this
 * view's touch listener between a CollageLockedTouchListener and a fresh MultiTouchListener bound
 * to the parent. The tools are shown together with a stroke around the image, or hidden together.
 * reLayout counter-scales the buttons against the view's own scale, and destroy detaches the view
 * and recycles its bitmap.
 */
package com.mirolin.collage.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirolin.collage.R;
import com.mirolin.collage.touch.CollageLockedTouchListener;
import com.mirolin.collage.touch.MultiTouchListener;

public class CollageImageView extends RelativeLayout implements ICollageView, View.OnClickListener {
    private ImageView collageImage;
    private ImageView removeButton;
    private ImageView doneButton;
    private ImageView editButton;
    private ImageView lockButton;

    /**
     * Remembered so setToolsVisible(true) brings the edit button back only if
     * setEditButtonVisible(false) has not hidden it.
     */
    private boolean editButtonVisible;

    private OnEditClickedListener editListener;
    /**
     * Starts false; the first lock click installs the locked listener, replacing the one the
     * container attached when the item was added.
     */
    private boolean locked;

    private String photoPath;

    public CollageImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CollageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CollageImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's views here and returns this view
        // itself, so the cast holds. Turning clipping off keeps buttons that sit past the edges
        // visible.
        RelativeLayout topView = (RelativeLayout) inflate(context, R.layout.layout_image_collage_view, this);
        topView.setClipChildren(false);
        collageImage = (ImageView) topView.findViewById(R.id.imgvCollage);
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

            // Unlocking builds a new MultiTouchListener from the current parent rather than
            // restoring the earlier listener.
            if (!locked) {
                this.setOnTouchListener(new CollageLockedTouchListener());
                lockButton.setImageResource(R.drawable.ic_locked_collage_view);

            } else {
                this.setOnTouchListener(new MultiTouchListener((ViewGroup) getParent()));
                lockButton.setImageResource(R.drawable.ic_unlocked_collage_view);
            }

            // Flipped only after the swap, so the branch above sees the state from before the
            // click.
            locked = !locked;

        } else if (viewId == R.id.btnEdit) {
            if (editListener != null) {
                editListener.onEditClicked(this);
            }
        }
    }

    /**
     * reLayout runs so the buttons match whatever scale this view currently has.
     */
    public void setImageBitmap(Bitmap bm) {
        collageImage.setImageBitmap(bm);
        reLayout();
    }

    @Override
    public void setEditButtonVisible(boolean visible) {
        editButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        editButtonVisible = visible;
    }

    public ImageView getTarget() {
        return collageImage;
    }

    @Override
    public void reLayout() {
        // Worked example: if a gesture scaled this view to 2.0, each button gets 0.5, and 2.0 ×
        // 0.5 = 1 keeps the buttons at their natural size on screen.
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
    public void setPhotoPath(String path) {
        photoPath = path;
    }

    @Override
    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public void setToolsVisible(boolean visible) {
        if (visible) {
            collageImage.setBackgroundResource(R.drawable.drawable_collage_view_stroke);

            removeButton.setVisibility(VISIBLE);
            doneButton.setVisibility(VISIBLE);

            // Only the edit button depends on the caller's setting; the other three always appear.
            if (editButtonVisible) {
                editButton.setVisibility(VISIBLE);
            }
            lockButton.setVisibility(VISIBLE);
        } else {
            collageImage.setBackgroundColor(Color.TRANSPARENT);

            removeButton.setVisibility(INVISIBLE);
            doneButton.setVisibility(INVISIBLE);
            // editButtonVisible is left untouched, so a later show still follows the caller's
            // choice.
            editButton.setVisibility(INVISIBLE);
            lockButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void destroy() {
        // The cast requires a RelativeLayout parent, as both editor layouts are. The drawable's
        // bitmap is then recycled, so this view must not be shown again, and that bitmap must not
        // be drawn anywhere else afterwards.
        if (getParent() != null) {
            ((RelativeLayout) getParent()).removeView(this);
        }

        Drawable drawable = collageImage.getDrawable();
        // Only a BitmapDrawable exposes a bitmap to recycle; any other drawable is left alone.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
