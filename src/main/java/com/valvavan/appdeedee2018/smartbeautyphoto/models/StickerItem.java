/*
 * Plain data for one sticker; visible defaults to true.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.models;

public class StickerItem {
    public int id, priority, categoryId;
    public String name, image, thumbnail, hashCode;
    public int fileSize;
    public boolean visible = true;
}
