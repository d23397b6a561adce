package com.valvavan.appdeedee2018.smartbeautyphoto;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Makes AssetManager.list name only the direct entries of a folder, as a device does; Robolectric
 * also lists the files of its subfolders by their sub-paths ("01.hearts/heart_red.png").
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetListing extends ShadowArscAssetManager14 {
    /**
     * For example, "01.hearts/heart_red.png" is cut to "01.hearts". The LinkedHashSet drops
     * repeats and keeps the first order seen.
     */
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
