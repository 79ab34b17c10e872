/*
 * Queues a download of url into the app's external downloads folder under title plus ".apk", then
 * listens for completion broadcasts on the application context. The receiver skips broadcasts for
 * other downloads and unregisters itself on the first matching one. It then asks DownloadManager
 * for the file's content URI and starts the installer with read access to it. Nothing is returned
 * to the caller, and a failed download simply opens no installer.
 */
package com.melsaro.sdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Downloads the update APK with the system DownloadManager and opens the installer when it is
 * done.
 */
public class ApkDownloader {

    public static void download(Context context, String url, String title) {
        // The application context is used so the receiver registered below does not keep an
        // activity alive.
        Context appContext = context.getApplicationContext();
        DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        // This id is how the receiver tells this download apart from others in the completion
        // broadcasts.
        final long downloadId = downloadManager.enqueue(request);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Completion broadcasts for every download arrive here. Those for other ids are
                // skipped, and the receiver stays registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistering comes first, so a failed download still releases the receiver
                // before the null return below.
                ctx.unregisterReceiver(this);
                Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
                if (apk == null) {
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed because ctx is not an activity. The read grant lets the
                // installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 the registration takes an explicit exported flag, and the system's broadcast
        // needs an exported receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }
}
