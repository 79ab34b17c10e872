/*
 * Backs a list view of installed apps, where each row shows an AppInfo's icon, name and formatted
 * package size, and its uninstall button opens the system uninstall prompt for that package.
 * getView recycles rows through a ViewHolder kept in the view's tag, so each row's views are
 * looked up once and rebound on every call. The adapter reads the constructor's list directly, so
 * changes to that list show up whenever the list view asks for rows again.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<AppInfo> apps;
    /**
     * Static, so all adapter instances share one list, and each new adapter replaces it with an
     * empty one.
     */
    public static List<Integer> selectedPositions;

    public class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView size;
        public TextView uninstallButton;
        public String packageName;
    }

    public AppListAdapter(Context context, List<AppInfo> apps) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        selectedPositions = new ArrayList<>();
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            // Inflated without a parent, so layout params from the row layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.listview_software, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.name = convertView.findViewById(R.id.app_name);
            holder.size = convertView.findViewById(R.id.app_size);
            holder.uninstallButton = convertView.findViewById(R.id.riple_uninstall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppInfo appInfo = (AppInfo) getItem(position);
        if (appInfo != null) {
            holder.icon.setImageDrawable(appInfo.getAppIcon());
            holder.name.setText(appInfo.getAppName());
            if (appInfo.isInRom()) {
                holder.size.setText(FileSizeFormatter.formatSize(appInfo.getPkgSize()));
            } else {
                holder.size.setText(FileSizeFormatter.formatSize(appInfo.getPkgSize()));
            }
        }

        // A new listener is set on every bind because a recycled row would otherwise keep the
        // previous item's listener; this one captures the current row's appInfo.
        holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri packageUri = Uri.fromParts("package", appInfo.getPackname(), null);
                // ACTION_DELETE with a package: URI opens the system uninstall prompt, and the
                // user confirms there.
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                context.startActivity(uninstallIntent);
            }
        });

        return convertView;
    }
}
