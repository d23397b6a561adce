// Stand-in for the support library's FragmentManager: attaches support Fragments to its activity
// and makes their views.
package android.support.v4.app;

import android.view.ViewGroup;

public class FragmentManager {
    private final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    void createView(Fragment fragment, ViewGroup container) {
        fragment.activity = activity;
        // No onAttach and always a null saved state, unlike the support FragmentManager.
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
    }
}
