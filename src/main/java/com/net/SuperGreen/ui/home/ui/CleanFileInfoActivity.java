/*
 * Lists files of one category picked by the "type" intent extra (APK query, music, files over 10
 * MiB, or files whose time is within the last twelve hours), lets the user check them and deletes
 * the checked ones. initData picks a loader. Each loader shows the shared progress dialog, fills
 * fileList on a worker thread, then on the UI thread closes the dialog and builds the adapter
 * through initRecyclerView. Item taps and the select-all toggle keep selectedSize, the button
 * background and the label in step. The clean button opens a confirm popup whose OK runs
 * deleteSelectedFiles, which deletes off the UI thread, opens the result screen and finishes.
 */
package com.net.SuperGreen.ui.home.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.SuperGreen.manger.phone.bean.Music;
import com.net.SuperGreen.ui.home.adapter.CleanFileInfoRecAdapter;

import java.util.ArrayList;
import java.util.List;

public class CleanFileInfoActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.file_size)
    public TextView fileSize;
    @BindView(R.id.all_check)
    public TextView all_check;
    @BindView(R.id.clean_button)
    public TextView button;
    @BindView(R.id.rec)
    public RecyclerView rec;

    /**
     * Created on the first confirm request and reused for later ones.
     */
    public PopupDialogHelper popupDialog;
    public View contentView;
    /**
     * One dialog instance is shared by loading and deletion; each use only changes its message
     * before showing it.
     */
    public ProgressDialog progressDialog;
    public CleanFileInfoRecAdapter adapter;
    /**
     * Set by whichever loader runs, and used as the heading of the confirm popup.
     */
    public String title;//标题
    /**
     * Appended to on a worker thread by one loader, then handed to the adapter, which displays and
     * edits this same list.
     */
    public List<FileBean> fileList = new ArrayList<>();
    public boolean allChecked = false; // 全选状态
    /**
     * Moved up or down by each item tap and replaced by the value checkAll returns; the confirm
     * popup and the result screen both show it.
     */
    public long selectedSize = 0; // 已选中文件大小

    /**
     * Opens the delete confirmation only when something is selected and no popup is already
     * showing, so repeated taps never stack popups.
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

        // The heading is the category title followed by the clean suffix, e.g. the APK title plus
        // that suffix.
        titleView.setText(title + "清理");
        sizeView.setText(String.format(getString(R.string.can_clean_size), FileSizeFormatter.formatSize(selectedSize)));

        view.findViewById(R.id.cancel).setOnClickListener(v -> popupDialog.dismiss(view));
        // OK starts the deletion first and then closes the popup; deletion itself returns at once
        // because the file work runs on a worker thread.
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            deleteSelectedFiles();
            popupDialog.dismiss(view);
        });

        if (popupDialog == null) {
            popupDialog = PopupDialogHelper.create();
        }
        popupDialog.setContentView(view)
                .show(view);
    }

    /**
     * Flips allChecked together with the label text and button background, then takes the long
     * that checkAll returns as the new selectedSize.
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
        // 更新 UI
        fileSize.setText(FileSizeFormatter.formatSize(selectedSize));
    }

    /**
     * Collects the paths of checked items and removes those items from the adapter's list, then
     * deletes the paths in the background and moves to the result screen.
     */
    private void deleteSelectedFiles() {
        List<FileBean> data = adapter.getData();
        ArrayList<String> paths = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            FileBean file = data.get(i);
            if (file.isCheck) {
                paths.add(file.path);
                data.remove(file);
                // Stepping back after a removal makes the next pass read the item that shifted
                // into this slot. For example, with [A checked, B checked, C], A goes at index 0,
                // i becomes -1 then 0, and B, now at 0, is removed too.
                i--;
            }
        }

        // The dialog is shown before the worker starts and is dismissed only after every path has
        // been handled.
        showDeleteProgress();
        new Thread(() -> {
            for (String path : paths) {
                CacheUtils.deleteRecursively(path, true);
            }
            runOnUiThread(() -> {
                progressDialog.dismiss();
                // Passes the formatted selectedSize under the "size" extra and closes this screen,
                // so the trimmed list is never shown again.
                openActivity(CleanOkActivity.class,
                        new Intent().putExtra("size", FileSizeFormatter.formatSize(selectedSize)));
                finish();
            });
        }).start();
    }

    /**
     * Not cancelable, so the back key cannot close the dialog while files are being deleted.
     */
    private void showDeleteProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("删除中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Sets both the toolbar text and the title field before the query starts, so the heading is in
     * place while loading.
     */
    private void loadApkFiles() {
        showLoadingDialog();
        toolbarTitle.setText(getString(R.string.file_apk));
        title = getString(R.string.file_apk);
        new Thread(() -> {
            List<FileBean> files = MediaStoreQuery.getInstance(this).queryFiles(1);
            // Every result of this query is kept; no size or time filter applies.
            fileList.addAll(files);
            runOnUiThread(() -> {
                progressDialog.cancel();
                initRecyclerView();
            });
        }).start();
    }

    private void loadBigFiles() {
        showLoadingDialog();
        toolbarTitle.setText(getString(R.string.file_big_file));
        title = getString(R.string.file_big_file);
        new Thread(() -> {
            List<FileBean> files = MediaStoreQuery.getInstance(this).queryFiles(-1);
            for (FileBean file : files) {
                // 1024 * 1024 * 10 = 10,485,760 bytes. Only strictly larger files are kept, so a
                // file of exactly that size is left out.
                if (file.size > 1024 * 1024 * 10) {
                    fileList.add(file);
                }
            }

            runOnUiThread(() -> {
                progressDialog.cancel();
                initRecyclerView();
            });
        }).start();
    }

    private void loadMusicFiles() {
        showLoadingDialog();
        toolbarTitle.setText(getString(R.string.file_music));
        title = getString(R.string.file_music);
        new Thread(() -> {
            List<Music> musicList = MediaStoreQuery.getInstance(this).queryMusic();
            for (Music music : musicList) {
                // Each Music entry is turned into a FileBean with its name, path, size and time,
                // so that the same adapter and deletion path can handle it.
                fileList.add(new FileBean(music.getName(), music.getPath(), music.getSize(), music.getTime()));
            }
            runOnUiThread(() -> {
                progressDialog.cancel();
                initRecyclerView();
            });
        }).start();
    }

    private void loadRecentFiles() {
        showLoadingDialog();
        toolbarTitle.setText(getString(R.string.file_lately));
        title = getString(R.string.file_lately);
        new Thread(() -> {
            List<FileBean> files = MediaStoreQuery.getInstance(this).queryFiles(-1);
            for (FileBean file : files) {
                long twelveHoursMillis = 12 * 60 * 60 * 1000;
                // 12 * 60 * 60 * 1000 = 43,200,000 ms. A file is kept only if its time is less
                // than that before now and its size is above zero. A file timed 13 hours ago, or
                // one of zero bytes, is skipped.
                if (System.currentTimeMillis() - file.time < twelveHoursMillis && file.size > 0) {
                    fileList.add(file);
                }
            }
            runOnUiThread(() -> {
                progressDialog.cancel();
                initRecyclerView();
            });
        }).start();
    }

    /**
     * Runs on the UI thread once a loader has filled fileList. It builds the list and the tap
     * handler that maintains the selection state.
     */
    private void initRecyclerView() {
        rec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CleanFileInfoRecAdapter(fileList);
        rec.setAdapter(adapter);
        adapter.addItemLayout(R.layout.item_clean_file_info, 0);
        adapter.setOnItemClickListener((itemAdapter, v, position) -> {
            FileBean clicked = itemAdapter.getItem(position);
            // Toggles the tapped item and moves selectedSize by its size. With items of 3 MB and 5
            // MB, tapping both gives 8 MB, and tapping the first again gives 5 MB.
            if (clicked.isCheck) {
                clicked.isCheck = false;
                selectedSize -= clicked.size;
            } else {
                clicked.isCheck = true;
                selectedSize += clicked.size;
            }

            fileSize.setText(FileSizeFormatter.formatSize(selectedSize)); // 确保UI更新
            // The checked count is recomputed from the whole list on every tap rather than
            // tracked, so it always matches the items' flags.
            int selectedCount = 0;
            List<FileBean> data = itemAdapter.getData();
            for (FileBean item : data) {
                if (item.isCheck) {
                    selectedCount++;
                }
            }
            if (selectedCount > 0) {
                button.setBackground(getDrawable(R.drawable.btn_can_clean));
            } else {
                button.setBackground(getDrawable(R.drawable.btn_uncan_clean));
            }

            // When every item is checked, the label switches to its cancel text and allChecked
            // becomes true, so the next select-all tap unchecks everything.
            if (selectedCount == data.size()) {
                all_check.setText("取消");
                allChecked = true;
            } else {
                all_check.setText("全选");
                allChecked = false;
            }
            // Only the tapped row is redrawn.
            itemAdapter.notifyItemChanged(position);
        });
    }

    /**
     * Pads the toolbar top by the status bar height so its content sits below the status bar; the
     * navigation icon closes the screen.
     */
    private void initToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_file_info;
    }

    /**
     * A missing or empty "type" falls back to "new", which loads recent files. Any value other
     * than the four cases loads nothing.
     */
    @Override
    public void initData() {
        initToolbar();
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) type = "new";
        switch (type) {
            case "apk":
                loadApkFiles();
                break;
            case "music":
                loadMusicFiles();
                break;
            case "big":
                loadBigFiles();
                break;
            case "new":
                loadRecentFiles();
                break;
            default:
                break;
        }
    }

    /**
     * Both bound views share this handler and are told apart by view id.
     */
    @OnClick({R.id.all_check, R.id.clean_button})
    public void onViewClicked(View view) {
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
