/*
 * Turns byte counts into text with 1024-based units and two decimals. It also adds up the sizes
 * under a path by walking the tree recursively. getPathSize joins a relative path to the external
 * storage root and hands it to getFileSize, and both return 0 for null.
 */
package com.melsaro.sdk;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Sizes in bytes as text, and sizes of files and folders on the storage root.
 */
public class FileSizeFormatter {

    /**
     * 1023 gives "1023B", 1536 gives "1.50KB", 1572864 gives "1.50MB"; 0 or less gives "0B".
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0B";
        }
        if (bytes < 1024L) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            // Locale.US keeps a dot as the decimal mark in every device locale: 1536 / 1024 = 1.5
            // gives "1.50KB".
            return String.format(Locale.US, "%.2fKB", bytes / 1024d);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024d * 1024));
        }
        // Everything from 1024³ bytes up stays in GB, so 2⁴¹ bytes gives "2048.00GB".
        return String.format(Locale.US, "%.2fGB", bytes / (1024d * 1024 * 1024));
    }

    /**
     * The external storage root, without a trailing "/".
     */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Bytes of a file, or of everything under a folder; 0 when the path does not exist.
     */
    public static long getFileSize(String absPath) {
        if (absPath == null) {
            return 0;
        }
        return sizeOf(new File(absPath));
    }

    /**
     * Like getFileSize, for a path under the storage root ("/Tencent/QQfile_recv"); a path that
     * already starts with the root is taken as it is.
     */
    public static long getPathSize(String path) {
        if (path == null) {
            return 0;
        }
        String root = getStorageRoot();
        // "/DCIM" becomes root + "/DCIM". Because the root has no trailing "/", a relative path
        // must start with one.
        return getFileSize(path.startsWith(root) ? path : root + path);
    }

    private static long sizeOf(File file) {
        // A missing path is neither a file nor a listable folder, so it falls through to a size of
        // 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // null for a missing path or an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
