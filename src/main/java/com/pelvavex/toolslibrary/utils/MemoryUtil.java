/*
 * Storage helpers: they use external storage when it is mounted and the app's files folder
 * otherwise, report space on that volume, format a duration, delete folders recursively and remove
 * temporary key files from a video folder.
 */
package com.pelvavex.toolslibrary.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

import java.io.File;

/**
 * 存储空间工具
 */
public class MemoryUtil {

    public static boolean getSDState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDPath(Context context) {
        // Every size method uses this path, so without mounted external storage they measure the
        // app's internal volume.
        return getSDState() ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : context.getFilesDir().getAbsolutePath();
    }

    /** SD 卡（或应用目录）可用空间，如 "1.2 GB" */
    public static String getSD_AvailableSize1(Context context) {
        StatFs stat = new StatFs(getSDPath(context));
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    public static long getSD_TotalSize(Context context) {
        return new StatFs(getSDPath(context)).getTotalBytes();
    }

    public static long getSD_AvailableSize(Context context) {
        return new StatFs(getSDPath(context)).getAvailableBytes();
    }

    public static long getSD_UsedSize(Context context) {
        // Used space is total minus available, e.g. 64 GB total and 20 GB free give 44 GB.
        return getSD_TotalSize(context) - getSD_AvailableSize(context);
    }

    /** 毫秒转 "mm:ss"，如 125000 为 "02:05" */
    public static String format(int ms) {
        // Whole seconds only: 125999 becomes 125 s and "02:05"; minutes are not capped, so 3600000
        // gives "60:00".
        int s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /** 删除文件夹及其中所有文件 */
    public static void delFolder(String path) {
        File file = new File(path);
        // null for a plain file or a missing path, in which case only the path itself is deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delFolder(f.getAbsolutePath());
            }
        }
        // Children go first because a non-empty folder cannot be deleted; failed deletes are
        // ignored.
        file.delete();
    }

    /** 删除播放时解出的 n.keys 和解密的临时 zip */
    public static void deleteKeys(DownEntity downEntity) {
        // A missing folder leaves nothing to delete.
        File[] files = new File(downEntity.getSdPath()).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.getName().endsWith(".keys") || f.getName().equals("keys.zip.temp")) {
                f.delete();
            }
        }
    }
}
