/*
 * Shows the result screen after a memory clean: initData reads the freed-size text passed by the
 * caller, fills the size label and plays a pop-in scale animation on the image. The toolbar back
 * arrow closes the screen, and the star button hands off to NavigationHelper.
 */
package com.net.SuperGreen.ui.home.ui;

import android.animation.ObjectAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.NavigationHelper;
import com.melsaro.sdk.DeviceUtils;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;

public class CleanOkActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;//状态栏
    @BindView(R.id.clean_ok_size)
    public TextView cleanOkSize;//大小
    @BindView(R.id.clean_ok_img)
    public ImageView cleanOkImg;//动画图
    @BindView(R.id.frame_ad_content)
    public FrameLayout adView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_ok;
    }

    @Override
    public void initData() {
        setupToolbar();
        //获取的大小
        String dataSize = getIntent().getStringExtra("size");
        // The caller passes "-1" when nothing was freed; any other value, such as "1.2 MB", is put
        // into the clean_ok_size format string.
        if (!"-1".equals(dataSize)) {
            cleanOkSize.setText(String.format(getString(R.string.clean_ok_size), dataSize));

        }else cleanOkSize.setText("内存已为最佳状态");
        //设置动画
        ObjectAnimator scaleXAnimator=ObjectAnimator.ofFloat(cleanOkImg,"scaleX",0,0.8f,0.7f,0.9f,0.8f,1.0f);
        // Both axes share the same keyframes and duration and start together, so the image grows
        // evenly from nothing, wobbles around 0.8 and settles at full size.
        ObjectAnimator scaleYAnimator=ObjectAnimator.ofFloat(cleanOkImg,"scaleY",0,0.8f,0.7f,0.9f,0.8f,1.0f);
        scaleXAnimator.setDuration(800);
        scaleYAnimator.setDuration(800);
        scaleXAnimator.start();
        scaleYAnimator.start();

    }

    //设置状态栏与返回键
    private void setupToolbar() {
        StatusBarUtils.setStatusBar(this, false, false);
        toolbar.setPadding(toolbar.getPaddingLeft(), DeviceUtils.getStatusBarHeight(getContext()), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setNavigationOnClickListener(v -> finish());
    }


    @OnClick(R.id.star)
    public void onViewClicked() {
        NavigationHelper.navigate(CleanOkActivity.this);
    }



}
