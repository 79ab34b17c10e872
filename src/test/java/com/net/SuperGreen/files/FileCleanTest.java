/*
 * Robolectric tests for the storage overview and for the category, video and QQ/WeChat cache
 * cleaning screens, plus static helpers that ContactsAndDuplicatesTest also imports. Each test
 * registers FakeProvider again, creates files of exact sizes under external storage and adds media
 * rows that point at them. The activity under test scans in the background, and waitFor drains the
 * main looper until the expected text appears. Deletes are confirmed through confirmDelete, which
 * checks the popup and returns the size handed to CleanOkActivity. As the expected strings show,
 * sizes of 1024 bytes and up are shown in 1024-based KB or MB with two decimals.
 */
package com.net.SuperGreen.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.net.SuperGreen.R;
import com.net.SuperGreen.ui.home.ui.CleanFileActivity;
import com.net.SuperGreen.ui.home.ui.CleanFileCacheActivity;
import com.net.SuperGreen.ui.home.ui.CleanFileInfoActivity;
import com.net.SuperGreen.ui.home.ui.CleanFileVideoActivity;
import com.net.SuperGreen.ui.home.ui.CleanOkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/** Issue 6: storage overview, category lists, video clean, QQ/WeChat cache clean. */
@RunWith(RobolectricTestRunner.class)
public class FileCleanTest {
    /**
     * now is in seconds, the unit of DATE_MODIFIED. old is three days earlier and marks files that
     * must not count as recent.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private final long old = now - 3 * 86400;

    @Before
    public void setUp() {
        FakeProvider.register();
        // 1000 blocks of 4096 bytes, 250 free: 75% used
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
    }

    /**
     * setLength gives a file of exactly size bytes without writing any content, which keeps the 11
     * MB file cheap to create; parent folders are made as needed.
     */
    static File file(String rel, long size) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), rel);
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    /**
     * The caller picks the table. Each row gets a path, a size in bytes, a modification time in
     * seconds and a duration in ms.
     */
    static void media(String table, File f, long size, long seconds, long durationMs) {
        FakeProvider.add(table, MediaStore.MediaColumns.DATA, f.getPath(), MediaStore.MediaColumns.SIZE, size,
                MediaStore.MediaColumns.DATE_MODIFIED, seconds, MediaStore.Video.Media.DURATION, durationMs);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s in all, and drains the main looper before
     * each check so posted results have landed; after that it fails.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles the looper after the click so that work posted by the click has run before the next
     * assertion.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks OK in the delete popup and returns the size that CleanOkActivity is opened with. */
    static String confirmDelete(Activity a, String title, String size) throws Exception {
        // Goes up from the OK button to the popup's root view, so title and size are looked up
        // across the whole popup.
        View pop = ShadowDialog.getLatestDialog().findViewById(R.id.ok).getRootView();
        assertEquals(title, text(pop, R.id.title));
        assertEquals("可清理 " + size, text(pop, R.id.size));
        click(pop.findViewById(R.id.ok));
        // The next activity may start only after later looper work, so the test peeks without
        // taking it off the queue and reads it just after.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanOkActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("size");
    }

    /**
     * Five QQ files totalling 1500 bytes (1500 / 1024 = 1.46KB), one in each folder the QQ screen
     * is expected to scan.
     */
    static void qqFiles() throws IOException {
        file("tencent/MobileQQ/photo/a.jpg", 100);
        file("tencent/MobileQQ/diskcache/c", 200);
        file("tencent/MobileQQ/shortvideo/v", 300);
        file("tencent/QQfile_recv/f.doc", 400);
        file("tencent/MobileQQ/12345/ptt/x.slk", 500); // voice sits in sub-folders
    }

    @Test
    public void overviewSumsEachCategoryAndOpensItsList() throws Exception {
        media(FakeProvider.VIDEO, file("DCIM/v.mp4", 3000), 3000, old, 1000);
        media(FakeProvider.AUDIO, file("Music/s.mp3", 2000), 2000, old, 1000);
        media(FakeProvider.FILES, file("Download/app.apk", 1000), 1000, old, 0);
        // 11 << 20 is 11 × 1048576 bytes, shown as 11.00MB, and it is expected to count as a big
        // file.
        media(FakeProvider.FILES, file("Download/big.bin", 11 << 20), 11 << 20, old, 0);
        // Of the files rows, only this one is recent, so the recent total is 50B.
        media(FakeProvider.FILES, file("Download/new.txt", 50), 50, now, 0);
        // This row's file is never created; the recent total stays at 50B, so rows with no file on
        // disk are expected to be left out.
        media(FakeProvider.FILES, new File(Environment.getExternalStorageDirectory(), "gone.txt"), 70, now, 0);
        qqFiles();
        // The WeChat files total 600 + 700 + 800 = 2100 bytes, shown as 2.05KB.
        file("tencent/MicroMsg/CDNTemp/t", 600);
        file("tencent/MicroMsg/abc/voice2/v.amr", 700);
        file("tencent/MicroMsg/abc/video/m.mp4", 800);

        CleanFileActivity a = Robolectric.buildActivity(CleanFileActivity.class).setup().get();
        // The ring and the QQ size are filled at different times, so the test waits for both
        // before reading anything.
        waitFor(() -> "75%".equals(a.progressTv.getText().toString()) && a.fileQqSize.length() > 0);
        assertEquals(75f, a.progressCir.getProgress(), 0f);
        // 3000 / 1024 = 2.93KB; the music file gives 2000 / 1024 = 1.95KB.
        assertEquals("2.93KB", a.fileVideoSize.getText().toString());
        assertEquals("1.95KB", a.fileMusicSize.getText().toString());
        assertEquals("1000B", a.fileApkSize.getText().toString());
        assertEquals("11.00MB", a.fileBigFileSize.getText().toString());
        assertEquals("50B", a.fileLatelySize.getText().toString());
        assertEquals("1.46KB", a.fileQqSize.getText().toString());
        assertEquals("2.05KB", a.fileWechatSize.getText().toString());
        // From the stats in setUp: used 750 × 4096 = 3072000 bytes, which is 2.93MB, and total
        // 1000 × 4096 = 4096000 bytes, which is 3.91MB.
        assertEquals("2.93MB/3.91MB", a.capacity.getText().toString());

        Object[][] rows = {{R.id.file_video, CleanFileVideoActivity.class, null},
                {R.id.file_music, CleanFileInfoActivity.class, "music"}, {R.id.file_big_file, CleanFileInfoActivity.class, "big"},
                {R.id.file_lately, CleanFileInfoActivity.class, "new"}, {R.id.file_apk, CleanFileInfoActivity.class, "apk"},
                {R.id.file_qq, CleanFileCacheActivity.class, "qq"}, {R.id.file_wechat, CleanFileCacheActivity.class, "wechat"}};
        for (Object[] row : rows) {
            a.lastNavigateTime = 0; // the base drops a second start within 2 s
            click(a.findViewById((Integer) row[0]));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // The video row is expected to start its screen with no type extra, so the expected
            // value is null.
            assertEquals(row[2], next.getStringExtra("type"));
        }
    }

    @Test
    public void resumeDuringTheScanLeavesNoLoadingDialogUp() throws Exception {
        // e.g. screen off and on before the first scan is done
        Robolectric.buildActivity(CleanFileActivity.class).create().start().resume().pause().resume();
        // Passes once every dialog that was shown has closed; a second loading dialog left up
        // would keep this false until the timeout.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false;
            return true;
        });
    }

    @Test
    public void recentListTicksRowsOrAllAndDeletesTheTicked() throws Exception {
        File f1 = file("Download/a.txt", 100);
        File f2 = file("Download/b.txt", 200);
        File stale = file("Download/old.txt", 300);
        // Two recent files and one stale one; only a.txt and b.txt are expected in the list.
        media(FakeProvider.FILES, f1, 100, now, 0);
        media(FakeProvider.FILES, f2, 200, now, 0);
        media(FakeProvider.FILES, stale, 300, old, 0);

        CleanFileInfoActivity a = Robolectric.buildActivity(CleanFileInfoActivity.class,
                new Intent().putExtra("type", "new")).setup().get();
        waitFor(() -> a.rec.getChildCount() == 2);
        assertEquals("最近文件", a.toolbarTitle.getText().toString());
        View row0 = a.rec.getChildAt(0);
        assertEquals("a.txt", text(row0, R.id.title));
        assertEquals("100B", text(row0, R.id.size));
        // The time column shows the modification day as yyyy-MM-dd, which is today for a file
        // dated now.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row0, R.id.time));

        // Clicking the whole row ticks it, so its 100 bytes are counted.
        click(row0);
        assertEquals("100B", a.fileSize.getText().toString());
        // Ticking the second row gives 100 + 200 = 300B. With every row ticked, the all button
        // switches to its cancel text.
        click(a.rec.getChildAt(1).findViewById(R.id.checkBox));
        assertEquals("300B", a.fileSize.getText().toString());
        assertEquals("取消", a.all_check.getText().toString());
        // The all button toggles: the first click unticks everything for 0B, and the second ticks
        // both rows again for 300B.
        click(a.all_check);
        assertEquals("0B", a.fileSize.getText().toString());
        click(a.all_check);
        assertEquals("300B", a.fileSize.getText().toString());

        click(a.button);
        assertEquals("300B", confirmDelete(a, "最近文件清理", "300B"));
        // Only the ticked recent files are deleted; the stale file was never listed and survives.
        assertFalse(f1.exists() || f2.exists());
        assertTrue(stale.exists());
    }

    @Test
    public void videoGridShowsDurationsAndDeletesTheTicked() throws Exception {
        File v1 = file("Movies/v1.mp4", 1000);
        File v2 = file("Movies/v2.mp4", 2000);
        // 75000 ms is shown as 01:15, and 3725000 ms (1 h 2 min 5 s) as 1:02:05, so the hour
        // appears only when the duration has one.
        media(FakeProvider.VIDEO, v1, 1000, old, 75000);
        media(FakeProvider.VIDEO, v2, 2000, old, 3725000);

        CleanFileVideoActivity a = Robolectric.buildActivity(CleanFileVideoActivity.class).setup().get();
        waitFor(() -> a.rec.getChildCount() == 2 && "75%".equals(a.progressTv.getText().toString()));
        assertEquals(75f, a.progressCir.getProgress(), 0f);
        assertEquals("共 2 个视频", a.canCleanCount.getText().toString());
        assertEquals("01:15", text(a.rec.getChildAt(0), R.id.time));
        assertEquals("1:02:05", text(a.rec.getChildAt(1), R.id.time));

        // Clicking the cons area of a grid cell ticks that cell's checkbox.
        click(a.rec.getChildAt(1).findViewById(R.id.cons));
        assertTrue(((CheckBox) a.rec.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
        click(a.button);
        // Only v2 is ticked: 2000 / 1024 = 1.95KB.
        assertEquals("1.95KB", confirmDelete(a, "视频清理", "1.95KB"));
        assertTrue(v1.exists());
        assertFalse(v2.exists());
    }

    @Test
    public void wechatRowsTickedByRowOrBoxAddTheirSizeAndAreDeleted() throws Exception {
        File cache = file("tencent/MicroMsg/CDNTemp/t", 600);
        File voice = file("tencent/MicroMsg/abc/voice2/v.amr", 700);
        // A non-voice file in the voice folder; the voice size stays 700B, and the file is
        // expected to survive the delete.
        File note = file("tencent/MicroMsg/abc/voice2/note.txt", 50);
        File video = file("tencent/MicroMsg/abc/video/m.mp4", 800);

        CleanFileCacheActivity a = Robolectric.buildActivity(CleanFileCacheActivity.class,
                new Intent().putExtra("type", "wechat")).setup().get();
        waitFor(() -> a.pttFileSize.getText().toString().equals("700B"));
        assertEquals("600B", a.cacheFileSize.getText().toString());
        assertEquals("800B", a.videoFileSize.getText().toString());
        // WeChat has no download-files row, so it stays hidden.
        assertEquals(View.GONE, a.download_file.getVisibility());

        // Trace of the total: the voice row ticks 700B; the video box then gives 1500 bytes, which
        // is 1.46KB; the voice row unticks for 800B; the last row click ticks voice again for
        // 1.46KB.
        click(a.findViewById(R.id.ptt_file_cons));
        assertEquals("700B", a.fileSize.getText().toString());
        click(a.videoFileCheckBox);
        assertTrue(a.videoFileCheckBox.isChecked());
        assertEquals("1.46KB", a.fileSize.getText().toString());
        click(a.findViewById(R.id.ptt_file_cons));
        assertEquals("800B", a.fileSize.getText().toString());
        click(a.findViewById(R.id.ptt_file_cons));

        click(a.button);
        assertEquals("1.46KB", confirmDelete(a, "微信专清清理", "1.46KB"));
        assertFalse(voice.exists() || video.exists());
        // The cache row was never ticked, so its file stays, as does the non-voice file.
        assertTrue(cache.exists() && note.exists());
    }

    @Test
    public void qqAllTicksEveryFolderAndDeletesThem() throws Exception {
        qqFiles();
        // A file directly under MobileQQ, outside every scanned folder, that must survive the
        // clean.
        File keep = file("tencent/MobileQQ/readme.txt", 10);

        CleanFileCacheActivity a = Robolectric.buildActivity(CleanFileCacheActivity.class,
                new Intent().putExtra("type", "qq")).setup().get();
        waitFor(() -> a.pttFileSize.getText().toString().equals("500B"));
        // The circle-file row belongs to WeChat only and is hidden on the QQ screen.
        assertEquals(View.GONE, a.circle_file.getVisibility());
        click(a.allCheck);
        // Ticking all selects all five folders: 1500 bytes, which is 1.46KB.
        assertEquals("1.46KB", a.fileSize.getText().toString());

        click(a.button);
        assertEquals("1.46KB", confirmDelete(a, "QQ专清清理", "1.46KB"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "tencent/MobileQQ/12345/ptt/x.slk").exists());
        // The received-files folder is removed as a whole, not only its file.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "tencent/QQfile_recv").exists());
        assertTrue(keep.exists());
    }
}
