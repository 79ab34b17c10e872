/*
 * Both fields start at 0 and stay 0 when StatFs can't read the volume.
 */
package com.net.SuperGreen.bean;

/**
 * Size of one storage volume, in bytes.
 */
public class SDCardInfo {
    public long total;
    public long free;
}
