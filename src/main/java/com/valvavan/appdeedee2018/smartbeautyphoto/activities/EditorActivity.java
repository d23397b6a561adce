/*
 * Runs the editing flow for one photo. onCreate passes the photo path to the frame maker, sets the
 * frame after the first layout, and wires the buttons, the typography tool and a preloaded
 * interstitial. Stickers come back through onActivityResult; texts arrive through the typography
 * callbacks, and their edit button routes back here. Saving renders the frame maker to a bitmap,
 * hands it to SaveBitmapAsyncTask, runs the interstitial step, and only then lists share targets
 * for the saved file.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.fendalio.typography.OnTypographyAddedListener;
import com.fendalio.typography.OnTypographyEditedListener;
import com.fendalio.typography.Typography;
import com.fendalio.typography.TypographyItem;
import com.mirolin.collage.utils.AssetUtils;
import com.mirolin.collage.widgets.CollageImageView;
import com.mirolin.collage.widgets.CollageTextView;
import com.mirolin.collage.widgets.FrameMakerLayout;
import com.mirolin.collage.widgets.ICollageView;
import com.mirolin.universal.ads.AdCallback;
import com.mirolin.universal.ads.AdConfig;
import com.mirolin.universal.ads.UniversalInterstitial;
import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;
import com.valvavan.appdeedee2018.smartbeautyphoto.R;
import com.valvavan.appdeedee2018.smartbeautyphoto.adapters.OnItemClickListener;
import com.valvavan.appdeedee2018.smartbeautyphoto.adapters.ShareAppsAdapter;
import com.valvavan.appdeedee2018.smartbeautyphoto.asynctasks.OnExecuteCompleteListener;
import com.valvavan.appdeedee2018.smartbeautyphoto.asynctasks.SaveBitmapAsyncTask;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.FrameEntity;
import com.valvavan.appdeedee2018.smartbeautyphoto.utils.AsyncTaskUtils;
import com.valvavan.appdeedee2018.smartbeautyphoto.utils.StorageUtils;
import com.valvavan.appdeedee2018.smartbeautyphoto.widgets.LoadingController;

import java.io.File;
import java.util.List;

/**
 * Shows the picked photo under the frame; adds stickers and texts, saves the result, then lists the
 * apps it can be shared with.
 */
