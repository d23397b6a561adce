package com.valvavan.appdeedee2018.smartbeautyphoto.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public static File getPublicDirectory() {
        return new File(Environment.getExternalStorageDirectory(),
                AppConfigs.getInstance().APP_FOLDER);
    }

    /**
     * Creates APP_FOLDER/.cache on external storage if needed, with a ".nomedia" marker file
     * inside; a failure to create the marker is only logged.
     */
    public static File getAppCacheDir() {
        File parent = getPublicDirectory();
        File cacheDir = new File(parent, ".cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File noScan = new File(cacheDir, ".nomedia");
        if (!noScan.exists()) {
            try {
                noScan.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheDir;
    }

    /**
     * getExternalCacheDir() returns null when external storage is unavailable; the internal cache
     * is used then. The directory is ensured before the marker files are created in it.
     */
    public static File getCacheDirectory(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try {
            new File(cacheDir.getAbsolutePath() + File.separator + ".nomedia").createNewFile();
            new File(cacheDir.getAbsolutePath() + File.separator + ".noscan").createNewFile();
            new File(cacheDir.getAbsolutePath() + File.separator + ".noscanandnomtp").createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDir;
    }

    /**
     * Only builds the path; the file itself is not created.
     */
    public static File newCacheFile(Context context, String name) {
        File cacheDir = getCacheDirectory(context);
        return new File(cacheDir.getAbsolutePath() + File.separator + name);
    }

    /**
     * Deletes the cached files in the background; passing an application context avoids keeping an
     * activity alive while the task runs.
     */
    public static void clearCache(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File cacheDir = getCacheDirectory(context);
                deleteRecursively(cacheDir);
                return null;
            }

            private void deleteRecursively(File dir) {
                // listFiles() returns null for a file and for a directory that cannot be listed.
                File[] subs = dir.listFiles();
                if (subs != null) {
                    for (File f : subs) {
                        deleteRecursively(f);
                    }
                }

                // Files and emptied subdirectories alike are removed.
                dir.delete();
            }
        }.execute();
    }

    /**
     * Resolves a media Uri to a file path through the DATA column, falling back to the Uri path
     * when the query returns no cursor, no row or no such column.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String res = uri.getPath();
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                res = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return res;

    }

    /**
     * Writes the bitmap as PNG (the quality value 100 is ignored for PNG) and returns the file, or
     * null on an I/O error; the stream is closed either way.
     */
    public static File saveBitmap(Bitmap bitmap, File file) {
        try {
            File directory = file.getParentFile();
            if (!directory.exists()) {
                directory.mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Name uses the millisecond-resolution timestamp, e.g. 180315142530123 at 14:25:30.123 on 15 Mar
     * 2018, so two saves within one second get different names. Returns null when external storage
     * is not writable.
     */
    public static File getNewAppsFile() {
        String timeStamp = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
        if (isExternalStorageWritable()) {
            return new File(getPublicDirectory(), AppConfigs.getInstance().FILE_PREFIX + timeStamp + ".PNG");
        } else {
            Log.v("SAVE BITMAP", "CAN'T WRITE TO EXTERNAL STORAGE");
            return null;
        }
    }

    /**
     * prefix is not used; the name is "p_", a timestamp and a random part added by createTempFile,
     * so it is unique. Returns null when storage is unwritable or the file cannot be created.
     */
    public static File createNewFile(String prefix, String extName) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File image = null;
        if (isExternalStorageWritable()) {
            try {
                File storageDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                storageDir.mkdirs();
                image = File.createTempFile("p_" + timeStamp + "_", extName, storageDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Only builds the path, nothing is created; calls within the same second return the same file.
     */
    public static File createUniqueFile(String prefix, File dir, String extension) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(dir, prefix + timeStamp + extension);
    }
}
