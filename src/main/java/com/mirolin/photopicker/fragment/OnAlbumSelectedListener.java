/*
 * Host activity callback; PhotoAlbumFragment passes it the BucketItem of the clicked row.
 */
package com.mirolin.photopicker.fragment;

import com.mirolin.photopicker.model.BucketItem;

public interface OnAlbumSelectedListener {
    void onAlbumSelected(BucketItem bucket);
}
