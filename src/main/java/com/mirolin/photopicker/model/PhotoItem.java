/*
 * Photo row: file path, album id and a picked flag.
 */
package com.mirolin.photopicker.model;

public class PhotoItem {
    public String path;
    public long bucket_id;
    public boolean isPicked;
}
