/*
 * Preloads one interstitial from AdMob or FAN according to config.showAdmobFirst, falling back to
 * the other network when the primary fails to load. showAd displays whichever ad is ready. After
 * displaying an ad it flips showAdmobFirst on the shared AdConfig and preloads again, so the two
 * networks alternate between displays. The stored AdCallback runs when the ad is closed, or at
 * once when neither ad is loaded, so the caller's next step proceeds either way.
 */
package com.mirolin.universal.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class UniversalInterstitial {
    private AdConfig config;

    private Context context;

    private InterstitialAd admobAd;

    private com.facebook.ads.InterstitialAd fanAd;

    private AdCallback callback;

    public UniversalInterstitial(Context context, AdConfig config) {
        this.config = config;
        this.context = context;
    }

    /**
     * Each call creates a new InterstitialAd and drops the reference to the previous one.
     */
    private void loadAdmobInterstitial() {
        admobAd = new InterstitialAd(context);
        admobAd.setAdUnitId(config.admobID);

        AdRequest.Builder builder = new AdRequest.Builder();

        if (AdsCenterConfig.getInstance().admobTestDevices != null) {
            for (String deviceId : AdsCenterConfig.getInstance().admobTestDevices) {
                builder.addTestDevice(deviceId);
            }
        }

        AdRequest adRequest = builder.build();

        admobAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // AdMob failing as the primary falls back to FAN; when AdMob was itself the
                // fallback, nothing further is loaded.
                if (config.showAdmobFirst) {
                    loadFanInterstitial();
                }
            }
        });

        admobAd.loadAd(adRequest);
    }

    private void loadFanInterstitial() {
        fanAd = new com.facebook.ads.InterstitialAd(context, config.fanID);
        fanAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // FAN failing as the primary falls back to AdMob; failing as the fallback leaves
                // no ad loaded.
                if (!config.showAdmobFirst) {
                    loadAdmobInterstitial();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fanAd.loadAd();
    }

    public void loadAd() {
        if (config.showAdmobFirst) {
            loadAdmobInterstitial();
        } else {
            loadFanInterstitial();
        }
    }

    private void showAdmobInterstitial() {
        if (admobAd != null && admobAd.isLoaded()) {
            // This replaces the load listener so that closing the ad continues the caller's flow;
            // the fallback-on-failure listener no longer applies to this ad.
            admobAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null) {
                        callback.doNext();
                    }
                }
            });
            admobAd.show();

            // For example, with showAdmobFirst true an AdMob ad is shown, the flag becomes false,
            // and the next preload starts with FAN.
            config.showAdmobFirst = !config.showAdmobFirst;
            loadAd();
        } else {
            // If the primary is not ready, the other network's ad is shown if it is loaded.
            // showFanInterstitial re-checks the same condition and shows that ad, so the two
            // methods cannot call each other back and forth.
            if (fanAd != null && fanAd.isAdLoaded()) {
                showFanInterstitial();
            } else {
                if (callback != null) {
                    callback.doNext();
                }
            }
        }
    }

    private void showFanInterstitial() {
        if (fanAd != null && fanAd.isAdLoaded()) {
            fanAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (callback != null) {
                        callback.doNext();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            fanAd.show();

            // The flip mirrors the AdMob path: after a FAN display, the next preload starts with
            // AdMob.
            config.showAdmobFirst = !config.showAdmobFirst;
            loadAd();
        } else {
            if (admobAd != null && admobAd.isLoaded()) {
                showAdmobInterstitial();
            } else {
                if (callback != null) {
                    callback.doNext();
                }
            }
        }
    }

    /**
     * The callback is stored so the close listeners can reach it; a later showAd replaces it.
     */
    public void showAd(AdCallback callback) {
        this.callback = callback;
        if (config.showAdmobFirst) {
            showAdmobInterstitial();
        } else {
            showFanInterstitial();
        }
    }

    /**
     * Only the FAN ad is released; the AdMob interstitial has no teardown here.
     */
    public void onDestroy() {
        if (fanAd != null) {
            fanAd.destroy();
        }
    }
}
