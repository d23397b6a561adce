// Stand-in for the support library's ViewCompat.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static final int LAYOUT_DIRECTION_LTR = View.LAYOUT_DIRECTION_LTR;

    public static int getLayoutDirection(View view) {
        // Needs API 17, unlike ViewCompat, which reports LTR on older platforms.
        return view.getLayoutDirection();
    }
}
