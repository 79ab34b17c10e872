/*
 * A mutable duplicate group: its MD5, three parallel lists filled by RepeatFileScanner, and UI
 * state flags.
 */
package com.net.SuperGreen.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Files with the same content (same MD5). path, filesName and repeatFileInfos are index-aligned,
 * one entry per copy.
 */
public class RepeatFileBean {
    public String md5;
    public List<String> path = new ArrayList<>();
    public List<String> filesName = new ArrayList<>();
    public List<RepeatFileInfo> repeatFileInfos = new ArrayList<>();
    /**
     * allCheck and isOpen both start false; nothing here keeps allCheck in step with the check
     * flags in repeatFileInfos.
     */
    public boolean allCheck;
    public boolean isOpen;

    public RepeatFileBean(String md5) {
        this.md5 = md5;
    }

    public static class RepeatFileInfo {
        public String name;
        public String path;
        /**
         * Per-copy selection, false when the copy is added.
         */
        public boolean check;

        public RepeatFileInfo(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }
}
