/*
 * A list of tagged articles, each with id, title, description, link, thumbnail, input time and
 * tags.
 */
package com.net.SuperGreen.bean;

import java.util.List;

/**
 * The reply of api.php?op=get_tags: the articles carrying one tag.
 */
public class TabInfoBean {
    /**
     * data is null when the reply didn't fill it, so callers must check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String description;
        /**
         * Unlike HomeInfoBean's article, this one has a single url and no image list or layout
         * type.
         */
        private String url;
        private String thumb;
        private String inputtime;
        private List<TagsBean> tags;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }

        public String getInputtime() {
            return inputtime;
        }

        public List<TagsBean> getTags() {
            return tags;
        }
    }
}
