/*
 * Checks StorageUtils, BitmapPreProcessing and AssetUtils directly, without activities. Storage is
 * mounted through ShadowEnvironment. MediaStoreProvider is registered for "media" so that content
 * URIs can be turned into paths. Files made earlier in storageUtils stay on disk and show up in
 * the later media-store rows.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.stub.MediaStoreProvider;

import com.mirolin.collage.utils.AssetUtils;
import com.valvavan.appdeedee2018.smartbeautyphoto.utils.BitmapPreProcessing;
import com.valvavan.appdeedee2018.smartbeautyphoto.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static testing.MainLooper.waitFor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storageUtils() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File appFile = StorageUtils.getNewAppsFile();
        // New app files go in the "smartbeautyphoto" folder of external storage and are named
        // foto_ followed by 15 digits and .PNG.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "smartbeautyphoto"), appFile.getParentFile());
        assertTrue(appFile.getName().matches("foto_\\d{15}\\.PNG"));
        assertTrue(new File(StorageUtils.getAppCacheDir(), ".nomedia").exists());

        File cached = StorageUtils.newCacheFile(context, "a.png");
        for (String marker : new String[]{".nomedia", ".noscan", ".noscanandnomtp"}) {
            assertTrue(new File(cached.getParentFile(), marker).exists());
        }
        assertTrue(cached.createNewFile());
        // Clearing happens in the background, so the test waits for the file to disappear.
        StorageUtils.clearCache(context);
        waitFor(() -> !cached.exists());

        File dir = context.getCacheDir();
        File unique = StorageUtils.createUniqueFile("x_", dir, ".png");
        // The name is the prefix, 8 digits, an underscore, 6 digits and the suffix; the file is
        // only named, not created.
        assertTrue(unique.getName().matches("x_\\d{8}_\\d{6}\\.png"));
        assertFalse(unique.exists());
        // createNewFile writes under Pictures, so the folder must exist first. The "x_" prefix is
        // not used: names start with p_, and each call gives a new file.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        File temp = StorageUtils.createNewFile("x_", ".png");
        assertTrue(temp.exists() && temp.getName().startsWith("p_") && temp.getName().endsWith(".png"));
        assertNotEquals(temp, StorageUtils.createNewFile("x_", ".png"));

        assertEquals(temp.getPath(), StorageUtils.getPathFromUri(Uri.fromFile(temp), context));
        File image = new File(appFile.getParentFile(), "a.png");
        assertTrue(image.createNewFile());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        assertEquals(image.getPath(), StorageUtils.getPathFromUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, context));
        File second = new File(appFile.getParentFile(), "b.png");
        assertTrue(second.createNewFile());
        Cursor rows = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null);
        while (rows.moveToNext()) {
            Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0));
            // Each row's item URI, built from its _ID, resolves to that row's DATA path.
            assertEquals(rows.getString(1), StorageUtils.getPathFromUri(item, context));
        }
        // At least a.png and b.png are listed; earlier .png files under external storage count
        // too.
        assertTrue(rows.getCount() >= 2);
        rows.close();
        Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999);
        // An id with no row falls back to the URI's own path.
        assertEquals(gone.getPath(), StorageUtils.getPathFromUri(gone, context));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, both factories give null instead of a file.
        assertNull(StorageUtils.getNewAppsFile());
        assertNull(StorageUtils.createNewFile("x_", ".png"));
    }

    @Test
    public void bitmapPreProcessing() {
        Bitmap source = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap bordered = BitmapPreProcessing.makeBorder(source, 3, Color.BLUE);
        // A 3-pixel border on all sides grows 10×20 to 16×26. The corners are blue, and red fills
        // (3,3) through (12,22).
        assertEquals(16, bordered.getWidth());
        assertEquals(26, bordered.getHeight());
        assertEquals(Color.BLUE, bordered.getPixel(0, 0));
        assertEquals(Color.BLUE, bordered.getPixel(15, 25));
        assertEquals(Color.RED, bordered.getPixel(3, 3));
        assertEquals(Color.RED, bordered.getPixel(12, 22));

        Bitmap shadow = BitmapPreProcessing.shadowBitmap(source);
        assertTrue(shadow.getWidth() > 10 && shadow.getHeight() > 20);
        // shadowBitmap recycles its input, so the source must not be used after the call.
        assertTrue(source.isRecycled());
    }

    @Test
    public void assetUtils() {
        assertEquals(3, AssetUtils.listFiles(context, "frames").length);
        Bitmap frame = AssetUtils.getBitmapFromAsset(context, "frames/frame_03_landscape_green.png");
        assertEquals(160, frame.getWidth());
        assertEquals(120, frame.getHeight());
        // A missing asset gives null instead of an exception.
        assertNull(AssetUtils.getBitmapFromAsset(context, "frames/missing.png"));
    }
}
