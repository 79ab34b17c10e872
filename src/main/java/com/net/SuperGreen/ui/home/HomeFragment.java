/*
 * Runs the home screen. Each resume scales in the brush icon and refreshes the memory and storage
 * readouts from MemoryInfoUtils and StorageInfoUtils. initData hides one entry on a manufacturer
 * match, offers an update dialog from CloudConfig, starts a background cache delete and shows a
 * banner ad. Tapping the clean icon kills background processes of installed user packages and
 * measures the change in free memory. It then runs looping animations while a timer counts that
 * amount down, and opens CleanOkActivity. Tool entries open their screens, some only after
 * MainActivity.checkPermissions or the usage-access check pass.
 */
package com.net.SuperGreen.ui.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseFragment;
import com.melsaro.sdk.AdEvent;
import com.melsaro.sdk.ApkDownloader;
import com.melsaro.sdk.AppVersionUtils;
import com.melsaro.sdk.BannerAd;
import com.melsaro.sdk.BannerAdListener;
import com.melsaro.sdk.CacheUtils;
import com.melsaro.sdk.CloudConfig;
import com.melsaro.sdk.FileSizeFormatter;
import com.melsaro.sdk.ManufacturerUtils;
import com.melsaro.sdk.MemoryInfoUtils;
import com.melsaro.sdk.StorageInfoUtils;
import com.melsaro.sdk.UpdateDialog;
import com.melsaro.sdk.UserAgentUtils;
import com.melsaro.sdk.x30;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.SDCardInfo;
import com.net.SuperGreen.ui.home.ui.AutoStartManageActivity;
import com.net.SuperGreen.ui.home.ui.CleanFileActivity;
import com.net.SuperGreen.ui.home.ui.CleanOkActivity;
import com.net.SuperGreen.ui.home.ui.MemoryCleanActivity;
import com.net.SuperGreen.ui.home.ui.RepeatFileActivity;
import com.net.SuperGreen.ui.home.ui.RubbishCleanActivity;
import com.net.SuperGreen.ui.home.ui.SoftwareManageActivity;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.widget.FontTextView;
import com.sdk.cloud.UpdateData;

import io.reactivex.ObservableEmitter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen fragment. It shows memory and storage usage, starts the cleaning animation and opens
 * each tool screen. The BannerAdListener callbacks at the bottom are left empty.
 */
public class HomeFragment extends BaseFragment implements BannerAdListener {
    @BindView(R.id.progress)
    public TextView progress;
    @BindView(R.id.capacity)
    public FontTextView capacity;
    @BindView(R.id.file_tv)
    public TextView file_tv;
    @BindView(R.id.memory_tv)
    public TextView memory_tv;
    @BindView(R.id.clean_tv)
    public TextView clear_tv;
    @BindView(R.id.clean)
    public ImageView clean;
    @BindView(R.id.brush)
    public ImageView brush;
    @BindView(R.id.app_software_manage)
    public LinearLayout app_software_manage;
    @BindView(R.id.group)
    public Group group;
    @BindView(R.id.fl_ad)
    public ViewGroup flAd;

    /**
     * Created in initData with the host activity and shown into flAd.
     */
    public BannerAd bannerAd;
    /**
     * Assigned again on each copyUserAgent call.
     */
    public ClipboardManager clipboardManager;
    /**
     * Counter shared by onViewClicked and its timer task. It starts at the freed byte count and
     * drops by 200000 per tick until it goes negative.
     */
    public long remainingSize;
    /**
     * Fetched in initData. onViewClicked calls killBackgroundProcesses on it, so a tap before
     * initData has run would throw NullPointerException.
     */
    public ActivityManager activityManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @SuppressLint("SetTextI18n")
    private void startIntroAnimation() {
        // Scales the brush from 0 through the listed keyframes to full size. Both axes share the
        // 800 ms duration, so the icon grows evenly.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(brush, "scaleX", 0f, .8f, .7f, .9f, .8f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(brush, "scaleY", 0f, .8f, .7f, .9f, .8f, 1f);
        objectAnimator1.setDuration(800);
        objectAnimator2.setDuration(800);
        objectAnimator1.start();
        objectAnimator2.start();
        // updateStorageInfo returns used memory as a percentage, and the progress label shows it
        // truncated, so 75.9 becomes "75%".
        double percent = updateStorageInfo();
        progress.setText((int) percent + "%");
        x30.k();
    }


