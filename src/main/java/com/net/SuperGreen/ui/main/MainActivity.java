/*
 * Hosts the main screen: a bottom navigation bar plus three tab TextViews that swap fragments into
 * R.id.main_vp, starting on the home fragment. initData may start background services. When the
 * cloud config supplies a show URL, it also starts a display service and registers a user-present
 * receiver. It then builds the tabs and requests runtime permissions, and a denial leads to a
 * dialog that opens the app's settings page. Every window focus change re-checks a pending user
 * agreement. The newsMode flag lets onKeyDown offer the back key to News2Fragment through EventBus
 * before default handling.
 */
package com.net.SuperGreen.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.mymvp.base.BaseActivity;
import com.android.mymvp.base.BaseFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsaro.sdk.AppPreferences;
import com.melsaro.sdk.CloudConfig;
import com.melsaro.sdk.LockScreenConfig;
import com.melsaro.sdk.PopupDialogHelper;
import com.melsaro.sdk.StatusBarUtils;
import com.net.SuperGreen.R;
import com.net.SuperGreen.bean.NewsBack;
import com.net.SuperGreen.service.WindowsService;
import com.net.SuperGreen.service.lock_screen.DisplayLockService;
import com.net.SuperGreen.service.lock_screen.RestartReceiver;
import com.net.SuperGreen.ui.home.HomeFragment;
import com.net.SuperGreen.ui.mine.MyFragment;
import com.net.SuperGreen.ui.mine.WebActivity;
import com.net.SuperGreen.ui.news.News2Fragment;
import com.net.SuperGreen.ui.news.NewsFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_bottom_tab)
    public BottomNavigationView homeBottomTab;

    @BindView(R.id.home)
    public TextView home;

    @BindView(R.id.news)
    public TextView news;

    @BindView(R.id.mine)
    public TextView mine;

    /**
     * True only while News2Fragment is the shown tab; every other tab switch resets it, and
     * onKeyDown reads newsBack only when it is true.
     */
    public boolean newsMode = false;
    /**
     * Non-null only when initData registered it, which is how onDestroy decides whether to
     * unregister.
     */
    public RestartReceiver restartReceiver;
    /**
     * Created on the first popup and reused afterwards; the click lambdas read this field, so it
     * must be assigned before any button can be tapped.
     */
    public PopupDialogHelper agreementDialog;
    /**
     * Replaced with a fresh event every time the news tab selects News2Fragment, so it is never
     * null while newsMode is true.
     */
    public NewsBack newsBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Makes two fixed character ranges of R.string.agree_content clickable, each opening
     * WebActivity with its own url extra. The offsets are hard-coded against that string, so
     * editing the text or its translations means updating them. Otherwise the links land on the
     * wrong characters, or setSpan throws when the text is shorter than the range.
     */
    private SpannableString makeAgreementText(final TextView textView) {
        SpannableString spanStr = new SpannableString(getString(R.string.agree_content));

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openActivity(WebActivity.class, new Intent().putExtra("url", WebActivity.URL_USER_AGREEMENT));
                // Clearing the highlight colour stops the tapped range from staying tinted once
                // the click is handled.
                textView.setHighlightColor(Color.TRANSPARENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#58ACFF"));
                ds.setUnderlineText(false);
            }
        };

        // Covers characters 103 to 108, because the end index is exclusive.
        spanStr.setSpan(agreementSpan, 103, 109, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                openActivity(WebActivity.class, new Intent().putExtra("url", WebActivity.URL_PRIVACY_POLICY));
                textView.setHighlightColor(Color.TRANSPARENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#58ACFF"));
                ds.setUnderlineText(false);
            }
        };

        // Covers characters 110 to 115, so character 109, between the two ranges, stays unlinked.
        spanStr.setSpan(privacySpan, 110, 116, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * Returns false on the first PERMISSION_DENIED entry; an empty array counts as all granted, so
     * no dialog follows it.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void showHomeTab() {
        setAddToBackStack(false);
        // Shown with back-stack adding switched off just before, so this first fragment is placed
        // without a back-stack entry.
        switchFragment(getSupportFragmentManager(), HomeFragment.class, R.id.main_vp, null);
    }

    private void initTabs() {
        // ColorStateList takes the first row that matches. A checked item fails the unchecked row,
        // falls to the second row, and gets colorPrimary. An unchecked item gets colorPrimaryDark.
        int[][] states = new int[2][1];
        //未选中状态
        states[0][0] = -android.R.attr.state_checked;
        //选中状态
        states[1][0] = android.R.attr.state_checked;

        //颜色
        int[] colors = new int[2];
        colors[0] = getResources().getColor(R.color.colorPrimaryDark);
        colors[1] = getResources().getColor(R.color.colorPrimary);

        ColorStateList tabColors = new ColorStateList(states, colors);
        homeBottomTab.setItemTextColor(tabColors);
        homeBottomTab.setItemIconTintList(tabColors);

        // Marks home as selected by hand, matching what switchTab does for home, because the tabs
        // start with no selection styling.
        home.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        home.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_home_select, 0, 0);

        showHomeTab();
    }

    /**
     * Resets all three tab TextViews to their unselected icon and colour, then highlights the
     * given one and swaps tClass into R.id.main_vp. Because of the reset, callers pass only the
     * tab being selected. The bottom navigation's own checked state is set separately by its
     * listener.
     */
    private <T extends BaseFragment> void switchTab(Class<T> tClass, TextView text, int icon) {
        setTabStyle(home, R.mipmap.ic_home_unselect);
        setTabStyle(news, R.mipmap.ic_news_unselected);
        setTabStyle(mine, R.mipmap.ic_set_unselect);

        text.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);

        switchFragment(getSupportFragmentManager(), tClass, R.id.main_vp, null);
    }

    private void setTabStyle(TextView tab, int icon) {
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    /**
     * Runs on every focus change, gained or lost. The agreement check therefore repeats whenever
     * the window returns to front, for instance after a link in the popup opened WebActivity. The
     * isShowing guard keeps popups from stacking.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        checkAgreement();
    }

    private void checkAgreement() {
        if (AppPreferences.getInstance().isAgreementPending()) {
            showAgreementPopup();
        }
    }

    /**
     * Inflates a fresh content view on each call but reuses one PopupDialogHelper. Declining ends
     * the whole process with System.exit(0). Accepting records acceptance in AppPreferences before
     * dismissing.
     */
    private void showAgreementPopup() {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }

        View agreeView = LayoutInflater.from(this).inflate(R.layout.popup_user_agreement, null);
        TextView textInfo = agreeView.findViewById(R.id.textInfo);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textInfo.setMovementMethod(LinkMovementMethod.getInstance());
        textInfo.setText(makeAgreementText(textInfo));

        agreeView.findViewById(R.id.agreement_no).setOnClickListener(v -> {
            agreementDialog.dismiss(agreeView);
            System.exit(0);
        });

        agreeView.findViewById(R.id.agreement_yes).setOnClickListener(v -> {
            AppPreferences.getInstance().acceptAgreement();
            agreementDialog.dismiss(agreeView);
        });

        // The listeners above read agreementDialog only when tapped, so assigning it here, after
        // they are attached, still works.
        if (agreementDialog == null) {
            agreementDialog = PopupDialogHelper.create();
        }
        agreementDialog.setContentView(agreeView).show(agreeView);
    }

    @Override
    public void initListener() {
        // Each case sets newsMode before switching, so onKeyDown always sees the current tab.
        // Returning false tells BottomNavigationView not to select the item itself; the explicit
        // setChecked(true) does it instead.
        homeBottomTab.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_home:
                    newsMode = false;
                    switchTab(HomeFragment.class, home, R.mipmap.ic_home_select);
                    break;

                case R.id.item_news:
                    // With no show URL the plain NewsFragment is used. Otherwise News2Fragment is
                    // used together with a new NewsBack event for back-key handling.
                    if (TextUtils.isEmpty(CloudConfig.getInstance(this).getUrlShow())) {
                        newsMode = false;
                        switchTab(NewsFragment.class, news, R.mipmap.ic_news_select);
                    } else {
                        newsMode = true;
                        newsBack = new NewsBack();
                        switchTab(News2Fragment.class, news, R.mipmap.ic_news_select);
                    }
                    break;

                case R.id.item_mine:
                    newsMode = false;
                    switchTab(MyFragment.class, mine, R.mipmap.ic_set_select);
                    break;
            }
            item.setChecked(true);
            return false;
        });
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBar(this, false, false);

        if (AppPreferences.getInstance().isFloatWindowEnabled()) {
            startService(new Intent(this, WindowsService.class));
        }

        // The same non-empty show URL that selects News2Fragment starts DisplayLockService. From
        // Android O on this uses startForegroundService, which is required there. It also
        // registers RestartReceiver for ACTION_USER_PRESENT.
        if (!TextUtils.isEmpty(CloudConfig.getInstance(this).getUrlShow())) {
            Intent intent = new Intent(getApplicationContext(), DisplayLockService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            LockScreenConfig.serviceStarted = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            //设置优先级
            filter.setPriority(Integer.MAX_VALUE);
            // Kept in a field so onDestroy can unregister it; stays null when the URL is empty.
            restartReceiver = new RestartReceiver();
            registerReceiver(restartReceiver, filter);
        }

        setDoubleBackExit(true);

        // Tabs are built before checkPermissions, so the home fragment is already shown behind any
        // permission prompt.
        initTabs();

        checkPermissions();
    }

    /**
     * 检查权限
     */
    public boolean checkPermissions() {
        // Collects only the permissions not yet granted. If, say, only READ_PHONE_STATE is
        // missing, permArray holds that single entry. On M and above it requests them with code
        // 1024, which onRequestPermissionsResult matches, and returns false. It returns true when
        // nothing is missing, or below M, where no runtime request is made.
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

                return false;
            }
        }
        return true;
    }

    /**
     * Handles clicks on the home, news and mine views. Unlike the navigation listener, its news
     * branch always uses RedFragment and leaves newsMode false, so back-key forwarding stays off.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                newsMode = false;
                switchTab(HomeFragment.class, home, R.mipmap.ic_home_select);
                break;

            case R.id.news:
                newsMode = false;
                switchTab(RedFragment.class, news, R.mipmap.ic_news_select);
                break;

            case R.id.mine:
                newsMode = false;
                switchTab(MyFragment.class, mine, R.mipmap.ic_set_select);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when initData registered the receiver, since unregistering one that was
        // never registered throws IllegalArgumentException.
        if (restartReceiver != null) {
            unregisterReceiver(restartReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The news page may consume the back key by leaving isBack false
        if (newsMode && keyCode == KeyEvent.KEYCODE_BACK) {
            // Reset before each post so an earlier back press cannot leave it true. The check
            // right after post sees only changes made by subscribers delivered on the posting
            // thread; a subscriber on another thread mode would change isBack too late. If it
            // stays false, returning false skips super, so this activity does nothing with the
            // key.
            newsBack.isBack = false;
            EventBus.getDefault().post(newsBack);
            if (!newsBack.isBack) {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //有权限没有通过，需要申请
        if (requestCode == 1024 && !allGranted(grantResults)) {
            // Shown only for request code 1024 with at least one denial. The positive button opens
            // this app's system details page through a package: URI, and the negative one just
            // dismisses.
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("缺少权限")
                    .setMessage(getString(R.string.app_name) + "缺少必要权限，点击确认进入设置界面，点击\"权限\"，打开所需要的权限")
                    .setPositiveButton("确定", (d, which) -> {
                        // 跳转到应用设置界面
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }).setNegativeButton("取消", (d, which) -> d.dismiss()).create();

            // The positive button is available only once the dialog is shown, so its text colour
            // is set in the show listener rather than right after create().
            dialog.setOnShowListener(shownDialog -> {
                Button button = ((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.colorPrimary));
            });

            dialog.show();
        }
    }
}
