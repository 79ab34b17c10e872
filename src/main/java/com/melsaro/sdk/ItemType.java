/*
 * Pairs a layout resource with the view type number an adapter uses for it; both are fixed when
 * the object is built.
 */
package com.melsaro.sdk;

import androidx.annotation.LayoutRes;

/** One row type of a list: the layout that a view type is inflated from. */
public class ItemType {
    public final int layoutId;
    public final int viewType;

    public ItemType(@LayoutRes int layoutId, int viewType) {
        this.layoutId = layoutId;
        this.viewType = viewType;
    }
}