public class EditorActivity extends Activity implements View.OnClickListener, ICollageView.OnEditClickedListener,
        OnTypographyAddedListener, OnTypographyEditedListener {
    /**
     * Intent extra keys; MainActivity fills both when it starts this activity.
     */
    public static final String PHOTO_PATH = "PHOTO_PATH";
    public static final String FRAME = "FRAME";
    /**
     * Request code matched in onActivityResult for the sticker screen.
     */
    private static final int PICK_STICKER = 1;

    private FrameMakerLayout frameMaker;
    private RecyclerView shareApps;
    // Kept here: the save task only holds it weakly
    private LoadingController loadingController;
    private Typography typography;
    private UniversalInterstitial interstitial;
    /**
     * The text item whose edit button was last pressed; set in onEditClicked and read in
     * onTypographyEditted, null before any edit.
     */
    private CollageTextView editingText;
    /**
     * File of the latest save; set when Save is pressed and attached by every later share click.
     */
    private File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the layout listener below can read frame.path.
        final FrameEntity frame = getIntent().getParcelableExtra(FRAME);
        // FrameEntity uses the ActivityInfo values: 0 = landscape, 1 = portrait
        setRequestedOrientation(frame.orientation);
        setContentView(R.layout.activity_editor);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.editorRoot);
        loadingController = new LoadingController(root);
        frameMaker = (FrameMakerLayout) findViewById(R.id.frameMaker);
        // Passes the longer screen side, for example 1920 for a 1080 by 1920 device.
        frameMaker.setMaxDecodedPhotoSize(Math.max(AppConfigs.getInstance().deviceW, AppConfigs.getInstance().deviceH));
        frameMaker.setImageBitmap(getIntent().getStringExtra(PHOTO_PATH));
        frameMaker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // onGlobalLayout fires on every layout pass; removing the listener first sets the
                // frame once, after frameMaker has been laid out.
                frameMaker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                frameMaker.setFrame(assetBitmap(frame.path));
            }
        });
        shareApps = (RecyclerView) findViewById(R.id.rcvShareApps);
        shareApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.btnSticker).setOnClickListener(this);
        findViewById(R.id.btnText).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        // This activity receives both added and edited texts.
        typography = Typography.getInstance(this)
                .setOnTypographyAddedListener(this)
                .setOnTypographyEdittedListener(this)
                .setup(root);
        interstitial = new UniversalInterstitial(this, new AdConfig(AppConfigs.getInstance().ADMOB_INTERSTITIAL,
                AppConfigs.getInstance().FAN_INTERSTITIAL, true));
        // Loaded now so it may be ready by the time a save finishes.
        interstitial.loadAd();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSticker) {
            startActivityForResult(new Intent(this, StickerActivity.class), PICK_STICKER);
        } else if (id == R.id.btnText) {
            typography.show();
        } else if (id == R.id.btnSave) {
            // A new file per save; share clicks after this use it.
            savedFile = StorageUtils.getNewAppsFile();
            // The bitmap is rendered here on the click, so the save holds the editor as it looked
            // when Save was pressed.
            AsyncTaskUtils.executeTask(new SaveBitmapAsyncTask.Builder()
                    .setBitmap(frameMaker.getResultBitmap())
                    .setSaveLocation(savedFile)
                    .setProgress(loadingController)
                    .setOnExecuteCompleteListener(new OnExecuteCompleteListener<Void>() {
                        @Override
                        public void onExecuted(Void data) {
                            // showShareApps runs from doNext, so the list appears only after the
                            // interstitial step.
                            interstitial.showAd(new AdCallback() {
                                @Override
                                public void doNext() {
                                    showShareApps();
                                }
                            });
                        }
                    })
                    .build());
        }
    }

    private void showShareApps() {
        final Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        final List<ResolveInfo> targets = getPackageManager().queryIntentActivities(send, 0);
        ShareAppsAdapter adapter = new ShareAppsAdapter(this, getPackageManager(), targets);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                ActivityInfo target = targets.get(position).activityInfo;
                // The same intent is reused; each click points it at the chosen activity and sets
                // the stream extra, replacing the previous values.
                send.setClassName(target.packageName, target.name);
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
                startActivity(send);
            }
        });
        shareApps.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the sticker screen, or any other request code, adds nothing.
        if (requestCode == PICK_STICKER && resultCode == RESULT_OK) {
            // STICKER_PATH must match the key the sticker screen puts in its result.
            String path = data.getStringExtra("STICKER_PATH");
            CollageImageView sticker = new CollageImageView(this);
            sticker.setImageBitmap(assetBitmap(path));
            // Stored so the item can report its asset path later through getPhotoPath.
            sticker.setPhotoPath(path);
            // Stickers show no edit button; only text items get this activity as edit listener.
            sticker.setEditButtonVisible(false);
            frameMaker.addCollage(sticker);
        }
    }

    // Frame and sticker paths are "file:///android_asset/..." URLs
    private Bitmap assetBitmap(String path) {
        // String.replace strips every occurrence of the prefix, leaving the path AssetUtils opens
        // from the assets.
        return AssetUtils.getBitmapFromAsset(this, path.replace(AppConfigs.getInstance().ASSET_FILE_PREFIX, ""));
    }

    @Override
    public void onTypographyAdded(TypographyItem item) {
        // Setting the listener routes this item's edit button to onEditClicked.
        frameMaker.addTextCollage(item).setOnEditClickedListener(this);
    }

    @Override
    public void onEditClicked(ICollageView view) {
        // Only text items get this listener, so the cast holds.
        editingText = (CollageTextView) view;
        // Prefills the tool with the item's current text; the result comes back through
        // onTypographyEditted.
        typography.edit(editingText.getText()).show();
    }

    @Override
    public void onTypographyEditted(TypographyItem item) {
        editingText.setText(item);
    }

    @Override
    public void onBackPressed() {
        // The typography tool handles back first; the activity closes only when it returns false.
        if (!typography.onBackpressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        typography.onDestroy();
        interstitial.onDestroy();
        super.onDestroy();
    }
}
