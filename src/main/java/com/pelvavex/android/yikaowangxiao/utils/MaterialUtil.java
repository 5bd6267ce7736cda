/*
 * Extracts a course material archive into a directory, zip through java.util.zip and rar through
 * Junrar. Success returns true; any exception prints its stack trace and returns false. Files
 * written before a failure stay on disk.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import com.github.junrar.Junrar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 讲义压缩包解压（zip、rar）到目录，成功返回 true
 */
public class MaterialUtil {

    public static boolean unZip(File zip, String dstDir) {
        try {
            ZipFile zipFile = new ZipFile(zip);
            try {
                // The trailing separator makes the prefix test match only paths inside the
                // directory, not a sibling such as dir2 next to dir.
                String root = new File(dstDir).getCanonicalPath() + File.separator;
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File f = new File(dstDir, entry.getName());
                    // Entries whose resolved path falls outside dstDir, for example names starting
                    // with ../, are skipped without error.
                    if (!f.getCanonicalPath().startsWith(root)) continue;
                    if (entry.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    // Parent directories are created here because an archive may list a file
                    // without a separate directory entry for its folder.
                    f.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry);
                         OutputStream out = new FileOutputStream(f)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                    }
                }
            } finally {
                zipFile.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean unRar(File rar, String dstDir) {
        try {
            File dir = new File(dstDir);
            // The target directory is created up front; an existing one is reused.
            dir.mkdirs();
            Junrar.extract(rar, dir);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
