/*
 * Builds the rows of a tool list from the item_mine layout, showing each item's name and icon with
 * the divider and notice views hidden. A tap on a row is passed to the abstract onItemClick, so
 * each concrete subclass decides what happens.
 */
package com.net.SuperGreen.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.SuperGreen.R;

public abstract class ToolItemAdapter extends BaseQuickAdapter<ToolItem, BaseViewHolder> {

    public ToolItemAdapter() {
        super(R.layout.item_mine);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, @NonNull final ToolItem item) {
        // Both views are hidden on every bind, so a recycled row never shows them.
        helper.itemView.findViewById(R.id.line_gray).setVisibility(View.GONE);
        helper.itemView.findViewById(R.id.text_notice).setVisibility(View.GONE);
        ((TextView) helper.itemView.findViewById(R.id.text_name)).setText(item.getItemName());
        ((ImageView) helper.itemView.findViewById(R.id.image_icon)).setImageResource(item.getIcon());
        // A new listener is attached on each bind and captures this row's item, so a recycled view
        // always reports its current item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ToolItemAdapter.this.onItemClick(item);
            }
        });
    }

    /**
     * Called with the tapped row's item; implemented by the concrete adapter.
     */
    public abstract void onItemClick(@NonNull ToolItem toolItem);

    /**
     * Rebinds one row only, at position 0 shifted by getHeaderLayoutCount().
     */
    public final void onRefreshLogin() {
        notifyItemChanged(0 + getHeaderLayoutCount());
    }
}
