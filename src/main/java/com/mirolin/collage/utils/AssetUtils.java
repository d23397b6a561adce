/*
 * Reads the app's packaged assets through the context's AssetManager, either listing the entry
 * names under a folder or decoding one asset into a Bitmap. Each method prints the stack trace of
 * an IOException and returns null instead of throwing, so callers must check for null.
 */
package com.mirolin.collage.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    /**
     * Returns null if listing throws; otherwise it returns the entry names directly under path, an
     * array that may be empty.
     */
    public static String[] listFiles(Context context, String path){
        AssetManager assetManager = context.getAssets();
        String[] fileNames = null;
        try {
            fileNames = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileNames;
    }
    public static Bitmap getBitmapFromAsset(Context context, String assetPath) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(assetPath)) {
            // Null when the asset cannot be opened or decoded. The stream is closed either way.
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    /**
     * Same as the two-argument form, but the options reach the decoder; with inJustDecodeBounds
     * set, the result is null and only the options' size fields are filled.
     */
    public static Bitmap getBitmapFromAsset(Context context, BitmapFactory.Options options, String assetPath) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(istr, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
