/*
 * Callback used by the adapters here, receiving the tapped item view and its adapter position.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.adapters;

import android.view.View;

public interface OnItemClickListener {
    void onItemClicked(View view, int position);
}
