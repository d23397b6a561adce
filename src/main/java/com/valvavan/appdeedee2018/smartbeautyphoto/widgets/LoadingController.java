package com.valvavan.appdeedee2018.smartbeautyphoto.widgets;

import android.view.View;

import com.valvavan.appdeedee2018.smartbeautyphoto.R;

/**
 * Shows and hides the progress view with id "loading" found in the given root.
 */
public class LoadingController {
    private View loadingView;

    public LoadingController(View root) {
        // findViewById returns null when the root has no view with this id, so show and hide would
        // then throw.
        loadingView = root.findViewById(R.id.loading);
    }

    public void show() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        loadingView.setVisibility(View.GONE);
    }
}
