/*
 * A read-only pair of tag id and display name; TagUtils puts getTag_name on a chip.
 */
package com.net.SuperGreen.bean;

/**
 * A tag of an article, as the news server sends it: {"id", "tag_name"}.
 */
public class TagsBean {
    private String id;
    private String tag_name;

    public String getId() {
        return id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
