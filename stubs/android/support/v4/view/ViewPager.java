// Stand-in for the support library's ViewPager: shows the current page's fragment view, one page at
// a time (no swiping).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        item = Math.max(0, Math.min(item, count - 1));
        if (item == currentItem) return;
        currentItem = item;
        showPage();
        for (OnPageChangeListener listener : listeners) listener.onPageSelected(item);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Only the current page is attached here; ViewPager also keeps offscreen neighbours attached.
     */
    private void showPage() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        View page = ((Fragment) adapter.instantiateItem(this, currentItem)).getView();
        if (page != null) addView(page);
    }

    /**
     * Has only onPageSelected here; the library's OnPageChangeListener also declares
     * onPageScrolled and onPageScrollStateChanged.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
