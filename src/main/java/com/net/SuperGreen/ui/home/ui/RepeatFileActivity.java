/*
 * Scans storage for duplicate files on a background thread and merges the scan results that share
 * an md5 into one group each. It then lists every group whose file count is not one in a
 * RecyclerView, where the user checks copies to delete. selectedSize is the running total that
 * toggleAllCheck and the adapter listener keep up to date, and that the clean button label and the
 * confirm popup read. Confirming calls startClean, which strips the checked entries from
 * repeatGroups and deletes their paths on another thread. A Timer meanwhile counts the shown size
 * down and opens CleanOkActivity once both finish. canExit blocks the back key and toolbar
 * navigation while cleaning.
 */
package com.net.SuperGreen.ui.home.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.melsaro.sdk.PopupDialogHelper;
import com.melsaro.sdk.RepeatFileScanner;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.RepeatFileBean;
import com.net.SuperGreen.ui.home.adapter.RepeatFileListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RepeatFileActivity extends BaseActivity {
    // 在 onDestroy 中设置
    public volatile boolean destroyed = false;
    public PopupDialogHelper popup;
    public ProgressDialog progressDialog;
    public RepeatFileListAdapter adapter;

    @BindView(R.id.file_path)
    public TextView filePath;
    @BindView(R.id.file_count)
    public TextView fileCount;
    @BindView(R.id.all_check)
    public TextView allCheck;
    @BindView(R.id.clean_button)
    public TextView cleanButton;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.repeat_file_list)
    public RecyclerView rec;
    @BindView(R.id.textView12)
    public TextView textView12;
    @BindView(R.id.textView13)
    public TextView textView13;
    @BindView(R.id.textView14)
    public TextView textView14;
    @BindView(R.id.cons)
    public ConstraintLayout cons;
    @BindView(R.id.clean_progress)
    public ProgressBar clean_progress;
    @BindView(R.id.lottie_animationView)
    public LottieAnimationView lottie_animationView;
    @BindView(R.id.lottie_animationView2)
    public LottieAnimationView lottie_animationView2;

    public RepeatFileScanner scanner;
    public List<RepeatFileBean> repeatGroups = new ArrayList<>();
    public boolean allChecked = false;
    /**
     * Sum of the sizes of the checked files; the clean button label, the confirm popup and the
     * countdown in startClean all read it.
     */
    public long selectedSize = 0;
    /**
     * Ceiling that animateProgress lets the bar climb to before showGroups forces it to 100.
     */
    public int progressMax = 0;
    public boolean canExit = true;
    /**
     * Written by the deletion thread and read by the timer's UI-thread callback; volatile makes
     * the write visible across threads.
     */
    public volatile boolean cleanFinished;

    @Override
    public void initData() {
        initToolbar();
        animateProgress();
        loadRepeatFiles();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repeat_file;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While canExit is false, every key event is consumed by returning true, so back cannot
        // close the screen mid-clean.
        return canExit ? super.onKeyDown(keyCode, event) : true;
    }

    @OnClick({R.id.all_check, R.id.clean_button})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.all_check:
                toggleAllCheck();
                break;
            case R.id.clean_button:
                // The label picks the action: until showGroups writes a clean_now label, a click
                // on this button closes the screen instead of asking to clean.
                String buttonText = cleanButton.getText().toString();
                // 如果是“立即清理”按钮（带数字的）
                if (buttonText.contains(getString(R.string.clean_now))) {
                    showConfirmPopup();
                } else {
                    destroyed = true;
                    finish();
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void toggleAllCheck() {
        if (!allChecked) {
            // 点击全选
            allCheck.setText("取消");
            allChecked = true;
            cleanButton.setBackground(getDrawable(R.drawable.btn_can_clean));
        } else {
            // 点击取消
            allCheck.setText("智能全选");
            allChecked = false;
            cleanButton.setBackground(getDrawable(R.drawable.btn_uncan_clean));
        }
        // 无论是全选还是取消，都通过 Adapter 更新数据并返回总大小
        // 这里的 allChecked 已经是反转后的状态
        selectedSize = adapter.checkAllFiles(allChecked);
        // 更新按钮显示的文字
        cleanButton.setText(getString(R.string.clean_now) + "（" + FileSizeFormatter.formatSize(selectedSize) + "）");
    }

    private void startClean() {
        canExit = false;
        cons.setBackgroundColor(Color.parseColor("#2994FF"));
        lottie_animationView2.setVisibility(View.VISIBLE);
        filePath.setVisibility(View.VISIBLE);
        fileCount.setVisibility(View.VISIBLE);
        allCheck.setVisibility(View.GONE);
        textView12.setVisibility(View.GONE);
        textView13.setVisibility(View.GONE);
        textView14.setVisibility(View.GONE);
        rec.setVisibility(View.GONE);
        cleanButton.setVisibility(View.GONE);
        fileCount.setText("正在清理");

        // A one-element array lets the anonymous TimerTask change the countdown, which a captured
        // local could not do; with 500000 it goes 300000, 100000, -100000, shown as 0.
        long[] remainingSize = {selectedSize};
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            // Guards against ticks already queued on the UI thread before cancel takes effect, so
            // CleanOkActivity is opened once.
            boolean finished;
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (finished) return;
                    // Both conditions are needed: if deletion is slower than the countdown, ticks
                    // do nothing until cleanFinished turns true.
                    if (cleanFinished && remainingSize[0] <= 0) {
                        finished = true;
                        timer.cancel();
                        lottie_animationView2.clearAnimation();
                        // Reports the original selectedSize, not the counted-down remainder.
                        openActivity(CleanOkActivity.class, new Intent().putExtra("size", FileSizeFormatter.formatSize(selectedSize)));
                        finish();
                    } else if (remainingSize[0] > 0) {
                        // 扣减逻辑
                        remainingSize[0] -= 200000;

                        // 防止大小显示出现负数
                        long displaySize = remainingSize[0] > 0 ? remainingSize[0] : 0;

                        String sizeStr = FileSizeFormatter.formatSize(displaySize);
                        fileCount.setText(sizeStr);
                    }
                });
            }
        }, 0, 1);
        // 收集要删除的路径
        List<String> deletePaths = new ArrayList<>();
        // Paths are copied into deletePaths on the UI thread before the worker starts, so the
        // worker never touches repeatGroups.
        for (int i = 0; i < repeatGroups.size(); i++) {
            RepeatFileBean group = repeatGroups.get(i);
            List<RepeatFileBean.RepeatFileInfo> infos = group.repeatFileInfos;
            for (int j = 0; j < infos.size(); j++) {
                if (infos.get(j).check) {
                    deletePaths.add(infos.get(j).path);
                    // After a removal the next element shifts into index j, so j-- keeps it from
                    // being skipped; i-- does the same for emptied groups.
                    infos.remove(j);
                    j--;
                }
            }
            if (infos.size() <= 0) {
                repeatGroups.remove(i);
                i--;
            }
        }
        // 异步删除
        new Thread(() -> {
            for (String path : deletePaths) {
                CacheUtils.deleteRecursively(path, true);
            }
            // Set only after every deleteRecursively call has returned.
            cleanFinished = true;
        }).start();

    }

    @SuppressLint("SetTextI18n")
    private void showGroups() {
        if (destroyed) return;

        // Forces the bar to full even though animateProgress stops at progressMax.
        clean_progress.setProgress(100);
        clean_progress.setVisibility(View.GONE);
        filePath.setVisibility(View.GONE);
        lottie_animationView.clearAnimation();
        lottie_animationView.setVisibility(View.GONE);
        fileCount.setVisibility(View.GONE);
        allCheck.setVisibility(View.VISIBLE);
        textView12.setVisibility(View.VISIBLE);
        textView13.setVisibility(View.VISIBLE);
        textView14.setVisibility(View.VISIBLE);
        textView13.setText(repeatGroups.size() + "组");
        // Nothing is checked yet, so the label starts at a size of zero and the background shows
        // the disabled state.
        cleanButton.setText(getString(R.string.clean_now) + "（" + FileSizeFormatter.formatSize(0) + "）");
        cleanButton.setBackground(getDrawable(R.drawable.btn_uncan_clean));

        rec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RepeatFileListAdapter(repeatGroups, this);
        rec.setAdapter(adapter);
        cons.setBackgroundColor(Color.TRANSPARENT);
        // 通过监听器接收选中文件的大小
        adapter.setOnCheckSizeListener(new RepeatFileListAdapter.OnCheckSizeListener() {
            @Override
            public void onSizeUnchecked(long sizeToSubtract) {
                // 单选取消：直接减去该文件的大小
                selectedSize -= sizeToSubtract;
                cleanButton.setText(getString(R.string.clean_now) + "（" + FileSizeFormatter.formatSize(selectedSize) + "）");
                if (selectedSize <= 0) {
                    cleanButton.setBackground(getDrawable(R.drawable.btn_uncan_clean));
                }
            }

            @Override
            public void onSizeChecked(long sizeToAdd) {
                // 单选打勾：直接加上该文件的大小
                selectedSize += sizeToAdd;
                cleanButton.setText(getString(R.string.clean_now) + "（" + FileSizeFormatter.formatSize(selectedSize) + "）");
                if (selectedSize > 0) {
                    cleanButton.setBackground(getDrawable(R.drawable.btn_can_clean));
                }
            }
        });

    }

    private void initToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        // Top padding equals the status bar height so the toolbar content sits below the status
        // bar.
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> {
            // Ignored while a clean is running, matching onKeyDown.
            if (canExit) finish();
        });
    }

    private void loadRepeatFiles() {
        scanner = new RepeatFileScanner();
        // The callback posts to the UI thread; the null checks cover views cleared by the
        // binding's unbind after the screen is gone.
        scanner.setProgressListener((count, currentFile) -> {
            runOnUiThread(() -> {
                if (filePath != null && fileCount != null) {
                    filePath.setText(currentFile);
                    fileCount.setText(String.format(getString(R.string.file_count), count));
                }
            });
        });

        new Thread(() -> {
            try {
                // Runs off the UI thread because it walks the whole storage root.
                List<RepeatFileBean> groups = scanner.scanRepeatFiles(FileSizeFormatter.getStorageRoot());

                HashMap<String, RepeatFileBean> groupMap = new HashMap<>();
                for (int j = 0; j < groups.size(); j++) {
                    RepeatFileBean bean = groups.get(j);
                    // The first bean seen for an md5 is kept; later beans with the same md5 have
                    // their path, filesName and repeatFileInfos appended, so two one-file beans
                    // with md5 X become one bean with two files.
                    if (groupMap.size() == 0) {
                        groupMap.put(bean.md5, bean);
                    } else if (groupMap.containsKey(bean.md5)) {
                        RepeatFileBean existBean = groupMap.get(bean.md5);
                        if (existBean != null) {
                            existBean.path.addAll(bean.path);
                            existBean.filesName.addAll(bean.filesName);
                            existBean.repeatFileInfos.addAll(bean.repeatFileInfos);
                        }
                    } else {
                        groupMap.put(bean.md5, bean);
                    }
                }

                // 跳过只有一个文件的组和空文件的 MD5
                for (Map.Entry<String, RepeatFileBean> entry : groupMap.entrySet()) {
                    // Only groups whose filesName count is not one are kept, and the fixed key is
                    // always excluded.
                    if (entry.getValue().filesName.size() != 1 &&
                            !entry.getKey().equals("d41d8cd98f00b204e9800998ecf8427e")) {
                        repeatGroups.add(entry.getValue());
                    }
                }

                // 回到 UI 线程
                runOnUiThread(this::showGroups);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    private void animateProgress() {
        // The bar stops at 93 while scanning; showGroups later sets it to 100.
        progressMax += 93;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Every 300 ms the bar gains one step; (int)(Math.random()*10) equals 1 for values
                // in [0.1, 0.2), so about one tick in ten first sleeps a second, making the pace
                // uneven.
                if (clean_progress != null && clean_progress.getProgress() < progressMax) {
                    if ((int) (Math.random() * 10) == 1) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (clean_progress != null) {
                        clean_progress.setProgress(clean_progress.getProgress() + 1);
                    }
                } else {
                    // The timer stops itself once the bar reaches progressMax or the bar field has
                    // been cleared.
                    timer.cancel();
                }
            }
        }, 0, 300);
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("删除中...");
        // Indeterminate and not cancelable, so the dialog stays until code dismisses it.
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showConfirmPopup() {
        // With nothing selected, no popup is shown.
        if (selectedSize == 0) return;

        // Keeps a second popup from stacking on one already showing.
        if (popup != null && popup.isShowing()) return;

        View popLay = LayoutInflater.from(this).inflate(R.layout.pop_del_file, null);

        TextView titleTv = popLay.findViewById(R.id.title);
        TextView sizeTv = popLay.findViewById(R.id.size);
        titleTv.setText(getString(R.string.duplicate_file) + "清理");
        sizeTv.setText(String.format(getString(R.string.can_clean_size), FileSizeFormatter.formatSize(selectedSize)));

        // The lambdas read popup when clicked; by then it has been assigned below, because the
        // view only appears through show.
        popLay.findViewById(R.id.cancel).setOnClickListener(v -> popup.dismiss(popLay));
        popLay.findViewById(R.id.ok).setOnClickListener(v -> {
            // startClean runs before the dismiss so that cleaning begins even if dismissal has
            // side effects on the layout.
            startClean();
            popup.dismiss(popLay);
        });

        if (popup == null) {
            popup = PopupDialogHelper.create();
        }
        popup.setContentView(popLay).show(popLay);
    }
}
