/*
 * Loads every external-storage image, newest first by date added, and then reduces the result to
 * one row per bucket through GroupByUtils. Because the rows are sorted first, each bucket is
 * represented by its most recently added image.
 */
package com.mirolin.photopicker.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Load photo buckets
 */
public class BucketLoader extends CursorLoader {
    private static final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * The projection must list _ID, BUCKET_ID, BUCKET_DISPLAY_NAME, DISPLAY_NAME and DATA in that
     * order, because the grouped rows are built by position under these column names.
     */
    public BucketLoader(Context context, String[] projection) {
        super(context, contentUri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        Cursor groupedCursor = GroupByUtils.groupByBucketId(cursor);
        cursor.close();
        return groupedCursor;
    }
}
