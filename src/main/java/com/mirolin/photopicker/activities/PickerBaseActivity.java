/*
 * Holds the screen setup shared by both pickers. It inflates the subclass layout and applies the
 * LibConfig title and full-screen flag. It also stores a square thumbnail size, attaches an
 * optional ad banner and shows PhotoAlbumFragment as the first page. Subclasses supply the layout
 * id and onDone, and they extend setupViews to wire extra views. Back sets RESULT_CANCELED, and
 * the activity lifecycle is passed on to the banner when one exists.
 */
package com.mirolin.photopicker.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirolin.photopicker.LibConfig;
import com.mirolin.photopicker.PhotoPicker;
import com.mirolin.photopicker.R;
import com.mirolin.photopicker.fragment.PhotoAlbumFragment;
import com.mirolin.universal.ads.AdConfig;
import com.mirolin.universal.ads.UniversalBanner;

public abstract class PickerBaseActivity extends Activity implements View.OnClickListener {
    protected static final String ALBUM_FRAGMENT_TAG = "ALBUM_FRAGMENT_TAG";
    protected abstract int getContentViewLayoutId();

    protected abstract void onDone();


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button goes through onBackPressed, so it records RESULT_CANCELED just as the
        // hardware back key does.
        if (id == R.id.btnBack) {
            this.onBackPressed();
        } else if (id == R.id.btnDone) {
            onDone();
        }
    }

    @Override
    public void onBackPressed() {
        // The canceled result is set first. When the photo grid is showing, super.onBackPressed
        // pops the fragment back stack and returns to the albums instead of finishing, and a later
        // OK replaces the result.
        if (getParent() == null) {
            this.setResult(RESULT_CANCELED);
        } else {
            this.getParent().setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // The full-screen flag is applied before the content view is set.
        if (LibConfig.getInstance().isFullScreenMode) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setupViews needs the inflated layout for findViewById. Ads and the thumbnail size are
        // set up before the album fragment is committed.
        setContentView(getContentViewLayoutId());
        setupViews();
        initConfig();
        setupAds();
        // The album fragment is not added to the back stack, so back from the album list finishes
        // the activity.
        getFragmentManager().beginTransaction().replace(R.id.container, new PhotoAlbumFragment(), ALBUM_FRAGMENT_TAG).commit();

    }

    @Override
    protected void onPause() {
        // banner stays null when no ad configuration is available, so each lifecycle forward
        // checks for it.
        if (banner != null) {
            banner.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (banner != null) {
            banner.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (banner != null) {
            banner.onDestroy();
        }
        super.onDestroy();
    }

    protected void setupViews() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        // The title comes from LibConfig as set through PhotoPicker.setTitle.
        txtTitle.setText(LibConfig.getInstance().title);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnDone = (ImageView) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
    }

    protected void setupAds() {
        // Null when no config was set or removeAds was called; then no banner is created and the
        // banner field stays null.
        AdConfig adConfig = PhotoPicker.getInstance().getAdConfig();
        if (adConfig == null) {
            return;
        }

        adContainer = (RelativeLayout) findViewById(R.id.banner);
        banner = new UniversalBanner(this, adConfig, adContainer);
        banner.loadAd();
    }

    protected void initConfig() {
        // Thumbnails are square: the height copies the pixel width read from the
        // image_grid_item_width dimension.
        LibConfig.getInstance().thumbW = getResources().getDimensionPixelSize(R.dimen.image_grid_item_width);
        LibConfig.getInstance().thumbH = LibConfig.getInstance().thumbW;
    }

    protected RelativeLayout adContainer;
    protected ImageView btnBack;
    protected ImageView btnDone;
    protected TextView txtTitle;
    protected UniversalBanner banner;
}
