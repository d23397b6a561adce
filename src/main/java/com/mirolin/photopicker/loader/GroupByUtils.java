package com.mirolin.photopicker.loader;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.HashSet;

/**
 * SQL group by
 */
public class GroupByUtils {

    /**
     * Keeps the first row seen for each bucket id, so the input order decides which image
     * represents a bucket. Returns null, not an empty cursor, for null or empty input.
     */
    public static Cursor groupByBucketId(Cursor cursor) {

        if (cursor != null && cursor.getCount() != 0) {
            // Maps each column name to its index once, so the loop does no name lookups per row.
            HashMap<String, Integer> indexes = new HashMap<>();
            for (String col : cursor.getColumnNames()) {
                indexes.put(col, cursor.getColumnIndex(col));
            }
            // Output keeps the input column names, but each row is filled in a fixed order: id,
            // bucket id, bucket name, display name, data. The projection must list those five
            // columns in that order, or values land under the wrong names.
            MatrixCursor returnCursor = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());

            // Create some vars to help us remember what we're grouping by
            cursor.moveToFirst();
            // Bucket ids already emitted; a duplicate id skips its row.
            HashSet<Long> groupedRows = new HashSet<Long>();

            // Loop through results
            while (!cursor.isAfterLast()) {
                // Extract values from the row
                long bucket = cursor.getLong(indexes.get(MediaStore.Images.Media.BUCKET_ID));
                // Only one row per bucket id is returned

                if (!groupedRows.contains(bucket)) {
                    // If it's not in our list yet, add it.
                    returnCursor.addRow(new Object[]{
                            cursor.getLong(indexes.get(MediaStore.Images.Media._ID)),
                            bucket,
                            cursor.getString(indexes.get(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                            cursor.getString(indexes.get(MediaStore.Images.Media.DISPLAY_NAME)),
                            cursor.getString(indexes.get(MediaStore.Images.Media.DATA)),
                    });

                    // Save that new bucket id to our set
                    groupedRows.add(bucket);
                }
                cursor.moveToNext();
            }

            return returnCursor;
        }
        return null;
    }
}
