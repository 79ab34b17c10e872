/*
 * Shows apps with removable data as checkable rows with icon, name and size. Tapping a row body
 * opens that app's system details screen and shows a long custom toast over it. The checkbox and
 * the row container are also registered as child click targets for the host.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.melsaro.sdk.FileSizeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.List;

public class RubbishCleanAppsRecAdapter extends BaseRecyclerAdapter<FileBean> {

    /**
     * Set only by the two-argument constructor. The one-argument constructor leaves it null, and
     * row taps use it to start the activity and build the toast.
     */
    public Context context;

    public RubbishCleanAppsRecAdapter(List<FileBean> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public void onViewHolderCreated(@NonNull BaseViewHolder baseViewHolder) {
        baseViewHolder.addOnClickListener(R.id.checkBox, R.id.cons);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, FileBean fileBean) {
        baseViewHolder.setText(R.id.name, fileBean.title)
                .setImageDrawable(R.id.icon, fileBean.icon)
                .setText(R.id.size, FileSizeFormatter.formatSize(fileBean.size))
                .setChecked(R.id.checkBox, fileBean.isCheck);
        // Replaces the click listener on each bind, so a recycled row always refers to the bean it
        // now shows.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI tells the settings screen which app's details to open.
                intent.setData(Uri.parse("package:" + fileBean.pkgName));
                context.startActivity(intent);
                showCleanToast();
            }
        });
    }

    private void showCleanToast() {
        // Inflated with no parent because the toast takes the view as its own content.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_system_rubbish_clean, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public RubbishCleanAppsRecAdapter(List<FileBean> list) {
        super(list);
    }
}
