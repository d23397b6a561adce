// Stand-in for Audience Network's AdSettings: keeps the test devices. There is no ad network here,
// so loads report an error on the main thread unless a test sets testFill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public static boolean testFill;
    public static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }

    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
