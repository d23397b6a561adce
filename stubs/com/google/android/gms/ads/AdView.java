// Stand-in for AdMob's banner AdView: a strip that turns green when a (test) ad fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    /**
     * The ad unit ID is ignored here, while the library's AdView needs one set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdRequest getRequest() {
        return request;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        AdRequest.answer(filled -> {
            if (listener == null) return;
            if (filled) {
                setBackgroundColor(0xFF34A853);
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.NO_FILL);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        listener = null;
    }
}
