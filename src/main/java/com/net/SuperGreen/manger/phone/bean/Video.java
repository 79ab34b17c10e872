/*
 * Immutable record of one video, apart from isCheck, the only field that changes.
 */
package com.net.SuperGreen.manger.phone.bean;

import android.graphics.Bitmap;

/**
 * A video from the media store: its file, size in bytes, duration in ms and thumbnail (null when
 * none could be made).
 */
public class Video {
    private final String path;
    private final long size;
    private final long duration;
    private final Bitmap bitmap;
    /**
     * Starts false and is changed directly by the code that shows the list, to track whether the
     * video is selected.
     */
    public boolean isCheck;

    public Video(String path, long size, long duration, Bitmap bitmap) {
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
