/*
 * Per-placement ad settings: the AdMob and FAN unit ids, which network to try first, and a name.
 */
package com.mirolin.universal.ads;

public class AdConfig {
    public String admobID;
    public String fanID;
    public boolean showAdmobFirst;
    public String adName;

    public AdConfig() {
    }

    public AdConfig(String adName, String admobID, String fanID, boolean showAdmobFirst) {
        this.admobID = admobID;
        this.fanID = fanID;
        this.showAdmobFirst = showAdmobFirst;
        this.adName = adName;
    }

    /**
     * Leaves adName null.
     */
    @Deprecated
    public AdConfig(String admobID, String fanID, boolean showAdmobFirst) {
        this.admobID = admobID;
        this.fanID = fanID;
        this.showAdmobFirst = showAdmobFirst;
    }
}
