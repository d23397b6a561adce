/*
 * Shows a photo under a frame image, sized to the largest rectangle with the frame's aspect ratio
 * that fits the space this layout last measured, and lets text and other collage items be added on
 * top. setFrame rebuilds the children as the photo view followed by the frame view, so the frame
 * draws over the photo. fitFrameToScreen then gives both children and this layout the scaled frame
 * size. A photo arrives either as a Bitmap or as a file that Picasso decodes within
 * maxDecodedPhotoSize; setFrame and setImageBitmap(Bitmap) recycle the bitmap they replace. The
 * background-changing methods throw.
 */
package com.mirolin.collage.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.fendalio.typography.TypographyItem;
import com.mirolin.collage.touch.MultiTouchListener;
import com.mirolin.collage.utils.ViewUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public class FrameMakerLayout extends RelativeLayout implements View.OnTouchListener, ICollageEditor {

    private ImageView photoView;
    /**
     * The photo that photoView shows; getPhoto hands out a copy of it.
     */
    private Bitmap photoBitmap;

    private ImageView frameView;
    /**
     * The current frame; its width-to-height ratio sets the scaled size of the photo, the frame
     * and this layout.
     */
    private Bitmap frameBitmap;

    /**
     * Target width and height for Picasso's resize when a photo is loaded from a path; 0 until
     * setMaxDecodedPhotoSize is called.
     */
    private int maxDecodedPhotoSize;

    /**
     * This layout's measured size, read at the start of fitFrameToScreen; the scaled frame must
     * fit inside it.
     */
    private int maxWidth;
    private int maxHeight;

    /**
     * Read in init and again in setFrame; it decides which side fitFrameToScreen fills first.
     */
    private int orientation;

    private Matrix matrix = new Matrix();

    /**
     * Computed by fitFrameToScreen and applied by relayoutViews to the photo view, the frame view
     * and this layout.
     */
    int scaledWidth;
    int scaledHeight;

    private Context context;

    public FrameMakerLayout(Context context) {
        super(context);
        init(context);
    }

    public FrameMakerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FrameMakerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("NewApi")
    public FrameMakerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setMaxDecodedPhotoSize(int size) {
        maxDecodedPhotoSize = size;
    }

    /**
     * Set frame bitmap to view, frame bitmap will auto adapt parent view size
     */
    public void setFrame(Bitmap frame) {

        // The old frame is detached from its view before it is recycled below, so the view never
        // draws a recycled bitmap.
        if (frameView != null) {
            frameView.setImageBitmap(null);
        }

        // This removes every child, including added collage items. The photo view goes back in
        // first and the frame view last, so the frame sits above the photo.
        removeAllViews();
        Bitmap oldFrame = frameBitmap;
        // fitFrameToScreen replaces these params with the scaled size, unless frame is null, in
        // which case they stay at fill-parent.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (photoView == null) {
            photoView = new ImageView(context);
            photoView.setScaleType(ScaleType.FIT_CENTER);
            addView(photoView);
        } else {
            addView(photoView);
        }

        orientation = context.getResources().getConfiguration().orientation;
        frameBitmap = frame;

        if (frameView == null) {
            frameView = new ImageView(context);
        }

        frameView.setScaleType(ScaleType.FIT_CENTER);

        frameView.setImageBitmap(frameBitmap);

        // The replaced frame is recycled, so a caller must not use a frame bitmap again after
        // handing in its replacement.
        if (oldFrame != null && !oldFrame.isRecycled())
            oldFrame.recycle();

        addView(frameView);

        fitFrameToScreen();
        requestLayout();
    }

    private void fitFrameToScreen() {
        // This is the size from the last layout pass, 0 before the first one, in which case the
        // scaled size also comes out 0.
        maxWidth = getMeasuredWidth();
        maxHeight = getMeasuredHeight();

        Log.v("FrameMaker", "fitFrameScreen max (W,H) = (" + maxWidth + "," + maxHeight + ")");
        if (frameBitmap == null) {
            return;
        }

        // Portrait fills the width first: a 1000×1500 frame in a 1080×1920 space becomes 1080 wide
        // and 1500 × 1.08 = 1620 high, which fits. If the height overflows, the height is filled
        // instead: for a 1000×2000 frame, 2160 > 1920, so the height becomes 1920 and the width
        // 1000 × 0.96 = 960. Landscape mirrors this, and any other orientation value keeps the
        // previous size.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            scaledWidth = maxWidth;
            scaledHeight = (int) (frameBitmap.getHeight() * (scaledWidth / (float) frameBitmap.getWidth()));

            if (scaledHeight > maxHeight) {
                scaledHeight = maxHeight;
                scaledWidth = (int) (frameBitmap.getWidth() * (scaledHeight / (float) frameBitmap.getHeight()));
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scaledHeight = maxHeight;
            scaledWidth = (int) (frameBitmap.getWidth() * (scaledHeight / (float) frameBitmap.getHeight()));

            if (scaledWidth > maxWidth) {
                scaledWidth = maxWidth;
                scaledHeight = (int) (frameBitmap.getHeight() * (scaledWidth / (float) frameBitmap.getWidth()));
            }
        }

        relayoutViews();
    }

    private void relayoutViews() {
        // Photo and frame get the same centred size, so they overlap exactly.
        LayoutParams photoParams = new LayoutParams(scaledWidth, scaledHeight);
        photoParams.addRule(CENTER_IN_PARENT, TRUE);
        if (photoView != null) {
            photoView.setLayoutParams(photoParams);
        }

        LayoutParams frameParams = new LayoutParams(scaledWidth, scaledHeight);
        frameParams.addRule(CENTER_IN_PARENT, TRUE);
        if (frameView != null) {
            frameView.setLayoutParams(frameParams);
        }

        // This layout shrinks to the frame size too; CENTER_IN_PARENT only has an effect when the
        // parent is a RelativeLayout.
        LayoutParams params = new LayoutParams(scaledWidth, scaledHeight);
        params.addRule(CENTER_IN_PARENT, TRUE);
        setLayoutParams(params);

        Log.v("FrameMaker", "reLayoutViews scaled (W,H) = (" + scaledWidth + "," + scaledHeight + ")");
    }

    /**
     * set photo to FrameMakerLayout, photo will be adapted and crop by frame (if you throw a big photo, it can make OOM)
     */
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored. The old bitmap is detached from the view first and recycled
        // only after the new one is shown, and the photo view is created here only if setFrame has
        // not made it already.
        if (bm == null) return;
        if (photoView != null)
            photoView.setImageBitmap(null);

        Bitmap oldPhoto = photoBitmap;
        photoBitmap = bm;

        if (photoView == null) {
            photoView = new ImageView(context);
            photoView.setScaleType(ScaleType.FIT_CENTER);
            addView(photoView);
        }

        photoView.setImageBitmap(photoBitmap);
        if (oldPhoto != null && !oldPhoto.isRecycled())
            oldPhoto.recycle();

        // Every call attaches a fresh MultiTouchListener bound to this layout, replacing the
        // previous one.
        photoView.setOnTouchListener(new MultiTouchListener(this));

        // Without a frame, the photo view keeps whatever layout params it already has.
        if (frameBitmap != null)
            fitFrameToScreen();

    }

    public Bitmap getPhoto() {
        if (photoBitmap == null) {
            return null;
        }
        // Returns a mutable ARGB_8888 copy, so the caller's bitmap survives this layout recycling
        // its own; returns null when there is no photo.
        return photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }


    /**
     * Kept in a field because Picasso holds targets only weakly, so a target created inline could
     * be collected before the load finishes. A failed load is ignored and leaves the previous
     * photo in place.
     */
    private Target picassoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom from) {

            // The decoded bitmap is stored even if no photo view exists yet.
            if (photoView != null) {
                photoView.setImageBitmap(bm);
            }

            photoBitmap = bm;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * set photo to FrameMakerLayout, photo will get from path, that is scaled with max size parameter
     */
    public void setImageBitmap(String path) {
        if (photoView == null) {
            photoView = new ImageView(context);
            photoView.setScaleType(ScaleType.FIT_CENTER);
            addView(photoView);
        }

        // Worked example: with maxDecodedPhotoSize set to 1024, centerInside decodes a 4000×3000
        // photo to 1024×768, because 4000 × 0.256 = 1024 and 3000 × 0.256 = 768.
        photoView.setOnTouchListener(new MultiTouchListener(this));
        // The maximum decode size must be set first; if it is 0, Picasso rejects the resize. The
        // photo is kept out of Picasso's memory cache, since this layout recycles its old photo.
        Picasso.with(context)
                .load(new File(path))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .resize(maxDecodedPhotoSize, maxDecodedPhotoSize)
                .centerInside()
                .into(picassoTarget);
        // The fit depends only on the frame, so it can run before the asynchronous load delivers
        // the photo.
        if (frameBitmap != null)
            fitFrameToScreen();

    }

    private void init(Context context) {
        this.context = context;

        // The orientation is captured here so that fitting works even before setFrame is called;
        // the white background shows around the photo.
        orientation = context.getResources().getConfiguration().orientation;
        setBackgroundColor(Color.WHITE);
        // Setting itself as touch listener means a touch on the layout's own area hides every
        // item's tools.
        setOnTouchListener(this);

    }

    @Override
    protected Parcelable onSaveInstanceState() {

        // matrix is assigned once at its declaration, so this branch is always taken and the saved
        // state is a Bundle holding the parent's state plus the nine matrix values.
        if (matrix != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("INSTANCE_STATE", super.onSaveInstanceState());
            float[] values = new float[9];
            matrix.getValues(values);
            bundle.putFloatArray("MATRIX", values);

            return bundle;
        }

        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A Bundle is split into the matrix values and the parent's own state; any other state
        // goes straight to the parent.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            matrix.setValues(bundle.getFloatArray("MATRIX"));
            super.onRestoreInstanceState(bundle.getParcelable("INSTANCE_STATE"));
            return;
        }

        super.onRestoreInstanceState(state);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        cleanTools();
        return true;
    }

    @Override
    public ICollageView addCollage(ICollageView collageView) {
        // Null yields null. Items are added after the frame view, so they draw above it, and a
        // later setFrame removes them all.
        if (collageView == null) return null;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        if (collageView instanceof View) {
            View childView = (View) collageView;
            childView.setOnTouchListener(new MultiTouchListener(this));
            childView.setLayoutParams(layoutParams);
            addView(childView);
        }
        return collageView;
    }

    @Override
    public ICollageView addTextCollage(TypographyItem textItem) {
        CollageTextView collageTextView = new CollageTextView(getContext());
        collageTextView.setText(textItem);
        addCollage(collageTextView);
        return collageTextView;
    }

    @Override
    public void changeCollageBackground(String collageBackground) {
        // A frame layout has no separate background image, so both background methods always
        // throw.
        throw new UnsupportedOperationException("This method not support in " + getClass().getSimpleName());
    }

    @Override
    public void changeColorBackground(int color) {
        throw new UnsupportedOperationException("This method not support in " + getClass().getSimpleName());
    }

    /**
     * Only ICollageView children are destroyed; the photo and frame views and their bitmaps are
     * left as they are.
     */
    @Override
    public void destroy() {
        // Walk backwards: a destroyed child removes itself from this layout
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof ICollageView) {
                ((ICollageView) child).destroy();
            }
        }
    }

    @Override
    public Bitmap getResultBitmap() {
        // Tools are hidden before the capture so that buttons and strokes do not appear in the
        // result.
        cleanTools();
        return ViewUtils.createBitmapFromView(this);
    }

    @Override
    public void cleanTools() {
        hideTools(this);
    }

    private void hideTools(View rootView) {
        // A collage item ends the search down that branch; any other ViewGroup is searched child
        // by child.
        if (rootView instanceof ICollageView) {
            ((ICollageView) rootView).setToolsVisible(false);
        } else if (rootView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) rootView;
            for (int i = 0, count = root.getChildCount(); i < count; i++) {
                hideTools(root.getChildAt(i));
            }
        }
    }
}
