/*
 * Shows one banner inside a given RelativeLayout, trying AdMob or FAN first according to
 * config.showAdmobFirst and falling back once to the other network on failure. Each load replaces
 * the container's child with a freshly created view. The container becomes visible when a banner
 * loads and is hidden when the fallback also fails. The host must forward onResume, onPause and
 * onDestroy so the live views are paused, resumed and released.
 */
package com.mirolin.universal.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class UniversalBanner {
    private Context context;

    private AdConfig config;

    private AdView admobView;

    private com.facebook.ads.AdView fanView;

    private RelativeLayout container;

    public UniversalBanner(Context context, AdConfig config, RelativeLayout container) {
        this.context = context;
        this.config = config;
        this.container = container;
    }

    /**
     * Only the AdMob view is resumed and paused here; the FAN view is touched only in onDestroy.
     */
    public void onResume() {
        if (admobView != null) {
            admobView.resume();
        }
    }

    public void onDestroy() {
        if (admobView != null) {
            admobView.destroy();
        }
        if (fanView != null) {
            fanView.destroy();
        }
    }

    public void onPause() {
        if (admobView != null) {
            admobView.pause();
        }
    }

    /**
     * Creates a fresh view each call; the view from any earlier load is destroyed first.
     */
    private void loadAdmobBanner() {
        if (admobView != null) {
            admobView.destroy();
        }
        admobView = new AdView(context);
        admobView.setAdSize(AdSize.SMART_BANNER);
        admobView.setAdUnitId(config.admobID);
        admobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // If AdMob was the primary network, its failure starts the FAN fallback. Otherwise
                // AdMob was already the fallback, so the banner area is hidden instead of looping.
                if (config.showAdmobFirst) {
                    loadFanBanner();
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        admobView.setLayoutParams(params);
        // Removes any earlier banner, such as the one that just failed, so the container holds a
        // single view.
        container.removeAllViews();
        container.addView(admobView);

        AdRequest.Builder builder = new AdRequest.Builder();

        // Every test device registered through UniversalAdsCenter is added to each request.
        if (AdsCenterConfig.getInstance().admobTestDevices != null) {
            for (String deviceId : AdsCenterConfig.getInstance().admobTestDevices) {
                builder.addTestDevice(deviceId);
            }
        }

        AdRequest adRequest = builder.build();
        admobView.loadAd(adRequest);
    }

    private void loadFanBanner() {
        if (fanView != null) {
            fanView.destroy();
        }
        fanView = new com.facebook.ads.AdView(context, config.fanID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fanView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // This mirrors the AdMob listener: FAN failing as the fallback hides the area, and
                // FAN failing as the primary starts AdMob.
                if (config.showAdmobFirst) {
                    container.setVisibility(View.GONE);
                } else {
                    loadAdmobBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fanView.setLayoutParams(params);
        fanView.loadAd();
        container.removeAllViews();
        container.addView(fanView);
    }

    /**
     * Entry point. Calling it again reloads, because each network's load method destroys its own
     * previous view before creating a new one.
     */
    public void loadAd() {
        if (config.showAdmobFirst) {
            loadAdmobBanner();
        } else {
            loadFanBanner();
        }
    }
}
