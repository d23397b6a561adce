package com.mirolin.photopicker.model;

public class BucketItem {
    /**
     * Album id from MediaStore's BUCKET_ID column.
     */
    public long bucket_id;
    public String bucket_display_name;
    /**
     * Path of the album's cover photo.
     */
    public String path;
}
