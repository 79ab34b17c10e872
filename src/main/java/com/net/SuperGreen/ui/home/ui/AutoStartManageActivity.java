/*
 * Builds two lists of the apps behind boot receivers once, in initData, and shows each list as a
 * page of a ViewPager with a SlidingTab above it. The pager adapter inflates a fresh page with its
 * own BootAppAdapter each time a page is made and removes it when the pager drops it. A tap on a
 * row passes that app's package to openAppDetails.
 */
package com.net.SuperGreen.ui.home.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.widget.SlidingTab;
import com.net.recyclerviewadapter.base.BaseRecyclerAdapter;
import com.net.recyclerviewadapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the apps that start at boot (they receive BOOT_COMPLETED), user apps and system apps on
 * two pages; a row opens that app's details settings, where the user can stop it.
 */
public class AutoStartManageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tabs)
    public SlidingTab tabs;
    @BindView(R.id.pagerFragmentTask)
    public ViewPager pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_start_manage;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBar(this, false, false);
        // The toolbar's top padding becomes the status bar height, which keeps its content below
        // the status bar; the other paddings stay as they were.
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());

        PackageManager pm = getPackageManager();
        // Keyed by package because an app with several boot receivers returns one ResolveInfo per
        // receiver. A LinkedHashMap keeps the order in which each package first appeared, so an
        // app with three receivers is listed once.
        Map<String, ApplicationInfo> bootApps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            bootApps.put(app.packageName, app);
        }
        List<ApplicationInfo> userApps = new ArrayList<>();
        List<ApplicationInfo> systemApps = new ArrayList<>();
        for (ApplicationInfo app : bootApps.values()) {
            // A clear FLAG_SYSTEM bit means a user app; updated system apps still carry the bit
            // and land on the system page.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps.add(app);
            } else {
                systemApps.add(app);
            }
        }
        // The counts are fixed here: with 3 user apps the first title reads 用户应用（3）.
        String[] titles = {"用户应用（" + userApps.size() + "）", "系统应用（" + systemApps.size() + "）"};
        List<List<ApplicationInfo>> pages = new ArrayList<>();
        pages.add(userApps);
        pages.add(systemApps);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so the match is
                // by identity.
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot is false because instantiateItem has to add the page to the
                // container itself, which it does below.
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.page_auto_start, container, false);
                List<ApplicationInfo> apps = pages.get(position);
                RecyclerView list = page.findViewById(R.id.rec);
                TextView empty = page.findViewById(R.id.empty);
                // An empty list shows the empty text instead, for example when the second page has
                // no system apps.
                empty.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
                list.setLayoutManager(new LinearLayoutManager(container.getContext()));
                BootAppAdapter adapter = new BootAppAdapter(apps, pm);
                adapter.addItemLayout(R.layout.item_auto_start_app, 0);
                // The click reads the item from the adapter at the tapped position, so it opens
                // the app of the row that was hit.
                adapter.setOnItemClickListener((a, view, pos) -> openAppDetails(a.getItem(pos).packageName));
                list.setAdapter(adapter);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Undoes the addView done in instantiateItem.
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter, when the pager already has both pages and their titles.
        tabs.setupWithViewPager(pager);
    }

    private void openAppDetails(String packageName) {
        // The details screen needs the package as a URI of the form package: followed by the
        // package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    /**
     * One row per boot app: its icon, name and package.
     */
    public static class BootAppAdapter extends BaseRecyclerAdapter<ApplicationInfo> {
        private final PackageManager pm;

        public BootAppAdapter(List<ApplicationInfo> list, PackageManager pm) {
            super(list);
            this.pm = pm;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ApplicationInfo app) {
            // Label and icon are looked up from the PackageManager on every bind.
            holder.setText(R.id.name, pm.getApplicationLabel(app))
                    .setText(R.id.path, app.packageName)
                    .setImageDrawable(R.id.icon, pm.getApplicationIcon(app));
        }
    }
}
