/*
 * Lazily created, process-wide mutable settings: ad unit ids, Adobe client credentials, storage
 * and asset path pieces, plus runtime values filled in by BirthdayApplication at startup (screen
 * size, sticker list and store link).
 */
package com.valvavan.appdeedee2018.smartbeautyphoto;

import android.graphics.Typeface;

import com.valvavan.appdeedee2018.smartbeautyphoto.models.StickerCategory;

import java.util.List;

public class AppConfigs {

    private static AppConfigs instance;

    public static AppConfigs getInstance(){
        if(instance ==null){

            instance = new AppConfigs();
        }

        return instance;
    }

    private AppConfigs(){}
    public String ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";

    public String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID";

    public String GOOGLE_PLAY_URL;

    public String API_KEY = "YOUR_API_KEY";

    public String SECRET_KEY = "YOUR_SECRET_KEY";

    public String REDIRECT_URI = "YOUR_REDIRECT_URI";

    /**
     * folder name which written on external storage
     */
    public String APP_FOLDER = "smartbeautyphoto";

    public String FILE_PREFIX = "foto_";

    /**
     * URI prefix that addresses files inside the APK's assets folder.
     */
    public String ASSET_FILE_PREFIX = "file:///android_asset/";

    public String FRAME_PATH = "frames";

    public String ASSET_STICKERS_DIR = "stickers";

    public String FAN_BANNER  = "";

    public String FAN_INTERSTITIAL  = "";

    /**
     * Screen size in pixels, set in BirthdayApplication.onCreate and zero before that runs.
     */
    public int deviceW;

    public int deviceH;

    /**
     * Stays null if loading stickers threw IOException at startup.
     */
    public List<StickerCategory> stickers;

    public Typeface APP_TYPE_FACE;

}
