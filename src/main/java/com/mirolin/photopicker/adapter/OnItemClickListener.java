/*
 * Callback for a clicked adapter row; PhotoAlbumFragment uses the position as list index.
 */
package com.mirolin.photopicker.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClicked(View v, int position);
}
