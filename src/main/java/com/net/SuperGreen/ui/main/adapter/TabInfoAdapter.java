/*
 * Binds each tag-list article to a row: its title, its date formatted from the inputtime field,
 * its thumbnail and its tags. The tag slots and the row body are registered as clickable children,
 * so taps reach the host's item-child listener and not a whole-row listener.
 */
package com.net.SuperGreen.ui.main.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melsaro.sdk.TagUtils;
import com.melsaro.sdk.TimeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.TabInfoBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

public class TabInfoAdapter extends BaseRecyclerAdapter<TabInfoBean.DataBean> {
    public Context context;

    /**
     * The context is kept for image loading in convert.
     */
    public TabInfoAdapter(List<TabInfoBean.DataBean> data,Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TabInfoBean.DataBean item) {
        // inputtime must be a numeric string, because Long.parseLong throws NumberFormatException
        // on text or null.
        helper.setText(R.id.item_tab_title,item.getTitle())
                .setText(R.id.item_tab_time, TimeFormatter.formatDate(Long.parseLong(item.getInputtime()), "yyyy-MM-dd"))
                .loadImage(context,R.id.item_tab_image,item.getThumb());
        TagUtils.bindTags(item.getTags(),helper);
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder helper) {
        // These ids match the cases handled by TabInfoActivity's child-click switch: three tag
        // slots and the content link.
        helper.addOnClickListener(R.id.item_tab1,R.id.item_tab2,R.id.item_tab3,R.id.to_content);
    }
}
