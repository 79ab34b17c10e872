/*
 * Shows installed apps as checkable rows with icon, name and package size, plus one tag column
 * whose content and the row order both depend on the sort mode. setSortMode stores the mode,
 * reorders the adapter's own data list in place, then refreshes every row so convert draws the
 * matching tag.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melsaro.sdk.TimeFormatter;
import com.melsaro.sdk.FileSizeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.AppUseBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class AppUseRecAdapter extends BaseRecyclerAdapter<AppUseBean> {

    public Context context;

    /**
     * Selects both ordering and tag: 0 is last used date, 1 is use count, 2 is use duration and 3
     * is app size. Any other value leaves the tag untouched and sorts by name only.
     */
    public int sortMode = 0;

    public AppUseRecAdapter(List<AppUseBean> list) {
        super(list);
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder baseViewHolder) {
        // Registers the row container and the checkbox as child click targets so the host can
        // toggle selection.
        baseViewHolder.addOnClickListener(R.id.cons, R.id.checkBox);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, AppUseBean bean) {
        baseViewHolder.setText(R.id.title, bean.appName)
                .setText(R.id.size, FileSizeFormatter.formatSize(bean.apkSize))
                .setImageDrawable(R.id.icon, bean.appIcon)
                .setChecked(R.id.checkBox, bean.isCheck);
        // Unknown modes do not reset the tag view, so a recycled row keeps whatever text it
        // already had.
        switch (sortMode) {
            case 0:
                baseViewHolder.setText(R.id.tag, TimeFormatter.formatDate(bean.lastTime, "yyyy-MM-dd"));
                break;
            case 1:
                baseViewHolder.setText(R.id.tag, bean.useFrequency + "次");
                break;
            case 2:
                baseViewHolder.setText(R.id.tag, TimeFormatter.formatDuration(bean.useTime));
                break;
            case 3:
                baseViewHolder.setText(R.id.tag, FileSizeFormatter.formatSize(bean.appSize));
                break;
            default:
                break;
        }
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
        // Sorts getData() in place. Modes 0 to 2 sort ascending, so lastTime 100 comes before 200.
        // Mode 3 negates the comparison, so the largest app comes first.
        Collections.sort(getData(), (o1, o2) -> {
            int result = 0;
            switch (this.sortMode) {
                case 0:
                    result = Long.compare(o1.lastTime, o2.lastTime);
                    break;
                case 1:
                    result = Long.compare(o1.useFrequency, o2.useFrequency);
                    break;
                case 2:
                    result = Long.compare(o1.useTime, o2.useTime);
                    break;
                case 3:
                    result = Long.compare(o1.appSize, o2.appSize);
                    result = -result;
                    break;
                default:
                    break;
            }
            // 如果数值相同，按照应用名称的字中排序
            if (result == 0) {
                result = o1.appName.compareTo(o2.appName);
            }
            return result;
        });
        // Sorting moves every item without any per-item notification, so a full refresh is needed.
        notifyDataSetChanged();
    }
}
