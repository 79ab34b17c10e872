/*
 * Walks a folder tree depth-first, counting regular files and bucketing them by byte length. It
 * then hashes only the files in buckets of two or more and merges them into groups keyed by hex
 * MD5. scanRepeatFiles drives both passes: collect fills the size map and calls the optional
 * listener, and md5Of reads each file through one MessageDigest shared by the whole scan.
 */
package com.melsaro.sdk;

import com.net.SuperGreen.bean.RepeatFileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds files with the same content under a folder. The walk reports every file to the progress
 * listener; files are grouped by size first, and only sizes shared by two or more files are read
 * to compare their MD5.
 */
public class RepeatFileScanner {

    public interface ProgressListener {
        void onProgress(long count, String currentFile);
    }

    private ProgressListener progressListener;
    /**
     * Files seen so far in the current scan. It is passed to the listener and plays no part in
     * grouping.
     */
    private long count;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * One group per MD5 among the files that share their size with another file. A group may hold
     * a single file when same-sized files differ; unreadable files are left out.
     */
    public List<RepeatFileBean> scanRepeatFiles(String rootPath) throws NoSuchAlgorithmException {
        // Reset so that a second scan on the same scanner numbers its progress from 1 again.
        count = 0;
        Map<Long, List<File>> bySize = new HashMap<>();
        collect(new File(rootPath), bySize);

        // One digest serves every file, and md5Of resets it before each read. getInstance's
        // NoSuchAlgorithmException passes straight to the caller.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // A LinkedHashMap keeps the groups in the order their first file was hashed.
        Map<String, RepeatFileBean> byMd5 = new LinkedHashMap<>();
        for (List<File> sameSize : bySize.values()) {
            // A file with a unique length can't have a copy, so it is never read. With sizes 10,
            // 10 and 20, only the two 10-byte files are hashed.
            if (sameSize.size() < 2) {
                continue;
            }
            for (File file : sameSize) {
                String md5;
                try {
                    md5 = md5Of(file, digest);
                } catch (IOException e) {
                    // A file that fails to open or read is left out, and the rest of its size
                    // bucket is still hashed.
                    continue;
                }
                RepeatFileBean bean = byMd5.get(md5);
                if (bean == null) {
                    bean = new RepeatFileBean(md5);
                    byMd5.put(md5, bean);
                }
                // Each of the three lists gets exactly one entry per file, in the same order,
                // which keeps them index-aligned.
                bean.path.add(file.getAbsolutePath());
                bean.filesName.add(file.getName());
                bean.repeatFileInfos.add(new RepeatFileBean.RepeatFileInfo(file.getName(), file.getAbsolutePath()));
            }
        }
        return new ArrayList<>(byMd5.values());
    }

    private void collect(File dir, Map<Long, List<File>> bySize) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder or a non-directory, so such a root or
        // subfolder adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, bySize);
            } else if (file.isFile()) {
                count++;
                if (progressListener != null) {
                    progressListener.onProgress(count, file.getAbsolutePath());
                }
                // File length is the bucket key, so a length of 0 groups all empty files together.
                List<File> sameSize = bySize.get(file.length());
                if (sameSize == null) {
                    sameSize = new ArrayList<>();
                    bySize.put(file.length(), sameSize);
                }
                sameSize.add(file);
            }
        }
    }

    private static String md5Of(File file, MessageDigest digest) throws IOException {
        // Resetting first keeps bytes from a read that failed part way through out of this file's
        // hash.
        digest.reset();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking to 0..255 and padding to two digits gives 32 lowercase hex characters for
            // the 16-byte MD5.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
