/*
 * Shows groups of duplicate files as expandable rows. Each row shows the group's summed size and
 * file count, a group checkbox and an arrow, and hosts an inner list of the files. Expansion,
 * per-file checks and the group flag are all stored on the beans, so each change updates a bean
 * and then rebinds the row. Every selection change reports the affected bytes through the size
 * listener, which the host uses to keep a running selected total.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsaro.sdk.FileSizeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.RepeatFileBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;

import java.util.List;

public class RepeatFileListAdapter extends RecyclerView.Adapter<RepeatFileListAdapter.GroupViewHolder> {

    /**
     * Held by reference, so the beans' flags are shared with the caller.
     */
    public List<RepeatFileBean> groups;

    public Context context;

    public OnCheckSizeListener checkSizeListener;

    public RepeatFileListAdapter(List<RepeatFileBean> list, Context context) {
        this.context = context;
        groups = list;
    }


    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        RepeatFileBean repeatFileBean = groups.get(position);
        // 清理大小
        long cleanSize = 0;
        // Looks up each path's size again on every bind, so the total follows the current file
        // sizes.
        for (String path : repeatFileBean.path) {
            cleanSize += FileSizeFormatter.getFileSize(path);
        }
        holder.size.setText(FileSizeFormatter.formatSize(cleanSize));
        holder.count.setText("（" + repeatFileBean.filesName.size() + "项）");
        holder.checkBox.setChecked(repeatFileBean.allCheck);
        holder.rec.setLayoutManager(new LinearLayoutManager(context));
        // Builds a new inner adapter per bind that wraps the group's info list, so check changes
        // are shared with this adapter.
        BaseRecyclerAdapter adapter = new RepeatFileListRecAdapter(groups.get(position).repeatFileInfos);
        adapter.addItemLayout(R.layout.level_2_list_layout, 0);
        holder.rec.setAdapter(adapter);
        // The arrow animates on every bind, not only on a toggle. Collapsed rows rotate it from 90
        // to 0 degrees and expanded rows from 0 to 90, over 200 ms.
        if (!repeatFileBean.isOpen) {
            holder.rec.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 90, 0);
            animator.setDuration(200);
            animator.start();
        } else {
            holder.rec.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.arrow, "rotation", 0, 90);
            animator.setDuration(200);
            animator.start();
        }

        // Tapping the row flips isOpen and rebinds this row, so the list visibility and the arrow
        // follow.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatFileBean.isOpen = !repeatFileBean.isOpen;
                notifyItemChanged(position);
            }
        });

        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener<RepeatFileBean.RepeatFileInfo>() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter<RepeatFileBean.RepeatFileInfo> adapter, View view, int pos) {
                RepeatFileBean.RepeatFileInfo repeatFileInfo = adapter.getItem(pos);
                // Checking a file sets allCheck only if every file in the group is now checked.
                // With three files and two already checked, checking the third makes allCheck
                // true. Unchecking always clears allCheck.
                if (!repeatFileInfo.check) {
                    long size = FileSizeFormatter.getFileSize(repeatFileInfo.path);
                    repeatFileInfo.check = true;
                    boolean isAllCheck = true;
                    for (int i = 0; i < repeatFileBean.repeatFileInfos.size(); i++) {
                        if (!repeatFileBean.repeatFileInfos.get(i).check) {
                            isAllCheck = false;
                            break;
                        }
                    }
                    repeatFileBean.allCheck = isAllCheck;
                    // Reports only this file's size, so the host adds or subtracts one file's
                    // bytes.
                    checkSizeListener.onSizeChecked(size);
                } else {
                    long size = FileSizeFormatter.getFileSize(repeatFileInfo.path);
                    repeatFileInfo.check = false;
                    repeatFileBean.allCheck = false;
                    checkSizeListener.onSizeUnchecked(size);
                }
                adapter.notifyItemChanged(pos);
                // Also rebinds the outer row so the group checkbox shows the new allCheck.
                notifyItemChanged(position);
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by allCheck rather than by the view's state. Only files whose flag
                // actually changes count toward the reported size: in a group of three with one
                // checked, checking the group adds two files' sizes.
                if (repeatFileBean.allCheck) {
                    repeatFileBean.allCheck = false;
                    long size = 0;
                    for (int i = 0; i < repeatFileBean.repeatFileInfos.size(); i++) {
                        RepeatFileBean.RepeatFileInfo info = repeatFileBean.repeatFileInfos.get(i);
                        if (info.check) {
                            // Sizes come from the group's path list by index, so path and
                            // repeatFileInfos are expected to line up.
                            size += FileSizeFormatter.getFileSize(repeatFileBean.path.get(i));
                            info.check = false;
                        }
                    }
                    checkSizeListener.onSizeUnchecked(size);
                } else {
                    long size = 0;
                    repeatFileBean.allCheck = true;
                    for (int i = 0; i < repeatFileBean.repeatFileInfos.size(); i++) {
                        RepeatFileBean.RepeatFileInfo info = repeatFileBean.repeatFileInfos.get(i);
                        if (!info.check) {
                            size += FileSizeFormatter.getFileSize(repeatFileBean.path.get(i));
                            info.check = true;
                        }
                    }
                    checkSizeListener.onSizeChecked(size);
                }
                notifyItemChanged(position);
            }
        });
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.level_1_list_layout,
                viewGroup, false);
        return new GroupViewHolder(view);
    }

    /**
     * For every group, sets each file after the first to isCheck, always leaves the first
     * unchecked and clears allCheck. The sum covers every non-first file whatever its prior state,
     * so files sized 5, 7 and 9 return 16. Clearing returns 0, so the result is a new total rather
     * than a change.
     */
    public long checkAllFiles(boolean isCheck) {
        long size = 0;
        for (int i = 0; i < groups.size(); i++) {
            RepeatFileBean repeatFileBean = groups.get(i);
            // 每组保留第一个文件，其余文件按 isCheck 选中
            for (int j = 1; j < repeatFileBean.repeatFileInfos.size(); j++) {
                size += FileSizeFormatter.getFileSize(repeatFileBean.path.get(j));
                repeatFileBean.repeatFileInfos.get(j).check = isCheck;
            }
            // The first file stays unchecked, so this path never selects a whole group, which is
            // why allCheck is set false.
            repeatFileBean.repeatFileInfos.get(0).check = false;
            repeatFileBean.allCheck = false;
            notifyItemChanged(i);
        }
        if (isCheck) {
            return size;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.all_size)
        public TextView size;
        @BindView(R.id.count)
        public TextView count;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;
        @BindView(R.id.rec)
        public RecyclerView rec;
        @BindView(R.id.arrow)
        public ImageView arrow;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnCheckSizeListener(OnCheckSizeListener checkSizeListener) {
        this.checkSizeListener = checkSizeListener;
    }

    public interface OnCheckSizeListener {

        void onSizeChecked(long size);

        void onSizeUnchecked(long size);
    }
}
