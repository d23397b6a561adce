// Stand-in for the support library's FragmentActivity: an Activity owning a support FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /**
     * Fragments get no lifecycle calls beyond onCreate and onCreateView, unlike FragmentActivity.
     */
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
