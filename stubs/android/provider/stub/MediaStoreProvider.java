// Stands in for the device's media store (authority "media"): every image file under the external
// storage directory is one row, and each folder is one bucket. Answers a projection, an item URI
// ending in an image's id, a "column = ?" selection and a "column [DESC]" sort order.
package android.provider.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files);
        final List<File> ids = new ArrayList<>(files);
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) keep(files, ids, Media._ID, String.valueOf(Long.parseLong(last)));
        // Only the first word of the selection and the first argument are used, unlike the media
        // store, which parses full SQL selections.
        if (selection != null) keep(files, ids, selection.split(" ")[0], selectionArgs[0]);
        if (sortOrder != null) {
            final String[] order = sortOrder.split(" ");
            Comparator<File> byColumn = new Comparator<File>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(File a, File b) {
                    return ((Comparable<Object>) value(a, order[0], ids)).compareTo(value(b, order[0], ids));
                }
            };
            Collections.sort(files, order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File f : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) row[i] = value(f, projection[i], ids);
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void keep(List<File> files, List<File> ids, String column, String wanted) {
        for (File f : ids) {
            if (!String.valueOf(value(f, column, ids)).equals(wanted)) files.remove(f);
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) collect(f, out);
            else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) out.add(f);
        }
    }

    private static Object value(File f, String column, List<File> ids) {
        switch (column) {
            // The id is the file's position in the path-sorted list plus one, so ids shift as
            // files are added, unlike the media store's stored row ids.
            case Media._ID: return (long) ids.indexOf(f) + 1;
            case Media.BUCKET_ID: return (long) f.getParent().toLowerCase().hashCode();
            case Media.BUCKET_DISPLAY_NAME: return f.getParentFile().getName();
            case Media.DISPLAY_NAME: return f.getName();
            case Media.DATA: return f.getAbsolutePath();
            case Media.DATE_TAKEN: return f.lastModified();
            case Media.DATE_ADDED: return f.lastModified() / 1000;
            default: return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is inserted and null is returned, whereas the media store adds a row and returns
        // its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
