package com.mirolin.universal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide ad settings filled through UniversalAdsCenter and read by every ad request.
 */
public class AdsCenterConfig {
    private static AdsCenterConfig instance;

    public String admobAppId;
    /**
     * Device ids that get test ads, one list per ad network.
     */
    public List<String> admobTestDevices = new ArrayList<>();
    public List<String> fanTestDevices = new ArrayList<>();

    private AdsCenterConfig() {
    }

    /**
     * Created on the first call and shared for the life of the process.
     */
    public static AdsCenterConfig getInstance() {
        if (instance == null) {
            instance = new AdsCenterConfig();
        }
        return instance;
    }
}
