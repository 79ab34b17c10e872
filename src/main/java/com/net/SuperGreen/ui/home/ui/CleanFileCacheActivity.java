/*
 * Shows how much space QQ or WeChat leftovers take in several categories, lets the user tick
 * categories, and deletes the ticked ones on a worker thread. initData reads the "type" extra and
 * starts a background scan. The scan fills the per-type size fields and then, on the UI thread,
 * the size labels. Taps go through onViewClicked, which changes the checkboxes together with
 * selectedSize and checkedCount; those two drive the total label, the clean button's background
 * and the select-all label. The clean button opens a confirm popup, whose OK runs
 * cleanSelectedFiles; that method opens CleanOkActivity and finishes.
 */
package com.net.SuperGreen.ui.home.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.FileSizeFormatter;
import com.melsaro.sdk.PopupDialogHelper;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.StatusBarUtils;
import com.melsaro.sdk.CacheUtils;
import com.net.SuperGreen.R;

import java.util.ArrayList;
import java.util.List;

public class CleanFileCacheActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @BindView(R.id.file_size)
    public TextView fileSize;
    @BindView(R.id.clean_button)
    public TextView button;
    @BindView(R.id.cache_file_size)
    public TextView cacheFileSize;
    @BindView(R.id.ptt_file_size)
    public TextView pttFileSize;
    @BindView(R.id.video_file_size)
    public TextView videoFileSize;
    @BindView(R.id.photo_file_size)
    public TextView photoFileSize;
    @BindView(R.id.circle_file_size)
    public TextView circleFileSize;
    @BindView(R.id.download_file_size)
    public TextView downloadFileSize;
    @BindView(R.id.cache_file_checkBox)
    public CheckBox cacheFileCheckBox;
    @BindView(R.id.ptt_file_checkBox)
    public CheckBox pttFileCheckBox;
    @BindView(R.id.video_file_checkBox)
    public CheckBox videoFileCheckBox;
    @BindView(R.id.photo_file_checkBox)
    public CheckBox photoFileCheckBox;
    @BindView(R.id.circle_file_checkBox)
    public CheckBox circleFileCheckBox;
    @BindView(R.id.download_file_checkBox)
    public CheckBox downloadFileCheckBox;
    @BindView(R.id.download_file_cons)
    public ConstraintLayout download_file;
    @BindView(R.id.circle_file_cons)
    public ConstraintLayout circle_file;
    @BindView(R.id.all_check)
    public TextView allCheck;

    /**
     * Created on first use and shared by the loading and deleting spinners, so only one is ever on
     * screen.
     */
    public ProgressDialog progressDialog;
    /**
     * Created on the first confirm and reused afterwards.
     */
    public PopupDialogHelper deleteDialog;

    /**
     * checkedCount counts the ticked rows. The value 5 means every visible row for the current
     * type: cache, photo, video, voice, plus download for qq or circle for wechat.
     */
    public boolean allChecked = false;
    public int checkedCount = 0;

    /**
     * selectedSize is the running sum of the ticked rows' sizes. Each toggle adds or subtracts one
     * row's size, and the result is shown in fileSize.
     */
    public long selectedSize = 0, wechatCacheSize = 0, wechatPttSize = 0, wechatVideoSize = 0, wechatPhotoSize = 0, circleSize = 0;
    public long qqPhotoSize = 0, qqCacheSize = 0, qqVideoSize = 0, qqFileSize = 0, qqPttSize = 0;

    /**
     * selectedType is either "qq" or "wechat". With any other value, nothing is loaded and the
     * type-dependent branches do nothing.
     */
    public String selectedType;
    public String pageTitle;

    /**
     * The dialog cannot be cancelled, so the user cannot leave while files are being deleted. The
     * final UI step of cleanSelectedFiles dismisses it.
     */
    private void showDeletingDialog() {
      if (progressDialog == null) {
        progressDialog = new ProgressDialog(this);
      }
      progressDialog.setMessage("删除中...");
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
      progressDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showCleanConfirmDialog() {
      // Nothing ticked, or only empty rows ticked, means no popup opens. This check, not the
      // button's background, is what blocks an empty clean.
      if (selectedSize == 0) {
        return;
      }
      // Stops a second tap from stacking another popup on top of the one already showing.
      if (deleteDialog != null && deleteDialog.isShowing()) {
        return;
      }

      // The view is inflated with no parent because the popup helper hosts it.
      View popView = LayoutInflater.from(this).inflate(R.layout.pop_del_file, null);

      TextView title = popView.findViewById(R.id.title);
      TextView size = popView.findViewById(R.id.size);

      title.setText(pageTitle + "清理");
      size.setText(String.format(getString(R.string.can_clean_size), FileSizeFormatter.formatSize(selectedSize)));

      // The lambdas read the deleteDialog field when clicked. By then it has been assigned below,
      // so the field is non-null.
      popView.findViewById(R.id.cancel).setOnClickListener(v -> deleteDialog.dismiss(popView));
      popView.findViewById(R.id.ok).setOnClickListener(v -> {
        // Cleaning starts before the popup is dismissed. The deleting spinner then replaces it on
        // screen.
        cleanSelectedFiles();
        deleteDialog.dismiss(popView);
      });

      if (deleteDialog == null) {
        deleteDialog = PopupDialogHelper.create();
      }

      deleteDialog.setContentView(popView).show(popView);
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
     * Sets checkedCount straight to 5 or 0 instead of counting, and rebuilds selectedSize from
     * scratch. Example: qq sizes of 10, 20, 30, 40 and 50 give selectedSize 150 when selecting
     * all, and 0 when clearing. Because checkedCount ends at 5 or 0, the tail of onViewClicked
     * sets the same label again.
     */
    private void toggleSelectAll() {
      if (!allChecked) {
        allCheck.setText("取消");
        allChecked = true;
        checkedCount = 5;
        button.setBackground(getDrawable(R.drawable.btn_can_clean));
      } else {
        allCheck.setText("全选");
        allChecked = false;
        checkedCount = 0;
        button.setBackground(getDrawable(R.drawable.btn_uncan_clean));
      }

      if ("qq".equals(selectedType)) {
        if (allChecked) {
          selectedSize = qqCacheSize + qqFileSize + qqPhotoSize + qqPttSize + qqVideoSize;
        } else {
          selectedSize = 0;
        }
        // Download exists only for qq, and circle exists only for wechat, so each branch ticks
        // just its own extra row.
        downloadFileCheckBox.setChecked(allChecked);
      } else if ("wechat".equals(selectedType)) {
        if (allChecked) {
          selectedSize = wechatCacheSize + wechatPttSize + wechatVideoSize;
        } else {
          selectedSize = 0;
        }
        circleFileCheckBox.setChecked(allChecked);
      }

      // These four rows appear for both types.
      cacheFileCheckBox.setChecked(allChecked);
      videoFileCheckBox.setChecked(allChecked);
      photoFileCheckBox.setChecked(allChecked);
      pttFileCheckBox.setChecked(allChecked);

      fileSize.setText(FileSizeFormatter.formatSize(selectedSize));
    }

    /**
     * Handles rows that both types share, adding or subtracting the size that belongs to the
     * current type. Example: with qq, cache unticked, qqCacheSize 300 and selectedSize 100, a tap
     * ticks the row, makes selectedSize 400 and raises checkedCount by one. Unticking subtracts
     * the same field, so the sum holds only while that field is unchanged between the two taps.
     */
    private void toggleFileWithSizes(CheckBox checkBox, long qqSize, long wechatSize) {
      if (checkBox.isChecked()) {
        checkBox.setChecked(false);

        if ("qq".equals(selectedType)) {
          selectedSize -= qqSize;
        } else if ("wechat".equals(selectedType)) {
          selectedSize -= wechatSize;
        }

        checkedCount--;
      } else {
        checkBox.setChecked(true);

        if ("qq".equals(selectedType)) {
          selectedSize += qqSize;
        } else if ("wechat".equals(selectedType)) {
          selectedSize += wechatSize;
        }

        checkedCount++;
      }

      fileSize.setText(FileSizeFormatter.formatSize(selectedSize));
    }

    /**
     * Handles rows that belong to one type only, so no choice of size is needed.
     */
    private void toggleFile(CheckBox checkBox, long size) {
      if (checkBox.isChecked()) {
        checkBox.setChecked(false);
        selectedSize -= size;
        checkedCount--;
      } else {
        checkBox.setChecked(true);
        selectedSize += size;
        checkedCount++;
      }

      fileSize.setText(FileSizeFormatter.formatSize(selectedSize));
    }

    /**
     * Runs on a worker thread and reads the checkbox states there. It first collects every path to
     * delete, then deletes them. Labels and size fields are reset through runOnUiThread because
     * views must be touched on the UI thread.
     */
    private void cleanSelectedFiles() {
      showDeletingDialog();

      // Filled and read only by the worker thread.
      List<String> files = new ArrayList<>();

      new Thread(() -> {
        switch (selectedType) {
          case "qq":
            if (cacheFileCheckBox.isChecked()) {
              // Cache, photo, video and download are queued as whole paths under the storage root.
              // Voice and video for WeChat are queued as the files that
              // CacheUtils.listFilesWithSuffixes returns for the listed extensions.
              files.add(FileSizeFormatter.getStorageRoot() + getString(R.string.qq_cache_path));
              runOnUiThread(() -> {
                cacheFileSize.setText(FileSizeFormatter.formatSize(0));
                qqCacheSize = 0;
              });
            }
            if (photoFileCheckBox.isChecked()) {
              files.add(FileSizeFormatter.getStorageRoot() + getString(R.string.qq_photo_path));
              runOnUiThread(() -> {
                photoFileSize.setText(FileSizeFormatter.formatSize(0));
                qqPhotoSize = 0;
              });
            }
            if (videoFileCheckBox.isChecked()) {
              files.add(FileSizeFormatter.getStorageRoot() + getString(R.string.qq_video_path));
              runOnUiThread(() -> {
                videoFileSize.setText(FileSizeFormatter.formatSize(0));
                qqVideoSize = 0;
              });
            }
            if (pttFileCheckBox.isChecked()) {
              files.addAll(CacheUtils.listFilesWithSuffixes(getString(R.string.qq_ptt_path), "slk", "amr"));
              runOnUiThread(() -> {
                pttFileSize.setText(FileSizeFormatter.formatSize(0));
                qqPttSize = 0;
              });
            }
            if (downloadFileCheckBox.isChecked()) {
              files.add(FileSizeFormatter.getStorageRoot() + getString(R.string.qq_file_path));
              runOnUiThread(() -> {
                downloadFileSize.setText(FileSizeFormatter.formatSize(0));
                qqFileSize = 0;
              });
            }
            break;
          case "wechat":
            if (cacheFileCheckBox.isChecked()) {
              files.add(FileSizeFormatter.getStorageRoot() + getString(R.string.wx_cache_path));
              runOnUiThread(() -> {
                cacheFileSize.setText(FileSizeFormatter.formatSize(0));
                wechatCacheSize = 0;
              });
            }
            if (videoFileCheckBox.isChecked()) {
              files.addAll(CacheUtils.listFilesWithSuffixes(getString(R.string.wx_video_path), "mp4"));
              runOnUiThread(() -> {
                videoFileSize.setText(FileSizeFormatter.formatSize(0));
                wechatVideoSize = 0;
              });
            }
            if (pttFileCheckBox.isChecked()) {
              files.addAll(CacheUtils.listFilesWithSuffixes(getString(R.string.wx_ptt_path), "slk", "amr"));
              runOnUiThread(() -> {
                pttFileSize.setText(FileSizeFormatter.formatSize(0));
                wechatPttSize = 0;
              });
            }
            break;
        }

        // Deletion starts only after every ticked category has been added to the list.
        for (String file : files) {
          CacheUtils.deleteRecursively(file, true);
        }

        // selectedSize is not reset, so CleanOkActivity receives the total that was ticked before
        // cleaning. Finishing this page keeps Back from returning to the stale list.
        runOnUiThread(() -> {
          progressDialog.dismiss();
          openActivity(CleanOkActivity.class, new Intent().putExtra("size", FileSizeFormatter.formatSize(selectedSize)));
          finish();
        });
      }).start();
    }

    /**
     * Hides the circle row, which wechat uses, then measures the five qq categories off the UI
     * thread. Voice counts only files with the listed suffixes.
     */
    private void loadQqFileSizes() {
      showLoadingDialog();
      toolbarTitle.setText(getString(R.string.file_qq));
      pageTitle = getString(R.string.file_qq);
      circle_file.setVisibility(View.GONE);
      new Thread(() -> {
        qqPhotoSize = FileSizeFormatter.getPathSize(getString(R.string.qq_photo_path));
        qqCacheSize = FileSizeFormatter.getPathSize(getString(R.string.qq_cache_path));
        qqVideoSize = FileSizeFormatter.getPathSize(getString(R.string.qq_video_path));
        qqFileSize = FileSizeFormatter.getPathSize(getString(R.string.qq_file_path));
        qqPttSize = CacheUtils.getSizeWithSuffixes(getString(R.string.qq_ptt_path), "slk", "amr");

        runOnUiThread(() -> {
          // The size fields were written on the worker thread and are read here after the hand-off
          // to the UI thread. Cancel also removes the loading spinner.
          progressDialog.cancel();

          cacheFileSize.setText(FileSizeFormatter.formatSize(qqCacheSize));
          pttFileSize.setText(FileSizeFormatter.formatSize(qqPttSize));
          videoFileSize.setText(FileSizeFormatter.formatSize(qqVideoSize));
          downloadFileSize.setText(FileSizeFormatter.formatSize(qqFileSize));
          photoFileSize.setText(FileSizeFormatter.formatSize(qqPhotoSize));
        });
      }).start();
    }

    /**
     * Gives the toolbar a top padding equal to the status bar's height, so its content sits below
     * the status bar. The back arrow closes the page.
     */
    private void initToolbar() {
      StatusBarUtils.setStatusBar(this, false, false);
      toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
      toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Hides the download row, which qq uses. Cache is measured as a whole path, while voice and
     * video count only files with the listed suffixes.
     */
    private void loadWechatFileSizes() {
      showLoadingDialog();
      toolbarTitle.setText(getString(R.string.file_wechat));
      pageTitle = getString(R.string.file_wechat);
      download_file.setVisibility(View.GONE);
      new Thread(() -> {
        wechatCacheSize = FileSizeFormatter.getPathSize(getString(R.string.wx_cache_path));
        wechatPttSize = CacheUtils.getSizeWithSuffixes(getString(R.string.wx_ptt_path), "slk", "amr");
        wechatVideoSize = CacheUtils.getSizeWithSuffixes(getString(R.string.wx_video_path), "mp4");

        runOnUiThread(() -> {
          progressDialog.cancel();

          cacheFileSize.setText(FileSizeFormatter.formatSize(wechatCacheSize));
          pttFileSize.setText(FileSizeFormatter.formatSize(wechatPttSize));
          videoFileSize.setText(FileSizeFormatter.formatSize(wechatVideoSize));
        });
      }).start();
    }

    @Override
    public int getLayoutId() {
      return R.layout.activity_clean_file_cache;
    }

    @Override
    public void initData() {
      initToolbar();

      // The "type" extra chooses which app's categories are loaded and how each later toggle and
      // clean behaves.
      selectedType = getIntent().getStringExtra("type");

      if ("qq".equals(selectedType)) {
        loadQqFileSizes();
      } else if ("wechat".equals(selectedType)) {
        loadWechatFileSizes();
      }
    }

    /**
     * Handles taps on both the row containers and their checkboxes. After the switch, it sets the
     * button background and the select-all label from checkedCount. Example: with four qq rows
     * ticked, ticking the fifth makes checkedCount 5, so allChecked becomes true and the next
     * all_check tap clears every row.
     */
    @OnClick({R.id.all_check, R.id.cache_file_cons, R.id.photo_file_cons, R.id.ptt_file_cons,
            R.id.video_file_cons, R.id.clean_button, R.id.circle_file_cons, R.id.download_file_cons,
            R.id.cache_file_checkBox, R.id.photo_file_checkBox, R.id.ptt_file_checkBox,
            R.id.video_file_checkBox, R.id.circle_file_checkBox, R.id.download_file_checkBox})
    public void onViewClicked(View view) {
      // A tap on a row's checkbox has already flipped it: flip it back and toggle its row (the
      // checkbox's parent) instead.
      if (view instanceof CheckBox) {
        ((CheckBox) view).toggle();
        // The parent must be a row whose id matches one of the _cons cases. Otherwise the switch
        // matches nothing and only the tail updates run.
        view = (View) view.getParent();
      }
      switch (view.getId()) {
        case R.id.all_check:
          toggleSelectAll();
          break;
        case R.id.photo_file_cons:
          toggleFileWithSizes(photoFileCheckBox, qqPhotoSize, wechatPhotoSize);
          break;
        case R.id.cache_file_cons:
          toggleFileWithSizes(cacheFileCheckBox, qqCacheSize, wechatCacheSize);
          break;
        case R.id.video_file_cons:
          toggleFileWithSizes(videoFileCheckBox, qqVideoSize, wechatVideoSize);
          break;
        case R.id.ptt_file_cons:
          toggleFileWithSizes(pttFileCheckBox, qqPttSize, wechatPttSize);
          break;
        case R.id.clean_button:
          showCleanConfirmDialog();
          break;
        case R.id.circle_file_cons:
          toggleFile(circleFileCheckBox, circleSize);
          break;
        case R.id.download_file_cons:
          toggleFile(downloadFileCheckBox, qqFileSize);
          break;
      }

      // The background is only a visual cue. showCleanConfirmDialog does its own check on
      // selectedSize.
      if (checkedCount > 0) {
        button.setBackground(getDrawable(R.drawable.btn_can_clean));
      } else {
        button.setBackground(getDrawable(R.drawable.btn_uncan_clean));
      }

      // Keeps allChecked in step with manual taps, so toggleSelectAll flips from the state the
      // user actually sees.
      if (checkedCount != 5) {
        allCheck.setText("全选");
        allChecked = false;
      } else {
        allCheck.setText("取消");
        allChecked = true;
      }
    }
}
