/*
 * Application class that starts shared services and supplies Adobe Creative SDK client credentials
 * read from AppConfigs. onCreate enables multidex, initializes the Adobe foundation, and records
 * the screen size. It then loads stickers through StickerRepository into AppConfigs, hands the
 * banner AdConfig to PhotoPicker, and builds the store link from the package name.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;
import com.mirolin.photopicker.PhotoPicker;
import com.mirolin.universal.ads.AdConfig;
import com.valvavan.appdeedee2018.smartbeautyphoto.assets.StickerRepository;

import java.io.IOException;

public class BirthdayApplication extends MultiDexApplication implements IAdobeAuthClientCredentials{



    // ADDITIONAL SCOPES
    private static final String[] additionalScopes = {"email","profile","address"};
    @Override
    public String getClientID() {
        return AppConfigs.getInstance().API_KEY;
    }

    @Override
    public String getClientSecret() {
        return AppConfigs.getInstance().SECRET_KEY;
    }

    @Override
    public String getRedirectURI() {
        return AppConfigs.getInstance().REDIRECT_URI;
    }

    /**
     * Scopes requested from Adobe sign-in in addition to the defaults.
     */
    @Override
    public String[] getAdditionalScopesList() {
        return additionalScopes;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppConfigs.getInstance().deviceW = dm.widthPixels;
        AppConfigs.getInstance().deviceH = dm.heightPixels;
        try {
            // On IOException the trace is printed and stickers stays null, so later readers must
            // handle a null list.
            AppConfigs.getInstance().stickers = StickerRepository.getStickers(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }
        setupAdConfig();

        // The store link is built from the runtime package name, so it follows whatever
        // application id the build uses.
        AppConfigs.getInstance().GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    private void setupAdConfig() {
        // Uses the three-argument constructor, so adName stays null. AdMob is tried first, with
        // the FAN banner id as the fallback.
        final AdConfig config = new AdConfig(AppConfigs.getInstance().ADMOB_BANNER, AppConfigs.getInstance().FAN_BANNER, true);
        PhotoPicker.getInstance().setAdConfig(config);
    }
}
