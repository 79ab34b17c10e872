/*
 * An immutable holder of an article's id, title, description and URL; Serializable lets it travel
 * in an Intent extra.
 */
package com.net.SuperGreen.bean;

import java.io.Serializable;

/**
 * The article a ContentActivity shows, passed in its intent.
 */
public class HistoryUrlBean implements Serializable {
    /**
     * id is set by the constructor but has no getter here.
     */
    private final String id;
    private final String title;
    private final String desc;
    private final String url;

    public HistoryUrlBean(String id, String title, String desc, String url) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
