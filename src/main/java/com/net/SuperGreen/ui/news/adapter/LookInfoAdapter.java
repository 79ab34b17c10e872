/*
 * Binds news list rows into three layouts chosen by each item's type: text only, one thumbnail, or
 * three images. Clicks on the tag tabs and the content area are registered here and handled by the
 * fragment's child click listener.
 */
package com.net.SuperGreen.ui.news.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melsaro.sdk.TagUtils;
import com.melsaro.sdk.TimeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.HomeInfoBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

public class LookInfoAdapter extends BaseRecyclerAdapter<HomeInfoBean.DataBean> {
    public Context context;

    public LookInfoAdapter(List<HomeInfoBean.DataBean> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is set on each item before it is added (0 text, 1 thumbnail, 2 three images),
        // and it picks one of the layouts registered through setItemTypes.
        return getItem(position).getType();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeInfoBean.DataBean item) {
        int layoutType = helper.getItemViewType();
        // The input time is parsed as a long and formatted as a date. The description is trimmed
        // and its full-width ideographic spaces are removed.
        helper.setText(R.id.item_look_title,item.getTitle())
                .setText(R.id.item_look_time,
                        TimeFormatter.formatDate(Long.parseLong(item.getInputtime()),"yyyy-MM-dd"))
                .setText(R.id.item_look_desc,item.getDescription().trim().replace("\u3000",""));
        TagUtils.bindTags(item.getTags(), helper);
        if (layoutType == 1 || layoutType == 2){
            helper.loadImage(context, R.id.item_look_image, item.getThumb());
            if (layoutType == 2){
                // Type 2 is given only to items with exactly three image URLs, so indexes 1 and 2
                // exist. The first image slot shows the thumb rather than index 0.
                helper.loadImage(context, R.id.item_look_image2, item.getImgUrls().get(1))
                        .loadImage(context, R.id.item_look_image3, item.getImgUrls().get(2));
            }
        }
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder helper) {
        helper.addOnClickListener(R.id.item_tab1,R.id.item_tab2,R.id.item_tab3,R.id.to_content);
    }
}
