/*
 * Lets the user pick a single photo. Choosing an album from the base album list opens a
 * PhotosFragment, and a tap on a photo finishes the activity at once. The tapped photo's path is
 * returned under PICKED_PHOTO_SINGLE with RESULT_OK. A null item or a blank path finishes the
 * activity with RESULT_CANCELED instead. There is no confirm step, so the done button is hidden
 * and onDone does nothing.
 */
package com.mirolin.photopicker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mirolin.photopicker.PhotoPicker;
import com.mirolin.photopicker.R;
import com.mirolin.photopicker.fragment.OnAlbumSelectedListener;
import com.mirolin.photopicker.fragment.OnPhotoSelectedListener;
import com.mirolin.photopicker.fragment.PhotosFragment;
import com.mirolin.photopicker.model.BucketItem;
import com.mirolin.photopicker.model.PhotoItem;

public class PhotoPickerActivity extends PickerBaseActivity implements OnAlbumSelectedListener, OnPhotoSelectedListener {
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // btnDone is assigned in the base setupViews during super.onCreate, so it can only be
        // hidden after that call.
        btnDone.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected void onDone() {

    }

    @Override
    public void onAlbumSelected(BucketItem bucket) {
        Bundle bundle = new Bundle();
        bundle.putLong(PhotosFragment.BUCKET_ID, bucket.bucket_id);
        // Unlike the multi picker, this fragment gets no shared selection list and is not kept in
        // a field.
        PhotosFragment fragment = new PhotosFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.container, fragment, "PHOTO_FRAGMENT_TAG")
                .addToBackStack("PHOTO_FRAGMENT_TAG")
                .commit();
    }

    @Override
    public void onPhotoSelected(PhotoItem item) {
        if (item == null) {
            if (getParent() == null) {
                this.setResult(RESULT_CANCELED);
            } else {
                this.getParent().setResult(RESULT_CANCELED);
            }
            this.finish();
            return;
        }
        // TextUtils.isEmpty is true for a null path and for one of zero length, and both cancel.
        if (TextUtils.isEmpty(item.path)) {
            if (getParent() == null) {
                this.setResult(RESULT_CANCELED);
            } else {
                this.getParent().setResult(RESULT_CANCELED);
            }
            this.finish();
            return;
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(PhotoPicker.PICKED_PHOTO_SINGLE, item.path);
        data.putExtras(bundle);

        // If this activity is embedded in a parent activity, the result is set on the parent;
        // otherwise it is set here.
        if (getParent() == null) {
            this.setResult(RESULT_OK, data);
        } else {
            this.getParent().setResult(RESULT_OK, data);
        }
        this.finish();
    }
}
