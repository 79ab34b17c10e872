/*
 * Lists files as checkable rows showing title, formatted size and a yyyy-MM-dd date. checkAll
 * flips every row's flag at once and returns the byte total the caller should treat as selected.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melsaro.sdk.TimeFormatter;
import com.melsaro.sdk.FileSizeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

public class CleanFileInfoRecAdapter extends BaseRecyclerAdapter<FileBean> {

    public Context context;

    public CleanFileInfoRecAdapter(List<FileBean> list) {
        super(list);
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder baseViewHolder) {
        baseViewHolder.addOnClickListener(R.id.checkBox, R.id.cons);
    }

    /**
     * Sets every item to check and sums all sizes whatever their prior state. Sizes 10 and 30 give
     * 40 when checking and 0 when clearing, so the result is the new selected total, not a change.
     */
    public long checkAll(boolean check) {
        long size = 0;
        List<FileBean> fileBeans = getData();
        for (FileBean fileBean : fileBeans) {
            fileBean.isCheck = check;
            size += fileBean.size;
        }
        notifyDataSetChanged();
        if (check) {
            return size;
        }
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, FileBean bean) {
        baseViewHolder.setText(R.id.title, bean.title)
                .setText(R.id.size, FileSizeFormatter.formatSize(bean.size))
                .setChecked(R.id.checkBox, bean.isCheck)
                .setText(R.id.time, TimeFormatter.formatDate(bean.time, "yyyy-MM-dd"));
    }
}
