/*
 * Immutable record of one audio file: the constructor sets all four fields once and the getters
 * only read them.
 */
package com.net.SuperGreen.manger.phone.bean;

/**
 * An audio file from the media store; time is the last change in epoch milliseconds.
 */
public class Music {
    private final String name;
    private final String path;
    private final long size;
    private final long time;

    public Music(String name, String path, long size, long time) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }
}
