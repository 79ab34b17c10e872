/*
 * Robolectric tests for the three tool screens opened from home (rubbish clean, software manager,
 * auto-start manager), plus the rubbish list adapter on its own. They reuse HomeTest's static
 * helpers and click reset, and grant the same permissions and agreement in setUp, but leave
 * memory, storage stats and CloudConfig as they are. Device data is faked through shadows.
 * usageAccess sets the usage-stats app-op. installSizedApp and use give packages an APK size and
 * usage history, and bootReceiver builds boot-completed receivers. rows and column lay a
 * RecyclerView out at a fixed size so its row views can be read.
 */
package com.net.SuperGreen.home;

import static com.net.SuperGreen.home.HomeTest.file;
import static com.net.SuperGreen.home.HomeTest.installUserApp;
import static com.net.SuperGreen.home.HomeTest.openHome;
import static com.net.SuperGreen.home.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.sdk.AppPreferences;
import com.melsaro.sdk.FileSizeFormatter;
import com.melsaro.sdk.TimeFormatter;
import com.net.SuperGreen.R;
import com.net.SuperGreen.manger.phone.bean.FileBean;
import com.net.SuperGreen.service.CleanerService;
import com.net.SuperGreen.ui.home.HomeFragment;
import com.net.SuperGreen.ui.home.adapter.RubbishCleanRecAdapter;
import com.net.SuperGreen.ui.home.ui.AutoStartManageActivity;
import com.net.SuperGreen.ui.home.ui.CleanOkActivity;
import com.net.SuperGreen.ui.home.ui.RubbishCleanActivity;
import com.net.SuperGreen.ui.home.ui.SoftwareManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Issue 5: rubbish clean, software manager, auto-start manager. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * 1024 * 1024 bytes. The multiples used here, up to 12 MB, fit in int arithmetic before
     * widening to long.
     */
    static final long MB = 1024 * 1024;
    Application app;
    /**
     * External storage root under which every test file is created.
     */
    File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences.getInstance().acceptAgreement();
        HomeTest.enableClicks();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the usage-stats op for this app's uid and package. MODE_IGNORED sends the rubbish entry
     * to the usage-access settings, and MODE_ALLOWED lets the screens open.
     */
    void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Clicks a home entry and returns the screen it starts. */
    <T extends Activity> T openFromHome(int entry, Class<T> screen) {
        // Builds a new home each time; use the overload below to click on an existing one.
        return openFromHome(openHome(), entry, screen);
    }

    <T extends Activity> T openFromHome(HomeFragment home, int entry, Class<T> screen) {
        // The idle delivers the click. getNextStartedActivity consumes the intent, and the screen
        // is then built from that same intent so its extras carry over.
        home.getView().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Measures and lays out at exactly 1080 by 6000 px so every row a test needs becomes a child
     * view. Only laid-out children are returned, so rows past that height would be missing.
     */
    static List<View> rows(RecyclerView rec) {
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rec.getChildCount(); i++) rows.add(rec.getChildAt(i));
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * setLength gives the file its size without writing data, which keeps the multi-megabyte files
     * cheap.
     */
    static void sized(File f, long size) throws Exception {
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
    }

    @Test
    public void rubbishCleanListsGroupsAndDeletesCheckedFiles() throws Exception {
        // Home empties every app's cache folder in the background when it opens: let that finish.
        File earlier = file("Android/data/com.other/cache/old.bin", 10);
        HomeFragment home = openHome();
        waitFor(() -> !earlier.exists());
        // a.tmp (1000 bytes) and the 12 MB huge.tmp are temp files. The 11 MB big.bin is only over
        // the 10 MB big-file limit. huge.tmp is over it too, but it is counted in the temp group
        // only.
        File tmp = file("a.tmp", 1000);
        File bigTmp = new File(root, "work/huge.tmp");
        sized(bigTmp, 12 * MB);
        File big = new File(root, "movies/big.bin");
        sized(big, 11 * MB);
        // A 3000-byte file in one app's cache folder forms the external-cache group, and the
        // folder itself is expected to go.
        File cacheDir = file("Android/data/com.example.app/cache/c.bin", 3000).getParentFile();
        File kept = file("Android/data/com.example.app/files/keep.bin", 100);
        // Two user apps. Only com.example.cached gets StorageStats below, with 5000 cache bytes
        // that form the system-cache group.
        installUserApp("com.example.app");
        installUserApp("com.example.cached");

        // Binding to CleanerService returns this instance's binder, so the screen talks to a
        // service whose StorageStatsManager holds the stats registered here.
        CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        // StorageStats has no public constructor or setters, so it is built and filled through
        // reflection.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "cacheBytes", 5000L);
        shadowOf(service.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, "com.example.cached", Process.myUserHandle(), stats);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanerService.class), service.onBind(null));

        // Without usage access the entry opens the usage-access settings instead.
        usageAccess(AppOpsManager.MODE_IGNORED);
        home.getView().findViewById(R.id.app_rublish_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        RubbishCleanActivity screen = openFromHome(home, R.id.app_rublish_clean, RubbishCleanActivity.class);
        TextView button = screen.findViewById(R.id.clean_button);
        String cleanNow = app.getString(R.string.clean_now);
        // The button shows the clean-now label only once the scan has finished, so this waits for
        // the scan.
        waitFor(() -> button.getText().toString().contains(cleanNow));

        // Temp group: 12 MB + 1000 = 12,583,912 bytes. Ticked by default are temp, system cache
        // (5000) and external cache (3000); the big-file group is not.
        long tmpSize = 12 * MB + 1000;
        long checked = tmpSize + 5000 + 3000;
        assertEquals(cleanNow + "（" + FileSizeFormatter.formatSize(checked) + "）", button.getText().toString());
        // The 12 MB temp file counts once, in the temp group only.
        assertEquals(FileSizeFormatter.formatSize(checked + 11 * MB), text(screen.getWindow().getDecorView(), R.id.textView13));
        List<View> rows = rows(screen.findViewById(R.id.rec));
        String[] titles = {"临时文件", "系统缓存", "外部缓存", "大文件（>10MB）"};
        List<String> shown = new ArrayList<>();
        for (View row : rows) shown.add(text(row, R.id.title));
        assertEquals(Arrays.asList(titles), shown);
        // Row 0 is the temp group (there is no log group), with its own size.
        assertEquals("已选" + FileSizeFormatter.formatSize(tmpSize), text(rows.get(0), R.id.size));

        // Ticking the big-file group adds it to the button; unticking takes it off again.
        View bigBox = rows.get(3).findViewById(R.id.checkBox);
        // Each click on the group box flips the whole group, and the button total follows.
        bigBox.performClick();
        assertEquals(cleanNow + "（" + FileSizeFormatter.formatSize(checked + 11 * MB) + "）", button.getText().toString());
        bigBox.performClick();
        assertEquals(cleanNow + "（" + FileSizeFormatter.formatSize(checked) + "）", button.getText().toString());

        // The button opens a confirmation popup showing the ticked size. Its ok button starts
        // deletion and then the result screen.
        button.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(String.format(app.getString(R.string.can_clean_size), FileSizeFormatter.formatSize(checked)),
                ((TextView) popup.findViewById(R.id.size)).getText().toString());
        popup.findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(CleanOkActivity.class.getName(), result.getComponent().getClassName());
        // Other apps' caches are not cleared here, so they are left out of the freed size.
        assertEquals(FileSizeFormatter.formatSize(checked - 5000), result.getStringExtra("size"));
        assertTrue(screen.isFinishing());
        assertFalse(tmp.exists());
        assertFalse(bigTmp.exists());
        assertFalse(cacheDir.exists());
        // Only that app's cache folder goes; its other data and the unticked big file stay.
        assertTrue(kept.exists());
        assertTrue(big.exists());
    }

    @Test
    public void rubbishGroupHeaderKeepsItsSizeAndStateOnRebind() {
        // The adapter is exercised alone, in a bare Activity with its own RecyclerView.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rec = new RecyclerView(host);
        rec.setLayoutManager(new LinearLayoutManager(host));
        RubbishCleanRecAdapter adapter = new RubbishCleanRecAdapter(host);
        rec.setAdapter(adapter);
        List<FileBean> files = new ArrayList<>();
        // Three ticked files of 1000, 2000 and 3000 bytes match the 6000 group size passed below.
        for (long size : new long[]{1000, 2000, 3000}) {
            FileBean f = new FileBean("f" + size, "/f" + size, size, 0);
            f.isCheck = true;
            files.add(f);
        }
        adapter.addTmpGroup(6000, files, 0);
        adapter.setOnCheckItemListener(size -> { });
        View row = rows(rec).get(0);
        // Clicking the header expands the group and shows its nested file list.
        row.performClick();
        // Untick one file, then tick and untick the whole group: the label keeps the group's size.
        rows(row.findViewById(R.id.rec)).get(1).performClick();
        row.findViewById(R.id.checkBox).performClick();
        row.findViewById(R.id.checkBox).performClick();
        assertEquals(FileSizeFormatter.formatSize(6000), text(row, R.id.size));
        // A rebind keeps the header unticked, as its files are.
        adapter.notifyDataSetChanged();
        View rebound = rows(rec).get(0);
        assertFalse(((CheckBox) rebound.findViewById(R.id.checkBox)).isChecked());
        assertEquals(FileSizeFormatter.formatSize(6000), text(rebound, R.id.size));
    }

    /**
     * The APK is a real file of apkSize bytes in the cache folder, and sourceDir points at it, so
     * a size can be read from its length when no StorageStats exist.
     */
    static void installSizedApp(String pkg, String label, long apkSize) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        sized(apk, apkSize);
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.sourceDir = apk.getPath();
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    /**
     * Adds yearly usage stats spanning the last ten days, with the given last-used and foreground
     * times. It also adds one MOVE_TO_FOREGROUND event per launch, one minute apart, ending at
     * lastUsed.
     */
    static void use(String pkg, long lastUsed, long foreground, int launches) {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usm = shadowOf((UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE));
        // 86400000 ms is one day.
        usm.addUsageStats(UsageStatsManager.INTERVAL_YEARLY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 10 * 86400000L).setLastTimeStamp(now - 1000)
                        .setLastTimeUsed(lastUsed).setTotalTimeInForeground(foreground).build());
        for (int i = 0; i < launches; i++) {
            usm.addEvent(pkg, lastUsed - i * 60000L, UsageEvents.Event.MOVE_TO_FOREGROUND);
        }
    }

    static List<String> column(RecyclerView rec, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rec)) out.add(text(row, id));
        return out;
    }

    @Test
    public void softwareManagerSortsTicksAndUninstalls() throws Exception {
        long now = System.currentTimeMillis();
        installSizedApp("com.example.alpha", "Alpha", 1000);
        installSizedApp("com.example.beta", "Beta", 3000);
        // Alpha was used 2 days ago for 10 minutes, with 1 launch and 1000 bytes. Beta was used an
        // hour ago for 90 minutes, with 3 launches and 3000 bytes.
        use("com.example.alpha", now - 2 * 86400000L, 10 * 60000L, 1);
        use("com.example.beta", now - 3600000L, 90 * 60000L, 3);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        SoftwareManageActivity screen = openFromHome(R.id.app_software_manage, SoftwareManageActivity.class);
        // The list is loaded in the background; the adapter is set once loading is done.
        waitFor(() -> screen.adapter != null);
        RecyclerView rec = screen.rec;
        // The app itself is left out; least recently used first.
        assertEquals(Arrays.asList("Alpha", "Beta"), column(rec, R.id.title));
        // Tab 0 tags each row with its last-used date.
        assertEquals(TimeFormatter.formatDate(now - 2 * 86400000L, "yyyy-MM-dd"), column(rec, R.id.tag).get(0));
        // Tab 1 shows launch counts and tab 2 foreground time, where 90 minutes becomes an hour
        // and 30 minutes. Tab 3 sorts by size, largest first, so Beta's 3000 bytes come before
        // Alpha's 1000.
        screen.tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("1次", "3次"), column(rec, R.id.tag));
        screen.tabs.getTabAt(2).select();
        assertEquals(Arrays.asList("10分钟", "1小时30分钟"), column(rec, R.id.tag));
        screen.tabs.getTabAt(3).select();
        assertEquals(Arrays.asList("Beta", "Alpha"), column(rec, R.id.title));

        // Tick both through their check boxes: the sizes add up.
        for (int i = 0; i < 2; i++) rows(rec).get(i).findViewById(R.id.checkBox).performClick();
        assertEquals(FileSizeFormatter.formatSize(4000), screen.fileSize.getText().toString());
        // One ACTION_DELETE per ticked app, each with request code 100. Their order is not relied
        // on.
        screen.button.performClick();
        List<String> asked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ShadowActivity.IntentForResult r = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_DELETE, r.intent.getAction());
            assertEquals(100, r.requestCode);
            asked.add(r.intent.getData().getSchemeSpecificPart());
        }
        assertTrue(asked.contains("com.example.alpha") && asked.contains("com.example.beta"));

        // Beta is uninstalled, Alpha kept: the list drops Beta and nothing stays ticked.
        shadowOf(app.getPackageManager()).removePackage("com.example.beta");
        // On the result, the screen re-checks which apps are still installed and clears all ticks.
        screen.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("Alpha"), column(rec, R.id.title));
        assertEquals(FileSizeFormatter.formatSize(0), screen.fileSize.getText().toString());
    }

    @Test
    public void softwareSizesCountTheCacheOnce() throws Exception {
        installSizedApp("com.example.small", "Small", 1000);
        installSizedApp("com.example.large", "Large", 1000);
        // Built without setup so the stats can be registered before the activity loads sizes.
        ActivityController<SoftwareManageActivity> controller = Robolectric.buildActivity(SoftwareManageActivity.class);
        StorageStatsManager ssm = controller.get().getSystemService(StorageStatsManager.class);
        // Small: 1 MB code, 9 MB data of which 1 MB cache = 10 MB; Large: 10.5 MB code.
        long[][] sizes = {{MB, 9 * MB, MB}, {21 * MB / 2, 0, 0}};
        String[] pkgs = {"com.example.small", "com.example.large"};
        for (int i = 0; i < 2; i++) {
            StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
            ReflectionHelpers.setField(stats, "codeBytes", sizes[i][0]);
            ReflectionHelpers.setField(stats, "dataBytes", sizes[i][1]);
            ReflectionHelpers.setField(stats, "cacheBytes", sizes[i][2]);
            shadowOf(ssm).addStorageStats(StorageManager.UUID_DEFAULT, pkgs[i], Process.myUserHandle(), stats);
        }
        // If the 1 MB cache were added on top of data, Small would be 11 MB and still sort second.
        // The tag shows 10 MB only when the cache is counted inside data.
        SoftwareManageActivity screen = controller.setup().get();
        waitFor(() -> screen.adapter != null);
        screen.tabs.getTabAt(3).select();
        assertEquals(Arrays.asList("Large", "Small"), column(screen.rec, R.id.title));
        assertEquals(FileSizeFormatter.formatSize(10 * MB), column(screen.rec, R.id.tag).get(1));
    }

    /**
     * Installs the package and returns a boot receiver entry for it. FLAG_SYSTEM places it under
     * the system tab; 0 places it under the user tab.
     */
    static ResolveInfo bootReceiver(String pkg, int flags) {
        installUserApp(pkg);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".BootReceiver";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.activityInfo.applicationInfo.flags = flags;
        ri.activityInfo.applicationInfo.nonLocalizedLabel = pkg;
        return ri;
    }

    @Test
    public void autoStartManagerListsBootAppsAndOpensDetails() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Both receivers answer the BOOT_COMPLETED query the screen makes, one user app and one
        // system app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(boot, bootReceiver("com.example.boot", 0));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(boot, bootReceiver("com.example.sys", ApplicationInfo.FLAG_SYSTEM));
        AutoStartManageActivity screen = openFromHome(R.id.similar_picture, AutoStartManageActivity.class);
        assertEquals("用户应用（1）", screen.tabs.getTabAt(0).getText().toString());
        assertEquals("系统应用（1）", screen.tabs.getTabAt(1).getText().toString());
        // Measuring and laying out the pager creates its first page, whose list holds the user-app
        // rows.
        screen.pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        screen.pager.layout(0, 0, 1080, 1800);
        RecyclerView page = ((ViewGroup) screen.pager.getChildAt(0)).findViewById(R.id.rec);
        View row = rows(page).get(0);
        assertEquals("com.example.boot", text(row, R.id.path));
        // Clicking a row opens the system app-details settings for that package.
        row.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.boot", details.getDataString());
    }
}
