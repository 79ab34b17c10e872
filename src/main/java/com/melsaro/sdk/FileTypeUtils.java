/*
 * Matches the end of the lower-cased path, so "A.APK" counts as apk. The checks run in order and
 * the first match wins; null gives -1.
 */
package com.melsaro.sdk;

import java.util.Locale;

/**
 * Kind of a file by its name: 1 apk, 3 temporary (.tmp, .temp), 4 log (.log), -1 anything else.
 */
public class FileTypeUtils {

    public static int getFileType(String path) {
        if (path == null) {
            return -1;
        }
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".apk")) {
            return 1;
        }
        if (name.endsWith(".tmp") || name.endsWith(".temp")) {
            return 3;
        }
        if (name.endsWith(".log")) {
            return 4;
        }
        return -1;
    }
}
