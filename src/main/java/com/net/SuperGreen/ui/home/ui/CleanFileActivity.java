/*
 * Shows a storage summary screen. On each resume it shows a blocking progress dialog while a
 * background thread reads total and free storage, queries media and files, and measures QQ and
 * WeChat folders. The thread then posts the totals to showFileSizes on the UI thread, which closes
 * the dialog and fills the labels. A timer then steps the circular progress view up to the
 * used-storage percentage. Tapping a category opens a detail activity, and the contacts entry
 * first checks contact permissions, continuing from onRequestPermissionsResult when a request was
 * needed.
 */
package com.net.SuperGreen.ui.home.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.CacheUtils;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.FileSizeFormatter;
import com.melsaro.sdk.MediaStoreQuery;
import com.melsaro.sdk.StatusBarUtils;
import com.melsaro.sdk.StorageInfoUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.SDCardInfo;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.SuperGreen.manger.phone.bean.Music;
import com.net.SuperGreen.manger.phone.bean.Video;
import com.net.SuperGreen.widget.CircularProgressView;
import com.net.SuperGreen.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description :  文件清理
 */
public class CleanFileActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.file_video_size)
    public TextView fileVideoSize;
    @BindView(R.id.file_music_size)
    public TextView fileMusicSize;
    @BindView(R.id.file_big_file_size)
    public TextView fileBigFileSize;
    @BindView(R.id.file_apk_size)
    public TextView fileApkSize;
    @BindView(R.id.file_lately_size)
    public TextView fileLatelySize;
    @BindView(R.id.file_qq_size)
    public TextView fileQqSize;
    @BindView(R.id.file_wechat_size)
    public TextView fileWechatSize;
    @BindView(R.id.file_other_size)
    public TextView fileOtherSize;
    @BindView(R.id.file_contacts_size)
    public TextView fileContactsSize;

    /**
     * clearSize shows the summed category sizes and capacity shows used over total storage;
     * progressCir and progressTv are driven by the timer in loadFileSizes.
     */
    @BindView(R.id.clearSize)
    public FontTextView clearSize;
    @BindView(R.id.capacity)
    public FontTextView capacity;
    @BindView(R.id.progressCir)
    public CircularProgressView progressCir;
    @BindView(R.id.progressTv)
    public FontTextView progressTv;

    /**
     * Reused across loads: showLoadingDialog replaces it and showFileSizes cancels it.
     */
    public ProgressDialog dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_file;
    }

    /**
     * Pads the toolbar's top by the status-bar height and keeps its other paddings, so the status
     * bar does not cover the toolbar content; the navigation icon finishes the activity.
     */
    private void setupToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initView() {
        setupToolbar();
    }

    /**
     * All disk and media-store reads run on a new thread, and only view updates are posted back
     * with runOnUiThread. It is called from every onResume, so each return to the screen rescans
     * and restarts the progress animation.
     */
    @SuppressLint("SetTextI18n")
    private void loadFileSizes() {
        showLoadingDialog();
        new Thread(() -> {
            //存储总空间与可用空间
            SDCardInfo sdCard = StorageInfoUtils.getTfCardInfo();
            SDCardInfo phone = StorageInfoUtils.getPhoneInfo(CleanFileActivity.this);
            long totalSize;
            long totalFree;
            // When a removable card is found, its space is added to internal storage; without one,
            // only internal storage counts.
            if (sdCard != null) {
                totalFree = sdCard.free + phone.free;
                totalSize = sdCard.total + phone.total;
            } else {
                totalFree = phone.free;
                totalSize = phone.total;
            }
            // The used share as a percentage: for example, a 64 GB total with 16 GB free gives (64
            // - 16) / 64 * 100 = 75.0.
            double progress = (((double) (totalSize - totalFree)) / totalSize) * 100;
            List<Video> videoList = MediaStoreQuery.getInstance(CleanFileActivity.this).queryVideos();
            List<Music> musicList = MediaStoreQuery.getInstance(CleanFileActivity.this).queryMusic();
            // The list from queryFiles(1) is summed as the APK total, while the one from
            // queryFiles(-1) feeds both the big-file and recent-file totals below.
            List<FileBean> apkList = MediaStoreQuery.getInstance(CleanFileActivity.this).queryFiles(1);
            List<FileBean> otherList = MediaStoreQuery.getInstance(CleanFileActivity.this).queryFiles(-1);

            // The QQ figure is four whole-folder sizes plus the voice folder counted only by its
            // slk and amr suffixes; all paths come from string resources.
            long qqPhotoSize = FileSizeFormatter.getPathSize(getString(R.string.qq_photo_path));
            long qqCacheSize = FileSizeFormatter.getPathSize(getString(R.string.qq_cache_path));
            long qqVideoSize = FileSizeFormatter.getPathSize(getString(R.string.qq_video_path));
            long qqFileSize = FileSizeFormatter.getPathSize(getString(R.string.qq_file_path));
            long qqPttSize = CacheUtils.getSizeWithSuffixes(getString(R.string.qq_ptt_path), "slk", "amr");

            // The WeChat figure combines the whole cache folder with suffix-filtered sizes: slk
            // and amr in the voice folder and mp4 in the video folder.
            long wechatCacheSize = FileSizeFormatter.getPathSize(getString(R.string.wx_cache_path));
            long wechatPttSize = CacheUtils.getSizeWithSuffixes(getString(R.string.wx_ptt_path), "slk", "amr");
            long wechatVideoSize = CacheUtils.getSizeWithSuffixes(getString(R.string.wx_video_path), "mp4");

            long videoSize = 0L;
            for (Video video : videoList)
                videoSize += video.getSize();
            long musicSize = 0L;
            for (Music music : musicList)
                musicSize += music.getSize();
            long bigSize = 0L;
            long newSize = 0L;
            // A file can count in both totals: a 20 MB file changed an hour ago adds 20 MB to
            // bigSize and 20 MB to newSize.
            for (FileBean file : otherList) {
                // larger than 10 MB
                if (file.size > 10485760L)
                    bigSize += file.size;

                // modified within the last 12 hours
                if (System.currentTimeMillis() - file.time < 43200000L)
                    if (file.size > 0)
                        newSize += file.size;
            }
            long apkSize = 0L;
            for (FileBean file : apkList)
                apkSize += file.size;
            // These are effectively-final copies, because the loop accumulators are reassigned and
            // so cannot be captured by the anonymous Runnable.
            long mVideoSize = videoSize;
            long mMusicSize = musicSize;
            long mBigSize = bigSize;
            long mApkSize = apkSize;
            long mNewSize = newSize;
            // The labels are posted first, and the timer's first tick comes 50 ms later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFileSizes(mApkSize, mMusicSize, mBigSize, mVideoSize, mNewSize, qqPhotoSize, qqCacheSize, qqFileSize, qqPttSize, qqVideoSize, wechatCacheSize, wechatPttSize, wechatVideoSize, totalSize, totalFree);
                }
            });

            // After a 50 ms delay the task runs every 20 ms, showing current and then adding one
            // until it reaches the whole-number part of progress. With progress 75.6 it shows 0
            // through 75, which is 76 ticks or about 1.5 s.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                private double current = 0;

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressTv.setText((int) current + "%");
                            progressCir.setProgress((float) current);
                        }
                    });
                    // The cast truncates, so the ring stops at the integer percentage; the final
                    // tick shows that value and then cancels the timer.
                    if (current < (int) progress)
                        current++;
                    else
                        timer.cancel();
                }
            }, 50, 20);
        }).start();
    }

    /**
     * The dialog cannot be cancelled by the user; showFileSizes closes it once the results arrive.
     * One still up from an earlier resume is dismissed first, as only the newest is kept.
     */
    private void showLoadingDialog() {
        if (dialog != null) dialog.dismiss();
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示结果
     */
    public void showFileSizes(long apkSize, long musicSize, long bigSize, long videoSize, long newSize, long qqPhotoSize, long qqCacheSize, long qqFileSize, long qqPttSize, long qqVideoSize, long wechatCacheSize, long wechatPttSize, long wechatVideoSize, long totalSize, long totalFree) {
        // Relies on showLoadingDialog having run earlier in the same load, so dialog is non-null
        // here.
        dialog.cancel();
        fileApkSize.setText(FileSizeFormatter.formatSize(apkSize));
        fileMusicSize.setText(FileSizeFormatter.formatSize(musicSize));
        fileBigFileSize.setText(FileSizeFormatter.formatSize(bigSize));
        fileVideoSize.setText(FileSizeFormatter.formatSize(videoSize));
        fileLatelySize.setText(FileSizeFormatter.formatSize(newSize));
        // Each app label sums only its own folder parts.
        fileQqSize.setText(FileSizeFormatter.formatSize(qqPhotoSize + qqCacheSize + qqFileSize + qqPttSize + qqVideoSize));
        fileWechatSize.setText(FileSizeFormatter.formatSize(wechatCacheSize + wechatPttSize + wechatVideoSize));
        // clearSize adds all thirteen category figures, so a file that falls in several
        // categories, such as a big recent file, adds in once per category.
        clearSize.setText(FileSizeFormatter.formatSize(videoSize + musicSize + bigSize + apkSize + newSize + qqPhotoSize + qqCacheSize + qqFileSize + qqPttSize + qqVideoSize + wechatCacheSize + wechatPttSize + wechatVideoSize));
        // Shown as used/total, e.g. 48 GB of 64 GB when 16 GB is free; the exact text depends on
        // formatSize.
        capacity.setText(FileSizeFormatter.formatSize(totalSize - totalFree) + "/" + FileSizeFormatter.formatSize(totalSize));
    }


    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 matches the request code used by checkContactsPermissions; any other code, or any
        // refusal, falls to the else branch and sends the user to this app's settings page.
        if (requestCode == 1024 && allGranted(grantResults)) {
            openContactsCleanPage();
        } else {
            showToastMessage("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI selects this app's details screen in system settings.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * An empty result array (an interrupted request) counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0)
            return false;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED)
                return false;
        }
        return true;
    }

    /**
     * 打开通讯录清理
     */
    private void openContactsCleanPage() {
        openActivity(CleanFileContactsActivity.class, null);
    }

    /**
     * Music, big, new and apk share CleanFileInfoActivity, and QQ and WeChat share
     * CleanFileCacheActivity, differing only in the type extra; video has its own activity and no
     * extra.
     */
    @OnClick({R.id.file_video, R.id.file_music, R.id.file_wechat, R.id.file_qq, R.id.file_big_file, R.id.file_lately, R.id.file_apk, R.id.file_contacts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.file_video:
                openActivity(CleanFileVideoActivity.class, null);
                break;
            case R.id.file_music:
                openActivity(CleanFileInfoActivity.class, new Intent().putExtra("type", "music"));
                break;
            case R.id.file_wechat:
                openActivity(CleanFileCacheActivity.class, new Intent().putExtra("type", "wechat"));
                break;
            case R.id.file_qq:
                openActivity(CleanFileCacheActivity.class, new Intent().putExtra("type", "qq"));
                break;
            case R.id.file_big_file:
                openActivity(CleanFileInfoActivity.class, new Intent().putExtra("type", "big"));
                break;
            case R.id.file_lately:
                openActivity(CleanFileInfoActivity.class, new Intent().putExtra("type", "new"));
                break;
            case R.id.file_apk:
                openActivity(CleanFileInfoActivity.class, new Intent().putExtra("type", "apk"));
                break;
            case R.id.file_contacts:
                // When permissions must be requested, this returns false and the page opens later
                // from onRequestPermissionsResult instead.
                if (checkContactsPermissions())
                    openContactsCleanPage();
                break;
        }
    }

    /**
     * 检查通讯录权限
     */
    private boolean checkContactsPermissions() {
        List<String> permissionList = new ArrayList<>();
        // Below Android M permissions are granted at install, so true is returned without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.WRITE_CONTACTS);
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.READ_CONTACTS);

            // Only the missing permissions are requested, in one call with code 1024.
            if (permissionList.size() != 0) {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                requestPermissions(permissions, 1024);
                return false;
            }
        }
        return true;
    }

    /**
     * Rescans on every resume, including on return from any of the detail screens opened here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFileSizes();
    }
}
