/*
 * Shows installed apps, minus this app, in a sortable checklist and uninstalls the ones the user
 * ticks. initData sets up the toolbar and tabs, then loadApps fetches the list on a worker thread
 * and hands it to setupRecycler on the UI thread. Tapping a row toggles its isCheck flag and keeps
 * totalSize, the size label and the clean button background in step with the ticked rows. The
 * clean button starts one uninstall request per ticked app with code 100, and onActivityResult
 * then drops apps that are gone and recounts the selection.
 */
package com.net.SuperGreen.ui.home.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.FileSizeFormatter;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.AppUseBean;
import com.net.SuperGreen.ui.home.adapter.AppUseRecAdapter;
import com.net.SuperGreen.utils.AppUseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoftwareManageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.clean_button)
    public TextView button;
    @BindView(R.id.file_size)
    public TextView fileSize;
    /**
     * Null until the loader thread in loadApps assigns it.
     */
    public ArrayList<AppUseBean> appList; //app列表
    public AppUseRecAdapter adapter;
    /**
     * Sum of apkSize over the ticked rows, shown formatted in fileSize.
     */
    public long totalSize = 0l;
    public ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_software_manage;
    }

    @Override
    public void initListener() {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                          @Override
                                          public void onTabSelected(TabLayout.Tab tab) {
                                              // Positions 0 to 3 follow the order in which
                                              // setupTabs adds the tabs.
                                              int position = tab.getPosition(); //选中位置
                                              adapter.setSortMode(position); //刷新adapter
                                          }

                                          @Override
                                          public void onTabUnselected(TabLayout.Tab tab) {

                                          }

                                          @Override
                                          public void onTabReselected(TabLayout.Tab tab) {

                                          }
                                      }
        );
    }

    @Override
    public void initData() {
        setupToolbar(); //Toolbar处理
        setupTabs(); //tabs处理
        loadApps(); //列表列表数据读取
    }


    private void loadApps() {
        showProgress(); //初始进度框
        //启动线程加载应用列表
        new Thread(() -> {
            // Runs off the main thread while the loading dialog stays up.
            appList = AppUseUtils.getAppUseList(this); //获取应用列表
            //从列表移除当前应用
            for (AppUseBean bean : appList) {
                if (bean.pkgName.equals(getPackageName())) {
                    appList.remove(bean);
                    // Stopping right after the removal also keeps the for-each loop from advancing
                    // over a modified list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            // Views may only be touched on the UI thread, so dismissing the dialog and building
            // the list happen there.
            runOnUiThread(() -> {
                progressDialog.dismiss(); //隐藏进度
                setupRecycler(); //设置recycler处理
            });
        }).start();
    }

    private void setupRecycler() {
        //先排序
        Collections.sort(appList, (o1, o2) -> {
            // Ascending by lastTime, with ties broken by appName; for example, lastTime 5 sorts
            // before 9, and two rows with equal times fall back to name order.
            int ret = Long.compare(o1.lastTime, o2.lastTime); //先比较时间
            if (ret == 0) {
                ret = o1.appName.compareTo(o2.appName); //再比较名称
            }
            return ret;
        });

        //初始化RecyclerView
        rec.setLayoutManager(new LinearLayoutManager(this)); //设置布局
        adapter = new AppUseRecAdapter(appList); //创建adapter
        rec.setAdapter(adapter); //设置适配器
        adapter.addItemLayout(R.layout.item_app_use_rec, 0); //设置item布局

        //定义条目点击事件
        adapter.setOnItemClickListener((appAdapter, view, pos) -> {
            AppUseBean bean = appAdapter.getItem(pos);
            // Toggle the row and adjust the running total: with apkSize 2048 and nothing ticked, a
            // first tap gives totalSize 2048 and a second tap brings it back to 0.
            if (bean.isCheck) {
                bean.isCheck = false;
                totalSize -= bean.apkSize;
            } else {
                bean.isCheck = true;
                totalSize += bean.apkSize;
            }
            fileSize.setText(FileSizeFormatter.formatSize(totalSize));
            // The button look depends only on whether any row is ticked, so all rows are counted
            // again on each tap.
            int count = 0;
            for (AppUseBean item : appAdapter.getData()) {
                if (item.isCheck) count++;
            }
            if (count > 0) button.setBackground(getDrawable(R.drawable.btn_can_clean));
            else button.setBackground(getDrawable(R.drawable.btn_uncan_clean));
            // Redraws the rows so the changed isCheck state shows.
            appAdapter.notifyDataSetChanged();
        });
    }

    private void setupToolbar() {
        //设置状态栏
        StatusBarUtils.setStatusBar(SoftwareManageActivity.this, false, false);
        //顶部留出状态栏高度
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());

        toolbar.setNavigationOnClickListener(view -> finish());
    }

    private void setupTabs() {
        tabs.addTab(tabs.newTab().setText("最近使用"));
        tabs.addTab(tabs.newTab().setText("使用频率"));
        tabs.addTab(tabs.newTab().setText("使用时间"));
        tabs.addTab(tabs.newTab().setText("软件大小"));
    }

    private void showProgress() {
        // Reuses one dialog instance across calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it before the list is ready.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used for the uninstall intents in onViewClicked.
        if (requestCode == 100) {
            // Reloaded to see which ticked packages are still installed.
            ArrayList<AppUseBean> newList = AppUseUtils.getAppUseList(this);
            //遍历appList勾选条目，已卸载的从列表移除
            for (int i = 0; i < appList.size(); i++) {
                AppUseBean bean = appList.get(i);
                if (bean.isCheck) {
                    //遍历使用列表查找是否存在
                    boolean exist = false;
                    for (AppUseBean item : newList) {
                        if (bean.pkgName.equals(item.pkgName)) {
                            exist = true;
                            break;
                        }
                    }
                    // Every ticked row is unticked, whether or not its app was uninstalled.
                    bean.isCheck = false;
                    //如果条目不存在，则从列表移除
                    if (!exist) {
                        appList.remove(bean);
                        // Step back so the element that shifted into index i is not skipped; with
                        // [A, B] and A removed at i=0, i becomes -1 and the next pass checks B at
                        // index 0.
                        i--;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            //统计大小
            List<AppUseBean> infos = adapter.getData();
            int count = 0;
            // Rebuilt from zero, since rows were both removed and unticked above.
            totalSize = 0;
            for (AppUseBean item : infos) {
                if (item.isCheck) {
                    count++;
                    totalSize += item.apkSize;
                }
            }
            fileSize.setText(FileSizeFormatter.formatSize(totalSize));
            if (count > 0) button.setBackground(getDrawable(R.drawable.btn_can_clean));
            else button.setBackground(getDrawable(R.drawable.btn_uncan_clean));
        }
    }

    @OnClick(R.id.clean_button)
    public void onViewClicked(View view) {
        // Each ticked app gets its own system uninstall prompt, all with request code 100, so
        // onActivityResult runs as each one returns.
        for (AppUseBean item : appList) {
            if (item.isCheck) {
                //启动卸载流程
                Uri pkgUri = Uri.fromParts("package", item.pkgName, null);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, pkgUri);
                startActivityForResult(uninstallIntent, 100);
            }
        }
    }
}
