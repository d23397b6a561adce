/*
 * Lazily made singleton whose public mutable fields any caller can read and write; defaults are
 * single mode, one photo and three columns.
 */
package com.mirolin.photopicker;

/**
 * Picker settings shared by PhotoPicker and the picker screens.
 */
public class LibConfig {
    private static LibConfig instance;

    public static LibConfig getInstance() {
        if (instance == null) {
            instance = new LibConfig();
        }
        return instance;
    }

    public final int PHOTO_COLUMNS = 3;
    public String pickMode = PickMode.SINGLE_MODE;
    public int maxPhotos = 1;
    public boolean isFullScreenMode;
    public String title;
    public int thumbW;
    public int thumbH;
}
