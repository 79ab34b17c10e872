/*
 * Finds a volume's mount path and reads its block counts through StatFs to fill an SDCardInfo.
 * getTfCardInfo picks the first mounted removable volume. From API 30 on it uses StorageVolume
 * directories, and before that it uses the app-specific external folders. getPhoneInfo reads the
 * data partition, and both go through readInfo.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.net.SuperGreen.app.App;
import com.net.SuperGreen.bean.SDCardInfo;

import java.io.File;

/**
 * Total and free bytes of the phone's internal storage and of a removable card.
 */
public class StorageInfoUtils {

    /**
     * The removable card, or null when there is none.
     */
    public static SDCardInfo getTfCardInfo() {
        Context context = App.getContext();
        // The context is set in App.onCreate, so before that no card is reported.
        if (context == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                File dir = volume.getDirectory();
                // Only the first mounted removable volume with a known directory is used; any
                // later ones are ignored.
                if (volume.isRemovable() && dir != null && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    return readInfo(dir.getPath());
                }
            }
            return null;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        // Entry 0 is the primary (built-in) storage; later entries are other volumes.
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir == null || !Environment.isExternalStorageRemovable(dir)) {
                continue;
            }
            String path = dir.getAbsolutePath();
            // App folders sit at <volume>/Android/data/<package>/files, so cutting at that marker
            // leaves the volume root; for example, /storage/X/Android/data/p/files gives
            // /storage/X.
            int end = path.indexOf("/Android/data");
            return readInfo(end > 0 ? path.substring(0, end) : path);
        }
        return null;
    }

    /**
     * The internal storage (the data partition).
     */
    public static SDCardInfo getPhoneInfo(Context context) {
        return readInfo(Environment.getDataDirectory().getPath());
    }

    private static SDCardInfo readInfo(String path) {
        SDCardInfo info = new SDCardInfo();
        try {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSizeLong();
            // Both sizes are block count times block size. Available blocks are those an app may
            // use, which can be fewer than all free blocks.
            info.total = statFs.getBlockCountLong() * blockSize;
            info.free = statFs.getAvailableBlocksLong() * blockSize;
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it can't read, and the info then
            // comes back with total and free both 0.
            e.printStackTrace();
        }
        return info;
    }
}
