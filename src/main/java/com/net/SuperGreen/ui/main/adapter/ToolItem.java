/*
 * Fixed list of tool entries, each a display name and a drawable resource; values() returns them
 * in declaration order.
 */
package com.net.SuperGreen.ui.main.adapter;

import androidx.annotation.DrawableRes;

import com.net.SuperGreen.R;

/**
 * The rows of the tool list (RedFragment): name and icon.
 */
public enum ToolItem {
    HuangLi("老黄历", R.mipmap.ic_tool_huangli),
    XingZuo("星座运势", R.mipmap.ic_tool_xingzuo);

    private final String itemName;
    /**
     * The annotation lets lint check that only drawable ids are passed in and out.
     */
    @DrawableRes
    private final int icon;

    ToolItem(String itemName, @DrawableRes int icon) {
        this.itemName = itemName;
        this.icon = icon;
    }

    public String getItemName() {
        return itemName;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }
}
