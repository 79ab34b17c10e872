/*
 * Shows device storage use as an animated circular percentage and lists all videos in a
 * four-column grid for checking and deletion. initData shows the loading dialog and sets up the
 * toolbar. Then one worker thread starts the storage animation and queries the videos, and the
 * result is posted to the UI thread, which closes the dialog, shows the count and builds the
 * adapter. Item taps and the select-all toggle maintain selectedSize, the button background and
 * the label. The clean button opens a confirm popup whose OK runs deleteSelectedVideos, which
 * deletes on a worker thread, then opens the result screen and closes this one.
 */
package com.net.SuperGreen.ui.home.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.CacheUtils;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.FileSizeFormatter;
import com.melsaro.sdk.MediaStoreQuery;
import com.melsaro.sdk.PopupDialogHelper;
import com.melsaro.sdk.StatusBarUtils;
import com.melsaro.sdk.StorageInfoUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.SDCardInfo;
import com.net.SuperGreen.manger.phone.bean.Video;
import com.net.SuperGreen.ui.home.adapter.CleanFileVideoRecAdapter;
import com.net.SuperGreen.widget.CircularProgressView;
import com.net.SuperGreen.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CleanFileVideoActivity extends BaseActivity {
    @BindView(R.id.all_check)
    public TextView all_check;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.progressCir)
    public CircularProgressView progressCir;
    @BindView(R.id.progressTv)
    public FontTextView progressTv;
    @BindView(R.id.can_clean_count)
    public TextView canCleanCount;
    @BindView(R.id.rec)
    public RecyclerView rec;
    @BindView(R.id.clean_button)
    public TextView button;

    public PopupDialogHelper popupDialog;
    /**
     * Assigned by loadVideos on the worker thread before the adapter is built around it.
     */
    public List<Video> videoList;
    public CleanFileVideoRecAdapter adapter;
    public boolean allChecked = false; // 全选状态
    public long selectedSize; // 已选中文件大小
    /**
     * Shared by loading and deletion; each use only resets its message.
     */
    public ProgressDialog progressDialog;

    /**
     * Flips allChecked with the label and button background, then adopts the long returned by
     * checkAll as selectedSize.
     */
    private void toggleCheckAll() {
        if (!allChecked) {
            all_check.setText("取消");
            allChecked = true;
            button.setBackground(getDrawable(R.drawable.btn_can_clean));
        } else {
            all_check.setText("全选");
            allChecked = false;
            button.setBackground(getDrawable(R.drawable.btn_uncan_clean));
        }
        selectedSize = adapter.checkAll(allChecked);
    }

    /**
     * Collects the paths of checked videos and drops those items from the adapter's list, then
     * deletes in the background and moves to the result screen.
     */
    private void deleteSelectedVideos() {
        List<Video> data = adapter.getData();
        ArrayList<String> paths = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            Video file = data.get(i);
            if (file.isCheck) {
                paths.add(file.getPath());
                data.remove(file);
                // Stepping back re-reads the slot that the next item shifted into, so consecutive
                // checked videos are all removed.
                i--;
            }
        }

        showDeleteProgress();
        new Thread(() -> {
            for (String path : paths) {
                CacheUtils.deleteRecursively(path, true);
            }
            runOnUiThread(() -> {
                progressDialog.dismiss();
                openActivity(CleanOkActivity.class,
                        new Intent().putExtra("size", FileSizeFormatter.formatSize(selectedSize)));
                finish();
            });
        }).start();
    }

    private void showDeleteProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("删除中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Called on the worker thread from initData. The query runs there, and every view change is
     * posted to the UI thread.
     */
    private void loadVideos() {
        videoList = MediaStoreQuery.getInstance(this).queryVideos();
        runOnUiThread(() -> {
            progressDialog.cancel();
            // The count shown is the total number of queried videos, not the number selected.
            canCleanCount.setText(String.format(getString(R.string.can_clean_count_video), videoList.size()));
            initRecyclerView();
        });
    }

    /**
     * Adds the card's free and total space to the phone's when a card is reported; otherwise only
     * phone storage is used.
     */
    private void calculateStorageProgress() {
        SDCardInfo tfCard = StorageInfoUtils.getTfCardInfo();
        SDCardInfo phone = StorageInfoUtils.getPhoneInfo(this);
        long totalFreeStorage;
        long totalStorage;
        if (tfCard != null) {
            totalFreeStorage = tfCard.free + phone.free;
            totalStorage = tfCard.total + phone.total;
        } else {
            totalFreeStorage = phone.free;
            totalStorage = phone.total;
        }

        // For example, a total of 64 GB with 16 GB free gives (64 - 16) / 64 * 100 = 75 percent
        // used.
        double percentageUsed = ((double) (totalStorage - totalFreeStorage) / totalStorage) * 100;

        // The first tick comes after 50 ms and then every 20 ms. Each tick is posted to the UI
        // thread and raises the circle by one point.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Stops once progress reaches the truncated percentage; 75.6 stops at 75,
                    // which takes about 75 ticks, or roughly 1.5 s.
                    if (progressCir.getProgress() >= (int) percentageUsed) {
                        timer.cancel();
                    } else {
                        progressCir.setProgress(progressCir.getProgress() + 1);
                        progressTv.setText((int) progressCir.getProgress() + "%");
                    }
                });
            }
        }, 50, 20);
    }

    private void initRecyclerView() {
        // Four videos per row.
        rec.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CleanFileVideoRecAdapter(this.videoList);
        rec.setAdapter(adapter);
        adapter.addItemLayout(R.layout.item_clean_file_video, 0);
        adapter.setOnItemClickListener((itemAdapter, v, position) -> {
            Video clicked = itemAdapter.getItem(position);
            // Toggles the tapped video and moves selectedSize by its size, then recounts checked
            // items to set the button background and the select-all label.
            if (clicked.isCheck) {
                clicked.isCheck = false;
                selectedSize -= clicked.getSize();
            } else {
                clicked.isCheck = true;
                selectedSize += clicked.getSize();
            }
            int selectedCount = 0;
            List<Video> data = itemAdapter.getData();
            for (Video item : data) {
                if (item.isCheck) {
                    selectedCount++;
                }
            }
            if (selectedCount > 0) {
                button.setBackground(getDrawable(R.drawable.btn_can_clean));
            } else {
                button.setBackground(getDrawable(R.drawable.btn_uncan_clean));
            }

            // With every video checked, the label shows its cancel text and allChecked is true, so
            // the next select-all tap clears them.
            if (selectedCount == data.size()) {
                all_check.setText("取消");
                allChecked = true;
            } else {
                all_check.setText("全选");
                allChecked = false;
            }
            itemAdapter.notifyItemChanged(position);
        });
    }

    private void initToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Opens the delete confirmation only when something is selected and no popup is already up.
     * The popup is created once and reused.
     */
    @SuppressLint("SetTextI18n")
    private void showCleanConfirm() {
        if (selectedSize == 0) return;
        if (popupDialog != null && popupDialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.pop_del_file, null);
        TextView titleView = view.findViewById(R.id.title);
        TextView sizeView = view.findViewById(R.id.size);

        titleView.setText(getString(R.string.file_video) + "清理");
        sizeView.setText(String.format(getString(R.string.can_clean_size), FileSizeFormatter.formatSize(selectedSize)));

        view.findViewById(R.id.cancel).setOnClickListener(v -> popupDialog.dismiss(view));
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            deleteSelectedVideos();
            popupDialog.dismiss(view);
        });

        if (popupDialog == null) {
            popupDialog = PopupDialogHelper.create();
        }
        popupDialog.setContentView(view)
                .show(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_file_video;
    }

    @Override
    public void initData() {
        // The dialog is shown on the UI thread before the worker starts, since loadVideos closes
        // it when the query finishes.
        showLoadingDialog();
        initToolbar();
        new Thread(() -> {
            // The storage animation is scheduled before the video query runs, so the circle can
            // move while videos load.
            calculateStorageProgress();
            loadVideos();
        }).start();
    }

    @OnClick({R.id.all_check, R.id.clean_button})
    public void onViewClicked(View view) {
        // The select-all label and the clean button share this handler, distinguished by view id.
        switch (view.getId()) {
            case R.id.all_check:
                toggleCheckAll();
                break;
            case R.id.clean_button:
                showCleanConfirm();
                break;
        }
    }
}
