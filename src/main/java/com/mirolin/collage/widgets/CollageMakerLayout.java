/*
 * The editing surface for a collage: a RelativeLayout that holds a background image and any number
 * of ICollageView children, photo or text, each given a MultiTouchListener bound to this layout
 * when it is added. A touch on the layout itself, and any request for the result bitmap, hides the
 * tools of every collage child by walking the view tree. The background can be a plain color, a
 * packaged asset or an image file, with the images loaded through Picasso without caching. destroy
 * tears down each collage child.
 */
package com.mirolin.collage.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendalio.typography.TypographyItem;
import com.mirolin.collage.R;
import com.mirolin.collage.touch.MultiTouchListener;
import com.mirolin.collage.utils.ViewUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class CollageMakerLayout extends RelativeLayout implements View.OnTouchListener, ICollageEditor {
    private ImageView backgroundImage;

    public CollageMakerLayout(Context context) {
        super(context);
        initView();
    }

    public CollageMakerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CollageMakerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // inflate attaches the layout under this view and returns this view, so the listener goes
        // on the layout itself and touches on its empty area reach onTouch.
        View topView = inflate(getContext(), R.layout.layout_collage_maker, this);
        topView.setOnTouchListener(this);
        backgroundImage = (ImageView) topView.findViewById(R.id.collageBackground);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        cleanTools();
        return true;
    }

    @Override
    public ICollageView addCollage(ICollageView collageView) {
        // Null yields null. An ICollageView that is not a View is returned unchanged and is never
        // added.
        if (collageView == null) return null;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT already centres both ways, so each new item starts at the middle of the
        // layout.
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
    public void changeColorBackground(int color) {
        // The image is cleared so that the color set on the view's background shows through.
        backgroundImage.setImageBitmap(null);
        backgroundImage.setBackgroundColor(color);
    }

    @Override
    public void changeCollageBackground(String collageBackground) {
        // A string that starts with the asset prefix goes to Picasso as a URI; anything else is
        // treated as a file path. A null string throws here.
        if (collageBackground.indexOf("file:///android_asset/") == 0) {
            Picasso.with(getContext())
                    .load(collageBackground)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(backgroundImage);
        } else {
            File file = new File(collageBackground);

            // The file is scaled and centre-cropped to this layout's measured size, so this call
            // should come after the layout has been measured.
            Picasso.with(getContext())
                    .load(file)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(getMeasuredWidth(), getMeasuredHeight())
                    .centerCrop()
                    .into(backgroundImage);
        }
    }

    @Override
    public void cleanTools() {
        hideTools(this);
    }

    private void hideTools(View rootView) {
        // A collage item ends the search down that branch. Any other ViewGroup is searched child
        // by child, so items nested inside plain groups are reached too.
        if (rootView instanceof ICollageView) {
            ((ICollageView) rootView).setToolsVisible(false);
        } else if (rootView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) rootView;
            for (int i = 0, count = root.getChildCount(); i < count; i++) {
                hideTools(root.getChildAt(i));
            }
        }
    }

    @Override
    public Bitmap getResultBitmap() {
        // Tools are hidden first so that buttons and strokes are not captured in the image.
        cleanTools();
        return ViewUtils.createBitmapFromView(this);
    }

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
}
