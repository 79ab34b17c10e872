/*
 * Binds cached-file entries to list rows: each row shows a FileBean's title, icon, formatted size
 * and check state. Taps on the check box or on the row container go to the adapter's click
 * listener rather than being handled here.
 */
package com.net.SuperGreen.ui.home.adapter;

import androidx.annotation.NonNull;

import com.melsaro.sdk.FileSizeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

public class RubbishCleanCacheRecAdapter extends BaseRecyclerAdapter<FileBean> {
    public RubbishCleanCacheRecAdapter(List<FileBean> list) {
        super(list);
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder holder) {
        // Both ids are registered once per created holder, so the click handler can tell a
        // check-box tap from a row tap by view id.
        holder.addOnClickListener(R.id.checkBox, R.id.cons);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileBean data) {
        holder.setText(R.id.name, data.title)
                .setImageDrawable(R.id.icon, data.icon)
                .setText(R.id.size, FileSizeFormatter.formatSize(data.size))
                .setChecked(R.id.checkBox, data.isCheck);
    }
}
