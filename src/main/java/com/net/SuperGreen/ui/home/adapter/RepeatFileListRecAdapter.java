/*
 * Lists the files of one duplicate group with name, path, formatted size and a checkbox. The outer
 * group adapter creates it and handles its child clicks.
 */
package com.net.SuperGreen.ui.home.adapter;

import androidx.annotation.NonNull;

import com.melsaro.sdk.FileSizeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.RepeatFileBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

public class RepeatFileListRecAdapter extends BaseRecyclerAdapter<RepeatFileBean.RepeatFileInfo> {

    public RepeatFileListRecAdapter(List<RepeatFileBean.RepeatFileInfo> list) {
        super(list);
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder baseViewHolder) {
        // Registers both the checkbox and the row body, so either tap reaches the group's toggle
        // handler.
        baseViewHolder.addOnClickListener(R.id.checkBox, R.id.cons);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, RepeatFileBean.RepeatFileInfo repeatFileInfo) {
        baseViewHolder.setText(R.id.name, repeatFileInfo.name)
                .setText(R.id.path, repeatFileInfo.path)
                .setText(R.id.size, FileSizeFormatter.formatSize(FileSizeFormatter.getFileSize(repeatFileInfo.path)))
                .setChecked(R.id.checkBox, repeatFileInfo.check);
    }
}
