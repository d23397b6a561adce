// Stand-in for AdMob's AdRequest: keeps the test devices it was built with. There is no ad network
// here, so loads report no fill on the main thread unless a test sets testFill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdRequest {
    // Error code of a load that got no ad.
    static final int NO_FILL = 3;
    public static boolean testFill;
    public final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(testDevices);
    }

    // Calls back onLoad(filled) on the main thread, as the network's answer would arrive.
    static void answer(final Result onLoad) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> onLoad.loaded(fill));
    }

    interface Result {
        void loaded(boolean filled);
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
