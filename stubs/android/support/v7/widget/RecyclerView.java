// Stand-in for the support library's RecyclerView: every item is created and bound at once (no
// recycling or scrolling) and its itemView is a direct child, in adapter order.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private LayoutManager layoutManager;
    private Adapter adapter;
    private List<ViewHolder> holders = new ArrayList<>();
    private int cell;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.view = null;
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) adapter.view = this;
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    void populate() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        List<ViewHolder> old = holders;
        holders = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            // Every item is bound on each notifyDataSetChanged, and a holder is kept only when its
            // position and view type both match; the library binds only visible positions and
            // recycles holders by view type.
            ViewHolder holder = i < old.size() && old.get(i).type == type
                    ? old.get(i) : adapter.onCreateViewHolder(this, type);
            holder.type = type;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    // Columns of a grid (1 for a vertical list); 0 means one horizontal row.
    private int span() {
        if (layoutManager instanceof GridLayoutManager) return ((GridLayoutManager) layoutManager).getSpanCount();
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL ? 0 : 1;
    }

    /**
     * RecyclerView measures and places the children itself here, based on the layout manager's
     * kind; in the library the LayoutManager does this work.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int span = span();
        int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        cell = span == 0 ? 0 : (MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight()) / span;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int mw = lp.leftMargin + lp.rightMargin, mh = lp.topMargin + lp.bottomMargin;
            if (span == 0) {
                child.measure(getChildMeasureSpec(any, mw, lp.width),
                        getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + mh, lp.height));
            } else {
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), mw, lp.width),
                        getChildMeasureSpec(any, mh, lp.height));
            }
        }
        // Nothing scrolls here, so children beyond the given size stay out of reach; the library
        // scrolls them into view.
        int[] size = place(false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(true);
    }

    private int[] place(boolean lay) {
        int span = span(), x = 0, y = 0, rowH = 0, maxW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (span > 0) {
                if (i % span == 0) {
                    y += rowH;
                    rowH = 0;
                }
                x = i % span * cell;
            }
            int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
            if (lay) child.layout(left, top, left + w, top + h);
            w += lp.leftMargin + lp.rightMargin;
            rowH = Math.max(rowH, h + lp.topMargin + lp.bottomMargin);
            maxW = Math.max(maxW, x + w);
            if (span == 0) x += w;
        }
        return new int[]{maxW, y + rowH};
    }

    /**
     * Children get plain MarginLayoutParams here, where the library uses
     * RecyclerView.LayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (view != null) view.populate();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int type;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
