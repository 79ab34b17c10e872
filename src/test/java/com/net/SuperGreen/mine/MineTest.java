/*
 * Opens the Mine tab of MainActivity and checks its switches and rows together with the services
 * they control. setUp resets CloudConfig, grants the three permissions and accepts the agreement.
 * openMine then selects the tab and drains every activity and service start and stop the launch
 * recorded, so later reads see only what a tap caused. Switch tests read the shadow application's
 * records of started and stopped services. They then run the services themselves with
 * ServiceController to check the window views and foreground notification they produce. Row tests
 * go through click, which resets the fragment's navigation timer before each tap.
 */
package com.net.SuperGreen.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsaro.sdk.AppPreferences;
import com.melsaro.sdk.CloudConfig;
import com.melsaro.sdk.LockScreenConfig;
import com.net.SuperGreen.R;
import com.net.SuperGreen.service.WindowsService;
import com.net.SuperGreen.service.lock_screen.DisplayLockService;
import com.net.SuperGreen.ui.main.MainActivity;
import com.net.SuperGreen.ui.mine.FeedBackActivity;
import com.net.SuperGreen.ui.mine.MyFragment;
import com.net.SuperGreen.ui.mine.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Issue 9: the Mine tab's switches with their services, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private Application app;
    private ShadowApplication shadowApp;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        CloudConfig.instance = null; // drop the previous test's application
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Accepted here so the agreement is not pending in any test.
        AppPreferences.getInstance().acceptAgreement();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drain() {
        // Each getNext call removes the oldest record and returns null once none is left, so these
        // empty loops discard all of them.
        while (shadowApp.getNextStartedActivity() != null) { }
        while (shadowApp.getNextStartedService() != null) { }
        while (shadowApp.getNextStoppedService() != null) { }
    }

    /** Starts the app's main screen and taps the Mine tab. */
    private MyFragment openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ((BottomNavigationView) main.get().findViewById(R.id.main_bottom_tab)).setSelectedItemId(R.id.item_mine);
        idle();
        MyFragment mine = (MyFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(MyFragment.class.getName());
        assertTrue(mine.isVisible());
        drain();
        return mine;
    }

    private Intent nextActivity() {
        Intent intent = shadowApp.getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private Intent click(MyFragment mine, int id) {
        mine.lastNavigateTime = 0; // the fragment lets one screen open per 800 ms of wall time
        mine.getView().findViewById(id).performClick();
        idle();
        // Fails the test when the tap started no activity.
        return nextActivity();
    }

    private String serviceOf(Intent intent) {
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    @Test
    public void floatWindowSwitchAsksPermissionStoresChoiceAndRunsService() {
        // With overlays refused, the switch asks for the permission instead of starting the
        // service.
        ShadowSettings.setCanDrawOverlays(false);
        MyFragment mine = openMine();
        mine.openWindows.performClick();
        assertEquals("请手动开启悬浮窗权限", ShadowToast.getTextOfLatestToast());
        Intent ask = nextActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        // No service is started before the permission is granted.
        assertNull(shadowApp.getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true); // granted on the settings screen
        // The result arrives as cancelled, yet the success toast follows, so the fragment judges
        // by the overlay permission itself rather than by the result code.
        shadowOf(main.get()).receiveResult(ask, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("权限授予成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreferences.getInstance().isFloatWindowEnabled());
        Intent start = shadowApp.getNextStartedService();
        assertEquals(WindowsService.class.getName(), serviceOf(start));

        // The service shows its view over other apps while the setting is on.
        ServiceController<WindowsService> service = Robolectric.buildService(WindowsService.class, start)
                .create().startCommand(0, 1);
        // The service runs from the recorded start intent with flags 0 and start id 1; its
        // floatView must then be among the views the shadow window manager holds.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View floatView = service.get().floatView;
        assertTrue(windows.getViews().contains(floatView));

        // Turning the switch off stores false and stops the service without starting anything new.
        mine.openWindows.performClick(); // off
        assertFalse(AppPreferences.getInstance().isFloatWindowEnabled());
        assertEquals(WindowsService.class.getName(), serviceOf(shadowApp.getNextStoppedService()));
        assertNull(shadowApp.getNextStartedService());
        // Destroying the service removes its view from the window manager.
        service.destroy();
        assertFalse(windows.getViews().contains(floatView));
    }

    @Test
    public void floatWindowServiceStartsAtLaunchWhenOnAndStopsItselfWhenOff() {
        ShadowSettings.setCanDrawOverlays(true);
        AppPreferences.getInstance().setFloatWindowEnabled(true);
        // With the setting on and overlays allowed, launching the main screen alone starts
        // WindowsService.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(WindowsService.class.getName(), serviceOf(shadowApp.getNextStartedService()));

        AppPreferences.getInstance().setFloatWindowEnabled(false);
        // Started directly with no intent while the setting is off, the service stops itself and
        // never creates its view.
        ServiceController<WindowsService> late = Robolectric.buildService(WindowsService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(late.get()).isStoppedBySelf());
        assertNull(late.get().floatView);
    }

    @Test
    public void lockSwitchOnXiaomiOpensAppSettingsWithHintAndStoresChoice() {
        // The manufacturer string set here selects the lock-switch path that opens the app's
        // details settings and shows a hint.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSettings.setCanDrawOverlays(true);
        MyFragment mine = openMine();

        mine.openLock.performClick();
        Intent settings = nextActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The hint is a toast with a custom view, so its text is read from that view's R.id.text.
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(app.getString(R.string.open_xiaomi), hint.getText().toString());
        assertTrue(AppPreferences.getInstance().isLockScreenEnabled());

        // The second tap stores the opposite choice and shows the closing hint.
        mine.openLock.performClick();
        hint = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(app.getString(R.string.close_xiaomi), hint.getText().toString());
        assertFalse(AppPreferences.getInstance().isLockScreenEnabled());
    }

    @Test
    public void lockServiceRunsInForegroundAndStartsAgainAfterUnlock() {
        CloudConfig.getInstance(app).setUrlShow("http://127.0.0.1/news.html");
        // The static flag is cleared before launch, so the assertion after it shows that this
        // launch set it when it started DisplayLockService.
        LockScreenConfig.serviceStarted = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Intent start = shadowApp.getNextStartedService();
        assertEquals(DisplayLockService.class.getName(), serviceOf(start));
        assertTrue(LockScreenConfig.serviceStarted);

        ServiceController<DisplayLockService> service = Robolectric.buildService(DisplayLockService.class, start)
                .create().startCommand(0, 1);
        // Running the service puts it in the foreground with a notification.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        service.destroy(); // the system ended it

        // After the service is gone, the unlock broadcast starts it again; the idle lets the
        // broadcast be delivered.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(DisplayLockService.class.getName(), serviceOf(shadowApp.getNextStartedService()));
    }

    @Test
    public void versionLineAndRowsOpenTheirPages() {
        MyFragment mine = openMine();
        // The version line shows the fixed text V1.0.
        assertEquals("V1.0", mine.version.getText().toString());

        Intent rate = click(mine, R.id.evaluation_and_scoring);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the market page for this app's package through ACTION_VIEW.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        assertEquals(FeedBackActivity.class.getName(), click(mine, R.id.feedback).getComponent().getClassName());

        String[] titles = {app.getString(R.string.user_agreement), app.getString(R.string.privacy_policy)};
        int[] rows = {R.id.user_agreement, R.id.privacy_policy};
        // The two web rows are paired by index with their expected titles; each opened WebActivity
        // must show that title and load exactly the url extra it received.
        for (int i = 0; i < rows.length; i++) {
            Intent page = click(mine, rows[i]);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
            assertEquals(titles[i], web.title.getText().toString());
            assertEquals(page.getStringExtra("url"), shadowOf(web.webView).getLastLoadedUrl());
        }

        // The system privacy rights row opens this app's details screen in system settings.
        Intent rights = click(mine, R.id.system_privacy_rights);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, rights.getAction());
        assertEquals("package:" + app.getPackageName(), rights.getDataString());
    }
}
