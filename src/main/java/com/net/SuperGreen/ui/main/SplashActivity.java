/*
 * Entry screen shown full screen. initData binds the ad container and image, starts CoreService
 * and CleanerService, runs AppInitializer and then checks runtime permissions. When nothing is
 * missing, or below Android M, it loads a splash ad into the container with this activity as
 * listener, and onSplashFinished opens MainActivity and finishes this one. When permissions must
 * be requested, the result callback goes straight to MainActivity whatever was granted, so no ad
 * is loaded on that path.
 */
package com.net.SuperGreen.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.mymvp.base.BaseActivity;
import com.melsaro.sdk.AdInfo;
import com.melsaro.sdk.AppInitializer;
import com.melsaro.sdk.SplashAd;
import com.melsaro.sdk.SplashAdListener;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.service.CleanerService;
import com.net.SuperGreen.service.CoreService;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements SplashAdListener {
    public FrameLayout adContainer;
    public ImageView splashImage;
    public Disposable timerDisposable;
    public SplashAd splashAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void releaseTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed(String message) {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdInfo(AdInfo adInfo) {

    }

    @Override
    public void onAdSkip() {

    }

    @Override
    public void onAdTimeOver() {

    }

    @Override
    public void onAdClicked() {

    }

    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void initData() {
        // Bound here rather than through annotations; loadAd needs adContainer set before
        // checkPermissions can reach it.
        adContainer = findViewById(R.id.frame_ad_content);
        splashImage = findViewById(R.id.image);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this, false, false);

        // The services start before the permission check, so they run whether or not permissions
        // are granted later.
        startService(new Intent(this, CoreService.class));
        startService(new Intent(this, CleanerService.class));
        AppInitializer.getInstance().init();

        checkPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimer();
    }

    /**
     * Checks the same three permissions as MainActivity with the same request code 1024. Here the
     * outcome picks the route: missing permissions defer everything to onRequestPermissionsResult,
     * and otherwise proceed runs at once.
     */
    private void checkPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                String[] permArray = new String[permissions.size()];
                permissions.toArray(permArray);
                requestPermissions(permArray, 1024);
            } else {
                proceed();
            }
        } else {
            proceed();
        }
    }

    private void proceed() {
        loadAd();
    }

    private void loadAd() {
        // Builds the ad against adContainer and registers this activity as listener before
        // fetchAndShow, so the callbacks cannot fire before a listener exists.
        splashAd = new SplashAd(this, "YOUR_SPLASH_AD_ID", adContainer, null);
        splashAd.setListener(this);

        splashAd.fetchAndShow();
    }

    private void goToMain() {
        openActivity(MainActivity.class, null);
        // Finishing removes the splash, so pressing back in MainActivity does not return here.
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any result, including a denial or an empty result, goes straight to MainActivity, whose
        // own check asks again for whatever is still missing.
        goToMain();
    }

    @Override
    public void onSplashFinished() {
        // The ad path's only exit to MainActivity; the other ad callbacks leave the screen as it
        // is.
        goToMain();
    }
}
