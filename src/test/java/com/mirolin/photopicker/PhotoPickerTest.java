/*
 * Tests PhotoPicker, a singleton that starts a single or multiple photo picking activity and
 * returns the chosen paths in the result intent. setUp creates empty files with set modification
 * times in two folders on mounted external storage. start launches the activity the picker
 * requests. list waits for the album and photo lists to fill.
 */
package com.mirolin.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLooper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.stub.MediaStoreProvider;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolin.photopicker.activities.MultiPickerActivity;
import com.mirolin.photopicker.activities.PhotoPickerActivity;
import com.mirolin.universal.ads.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    private String a1, a2, a3;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // image takes times in seconds and stores them as milliseconds. a1 is newest, then a2,
        // then a3, which fixes their order in the Camera grid.
        a1 = image("Camera/a1.jpg", 4000);
        a2 = image("Camera/a2.jpg", 3000);
        a3 = image("Camera/a3.jpg", 2000);
        image("Trips/b1.png", 1000);
        image("Trips/notes.txt", 5000);
        // Registers MediaStoreProvider under the "media" authority, so media queries during the
        // test are answered by it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() {
        // removeAds cannot be undone through PhotoPicker, and the singleton outlives a test.
        ReflectionHelpers.setStaticField(PhotoPicker.class, "instance", null);
    }

    private static String image(String name, long time) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        // Writes an empty file, since only its path and modification time are used.
        new FileOutputStream(f).close();
        f.setLastModified(time * 1000);
        return f.getAbsolutePath();
    }

    private static <T extends Activity> T start(Class<T> cls, String mode, int max) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The mode is set before setMaxPhotos, which depends on it. A max of 0 or less leaves the
        // limit untouched.
        PhotoPicker picker = PhotoPicker.getInstance().setMode(mode);
        if (max > 0) {
            picker.setMaxPhotos(max);
        }
        picker.startPhotoPicker(caller, 7);
        // The class of the started activity shows which mode was chosen, and its intent is reused
        // to build that activity.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView list(Activity a, int id, int count) throws Exception {
        // Rows appear only after loading, so this waits until the RecyclerView has the expected
        // number of children before returning it.
        waitFor(() -> ((RecyclerView) a.findViewById(id)).getChildCount() == count);
        return (RecyclerView) a.findViewById(id);
    }

    private static String name(RecyclerView albums, int i) {
        return ((TextView) albums.getChildAt(i).findViewById(R.id.txtName)).getText().toString();
    }

    private static void assertAlbums(Activity a) throws Exception {
        RecyclerView albums = list(a, R.id.rcvPhotos, 2);
        assertEquals("Camera", name(albums, 0));
        assertEquals("Trips", name(albums, 1));
    }

    private static boolean marked(RecyclerView grid, int i) {
        ImageView badge = (ImageView) grid.getChildAt(i).findViewById(R.id.btnUnPick);
        // A photo counts as picked when its badge drawable was created from ic_photo_picked.
        return shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.ic_photo_picked;
    }

    @Test
    public void singleModeReturnsTappedPhotoAndBackCancels() throws Exception {
        PhotoPickerActivity a = start(PhotoPickerActivity.class, PickMode.SINGLE_MODE, 0);
        assertAlbums(a);
        list(a, R.id.rcvPhotos, 2).getChildAt(0).performClick();
        // Opening Camera replaces the two album rows with its three photos.
        list(a, R.id.rcvPhotos, 3);
        // system back inside an album (Robolectric's back only finishes) shows the album list again
        a.getFragmentManager().popBackStackImmediate();
        assertAlbums(a);
        list(a, R.id.rcvPhotos, 2).getChildAt(0).performClick();
        // Photos are ordered newest first, so index 1 is a2, whose path is returned under
        // PICKED_PHOTO_SINGLE.
        list(a, R.id.rcvPhotos, 3).getChildAt(1).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(a2, shadowOf(a).getResultIntent().getStringExtra(PhotoPicker.PICKED_PHOTO_SINGLE));

        a = start(PhotoPickerActivity.class, PickMode.SINGLE_MODE, 0);
        // Pressing back with nothing picked finishes with RESULT_CANCELED.
        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void multiModeTogglesWithinLimitAndReturnsPaths() throws Exception {
        MultiPickerActivity a = start(MultiPickerActivity.class, PickMode.MULTI_MODE, 2);
        TextView count = (TextView) a.findViewById(R.id.txtCount);
        assertEquals("Selected 0/2 photos", count.getText().toString());
        a.findViewById(R.id.btnOK).performClick();
        // OK with no selection shows a toast and leaves the activity open.
        assertEquals("Please pick at least one photo", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        list(a, R.id.rcvPhotos, 2).getChildAt(0).performClick();
        RecyclerView grid = list(a, R.id.rcvPhotos, 3);
        grid.getChildAt(0).performClick();
        assertTrue(marked(grid, 0));
        // Each pick adds a row to the picked strip and updates the count. Tapping a marked photo
        // again unmarks it and removes its row.
        list(a, R.id.rcvPickedList, 1);
        assertEquals("Selected 1/2 photos", count.getText().toString());
        grid.getChildAt(0).performClick();
        assertFalse(marked(grid, 0));
        list(a, R.id.rcvPickedList, 0);

        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        // Picking a1 and a3 reaches the limit of 2. After that, tapping a2 neither marks it nor
        // adds a row.
        assertEquals("Reach the limit 2/2 photos", count.getText().toString());
        grid.getChildAt(1).performClick();
        assertFalse(marked(grid, 1));
        list(a, R.id.rcvPickedList, 2);

        // the strip's remove button unmarks the photo in the grid
        list(a, R.id.rcvPickedList, 2).getChildAt(0).findViewById(R.id.btnRemove).performClick();
        assertFalse(marked(grid, 0));
        assertTrue(marked(grid, 2));
        list(a, R.id.rcvPickedList, 1);
        assertEquals("Selected 1/2 photos", count.getText().toString());

        a.findViewById(R.id.btnOK).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // After a1 is removed from the strip, only a3 remains, and OK returns it in
        // PICKED_PHOTO_MULTIPLE.
        assertEquals(Arrays.asList(a3),
                shadowOf(a).getResultIntent().getStringArrayListExtra(PhotoPicker.PICKED_PHOTO_MULTIPLE));
    }

    @Test
    public void maxPhotosOnlyInMultiMode() {
        PhotoPicker picker = PhotoPicker.getInstance().setMode(PickMode.SINGLE_MODE);
        // setMaxPhotos throws InvalidModeException in single mode.
        assertThrows(PickMode.InvalidModeException.class, () -> picker.setMaxPhotos(3));
    }

    @Test
    public void bannerShownUntilAdsRemoved() {
        PhotoPicker.getInstance().setAdConfig(new AdConfig("picker", "admob-unit", "fan-unit", true));
        // With an AdConfig set, the launched activity places one view in its banner container.
        // After removeAds, a later launch leaves it empty.
        ViewGroup banner = (ViewGroup) start(PhotoPickerActivity.class, PickMode.SINGLE_MODE, 0).findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        PhotoPicker.getInstance().removeAds();
        banner = (ViewGroup) start(MultiPickerActivity.class, PickMode.MULTI_MODE, 0).findViewById(R.id.banner);
        assertEquals(0, banner.getChildCount());
    }
}
