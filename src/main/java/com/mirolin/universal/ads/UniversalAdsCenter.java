/*
 * Process-wide ad setup. initialize stores the context and the AdMob app id in AdsCenterConfig.
 * The chained test-device methods add ids to that same config; UniversalBanner and
 * UniversalInterstitial read the AdMob list into every request they build. FAN test ids are also
 * registered with AdSettings immediately.
 */
package com.mirolin.universal.ads;

import android.content.Context;

import com.facebook.ads.AdSettings;

public class UniversalAdsCenter {
    private static UniversalAdsCenter instance;
    private static Context appContext;

    private UniversalAdsCenter() {
    }

    public static void initialize(Context context, String admobAppID) {
        appContext = context;
        AdsCenterConfig.getInstance().admobAppId = admobAppID;
    }

    public static UniversalAdsCenter getInstance() {
        if (instance == null) {
            instance = new UniversalAdsCenter();
        }
        return instance;
    }

    public UniversalAdsCenter addAdmobTestDevice(String deviceId) {
        AdsCenterConfig.getInstance().admobTestDevices.add(deviceId);
        return this;
    }

    public UniversalAdsCenter addFANTestDevice(String deviceId) {
        AdsCenterConfig.getInstance().fanTestDevices.add(deviceId);
        AdSettings.addTestDevice(deviceId);
        return this;
    }
}
