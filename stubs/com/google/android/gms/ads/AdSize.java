// Stand-in for AdMob's AdSize: a banner height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Fixed at 50 dp, unlike AdMob's smart banner, whose height follows the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
