/*
 * Packs the regular files directly inside a directory into one flat zip, and unpacks a zip into a
 * directory. Errors are printed and swallowed, so a caller cannot tell success from failure.
 */
package com.pelvavex.downloadvideo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 把一个目录下的文件平铺打成 zip，或把 zip 解到目录；出错只打印
 */
public class ZipUtil {

    public void zip(String srcDir, String zipFile) {
        File[] files = new File(srcDir).listFiles();
        // listFiles gives null when srcDir is missing or not a directory; no zip file is created
        // then.
        if (files == null) return;
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                for (File f : files) {
                    // Subdirectories and their contents are skipped, and entries use bare file
                    // names.
                    if (!f.isFile()) continue;
                    out.putNextEntry(new ZipEntry(f.getName()));
                    // copy closes only the file input, leaving the zip stream open for the next
                    // entry.
                    copy(new FileInputStream(f), out);
                    out.closeEntry();
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unZip(String zipFile, String dstDir) {
        try {
            File dir = new File(dstDir);
            // The trailing separator stops a sibling folder such as "/a/bc" from passing the
            // prefix check for "/a/b".
            String root = dir.getCanonicalPath() + File.separator;
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
            try {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File f = new File(dir, entry.getName());
                    // Entries that would resolve outside dstDir, e.g. "../x", are skipped.
                    if (!f.getCanonicalPath().startsWith(root)) continue;
                    if (entry.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    f.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(f);
                    try {
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies only that entry.
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copy(InputStream in, OutputStream out) throws Exception {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        } finally {
            in.close();
        }
    }
}
