/*
 * Robolectric tests for the home screen and the memory-boost, clean-result and update-prompt
 * screens it leads to. Each test starts from the device state built in setUp: permissions granted,
 * agreement accepted, no cached CloudConfig, 2 of 8 GB memory free and the data partition 75%
 * used. Each then opens MainActivity or a screen directly and checks what it shows. The static
 * helpers are shared with ToolsTest: setMemory feeds the shadow ActivityManager, file writes
 * zero-filled files, installUserApp registers a package, openHome finds the HomeFragment, and
 * waitFor lets background work post its results. tearDown drains the main looper so queued work
 * does not spill into the next test.
 */
package com.net.SuperGreen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;

import com.melsaro.sdk.AppPreferences;
import com.melsaro.sdk.CloudConfig;
import com.melsaro.sdk.UpdateDialog;
import com.net.SuperGreen.R;
import com.net.SuperGreen.ui.home.HomeFragment;
import com.net.SuperGreen.ui.home.ui.CleanOkActivity;
import com.net.SuperGreen.ui.home.ui.MemoryCleanActivity;
import com.net.SuperGreen.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Issue 4: home dashboard, one-tap boost, memory boost screen, clean result, update prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Binary gigabyte, so 2 * GB is shown as "2.00GB" in the capacity text asserted below.
     */
    static final long GB = 1024L * 1024 * 1024;
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, so the app finds these permissions already held on
        // its first check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marks the agreement as accepted before MainActivity is built, so every test starts past
        // that step.
        AppPreferences.getInstance().acceptAgreement();
        // Drops any static config loaded by an earlier test, such as the update data seeded in
        // updatePromptDownloadsOrSaysLinkIsWrong, so each test reads its own preferences.
        CloudConfig.instance = null;
        // 2 GB free of 8 GB means 6 GB used: the home progress reads 75%, the memory label 25% and
        // the capacity "2.00GB/8.00GB".
        setMemory(2 * GB, 8 * GB);
        // 1000 blocks, 250 free: 75% used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        enableClicks();
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper, such as results posted by background
        // cleaning, before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife's debouncer re-enables clicks through a main-looper post that a test reset can drop. */
    public static void enableClicks() {
        // Forced on before every test, so the first performClick in a test is never dropped by the
        // debouncer.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Every later ActivityManager.getMemoryInfo sees these values, so a test can change them
     * mid-way and then resume or wait to see the screen update.
     */
    static void setMemory(long avail, long total) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = avail;
        mi.totalMem = total;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(mi);
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each round, which gives
     * background threads about 5 seconds to post their results. A final idle flushes the last post
     * before the check fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Writes size zero bytes at relPath under external storage, creating missing parent folders
     * and overwriting any existing file.
     */
    static File file(String relPath, int size) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), relPath);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * No flags are set, so the package counts as a user app. Its label is its package name, and it
     * gets a plain ColorDrawable icon so icon lookups have something to return.
     */
    static ApplicationInfo installUserApp(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
        return pi.applicationInfo;
    }

    /**
     * setup() takes the activity through create, start and resume. The idle lets fragment
     * transactions commit before the fragment is looked up by its class-name tag. The result is
     * null if no fragment was added under that tag.
     */
    static HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /**
     * The toolbar's navigation button is an ImageButton child, so clicking every ImageButton child
     * triggers the navigation click.
     */
    static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void dashboardShowsMemoryAndStorageAndCleansAppCachesInBackground() throws Exception {
        // The file under the app's cache folder should be deleted by the background cache clean
        // that opening home starts. The one under files should survive it.
        File cache = file("Android/data/com.example.app/cache/c.bin", 100);
        File kept = file("Android/data/com.example.app/files/keep.bin", 100);

        HomeFragment home = openHome();
        // The progress is used memory (6 of 8 GB = 75%), the memory label is the free share (2 of
        // 8 = 25%) and the file label is storage used from the registered StatFs.
        assertEquals("75%", home.progress.getText().toString());
        assertEquals("2.00GB/8.00GB", home.capacity.getText().toString());
        assertEquals(app.getString(R.string.memory_tv, "25%"), home.memory_tv.getText().toString());
        assertEquals(app.getString(R.string.file_tv, "75%"), home.file_tv.getText().toString());
        assertEquals(View.VISIBLE, home.app_software_manage.getVisibility());
        // Blocks until the background clean has removed the cache file, then checks that it spared
        // the sibling files folder.
        waitFor(() -> !cache.exists());
        assertTrue(kept.exists());

        // Resume re-reads the figures; a removable card adds its space (2000 blocks, 1000 free).
        setMemory(6 * GB, 8 * GB);
        // The card sits beside external storage with 1000 blocks, 750 of them free. Added to the
        // data partition, 1000 of 2000 blocks are free, so storage reads 50%. With 6 of 8 GB free,
        // memory used drops to 25%.
        File card = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard1");
        ShadowStatFs.registerStats(card, 1000, 750, 750);
        StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("sd", card, "SD", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        // Called directly to re-read both figures without recreating the activity.
        home.onResume();
        assertEquals("25%", home.progress.getText().toString());
        assertEquals(app.getString(R.string.file_tv, "50%"), home.file_tv.getText().toString());

        // MANUFACTURER is a static field seen by later tests, so it is restored in finally even if
        // the assertion fails.
        String maker = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        try {
            // A fresh home is opened under this manufacturer value, and the software-manage entry
            // is hidden there.
            assertEquals(View.GONE, openHome().app_software_manage.getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    @Test
    public void oneTapBoostStopsUserAppsAndOpensResult() throws Exception {
        // Gives the boost a user package to stop.
        installUserApp("com.example.app");
        HomeFragment home = openHome();
        // The group hides while the boost runs. The shadow ActivityManager records the last
        // package passed to killBackgroundProcesses, so a non-null value shows a stop request was
        // made.
        home.clean.performClick();
        assertEquals(View.GONE, home.group.getVisibility());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertNotNull(shadowOf(am).getBackgroundPackage());

        // The result screen is started from background work, so the test waits for it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanOkActivity.class.getName(), result.getComponent().getClassName());
        // Memory info does not change by itself here: nothing was freed.
        assertEquals("-1", result.getStringExtra("size"));
        // Once the result opens, the button label and group are back in their idle state.
        assertEquals("一键清理", home.clear_tv.getText().toString());
        assertEquals(View.VISIBLE, home.group.getVisibility());
    }

    @Test
    public void memoryScreenRefreshesAndBoostBlocksBackThenOpensResult() throws Exception {
        // The first wait sees 6 of 8 GB used (75%). After memory changes to 4 of 8 GB, the label
        // moves to 50% with no further call, which shows the screen keeps re-reading memory while
        // open.
        MemoryCleanActivity screen = Robolectric.buildActivity(MemoryCleanActivity.class).setup().get();
        waitFor(() -> "75%".equals(screen.memoryTv.getText().toString()));
        assertEquals("2.00GB/8.00GB", screen.capacity.getText().toString());
        setMemory(4 * GB, 8 * GB);
        waitFor(() -> "50%".equals(screen.memoryTv.getText().toString()));

        // Starting the boost switches the label to its in-progress text. While it runs, the Back
        // key is consumed and the navigation click does not stop the boost from finishing and
        // opening the result.
        screen.clean.performClick();
        assertEquals("清理中", screen.clean_tv.getText().toString());
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        clickNavigation(screen.toolbar);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(CleanOkActivity.class.getName(), result.getComponent().getClassName());
        // Memory info is unchanged, so no freed size is reported and "-1" is passed on.
        assertEquals("-1", result.getStringExtra("size"));
        // The boost screen finishes itself after starting the result.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cleanResultShowsSizeRatesAppAndCloses() {
        // The size extra arrives already formatted and is inserted into the clean_ok_size string
        // as-is.
        CleanOkActivity ok = Robolectric.buildActivity(CleanOkActivity.class,
                new Intent(app, CleanOkActivity.class).putExtra("size", "12.00MB")).setup().get();
        assertEquals(app.getString(R.string.clean_ok_size, "12.00MB"), ok.cleanOkSize.getText().toString());
        // The star opens an ACTION_VIEW intent for the app's own market details URI.
        ok.findViewById(R.id.star).performClick();
        Intent store = shadowOf(ok).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        clickNavigation(ok.toolbar);
        assertTrue(ok.isFinishing());

        // "-1" makes the screen show the fixed already-optimal message instead of a size.
        CleanOkActivity best = Robolectric.buildActivity(CleanOkActivity.class,
                new Intent(app, CleanOkActivity.class).putExtra("size", "-1")).setup().get();
        assertEquals("内存已为最佳状态", best.cleanOkSize.getText().toString());
    }

    @Test
    public void updatePromptDownloadsOrSaysLinkIsWrong() {
        // Seeds the preferences file the cloud config reads on home open. The semicolon in
        // updateVersionInfo is shown as a line break in the message, and an empty rightButton
        // still leaves the Cancel button labelled.
        app.getSharedPreferences("c_l_o_u_d", Context.MODE_PRIVATE).edit()
                .putString("UpdateData", "{\"newVersion\":99,\"title\":\"发现新版本\",\"updateVersionInfo\":\"修复问题;提升速度\",\"rightButton\":\"\"}")
                .putString("uploadUrl", "http://127.0.0.1/app.apk").commit();
        openHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("发现新版本", text(dialog, R.id.update_title));
        assertEquals("修复问题\n提升速度", text(dialog, R.id.update_message));
        // An optional update offers Cancel.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_negative).getVisibility());
        assertEquals("取消", text(dialog, R.id.update_negative));
        assertEquals(app.getString(R.string.btn_imm_sure), text(dialog, R.id.update_positive));
        // Confirming closes the dialog, enqueues exactly one DownloadManager request and shows the
        // start-download toast.
        dialog.findViewById(R.id.update_positive).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());

        // A forced update without a link: no Cancel, and the positive button reports the bad link.
        app.getSharedPreferences("c_l_o_u_d", Context.MODE_PRIVATE).edit()
                .putBoolean("isforce", true).putString("uploadUrl", "").commit();
        // A second home reads the forced flag and empty link. The Cancel button is gone, and
        // confirming only shows the link-error toast, so the request count stays at 1.
        openHome();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.update_negative).getVisibility());
        forced.findViewById(R.id.update_positive).performClick();
        assertEquals("下载链接错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    /**
     * Reads a dialog TextView by id; it throws if the view is missing or is not a TextView.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
