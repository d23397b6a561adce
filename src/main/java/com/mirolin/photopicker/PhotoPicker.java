/*
 * Configures and launches the photo picker through one lazily created shared object. Its setters
 * write mode, photo limit, full-screen flag and title into the shared LibConfig singleton and
 * return this, so calls can be chained. startPhotoPicker reads the stored mode and starts either
 * the single or the multi picker activity for a result. The ad configuration lives in a static
 * field, and getAdConfig hands it out unless removeAds has been called.
 */
package com.mirolin.photopicker;

import android.app.Activity;
import android.content.Intent;

import com.mirolin.photopicker.activities.MultiPickerActivity;
import com.mirolin.photopicker.activities.PhotoPickerActivity;
import com.mirolin.universal.ads.AdConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PhotoPicker {
    private static PhotoPicker instance;

    /**
     * Bundle keys for the result: the single picker returns one path as a String, and the multi
     * picker returns the paths as an ArrayList of String.
     */
    public static final String PICKED_PHOTO_SINGLE = ".PICKED_PHOTO_SINGLE";
    public static final String PICKED_PHOTO_MULTIPLE = ".PICKED_PHOTO_MULTIPLE";

    private PhotoPicker() {
        /*Do nothing*/
    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }

        return instance;
    }

    /**
     * The value goes into a static field, so it is shared no matter which instance it is set
     * through.
     */
    public PhotoPicker setAdConfig(AdConfig adConfig) {
        PhotoPicker.adConfig = adConfig;
        return this;
    }

    /**
     * Nothing in this class clears the flag, so from now on getAdConfig returns null and
     * PickerBaseActivity.setupAds creates no banner.
     */
    public void removeAds() {
        this.adsRemoved = true;
    }

    public AdConfig getAdConfig() {
        if (this.adsRemoved) {
            return null;
        }
        return adConfig;
    }

    /**
     * pickMode is stored before the equals check, so a null mode is saved and then throws
     * NullPointerException.
     */
    public PhotoPicker setMode(@ModeDef String mode) {
        LibConfig.getInstance().pickMode = mode;
        // Any mode other than SINGLE_MODE resets the limit to 10, so setMaxPhotos must be called
        // after setMode or it is overwritten.
        if (mode.equals(PickMode.SINGLE_MODE)) {
            LibConfig.getInstance().maxPhotos = 1;
        } else {
            LibConfig.getInstance().maxPhotos = 10;
        }

        return this;
    }

    /**
     * The limit is not range-checked; with 0, for example, the multi picker's count text shows
     * "Reach the limit 0/0 photos" and every pick is rejected.
     */
    public PhotoPicker setMaxPhotos(int maxPhotos) {
        // Only MULTI_MODE accepts a custom limit; single mode stays fixed at 1.
        if (!LibConfig.getInstance().pickMode.equals(PickMode.MULTI_MODE)) {
            throw new PickMode.InvalidModeException();
        }

        LibConfig.getInstance().maxPhotos = maxPhotos;
        return this;
    }

    public PhotoPicker setUseFullScreenMode(boolean isFullScreenMode) {
        LibConfig.getInstance().isFullScreenMode = isFullScreenMode;
        return this;
    }

    public PhotoPicker setTitle(String title) {
        LibConfig.getInstance().title = title;
        return this;
    }


    /**
     * The caller gets requestCode back with the result and reads the path or paths under
     * PICKED_PHOTO_SINGLE or PICKED_PHOTO_MULTIPLE.
     */
    public void startPhotoPicker(Activity activity, int requestCode) {
        Intent intent;
        // The mode string chooses the activity; anything but SINGLE_MODE opens the multi picker.
        if (LibConfig.getInstance().pickMode.equals(PickMode.SINGLE_MODE)) {
            intent = new Intent(activity, PhotoPickerActivity.class);
        } else {
            intent = new Intent(activity, MultiPickerActivity.class);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The annotation is retained only in source and declares no values, so it marks mode
     * parameters without adding any check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }

    private static AdConfig adConfig;
    private boolean adsRemoved;
}
