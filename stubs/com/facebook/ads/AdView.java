// Stand-in for Audience Network's banner AdView: a strip that turns blue when a (test) ad fills it.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No network request is made; the result comes from AdSettings.testFill, read at call time.
     */
    public void loadAd() {
        final boolean fill = AdSettings.testFill;
        AdSettings.post(() -> {
            if (listener == null) return;
            if (fill) {
                setBackgroundColor(0xFF4267B2);
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
