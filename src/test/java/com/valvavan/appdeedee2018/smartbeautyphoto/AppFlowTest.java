/*
 * Drives the app end to end under Robolectric with native graphics. The flow covers the launcher,
 * the frame list, the photo picker's answer, the editor's sticker and text tools, saving, sharing
 * and the credits dialog. launch waits for three frames. pickFrame taps one and answers the picker
 * with a blue PNG. editor builds EditorActivity from the intent that follows and waits until its
 * frame maker shows two children and the first has a drawable. waitFor advances the paused looper
 * while background image work finishes. The expected counts, names, sizes and colors are those of
 * the test assets.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirolin.collage.touch.MultiTouchListener;
import com.mirolin.collage.widgets.CollageImageView;
import com.mirolin.collage.widgets.CollageTextView;
import com.mirolin.collage.widgets.FrameMakerLayout;
import com.mirolin.photopicker.PhotoPicker;
import com.mirolin.photopicker.activities.PhotoPickerActivity;
import com.valvavan.appdeedee2018.smartbeautyphoto.activities.EditorActivity;
import com.valvavan.appdeedee2018.smartbeautyphoto.activities.StickerActivity;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.FrameEntity;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.StickerCategory;
import com.valvavan.appdeedee2018.smartbeautyphoto.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLooper.waitFor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Activity launch() throws Exception {
        // The launcher class is read from the manifest, so the test follows whichever activity the
        // manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final ViewGroup frames = (ViewGroup) main.findViewById(R.id.rcvFrames);
        // Three frames are expected, one for each file under assets/frames, as checked in
        // framesOpenThePickerThenTheEditor.
        waitFor(() -> frames.getChildCount() == 3);
        return main;
    }

    /** Taps frame i, answers the picker with a blue photo; returns the editor's intent. */
    private Intent pickFrame(Activity main, int i) throws Exception {
        ((ViewGroup) main.findViewById(R.id.rcvFrames)).getChildAt(i).performClick();
        // This takes the latest request off the shadow's queue, so each call sees the picker
        // started by this tap.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A 100×100 solid blue photo; saveWritesTheComposedPicture later finds this blue showing
        // through the frame.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker's result with the file path. The main activity then starts the
        // editor, which getNextStartedActivity returns.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(PhotoPicker.PICKED_PHOTO_SINGLE, file.getPath()));
        return shadowOf(main).getNextStartedActivity();
    }

    private EditorActivity editor() throws Exception {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, pickFrame(launch(), 0)).setup().get();
        final FrameMakerLayout maker = (FrameMakerLayout) editor.findViewById(R.id.frameMaker);
        // The image at index 0 loads in the background, so its drawable is awaited before any test
        // measures or draws the maker.
        waitFor(() -> maker.getChildCount() == 2 && ((ImageView) maker.getChildAt(0)).getDrawable() != null);
        return editor;
    }

    /**
     * Scans direct children only and returns the first instance of the type, or null when there is
     * none.
     */
    private View child(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return group.getChildAt(i);
        }
        return null;
    }

    @Test
    public void startFillsConfigsAndOpensFramePages() throws Exception {
        AppConfigs configs = AppConfigs.getInstance();
        // No activity has been launched yet, so these values must already be set when the
        // application starts.
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, configs.deviceW);
        assertEquals(context.getResources().getDisplayMetrics().heightPixels, configs.deviceH);
        assertEquals(2, configs.stickers.size());
        StickerCategory hearts = configs.stickers.get(0);
        assertEquals("hearts", hearts.name);
        assertEquals("stars", configs.stickers.get(1).name);
        // The category is named "hearts" while its folder is "01.hearts"; the numeric prefix is
        // dropped from the name but kept in the image URL.
        assertEquals("file:///android_asset/stickers/01.hearts/heart_purple.png", hearts.stickers.get(0).image);
        assertEquals(configs.ADMOB_BANNER, PhotoPicker.getInstance().getAdConfig().admobID);
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), configs.GOOGLE_PLAY_URL);

        ViewGroup tabs = (ViewGroup) launch().findViewById(R.id.tabs);
        assertEquals("New", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("All", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void framesOpenThePickerThenTheEditor() throws Exception {
        Activity main = launch();
        Set<String> shown = new HashSet<>();
        Intent edit = null;
        for (int i = 0; i < 3; i++) {
            edit = pickFrame(main, i);
            assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
            FrameEntity frame = edit.getParcelableExtra(EditorActivity.FRAME);
            // Landscape frames ask for orientation 0 and the rest for 1, matching ActivityInfo's
            // SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT.
            assertEquals(frame.path.contains("landscape") ? 0 : 1, frame.orientation);
            shown.add(frame.path.substring(frame.path.lastIndexOf('/') + 1));
        }
        // The three taps must yield exactly the set of asset file names, so each of the three
        // frames opens once.
        assertEquals(new HashSet<>(Arrays.asList(context.getAssets().list("frames"))), shown);

        EditorActivity editor = editor();
        FrameMakerLayout maker = (FrameMakerLayout) editor.findViewById(R.id.frameMaker);
        Bitmap frame = BitmapFactory.decodeStream(context.getAssets().open("frames/frame_01_pink.png"));
        assertEquals(1, editor.getRequestedOrientation());
        // The maker keeps the frame image's aspect ratio within 0.02.
        assertEquals(frame.getWidth() / (float) frame.getHeight(), maker.getWidth() / (float) maker.getHeight(), 0.02);
        for (int i = 0; i < 2; i++) {
            assertEquals(maker.getWidth(), maker.getChildAt(i).getWidth());
        }
        // The overlay at index 1 shows the frame at its full pixel width.
        assertEquals(frame.getWidth(), ((ImageView) maker.getChildAt(1)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void chosenStickerStandsOnTheFrame() throws Exception {
        EditorActivity editor = editor();
        editor.findViewById(R.id.btnSticker).performClick();
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, open.intent).setup().get();
        ViewGroup tabs = (ViewGroup) stickers.findViewById(R.id.tabs);
        assertEquals(2, tabs.getChildCount());
        // The tab shows the category name upper-cased: "stars" appears as "STARS".
        assertEquals("STARS", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        ((ViewGroup) stickers.findViewById(R.id.stickerGrid)).getChildAt(0).performClick();
        assertTrue(stickers.isFinishing());
        Intent result = shadowOf(stickers).getResultIntent();
        assertEquals("file:///android_asset/stickers/02.stars/star_blue.png", result.getStringExtra("STICKER_PATH"));

        // Robolectric does not link the two activities, so the sticker screen's result is handed
        // to the editor by hand.
        shadowOf(editor).receiveResult(open.intent, shadowOf(stickers).getResultCode(), result);
        FrameMakerLayout maker = (FrameMakerLayout) editor.findViewById(R.id.frameMaker);
        CollageImageView sticker = (CollageImageView) child(maker, CollageImageView.class);
        assertEquals(48, sticker.getTarget().getDrawable().getIntrinsicWidth());
        // The MultiTouchListener is what lets the placed sticker be moved by touch.
        assertTrue(shadowOf(sticker).getOnTouchListener() instanceof MultiTouchListener);
    }

    @Test
    public void textIsAddedThenEdited() throws Exception {
        EditorActivity editor = editor();
        editor.findViewById(R.id.btnText).performClick();
        ((EditText) editor.findViewById(R.id.txtInputText)).setText("Happy");
        editor.findViewById(R.id.btnAddDone).performClick();
        FrameMakerLayout maker = (FrameMakerLayout) editor.findViewById(R.id.frameMaker);
        CollageTextView text = (CollageTextView) child(maker, CollageTextView.class);
        // The comparison trims, so whitespace around the stored text is not checked.
        assertEquals("Happy", text.getText().text.trim());

        text.findViewById(R.id.btnEdit).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textToolLayout).getVisibility());
        EditText input = (EditText) editor.findViewById(R.id.txtInputText);
        assertEquals("Happy", input.getText().toString());
        input.setText("Birthday");
        editor.findViewById(R.id.btnAddDone).performClick();
        // Editing reuses the same CollageTextView instead of adding a new child.
        assertSame(text, child(maker, CollageTextView.class));
        assertEquals("Birthday", text.getText().text.trim());

        editor.findViewById(R.id.btnText).performClick();
        // Back only closes the open text tool; the editor stays.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        assertEquals(View.GONE, editor.findViewById(R.id.textToolLayout).getVisibility());
    }

    private File save(EditorActivity editor) throws Exception {
        // Storage must be mounted for StorageUtils to give a public directory, and the idle clears
        // pending work before the tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btnSave).performClick();
        final View loading = editor.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The loading view is VISIBLE right after the tap and turns GONE once the save finishes.
        waitFor(() -> loading.getVisibility() == View.GONE);
        File[] saved = StorageUtils.getPublicDirectory().listFiles();
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void saveWritesTheComposedPicture() throws Exception {
        EditorActivity editor = editor();
        editor.findViewById(R.id.btnSticker).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("STICKER_PATH", "file:///android_asset/stickers/01.hearts/heart_red.png"));
        FrameMakerLayout maker = (FrameMakerLayout) editor.findViewById(R.id.frameMaker);
        CollageImageView sticker = (CollageImageView) child(maker, CollageImageView.class);
        // The tools are shown first, so the final check proves that saving hides the remove
        // button.
        sticker.setToolsVisible(true);

        File file = save(editor);
        assertTrue(file.getName().matches("foto_\\d{15}\\.PNG"));
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int w = maker.getWidth(), h = maker.getHeight();
        assertEquals(w, png.getWidth());
        // The test expects (2,2) to lie on the frame, (w/5, h/2) on the blue photo showing
        // through, and (w/2, h/2) on the sticker.
        assertEquals(Color.rgb(233, 30, 99), png.getPixel(2, 2));
        assertEquals(Color.BLUE, png.getPixel(w / 5, h / 2));
        assertEquals(Color.rgb(229, 57, 53), png.getPixel(w / 2, h / 2));
        assertEquals(View.INVISIBLE, sticker.findViewById(R.id.btnRemove).getVisibility());
    }

    @Test
    public void shareListsImageTargetsAndSendsTheFile() throws Exception {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Share");
        for (ComponentName app : new ComponentName[]{chat, notes}) {
            // "com.example." is 12 characters, so substring(12) labels the apps "chat" and
            // "notes".
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(app).nonLocalizedLabel = app.getPackageName().substring(12);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType(app == chat ? "image/*" : "text/plain");
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
        }
        EditorActivity editor = editor();
        File file = save(editor);
        ViewGroup targets = (ViewGroup) editor.findViewById(R.id.rcvShareApps);
        assertEquals(1, targets.getChildCount());
        assertEquals("chat",
                ((TextView) targets.getChildAt(0).findViewById(R.id.share_intent_item_text)).getText().toString());

        targets.getChildAt(0).performClick();
        Intent sent = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(chat, sent.getComponent());
        // The send carries the saved file's Uri as EXTRA_STREAM.
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void creditsShowTheCreditTextAndOkCloses() throws Exception {
        launch().findViewById(R.id.btnCredits).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        byte[] credit = new byte[8192];
        // A single read of at most 8192 bytes is expected to return the whole credit asset.
        int n = context.getAssets().open("license/credit").read(credit);
        assertEquals(new String(credit, 0, n), ((TextView) dialog.findViewById(R.id.txtCredit)).getText().toString());
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
    }
}
