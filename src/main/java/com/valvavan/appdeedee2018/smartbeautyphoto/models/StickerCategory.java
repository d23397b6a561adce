/*
 * Groups stickers under a category id. addSticker stamps the current id onto each sticker, so set
 * id before adding.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.models;

import java.util.ArrayList;
import java.util.List;

public class StickerCategory {
    public int id, priority;
    public String name, thumbnail;
    public List<StickerItem> stickers = new ArrayList<>();
    public boolean visible = true;

    public void addSticker(StickerItem sticker) {
        sticker.categoryId = id;
        stickers.add(sticker);
    }
}
