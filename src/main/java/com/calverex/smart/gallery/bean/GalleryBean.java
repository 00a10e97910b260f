package com.calverex.smart.gallery.bean;

import android.net.Uri;

/**
 * One picture or video of the media store as the picker shows it: an image's content address,
 * a video's file address, its orientation, size and duration (ms).
 */
public class GalleryBean {
    private final String id;
    private final Uri imgUri;
    private final Uri videoUri;
    private final int orientation;
    private final long size;
    private final int duration;

    public GalleryBean(String id, Uri imgUri, Uri videoUri, int orientation, long size, int duration) {
        this.id = id;
        this.imgUri = imgUri;
        this.videoUri = videoUri;
        this.orientation = orientation;
        this.size = size;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public boolean isVideo() {
        return videoUri != null;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }
}
