/*
 * Scans the sticker asset folder, treating each subfolder as a category and each file in it as a
 * sticker, and returns the categories with an asset URI for every sticker. A failure to list the
 * top folder is thrown to the caller, while a failure in one category is logged and only that
 * category is dropped.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.assets;

import android.content.Context;
import android.content.res.AssetManager;

import com.valvavan.appdeedee2018.smartbeautyphoto.AppConfigs;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.StickerCategory;
import com.valvavan.appdeedee2018.smartbeautyphoto.models.StickerItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerRepository {

    public static List<StickerCategory> getStickers(Context context) throws IOException {
        List<StickerCategory> result = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        String[] catePaths = assetManager.list(AppConfigs.getInstance().ASSET_STICKERS_DIR);

        for (int i = 0; i < catePaths.length; i++) {
            try {
                String categoryDirPath = AppConfigs.getInstance().ASSET_STICKERS_DIR + File.separator + catePaths[i];
                String[] stickerPaths = assetManager.list(categoryDirPath);
                if (stickerPaths != null && stickerPaths.length > 0) {
                    StickerCategory category = new StickerCategory();
                    // The id is the entry's index in the top-level listing, so skipped entries
                    // leave gaps: if index 1 is empty, the ids run 0, 2.
                    category.id = i;
                    // This takes the text after the first dot, so 01.animals becomes animals, and
                    // a name with no dot throws, which the catch below turns into a skipped
                    // category.
                    category.name = catePaths[i].split("\\.")[1];
                    for (int j = 0; j < stickerPaths.length; j++) {
                        StickerItem sticker = new StickerItem();
                        sticker.image = AppConfigs.getInstance().ASSET_FILE_PREFIX + categoryDirPath + File.separator + stickerPaths[j];
                        category.addSticker(sticker);
                    }
                    result.add(category);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
