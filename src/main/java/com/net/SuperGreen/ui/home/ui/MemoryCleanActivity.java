/*
 * Shows device memory use and runs a one-tap clean. A one-second timer refreshes the
 * available/total label and the used percentage on the UI thread. Pressing the clean button kills
 * background processes for each package from CacheUtils.getInstalledUserPackages and measures
 * available memory before and after. It then spins the button and blocks exit. A fast countdown
 * timer over the freed amount then opens CleanOkActivity with the result and closes this screen.
 */
package com.net.SuperGreen.ui.home.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.FileSizeFormatter;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.StatusBarUtils;
import com.melsaro.sdk.MemoryInfoUtils;
import com.melsaro.sdk.CacheUtils;
import com.net.SuperGreen.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemoryCleanActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;//状态栏
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.capacity)
    public TextView capacity;//容量
    @BindView(R.id.memory_tv)
    public TextView memoryTv;//可用
    @BindView(R.id.clean)
    public ImageView clean;//一键清理
    @BindView(R.id.clean_tv)
    public TextView clean_tv;
    public Timer timer;
    private Timer cleanTimer;
    //是否可以退出
    public boolean canExit=true;
    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_clean;
    }

    @Override
    public void initData() {
        timer=new Timer();
        setupToolbar();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //子线程
                runOnUiThread(() -> updateMemoryInfo());
            }
        }, 0, 1000);
    }


    /**
     * 设置状态栏与返回键，清理中不可退出
     */
    private void setupToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> {
            if (canExit) {
                finish();
            }
        });
    }

    public ActivityManager activityManager;//活动管理
    @OnClick(R.id.clean)
    public void onViewClicked() {
        //获取当前的内存状况
        long availableMem = MemoryInfoUtils.getAvailableMemory(this);
        //清理的
        List<String> userPackages = CacheUtils.getInstalledUserPackages(this);
        for (String packageName : userPackages) {//杀进程
            activityManager.killBackgroundProcesses(packageName);
        }
        //获取当前的内存状况
        long curAvailableMem = MemoryInfoUtils.getAvailableMemory(this);

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(clean, "rotation", 360, 0f);//设置旋转
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);//重复
        rotationAnimator.setDuration(500);//持续时间
        rotationAnimator.start();
        clean_tv.setText("清理中");//显示
        canExit=false;

        //什么都没清理则intent中传入-1
        Intent intent ;
        // A positive difference is formatted into the size extra; zero or a drop in free memory
        // sends "-1", which CleanOkActivity shows as memory already at its best state.
        final long spaceClean = curAvailableMem - availableMem;//清除的
        if (spaceClean > 0) {
            intent= new Intent().putExtra("size", FileSizeFormatter.formatSize(spaceClean));
        } else {
            intent = new Intent().putExtra("size", "-1");
        }
        Timer timer = cleanTimer = new Timer();
        remainingFreed=spaceClean;
        timer.schedule(new TimerTask() {
            // Ticks already queued on the UI thread may still run after cancel; this flag keeps
            // them from opening the next screen twice.
            boolean finished;
            @Override
            public void run() {
                runOnUiThread(()->{
                    if (finished) return;
                    if (remainingFreed<0) {
                        //跳转到完成
                        finished = true;
                        timer.cancel();
                        rotationAnimator.cancel();
                        openActivity(CleanOkActivity.class, intent);
                        finish();
                    }else {
                        // Each 1 ms tick takes 200,000 bytes off. For example, 1,000,000 freed
                        // reaches 0 after 5 ticks, goes to -200,000 on the 6th and finishes on the
                        // 7th. With nothing freed, 0 turns negative on the first tick and the 2nd
                        // finishes.
                        remainingFreed -= 200*1000;
                    }
                });
            }
        }, 0, 1);

    }
    //清理剩余显示内存
    public long remainingFreed;
    @SuppressLint("SetTextI18n")
    private void updateMemoryInfo() {//展示内存和剩余内存
        // Returns after unbind, when the timer may still fire but the bound views are gone.
        if (capacity == null) return;
        long availableMem = MemoryInfoUtils.getAvailableMemory(this);
        long totalMem = MemoryInfoUtils.getTotalMemory(this);
        capacity.setText(FileSizeFormatter.formatSize(availableMem) + "/" + FileSizeFormatter.formatSize(totalMem));
        // The used share is truncated to a whole percent; for example, 3 GB used of 4 GB total
        // shows 75%.
        memoryTv.setText((int) ((double) (totalMem - availableMem) / totalMem * 100) + "%");
    }

    @Override
    public void onDestroy() {
        // Cancels the display timer started in initData and a running clean countdown.
        timer.cancel();
        if (cleanTimer != null) cleanTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(canExit) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
