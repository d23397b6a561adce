package com.mirolin.collage.touch;

import android.view.MotionEvent;
import android.view.View;

import com.mirolin.collage.widgets.ICollageView;

/**
 * Touch listener of a locked item: it never moves, but a touch shows its tools so it can be unlocked.
 */
public class CollageLockedTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && view instanceof ICollageView) {
            ((ICollageView) view).setToolsVisible(true);
        }
        // Always consumed, so a locked item never gets dragged or handled further.
        return true;
    }
}
