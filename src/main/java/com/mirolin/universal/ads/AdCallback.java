package com.mirolin.universal.ads;

/**
 * Told when the caller of UniversalInterstitial.showAd may go on: the ad was closed or none was shown.
 */
public interface AdCallback {
    /**
     * Called in both cases, so the caller's next step never depends on an ad.
     */
    void doNext();
}
