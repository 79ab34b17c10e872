/*
 * Holds one article list: a top-level data list of DataBean entries, each with text fields, image
 * URLs, tags and a local layout type.
 */
package com.net.SuperGreen.bean;

import java.util.List;

/**
 * The reply of api.php?op=get_catedir: one page of a category's articles.
 */
public class HomeInfoBean {
    /**
     * data stays null unless the reply filled it, so callers must handle null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One article. type is not sent by the server: the list sets it from the images (0 text only,
     * 1 thumbnail, 2 three images) and the adapter picks the row layout by it.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String description;
        private String thumb;
        private String inputtime;
        private String requireUrl;
        /**
         * imgUrls and tags are null for an article that came without them, and the type decision
         * reads imgUrls.
         */
        private List<String> imgUrls;
        private List<TagsBean> tags;
        /**
         * type defaults to 0, meaning text only, until the list calls setType.
         */
        private int type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumb() {
            return thumb;
        }

        public String getInputtime() {
            return inputtime;
        }

        public String getRequireUrl() {
            return requireUrl;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public int getType() {
            return type;
        }

        /**
         * setType is the only setter, since type is the one field decided locally rather than
         * received.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
