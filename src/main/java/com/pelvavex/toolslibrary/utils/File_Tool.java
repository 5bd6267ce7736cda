/*
 * Checks files in download folders: getm3u8Files answers with the strings "yes" or "no", getFiles
 * and getzgFiles return sorted names from one folder, and the last two methods work under a
 * "pelvavex" folder at the external storage root.
 */
package com.pelvavex.toolslibrary.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 下载目录里的文件检查：m3u8 是否在，目录下的文件名与 .zg 分段文件名；SD 卡 pelvavex 目录下的子目录
 */
public class File_Tool {

    public static String getm3u8Files(String path) {
        File file = new File(path);
        return file.isFile() && file.canRead() ? "yes" : "no";
    }

    public static ArrayList<String> getFiles(String dir) {
        return list(dir, "");
    }

    public static ArrayList<String> getzgFiles(String dir) {
        return list(dir, ".zg");
    }

    private static ArrayList<String> list(String dir, String suffix) {
        ArrayList<String> names = new ArrayList<>();
        // A null dir, or a folder that is missing or unreadable, yields an empty list.
        String[] files = dir == null ? null : new File(dir).list();
        if (files != null) {
            // Names sort as strings, so "10.zg" comes before "2.zg".
            Arrays.sort(files);
            for (String name : files) {
                // The empty suffix used by getFiles matches every name, subfolders included.
                if (name.endsWith(suffix)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    private static final String SDPATH = Environment.getExternalStorageDirectory() + "/pelvavex/";

    public boolean checkFileExists(String name) {
        return new File(SDPATH + name).exists();
    }

    public static File createDIR(String dirName) {
        File dir = new File(SDPATH + dirName);
        // The result of mkdirs is ignored; the File is returned whether or not the folder could be
        // created.
        dir.mkdirs();
        return dir;
    }
}
