/*
 * Binds up to three tag names from a list into fixed chip views looked up in a recycled row.
 */
package com.melsaro.sdk;

import android.view.View;
import android.widget.TextView;

import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.TagsBean;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

/**
 * Fills the three tag chips of an article row.
 */
public class TagUtils {
    /**
     * The order of these ids decides which tag fills which chip, and tags past the third are not
     * shown.
     */
    private static final int[] TAG_VIEWS = {R.id.item_tab1, R.id.item_tab2, R.id.item_tab3};

    /**
     * Chip i shows the name of tag i; chips with no tag are hidden, so a tap on a chip always has
     * its tag.
     */
    public static void bindTags(List<TagsBean> tags, BaseViewHolder holder) {
        for (int i = 0; i < TAG_VIEWS.length; i++) {
            TextView chip = holder.itemView.findViewById(TAG_VIEWS[i]);
            if (tags != null && i < tags.size()) {
                chip.setText(tags.get(i).getTag_name());
                chip.setVisibility(View.VISIBLE);
            } else {
                // Visibility is set on every bind because the row is reused and may still show a
                // chip from an earlier item. A null list hides all three chips.
                chip.setVisibility(View.GONE);
            }
        }
    }
}
