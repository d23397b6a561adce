// Stand-in for the support library's LinearLayoutManager: tells RecyclerView to lay items out in a
// vertical column or a horizontal row.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, unlike the library, which reverses item order when true.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
