/*
 * Lists the files in the frame asset folder and turns each one into a FrameEntity. The entity's
 * path is an asset URI that Picasso can load, and its orientation comes from the file name. If
 * listing fails, the error is logged and an empty list is returned instead of an exception.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.assets;

import android.content.Context;
import android.content.res.AssetManager;

import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.FrameEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FrameLoader {
    private AssetManager assetManager;

    public FrameLoader(Context context) {
        assetManager = context.getAssets();
    }

    public List<FrameEntity> readFramesFromAsset() {
        List<FrameEntity> result = new ArrayList<>();
        try {
            final String[] list = assetManager.list(AppConfigs.getInstance().FRAME_PATH);
            for (String name : list) {
                FrameEntity frame = new FrameEntity();
                frame.path = AppConfigs.getInstance().ASSET_FILE_PREFIX +
                        AppConfigs.getInstance().FRAME_PATH +
                        File.separator +
                        name;
                // 0 = landscape, 1 = portrait
                if (name.contains("landscape")) {
                    frame.orientation = 0;
                } else {
                    frame.orientation = 1;
                }
                result.add(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
