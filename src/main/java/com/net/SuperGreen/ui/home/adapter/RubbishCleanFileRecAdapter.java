/*
 * Fills list rows for found files with each FileBean's title, path, size and check state. Unlike
 * the cached-file adapter, it shows no icon and works out the size from the path when the row is
 * bound.
 */
package com.net.SuperGreen.ui.home.adapter;

import androidx.annotation.NonNull;

import com.melsaro.sdk.FileSizeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

public class RubbishCleanFileRecAdapter extends BaseRecyclerAdapter<FileBean> {
    public RubbishCleanFileRecAdapter(List<FileBean> list) {
        super(list);
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder holder) {
        holder.addOnClickListener(R.id.checkBox, R.id.cons);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileBean data) {
        holder.setText(R.id.name, data.title)
                .setText(R.id.path, data.path)
                .setText(R.id.size, FileSizeFormatter.formatSize(FileSizeFormatter.getPathSize(data.path)))
                .setChecked(R.id.checkBox, data.isCheck);
    }
}
