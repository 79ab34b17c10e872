/*
 * Runs a junk-scan screen in two phases: a scan that fills four file lists plus a service-reported
 * list of app caches, then a clean that deletes the checked files. initData starts a timed
 * progress bar and a worker thread that gathers cache-directory files, binds CleanerService and
 * walks storage through MediaStoreQuery, whose listener sorts each file into a group and posts the
 * running size to the main thread. The file scan and the service's cache callback each set a done
 * flag and call showScanResult, which builds the grouped list only once both flags are set. The
 * confirm dialog leads to startClean, which deletes the checked paths on a thread while a timer
 * counts the shown size down.
 */
package com.net.SuperGreen.ui.home.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.CacheUtils;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.FileSizeFormatter;
import com.melsaro.sdk.FileTypeUtils;
import com.melsaro.sdk.MediaStoreQuery;
import com.melsaro.sdk.PopupDialogHelper;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.CacheListItem;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.SuperGreen.service.CleanerService;
import com.net.SuperGreen.ui.home.adapter.RubbishCleanRecAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RubbishCleanActivity extends BaseActivity {

    @BindView(R.id.file_path)
    TextView filePath;
    @BindView(R.id.file_count)
    TextView fileCount;
    @BindView(R.id.clean_button)
    TextView cleanButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView12)
    TextView textView12;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.cons)
    ConstraintLayout cons;
    @BindView(R.id.clean_progress)
    ProgressBar clean_progress;
    @BindView(R.id.lottie_animationView)
    LottieAnimationView lottie_animationView;
    @BindView(R.id.lottie_animationView2)
    LottieAnimationView lottie_animationView2;

    /**
     * Holds different totals by phase: the running scan sum, then the adapter's checked total,
     * then, after startClean subtracts checked app caches, the size reported as freed.
     */
    private long totalSize;
    /**
     * The group sizes are zeroed and summed again in showScanResult, and they decide which adapter
     * groups appear.
     */
    private long tempSize;
    private long residueSize;
    private long largeSize;
    private long scannedSize;
    private long appCacheSize;
    private List<FileBean> tempFiles;
    private List<FileBean> scannedFiles;
    private List<FileBean> residueFiles;
    private List<FileBean> largeFiles;
    private RubbishCleanRecAdapter rubbishAdapter;
    private PopupDialogHelper popup;
    // 当前是否未在清理，清理中禁止返回
    private boolean idle = true;
    private ProgressDialog progressDialog;
    /**
     * Set by the delete thread once every checked path has been handled; the countdown in
     * startClean waits for it before leaving.
     */
    private boolean deleteFinished;

    // ── 服务绑定 ──
    private CleanerService cleanerService;
    /**
     * One entry per app cache the service reported, rebuilt on each result and shown as the
     * system-cache group.
     */
    private List<FileBean> cacheItems;
    private boolean serviceBound;

    // 扫描完成标志
    private boolean serviceScanDone = false;
    /**
     * These two flags are written on different threads, and showScanResult proceeds only when both
     * are true.
     */
    private volatile boolean cacheScanDone = false;
    private volatile boolean fileScanDone = false;

    // Activity是否已销毁
    private volatile boolean destroyed = false;

    // 进度条目标值
    private int progressTarget = 0;

    private void initToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        // Adds the status bar height to the top padding so the toolbar content sits below it.
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(view -> {
            // Navigation does nothing while a clean is running.
            if (idle) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rublish_clean;
    }

    @Override
    public void initData() {
        initToolbar();
        // The lists must exist before startScan, because the scan listener adds to them from the
        // scan thread.
        tempFiles = new ArrayList<>();
        residueFiles = new ArrayList<>();
        largeFiles = new ArrayList<>();

        // 启动进度条动画
        startProgressAnimation();

        // 启动扫描
        startScan();
    }

    @Override
    public void onDestroy() {
        // Set first so callbacks already posted to the main thread see it and skip their view
        // work.
        destroyed = true;
        // Only unbind when binding succeeded; unbinding a connection that was never bound throws
        // IllegalArgumentException.
        if (serviceBound) {
            unbindService(cleanerConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows every key, back included, until the activity finishes.
        if (!idle) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.clean_button})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.clean_button) {
            // showScanResult and onSizeChanged put the clean_now text in the label; while it is
            // there a tap asks for confirmation, any other label closes the screen.
            if (cleanButton.getText().toString().contains(getString(R.string.clean_now))) {
                showConfirmDialog();
            } else {
                destroyed = true;
                finish();
            }
        }
    }

    /**
     * 扫描期间让进度条缓慢增长到目标值，偶尔停顿。
     */
    private void startProgressAnimation() {
        // At one step per 300 ms tick the bar needs about 28 s to climb from 0 to 93 without
        // pauses; showScanResult sets it to 100 when results arrive.
        progressTarget += 93;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ProgressBar progressBar = clean_progress;
                if (progressBar != null && progressBar.getProgress() < progressTarget) {
                    // The truncated value is 1 for a tenth of the range, so about one tick in ten
                    // stalls 1.5 s, and with fixed-delay scheduling the next tick waits for it.
                    if ((int) (Math.random() * 10) == 1) {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Read again after the pause, since unbind can have set the field to null
                    // meanwhile.
                    progressBar = clean_progress;
                    if (progressBar != null) {
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    }
                } else {
                    // Stops the timer once the target is reached or the view is gone.
                    timer.cancel();
                }
            }
        }, 0, 300);
    }

    @SuppressLint("SetTextI18n")
    private void startScan() {
        MediaStoreQuery mediaStoreQuery = MediaStoreQuery.getInstance(this);

        mediaStoreQuery.setOnScanListener(new MediaStoreQuery.OnScanListener() {
            @Override
            public void onScan(final String path, FileBean bean) {
                // A null bean still updates the shown path but adds nothing to any group.
                if (bean != null) {
                    // ── 分类1：临时文件 ──
                    if (FileTypeUtils.getFileType(bean.path) == 3) {
                        tempFiles.add(bean);
                        totalSize += bean.size;
                    }
                    // ── 分类2：残留文件 ──
                    else if (FileTypeUtils.getFileType(bean.path) == 4) {
                        residueFiles.add(bean);
                        totalSize += bean.size;
                    }
                    // ── 分类3：大于 10MB 的大文件 ──
                    else if (bean.size > 10 * 1024 * 1024) {
                        largeFiles.add(bean);
                        totalSize += bean.size;
                    }
                }

                // 切到主线程刷新当前路径和累计大小
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            // 页面已销毁，移除扫描监听
                            mediaStoreQuery.setOnScanListener(null);
                            return;
                        }
                        filePath.setText(path);
                        fileCount.setText(FileSizeFormatter.formatSize(totalSize));
                    }
                });
            }
        });

        new Thread(() -> {

            // ── 1. 收集缓存目录中的文件 ──
            scannedFiles = new ArrayList<>();
            // A null or empty result leaves scannedFiles empty.
            List<FileBean> cacheFiles = CacheUtils.getFileBeans(this);
            if (cacheFiles != null && cacheFiles.size() > 0) {
                scannedFiles.addAll(cacheFiles);
            }

            // ── 2. 绑定服务获取应用缓存 ──
            Intent intent = new Intent(this, CleanerService.class);
            // The service arrives later through cleanerConnection; serviceBound records only
            // whether binding started, for onDestroy.
            serviceBound = bindService(intent, cleanerConnection, Context.BIND_AUTO_CREATE);

            // ── 3. 开始文件扫描（耗时操作）──
            mediaStoreQuery.scan(FileSizeFormatter.getStorageRoot(), 3, 4, -1);
            fileScanDone = true;

            // ── 4. 扫描完成，检查结果 ──
            showScanResult();
        }).start();
    }

    private ServiceConnection cleanerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cleanerService = ((CleanerService.CleanerBinder) service).getService();

            // 注册应用缓存扫描结果的回调
            cleanerService.setOnActionSizeListener(new CleanerService.OnActionSizeListener() {
                @Override
                public void onScanCompleted(Context context, List<CacheListItem> list) {
                    // A new list on each result, so a repeated callback replaces earlier entries
                    // instead of appending.
                    cacheItems = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        CacheListItem item = list.get(i);
                        FileBean fileBean = new FileBean(item.getApplicationName(),
                                item.getCacheSize(),
                                item.getApplicationIcon(),
                                item.getPackageName(),
                                true);
                        cacheItems.add(fileBean);
                    }

                    // 从 getAllCacheSize() 获取缓存总大小
                    long cacheTotal = cleanerService != null ? cleanerService.getAllCacheSize() : 0;
                    totalSize += cacheTotal;

                    cacheScanDone = true;
                    // Whichever of this callback and the file scan finishes second gets past the
                    // check in showScanResult.
                    showScanResult();

                    if (!serviceScanDone) {
                        serviceScanDone = true;
                    }
                }
            });

            // 服务未在扫描且尚未收到结果时，主动触发一次扫描
            if (!cleanerService.isScanning() && !serviceScanDone) {
                cleanerService.scanCache();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            cleanerService.setOnActionSizeListener(null);
            cleanerService = null;
        }
    };

    /**
     * Called from the scan thread and from the service callback, so the sums run off the main
     * thread and only view work is posted.
     */
    private void showScanResult() {
        // 两项都完成后再展示
        if (!cacheScanDone || !fileScanDone) {
            return;
        }

        // ── 文件分类统计 ──
        largeSize = 0;
        tempSize = 0;
        residueSize = 0;

        // Temp, residue and cache-directory files start checked; large files start unchecked and
        // so stay out of the button total.
        for (FileBean fb : tempFiles) {
            tempSize += fb.size;
            fb.isCheck = true;
        }
        for (FileBean fb : largeFiles) {
            largeSize += fb.size;
        }
        for (FileBean fb : residueFiles) {
            residueSize += fb.size;
            fb.isCheck = true;
        }
        // 从 getAllCacheSize() 获取应用缓存总大小
        appCacheSize = cleanerService != null ? cleanerService.getAllCacheSize() : 0;
        scannedSize = 0;
        for (FileBean fb : scannedFiles) {
            scannedSize += fb.size;
            fb.isCheck = true;
        }

        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }

                // 停止进度条动画，直接设满
                clean_progress.setProgress(100);
                clean_progress.setVisibility(View.GONE);

                // 显示各组标签和总大小
                textView12.setVisibility(View.VISIBLE);
                textView13.setVisibility(View.VISIBLE);
                textView14.setVisibility(View.VISIBLE);
                // The headline includes large files: 5 MB temp, 1 MB residue, 2 MB cache
                // directory, 3 MB app cache and 50 MB large files show 61 MB.
                textView13.setText(FileSizeFormatter.formatSize(largeSize + tempSize + residueSize + scannedSize + appCacheSize));

                // 隐藏扫描相关UI
                filePath.setVisibility(View.GONE);
                fileCount.setVisibility(View.GONE);
                lottie_animationView.clearAnimation();
                lottie_animationView.setVisibility(View.GONE);

                // 展示清理列表
                rec.setVisibility(View.VISIBLE);
                // The button counts only the preselected groups, so with the numbers above it
                // reads 11 MB.
                totalSize = tempSize + residueSize + scannedSize + appCacheSize;
                cleanButton.setText(getString(R.string.clean_now) + "（" + FileSizeFormatter.formatSize(totalSize) + "）");
                cleanButton.setBackground(getDrawable(R.drawable.btn_can_clean));
                cons.setBackgroundColor(Color.TRANSPARENT);
                rec.setLayoutManager(new LinearLayoutManager(RubbishCleanActivity.this));
                rubbishAdapter = new RubbishCleanRecAdapter(RubbishCleanActivity.this);
                rec.setAdapter(rubbishAdapter);

                // 根据实际有数据的分组填入适配器，保证序号连续
                int groupIdx = 0;
                if (tempSize > 0) {
                    rubbishAdapter.addTmpGroup(tempSize, tempFiles, groupIdx++);
                }
                if (appCacheSize > 0) {
                    rubbishAdapter.addSystemCacheGroup(appCacheSize, cacheItems, groupIdx++);
                }
                if (scannedSize > 0) {
                    rubbishAdapter.addCacheGroup(scannedSize, scannedFiles, groupIdx++);
                }
                if (residueSize > 0) {
                    rubbishAdapter.addLogGroup(residueSize, residueFiles, groupIdx++);
                }
                if (largeSize > 0) {
                    // Large files are the last group, so the index is not advanced.
                    rubbishAdapter.addBigFileGroup(largeSize, largeFiles, groupIdx);
                }

                // 监听勾选变化，更新底部清理按钮文案（金额跟随变化）
                // 同时根据选中大小切换按钮背景
                rubbishAdapter.setOnCheckItemListener(new RubbishCleanRecAdapter.OnCheckedSizeListener() {
                    @Override
                    public void onSizeChanged(long total) {
                        // From here on, totalSize is the adapter's checked total. The confirm
                        // dialog uses it; startClean takes the app caches off it for the finish
                        // screen.
                        totalSize = total;
                        cleanButton.setText(getString(R.string.clean_now) + "（" + FileSizeFormatter.formatSize(totalSize) + "）");
                        // A zero selection switches to the btn_uncan_clean background, and
                        // showConfirmDialog refuses to open for zero.
                        if (totalSize > 0) {
                            cleanButton.setBackground(getDrawable(R.drawable.btn_can_clean));
                        } else {
                            cleanButton.setBackground(getDrawable(R.drawable.btn_uncan_clean));
                        }
                    }
                });
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showConfirmDialog() {
        if (totalSize == 0) {
            return;
        }
        // Stops a second dialog stacking on repeated taps.
        if (popup != null && popup.isShowing()) {
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_del_file, null);
        TextView title = contentView.findViewById(R.id.title);
        TextView size = contentView.findViewById(R.id.size);
        title.setText(getString(R.string.app_rublish_clean));
        size.setText(String.format(getString(R.string.can_clean_size), FileSizeFormatter.formatSize(totalSize)));
        // popup is assigned below, before show, so it is non-null by the time either button can
        // be tapped.
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> popup.dismiss(contentView));
        contentView.findViewById(R.id.ok).setOnClickListener(v -> {
            startClean();
            popup.dismiss(contentView);
        });
        // The helper is created once and reused; only its content view changes per call.
        if (popup == null) {
            popup = PopupDialogHelper.create();
        }
        popup.setContentView(contentView).show(contentView);
    }

    private void showDeleteProgress() {
        // One dialog is reused; it is indeterminate and not cancelable, so back cannot dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(RubbishCleanActivity.this);
        }
        progressDialog.setMessage("删除中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void startClean() {
        // 切换清理状态
        idle = false;
        cons.setBackgroundColor(Color.parseColor("#2994FF"));
        lottie_animationView2.setVisibility(View.VISIBLE);
        filePath.setVisibility(View.VISIBLE);
        fileCount.setVisibility(View.VISIBLE);
        textView12.setVisibility(View.GONE);
        textView13.setVisibility(View.GONE);
        textView14.setVisibility(View.GONE);
        rec.setVisibility(View.GONE);
        cleanButton.setVisibility(View.GONE);

        filePath.setText("正在清理");
        // Other apps' caches can't be cleared from here, so the checked ones leave the freed size.
        for (FileBean fb : cacheItems) {
            if (fb.isCheck) {
                totalSize -= fb.size;
            }
        }
        // A one-element array so the timer's lambda can change it; it drives only the countdown
        // text.
        final long[] remainingSize = {totalSize};
        final Timer timer = new Timer();
        // Every 1 ms a tick is posted to the main thread and takes 200000 bytes off, so 11 MB
        // (11534336 bytes) reaches zero after about 58 ticks.
        timer.schedule(new TimerTask() {
            boolean finished;
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Ticks already queued when the timer is cancelled still arrive and must do
                    // nothing, or CleanOkActivity would open again.
                    if (finished) return;
                    // Leaves only when the delete thread is done and the countdown is at zero;
                    // either can happen first.
                    if (deleteFinished && remainingSize[0] <= 0) {
                        finished = true;
                        timer.cancel();
                        lottie_animationView2.clearAnimation();

                        // totalSize here already excludes the checked app caches.
                        openActivity(CleanOkActivity.class, new Intent().putExtra("size", FileSizeFormatter.formatSize(totalSize)));
                        finish();
                    } else {
                        if (remainingSize[0] > 0) {
                            remainingSize[0] -= 200000;
                            // The last step can overshoot below zero, so the shown value is held
                            // at 0.
                            fileCount.setText(FileSizeFormatter.formatSize(remainingSize[0] > 0 ? remainingSize[0] : 0));
                        }
                    }
                });
            }
        }, 0, 1);


                // Paths are gathered on the main thread from the isCheck flags as they stand when
                // the user confirms, before the delete thread starts.
                List<String> pathList = new ArrayList<>();
                // 勾选的大文件
                for (int i = 0; i < largeFiles.size(); i++) {
                    if (largeFiles.get(i).isCheck) {
                        pathList.add(largeFiles.get(i).path);
                    }
                }
                // 勾选的临时文件
                for (int i = 0; i < tempFiles.size(); i++) {
                    if (tempFiles.get(i).isCheck) {
                        pathList.add(tempFiles.get(i).path);
                    }
                }
                // 勾选的残留文件
                for (int i = 0; i < residueFiles.size(); i++) {
                    if (residueFiles.get(i).isCheck) {
                        pathList.add(residueFiles.get(i).path);
                    }
                }
                // 勾选的缓存目录文件
                for (int i = 0; i < scannedFiles.size(); i++) {
                    if (scannedFiles.get(i).isCheck) {
                        pathList.add(scannedFiles.get(i).path);
                    }
                }
        // Deletes each path recursively off the main thread, then raises deleteFinished for the
        // countdown timer.
        new Thread(() -> {
            for (String path : pathList) {
                CacheUtils.deleteRecursively(path, true);
            }
            deleteFinished = true;
        }).start();
    }
}
