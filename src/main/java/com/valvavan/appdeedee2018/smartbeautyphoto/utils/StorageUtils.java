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
     * Creates APP_FOLDER/.cache on external storage if needed, with a ".noscan" marker file
     * inside; a failure to create the marker is only logged.
     */
    public static File getAppCacheDir() {
        File parent = getPublicDirectory();
        File cacheDir = new File(parent, ".cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File noScan = new File(cacheDir, ".noscan");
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
     * getExternalCacheDir() may return null when external storage is unavailable, and the calls
     * below would then throw outside the try. The marker files are created before the directory is
     * ensured, so on a first run with no directory they fail and are only logged.
     */
    public static File getCacheDirectory(Context context) {
        File cacheDir = context.getExternalCacheDir();
        try {
            new File(cacheDir.getAbsolutePath() + File.separator + ".nomedia").createNewFile();
            new File(cacheDir.getAbsolutePath() + File.separator + ".noscan").createNewFile();
            new File(cacheDir.getAbsolutePath() + File.separator + ".noscanandnomtp").createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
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
                cacheDir.delete();
                return null;
            }

            private void deleteRecursively(File dir) {
                // listFiles() returns null when the directory cannot be listed, and the loop would
                // then throw.
                if (dir.isDirectory()) {
                    File[] subs = dir.listFiles();
                    for (File f : subs) {
                        deleteRecursively(f);
                    }
                }

                // Only files are removed here, so emptied subdirectories remain; the final delete
                // of the cache root succeeds only if it has no subdirectories.
                if (dir.isFile()) {
                    dir.delete();
                }
            }
        }.execute();
    }

    /**
     * Resolves a media Uri to a file path through the DATA column, falling back to the Uri path
     * when the query returns no cursor. An empty cursor or a missing column leads to an exception
     * instead.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String res = "";
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor
                    .getColumnIndex(projection[0]);
            res = cursor.getString(column_index);
            cursor.close();
        } else {
            res = uri.getPath();
        }
        return res;

    }

    /**
     * Writes the bitmap as PNG (the quality value 100 is ignored for PNG) and returns the file, or
     * null on an I/O error; on error the stream is left open.
     */
    public static File saveBitmap(Bitmap bitmap, File file) {
        try {
            File directory = file.getParentFile();
            if (!directory.exists()) {
                directory.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Name uses the second-resolution timestamp, e.g. 180315142530 at 14:25:30 on 15 Mar 2018, so
     * two saves within one second get the same name. Returns null when external storage is not
     * writable.
     */
    public static File getNewAppsFile() {
        String timeStamp = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date());
        if (isExternalStorageWritable()) {
            File file;
            File path = getPublicDirectory();
            file = new File(path, AppConfigs.getInstance().FILE_PREFIX + timeStamp + ".PNG");
            return file;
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
        File file = new File(dir, prefix + timeStamp + extension);
        return file;
    }
}