    private void runCacheCleanTask() {
        // deleteAndroidDataCaches runs on its own thread so the work stays off the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                CacheUtils.deleteAndroidDataCaches();
            }
        }.start();
    }

    private boolean hasUsageStatsPermission() {
        // 判断查看使用情况的应用权限
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Any mode other than MODE_ALLOWED
        // counts as missing: the user is sent to the settings screen and the method returns false.
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode != AppOpsManager.MODE_ALLOWED) {
            openUsageAccessSettings();
            return false;
        }
        return true;
    }

    /**
     * Emits the default user agent once, then completes, so a subscriber sees a single value.
     */
    public static void subscribeUserAgent(ObservableEmitter<String> emitter) throws Exception {
        String userAgent = UserAgentUtils.getDefaultUserAgent();
        emitter.onNext(userAgent);
        emitter.onComplete();
    }


    private void copyUserAgent(String userAgent) throws Exception {
        // Replaces the primary clip with the user agent as plain text labelled "text", then
        // confirms with a toast.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", userAgent);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "复制UA成功", Toast.LENGTH_SHORT).show();
    }

    private void onUserAgentError(Throwable throwable) throws Exception {
        // Shows a failure toast; the throwable is not inspected.
        Toast.makeText(context, "获取UA失败", Toast.LENGTH_SHORT).show();
    }

    private void openUsageAccessSettings() {
        // Reached from hasUsageStatsPermission when access is missing. It shows a hint, then opens
        // the system usage-access settings screen.
        showToastMessage("请手动开启查看使用情况的应用权限");
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(intent);
    }

    /**
     * Fills the memory and storage labels and returns used memory as a percentage. Example: total
     * 4 GB with 1 GB available gives (4 - 1) / 4 * 100 = 75. capacity shows available over total,
     * memory_tv gets 25% (the free share) and 75 is returned.
     */
    @SuppressLint("SetTextI18n")
    private double updateStorageInfo() {
        long availableMemory = MemoryInfoUtils.getAvailableMemory(this.context);
        long totalMem = MemoryInfoUtils.getTotalMemory(this.context);
        double memoryUsagePercent = (double) (totalMem - availableMemory) / totalMem * 100;
        capacity.setText(FileSizeFormatter.formatSize(availableMemory) + "/" + FileSizeFormatter.formatSize(totalMem));
        memory_tv.setText(getString(R.string.memory_tv, (int) (100 - memoryUsagePercent) + "%"));
        double fileUsagePercent;
        SDCardInfo external = StorageInfoUtils.getTfCardInfo();
        SDCardInfo internal = StorageInfoUtils.getPhoneInfo(context);
        // When an external card is reported, its sizes are added to internal storage so the
        // percentage covers both. Internal 16 free of 64 plus external 8 free of 32 gives (96 -
        // 24) / 96 * 100 = 75%.
        if (external != null) {
            long freeSize = external.free + internal.free;
            long allSize = external.total + internal.total;
            fileUsagePercent = (double) (allSize - freeSize) / allSize * 100;
        } else {
            long freeSize = internal.free;
            long allSize = internal.total;
            fileUsagePercent = (double) (allSize - freeSize) / allSize * 100;
        }
        file_tv.setText(getString(R.string.file_tv, (int) (fileUsagePercent) + "%"));
        return memoryUsagePercent;
    }


    @Override
    public void initData() {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The software-manage entry is hidden when ManufacturerUtils.getManufacturer reports "oppo".
        if ("oppo".equals(ManufacturerUtils.getManufacturer(context))) {
            app_software_manage.setVisibility(View.GONE);
        }
        checkForUpdate();
        runCacheCleanTask();
        bannerAd = new BannerAd(activity);
        bannerAd.show(flAd);
    }

    /**
     * The dialog appears only when the offered version is greater than AppVersionUtils.getVersionCode.
     */
    public void checkForUpdate() {
        // Nothing is shown when CloudConfig has no update data.
        UpdateData updateData = CloudConfig.getInstance(activity).getUpdateData();
        if (updateData == null) return;
        int newVersion = updateData.getNewVersion();
        if (newVersion > AppVersionUtils.getVersionCode(activity)) {
            boolean isForced = CloudConfig.getInstance(activity).isForce();
            // Semicolons in the version notes become line breaks. When isForce is true the
            // negative label is null instead of the cancel text. An empty right-button label falls
            // back to R.string.btn_imm_sure.
            UpdateDialog.Builder builder = new UpdateDialog.Builder(activity)
                    .setTitle(updateData.getTitle())
                    .setMessage(updateData.getUpdateVersionInfo().replaceAll(";", "\n"))
                    .setNegativeText(isForced ? null : "取消")
                    .setNegativeListener(Dialog::dismiss)
                    .setPositiveText(TextUtils.isEmpty(updateData.getRightButton()) ? getString(R.string.btn_imm_sure) : updateData.getRightButton())
                    .setPositiveListener(dialog -> {
                        // The download starts only when CloudConfig has a non-empty link. The dialog
                        // closes in either case.
                        if (!TextUtils.isEmpty(CloudConfig.getInstance(activity).getUploadUrl())) {
                            showToastMessage("开始下载...");
                            ApkDownloader.download(activity, CloudConfig.getInstance(activity).getUploadUrl(), getString(R.string.app_name));
                        } else
                            showToastMessage("下载链接错误，请稍后重试");
                        dialog.dismiss();
                    });
            builder.create().show();
        }
    }

    @Override
    public void onEvent(AdEvent event) {
        String action_type = event.actionType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a tool screen refreshes the readouts and replays
        // the brush scale-in.
        startIntroAnimation();
    }

    @OnClick(R.id.clean)
    public void onViewClicked() {
        // Free memory is sampled before and after killing background processes for each package
        // from CacheUtils.getInstalledUserPackages. The difference is the amount reported.
        long before = MemoryInfoUtils.getAvailableMemory(context);
        for (String packageName : CacheUtils.getInstalledUserPackages(context)) {
            activityManager.killBackgroundProcesses(packageName);
        }
        long after = MemoryInfoUtils.getAvailableMemory(context);
        // Hides the group and starts three infinite animations: a spin of the clean icon and a
        // small shake of the brush. Only the timer task below cancels them.
        group.setVisibility(View.GONE);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(clean, "rotation", 360f, 0f);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setDuration(500);
        rotationAnimator.start();
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(brush, "translationX", 0f, 10f, -10f, 0f);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(brush, "translationY", 0f, -10f, 10f, 0f);
        translationXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translationYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translationXAnimator.setDuration(500);
        translationYAnimator.setDuration(500);
        translationXAnimator.start();
        translationYAnimator.start();
        long freedMemory = after - before;
        Intent intent;
        if (freedMemory > 0) {
            // The extra carries a formatted size only for a positive gain.
            intent = new Intent().putExtra("size", FileSizeFormatter.formatSize(freedMemory));
        } else {
            //  无用缓存为0
            intent = new Intent().putExtra("size", "-1");
        }
        // Fires every 1 ms from delay 0 on the timer's own thread, and each tick posts its work to
        // the UI thread, where remainingSize is read and changed. Example: freeing 1000000 bytes
        // counts down 800000, 600000, 400000, 200000, 0, -200000. The seventh tick finds the value
        // negative and finishes.
        Timer timer = new Timer();
        this.remainingSize = freedMemory;
        timer.schedule(new TimerTask() {
            // Runnables posted before timer.cancel can still reach the UI thread. This flag makes
            // them return, so CleanOkActivity opens once per tap.
            boolean finished;
            @Override
            public void run() {
                activity.runOnUiThread(() -> {
                    if (finished) return;
                    // End state: the timer and all three animations stop, the result screen opens
                    // with the size extra, and the label and group are restored.
                    if (remainingSize < 0) {
                        finished = true;
                        timer.cancel();
                        rotationAnimator.cancel();
                        translationXAnimator.cancel();
                        translationYAnimator.cancel();
                        openActivity(CleanOkActivity.class, intent);
                        clear_tv.setText("一键清理");
                        group.setVisibility(View.VISIBLE);
                    } else {
                        remainingSize -= 200000;
                        clear_tv.setText(FileSizeFormatter.formatSize(remainingSize));
                    }
                });
            }
        }, 0, 1);
    }

    @OnClick(R.id.app_software_manage)
    public void SoftwareManage() {
        // hasUsageStatsPermission opens the usage-access settings itself when access is missing,
        // so this screen opens only when access is already granted.
        if (hasUsageStatsPermission()) {
            openActivity(SoftwareManageActivity.class, null);
        }
    }

    @OnClick(R.id.app_rublish_clean)
    public void rubbishClean() {
        // Both MainActivity.checkPermissions and usage access must pass. getActivity is cast to
        // MainActivity, so the fragment must be hosted there or the cast throws.
        if (((MainActivity) getActivity()).checkPermissions()) {
            if (hasUsageStatsPermission()) {
                openActivity(RubbishCleanActivity.class, null);
            }
        }
    }

    /**
     * The similar_picture view opens AutoStartManageActivity.
     */
    @OnClick(R.id.similar_picture)
    public void autoStartManage() {
        openActivity(AutoStartManageActivity.class, null);
    }

    @OnClick(R.id.duplicate_file)
    public void DuplicateFile() {
        // Only MainActivity.checkPermissions is required here, not usage access.
        if (((MainActivity) getActivity()).checkPermissions()) {
            openActivity(RepeatFileActivity.class, null);
        }
    }

    @OnClick(R.id.app_file_clean)
    public void fileClean() {
        openActivity(CleanFileActivity.class, null);
    }

    @OnClick(R.id.app_memory_clean)
    public void speedUp() {
        openActivity(MemoryCleanActivity.class, null);
    }


    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void B() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void o(String message) {

    }
}
