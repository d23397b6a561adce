/*
 * Queries external-storage images with the caller's projection. Calling setBucketId before the
 * load narrows the results to one bucket; without it, every image is returned.
 */
package com.mirolin.photopicker.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Load photo list for the given bucket id
 */
public class PhotoLoader extends CursorLoader {
    private final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public PhotoLoader(Context context, String[] projection) {
        super(context);
        setUri(uri);
        setProjection(projection);
    }

    public void setBucketId(long bucketId) {
        setSelection(MediaStore.Images.Media.BUCKET_ID + " = ?");
        // The bucket id is passed as a bind argument, so 42 becomes the string "42" matched
        // against BUCKET_ID.
        setSelectionArgs(new String[]{String.valueOf(bucketId)});
    }
}
