/*
 * Settings page with two switches and a list of entries. The windows switch starts or stops
 * WindowsService and stores the choice; the lock switch runs applyXiaomiLock, which acts only for
 * one manufacturer. Turning a switch on may first need the overlay permission:
 * checkOverlayPermission opens the system screen with request code 1, pendingPermissionAction
 * records which switch asked, and onActivityResult finishes that switch's action after a grant or
 * unchecks both switches after a refusal. initData restores both switches from AppPreferences and
 * shows the version name.
 */
package com.net.SuperGreen.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.mymvp.base.BaseFragment;
import com.melsaro.sdk.AppPreferences;
import com.melsaro.sdk.AppVersionUtils;
import com.melsaro.sdk.ManufacturerUtils;
import com.melsaro.sdk.NavigationHelper;
import com.net.SuperGreen.R;
import com.net.SuperGreen.service.WindowsService;

public class MyFragment extends BaseFragment {

    @BindView(R.id.open_windows)
    public Switch openWindows;
    @BindView(R.id.open_lock)
    public Switch openLock;
    @BindView(R.id.version)
    public TextView version;
    /**
     * Which switch last toggled: 1 for windows, 2 for lock, 0 before any toggle. Set on every
     * change, on or off, and read in onActivityResult.
     */
    public int pendingPermissionAction;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initListener() {
        openWindows.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pendingPermissionAction = 1;
            if (isChecked) {
                // When the permission is missing, the service is not started here;
                // onActivityResult starts it after a grant.
                if (checkOverlayPermission()) {
                    startWindowsService();
                }
            } else {
                // Turning off needs no permission, so the service is stopped and the stored flag
                // cleared at once.
                context.stopService(new Intent(context, WindowsService.class));
                AppPreferences.getInstance().setFloatWindowEnabled(false);
            }
        });
        openLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pendingPermissionAction = 2;
            // Unlike the windows switch, the lock step runs whether or not the permission is held.
            // The permission is asked for only when switching on; when the settings screen opens,
            // onActivityResult repeats the step on success.
            if (isChecked) {
                checkOverlayPermission();
            }
            applyXiaomiLock(isChecked);
        });
    }

    @Override
    public void initData() {
        // If initListener has already run, a true value here changes the switch and so fires its
        // listener, which repeats the start or lock step.
        openWindows.setChecked(AppPreferences.getInstance().isFloatWindowEnabled());
        openLock.setChecked(AppPreferences.getInstance().isLockScreenEnabled());
        // Fills the version format string with the app's version name.
        version.setText(String.format(getString(R.string.version), AppVersionUtils.getVersionName(context)));
    }

    private void applyXiaomiLock(boolean isChecked) {
        // Only when ManufacturerUtils.getManufacturer returns "xiaomi" does this open app settings,
        // show the hint and store the choice; otherwise the lock state is not saved.
        if (ManufacturerUtils.getManufacturer(context).equals("xiaomi")) {
            openAppDetailsSettings(context);
            showXiaomiSettingToast(isChecked);
            AppPreferences.getInstance().setLockScreenEnabled(isChecked);
        }
    }

    private void startWindowsService() {
        context.startService(new Intent(context, WindowsService.class));
        AppPreferences.getInstance().setFloatWindowEnabled(true);
    }

    /**
     * 检查悬浮窗权限
     */
    private boolean checkOverlayPermission() {
        // Before API 23 there is no runtime overlay check, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                showToastMessage("请手动开启悬浮窗权限");
                // Request code 1 is the one onActivityResult handles; returning false tells the
                // caller to wait for that result.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())), 1);
                return false;
            }
        }
        return true;
    }

    private void showXiaomiSettingToast(boolean isChecked) {
        // A custom layout carries the message; the text depends on whether the switch was turned
        // on or off.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_xiaomi_setting, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(getString(isChecked ? R.string.open_xiaomi : R.string.close_xiaomi));
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 跳转到应用详情
     */
    private void openAppDetailsSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is needed when the passed context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's name opens this app's details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used; the permission is read again directly instead.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    showToastMessage("权限授予失败，无法开启悬浮窗");
                    // Unchecking fires the switch listeners: the windows one stops the service and
                    // stores false, and the lock one, if the switch was on, runs
                    // applyXiaomiLock(false).
                    openWindows.setChecked(false);
                    openLock.setChecked(false);
                } else {
                    showToastMessage("权限授予成功！");
                    // Only the switch that asked is finished; for example, turning the lock switch
                    // on sets 2, so after a grant applyXiaomiLock runs again with the switch's
                    // current state.
                    if (pendingPermissionAction == 1) {
                        startWindowsService();
                    } else if (pendingPermissionAction == 2) {
                        applyXiaomiLock(openLock.isChecked());
                    }
                }
            }
        }
    }

    @OnClick({R.id.desktop_plug_in, R.id.private_photo_album, R.id.evaluation_and_scoring, R.id.feedback, R.id.questionnaire, R.id.user_agreement, R.id.privacy_policy, R.id.system_privacy_rights, R.id.current_version, R.id.business_cooperation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.evaluation_and_scoring:
                NavigationHelper.navigate(context);
                break;
            case R.id.feedback:
                // No extras are passed to the feedback screen.
                openActivity(FeedBackActivity.class, null);
                break;
            case R.id.user_agreement:
                // WebActivity picks its title by matching this exact URL string.
                openActivity(WebActivity.class, new Intent().putExtra("url", WebActivity.URL_USER_AGREEMENT));
                break;
            case R.id.privacy_policy:
                openActivity(WebActivity.class, new Intent().putExtra("url", WebActivity.URL_PRIVACY_POLICY));
                break;
            case R.id.system_privacy_rights:
                //权限设置
                openAppDetailsSettings(context);
                break;
        }
    }
}
