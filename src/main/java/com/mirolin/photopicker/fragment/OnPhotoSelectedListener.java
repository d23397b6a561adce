/*
 * Callback that receives the PhotoItem of one selected photo.
 */
package com.mirolin.photopicker.fragment;

import com.mirolin.photopicker.model.PhotoItem;

public interface OnPhotoSelectedListener {
    void onPhotoSelected(PhotoItem item);
}
