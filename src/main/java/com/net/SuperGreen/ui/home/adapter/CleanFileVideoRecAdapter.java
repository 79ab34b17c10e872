/*
 * Shows videos as thumbnail tiles with a formatted duration and a checkbox. checkAll works like
 * the file list: it marks every video and returns either the full size sum or zero.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melsaro.sdk.VideoTimeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.Video;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

public class CleanFileVideoRecAdapter extends BaseRecyclerAdapter<Video> {

    public Context context;

    public CleanFileVideoRecAdapter(List<Video> list) {
        super(list);
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder baseViewHolder) {
        baseViewHolder.addOnClickListener(R.id.checkBox, R.id.cons);
    }

    /**
     * The sum covers all videos, not only the ones that changed, so callers should replace their
     * selected total with the result rather than add it.
     */
    public long checkAll(boolean isCheck) {
        long size = 0;
        List<Video> videos = getData();
        for (Video video : videos) {
            video.isCheck = isCheck;
            size += video.getSize();
        }
        notifyDataSetChanged();
        if (isCheck) {
            return size;
        }
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Video video) {
        baseViewHolder.setImageBitmap(R.id.bitmap, video.getBitmap())
                .setText(R.id.time, VideoTimeFormatter.formatDuration(video.getDuration()))
                .setChecked(R.id.checkBox, video.isCheck);
    }
}
