/*
 * A two-level category tree: data lists the top categories, and each lists its child categories by
 * id, name and parent id.
 */
package com.net.SuperGreen.bean;

import java.util.List;

/**
 * The reply of api.php?op=get_cate: the top categories, each with its child categories.
 */
public class HomeTabBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only the children are exposed; a top category's own id and name are not read here.
         */
        private List<ChildArrBean> childArr;

        public List<ChildArrBean> getChildArr() {
            return childArr;
        }

        public static class ChildArrBean {
            private String catid;
            private String catname;
            private String parentid;

            public String getCatid() {
                return catid;
            }

            public String getCatname() {
                return catname;
            }

            public String getParentid() {
                return parentid;
            }
        }
    }
}
