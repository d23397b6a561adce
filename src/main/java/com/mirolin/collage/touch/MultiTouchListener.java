/*
 * Keeps per-gesture state across events. A second finger records the starting spacing and scale,
 * and each move either rescales by the spacing ratio or translates by the raw finger delta since
 * the previous event. The fields are per instance, so an instance shared among views tracks one
 * gesture at a time.
 */
package com.mirolin.collage.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mirolin.collage.widgets.ICollageEditor;
import com.mirolin.collage.widgets.ICollageView;

/**
 * Moves the touched view with one finger and scales it with a two-finger pinch.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final ViewGroup parent;

    private float lastX;
    private float lastY;
    /**
     * True only while a single finger drives the view; cleared when a second finger lands.
     */
    private boolean dragging;

    /**
     * Finger spacing in screen pixels when the second finger lands; 0 before any pinch, which
     * blocks scaling.
     */
    private float startSpacing;
    private float startScale;

    public MultiTouchListener(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Runs before setToolsVisible(true) below, so whatever cleanTools changes, the
                // touched view ends with its tools shown.
                if (parent instanceof ICollageEditor) {
                    ((ICollageEditor) parent).cleanTools();
                }
                if (view instanceof ICollageView) {
                    ((ICollageView) view).setToolsVisible(true);
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Event points are in the view's own scaled units; times its scale gives screen units.
                startSpacing = spacing(event) * view.getScaleX();
                startScale = view.getScaleX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpacing > 0) {
                        // Scale follows the spacing ratio: start scale 1, start spacing 100 px and
                        // current spacing 150 px give 1.5.
                        float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        if (view instanceof ICollageView) {
                            ((ICollageView) view).reLayout();
                        }
                    }
                } else if (dragging) {
                    // Raw screen coordinates are used because translating the view shifts its
                    // local coordinates under the finger.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // After a pinch the drag starts again from the finger that stays down.
                dragging = event.getPointerCount() == 1;
                break;
        }
        // Recorded after every event, down included, so each move's delta is measured from the
        // previous event.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
