/*
 * Scans and clears app cache folders under Android/data in shared storage, and walks storage
 * folders for files with given suffixes. Each Android/data folder name is treated as a package
 * name: getFileBeans and getCacheFileBeans keep only folders whose app icon resolves, whose cache
 * size is above zero and whose app isUserApp accepts, while deleteAndroidDataCaches empties every
 * cache folder. deleteRecursively does the depth-first deletion, and the suffix methods recurse
 * with a path relative to the storage root.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.net.SuperGreen.manger.phone.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {

    /**
     * 删除缓存
     */
    public static void deleteAndroidDataCaches() {
        // Only each app folder's cache subfolder is touched; the rest of the app's data stays.
        String androidDataPath = FileSizeFormatter.getStorageRoot() + "/Android/data";
        File androidDataFile = new File(androidDataPath);

        if (!androidDataFile.exists()) {
            return;
        }

        File[] androidDataFiles = androidDataFile.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, and then
        // nothing is deleted.
        if (androidDataFiles == null) {
            return;
        }

        for (File file : androidDataFiles) {
            if (file.isDirectory()) {
                // Passing true also removes the cache folder itself once it is empty.
                String cachePath = androidDataPath + "/" + file.getName() + "/cache";
                deleteRecursively(cachePath, true);
            }
        }
    }

    /**
     * Deletes depth-first: every child is deleted with isIncludeDir true, and the given path
     * itself is removed only when isIncludeDir is true and, for a directory, only once it is
     * empty. With false a directory is emptied but kept. Exceptions are printed and swallowed and
     * File.delete results are ignored, so the caller gets no sign of partial failure. Example:
     * deleteRecursively("/a/cache", false) clears everything under cache but leaves the folder.
     */
    public static void deleteRecursively(String filePath, boolean isIncludeDir) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File subFile : files) {
                    deleteRecursively(subFile.getAbsolutePath(), true);
                }
            }

            if (isIncludeDir) {
                if (file.isDirectory()) {
                    // File.delete cannot remove a non-empty directory, so a child that failed to
                    // delete keeps its parent in place too.
                    int length = file.listFiles().length;
                    if (length == 0) {
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when Android/data is missing or unreadable, otherwise a list that may be empty;
     * each bean holds the cache path, the package name, the cache size and the app icon.
     */
    public static List<FileBean> getFileBeans(Context context) {
        String androidDataPath = FileSizeFormatter.getStorageRoot() + "/Android/data";
        File androidDataFile = new File(androidDataPath);

        if (!androidDataFile.exists()) {
            return null;
        }

        File[] androidDataFiles = androidDataFile.listFiles();
        if (androidDataFiles == null) {
            return null;
        }

        List<FileBean> fileBeans = new ArrayList<>();
        long filesize = 0;
        String name;
        for (File file : androidDataFiles) {
            if (file.isDirectory()) {
                name = file.getName();
                String cachePath = androidDataPath + "/" + name + "/cache";
                filesize = FileSizeFormatter.getFileSize(cachePath);

                Drawable drawable = null;
                try {
                    // Folders whose package is not installed throw NameNotFoundException here,
                    // leave drawable null and are skipped below.
                    drawable = context.getPackageManager().getApplicationIcon(name);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // All three must hold; with short-circuit evaluation the isUserApp lookup runs
                // only for folders that passed the first two checks.
                if (drawable != null && filesize > 0 && isUserApp(name, context)) {
                    FileBean fileBean = new FileBean(cachePath,  name, filesize, drawable);
                    fileBeans.add(fileBean);
                }
            }
        }

        return fileBeans;
    }

    /**
     * Same scan and filter as getFileBeans, but each bean's path is the shared Android/data
     * folder. Keep the two in step.
     */
    public static List<FileBean> getCacheFileBeans(Context context) {
        String androidDataPath = FileSizeFormatter.getStorageRoot() + "/Android/data";
        File androidDataFile = new File(androidDataPath);

        if (!androidDataFile.exists()) {
            return null;
        }

        File[] androidDataFiles = androidDataFile.listFiles();
        if (androidDataFiles == null) {
            return null;
        }

        List<FileBean> fileBeans = new ArrayList<>();
        long filesize = 0;
        String name;
        for (File file : androidDataFiles) {
            if (file.isDirectory()) {
                name = file.getName();
                String cachePath = androidDataPath + "/" + name + "/cache";
                filesize = FileSizeFormatter.getFileSize(cachePath);

                Drawable drawable = null;
                try {
                    drawable = context.getPackageManager().getApplicationIcon(name);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (drawable != null && filesize > 0 && isUserApp(name, context)) {
                    FileBean fileBean = new FileBean(androidDataPath, name, filesize, drawable);
                    fileBeans.add(fileBean);
                }
            }
        }

        return fileBeans;
    }

    /**
     * 获取系统已安装的用户软件
     * 返回ArrayList格式:包名
     */
    public static ArrayList<String> getInstalledUserPackages(Context ctx) {
        ArrayList <String> appList = new ArrayList <String> ( );
        // Flag 0 requests no optional package data; the filter below uses only the applicationInfo
        // flags.
        List <PackageInfo> packages = ctx.getPackageManager ( ).getInstalledPackages (0);
        for (int i = 0; i < packages.size ( ); i++) {
            PackageInfo packageInfo = packages.get (i);
            // Keeps the text before the first colon, or the whole name when there is none.
            String pakName = packageInfo.packageName.split(":")[0];
            // Leaves out system apps, updated system apps and stopped apps.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                appList.add(pakName);
            }
        }

        return appList;
    }

    /**
     * @param path 路径,例：/Tencent/MicroMsg/
     * @param suffixes 后缀例：".jpg",".png"
     */
    public static List<String> listFilesWithSuffixes(String path, String... suffixes) {
        List<String> pathFiles = new ArrayList<>();
        String pathDir = FileSizeFormatter.getStorageRoot() + path;
        File dir = new File(pathDir);

        if (!dir.exists()) {
            return pathFiles;
        }

        File filelist[] = dir.listFiles();
        if (filelist == null) {
            return pathFiles;
        }

        String path2;
        for (File file : filelist) {
            //判断是否为目录
            if (file.isDirectory()) {
                // The child path stays relative because the recursive call prepends the storage
                // root again.
                path2 = path + "/" + file.getName();
                pathFiles.addAll(listFilesWithSuffixes(path2, suffixes));
                //判断是否为文件
            } else if (file.isFile()) {
                //判断文件后缀名
                boolean ifSuffix = false;
                for (String suffix : suffixes) {
                    if (file.getName().endsWith(suffix)) {
                        ifSuffix = true;
                        break;
                    }
                }
                if (ifSuffix) {
                    //非目录,为文件
                    pathFiles.add(file.getPath());
                }
            }
        }

        return pathFiles;
    }

    /**
     * @param path 路径,例：/Tencent/MicroMsg/
     * @param suffixes 后缀例：".jpg",".png"
     */
    public static long getSizeWithSuffixes(String path, String... suffixes) {
        long size = 0;
        String pathDir = FileSizeFormatter.getStorageRoot() + path;
        File dir = new File(pathDir);
        if (!dir.exists()) {
            return size;
        }

        File filelist[] = dir.listFiles();
        if (filelist == null) {
            return size;
        }

        String path2;
        for (File file : filelist) {
            //判断是否为目录
            if (file.isDirectory()) {
                path2 = path + "/" + file.getName();
                size += getSizeWithSuffixes(path2, suffixes);
                //判断是否为文件
            } else if (file.isFile()) {
                //判断文件后缀名
                boolean ifSuffix = false;
                for (String suffix : suffixes) {
                    if (file.getName().endsWith(suffix)) {
                        ifSuffix = true;
                        break;
                    }
                }
                if (ifSuffix) {
                    //非目录,为文件
                    long filesize = FileSizeFormatter.getFileSize(file.getPath());
                    size += filesize;
                }
            }
        }

        return size;
    }

    /**
     * 判定是否为用户级别的应用程序
     */
    public static boolean isUserApp(String packageName, Context context) {
        int mFlags = 0;
        try {
            ApplicationInfo mApplicationInfo = context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
            mFlags = mApplicationInfo.flags;
            return (mFlags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

}
