/*
 * Builds an intent that asks another app to view a local file, with the MIME type looked up from
 * the file's extension.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 按扩展名生成用其他应用打开文件的 Intent
 */
public class OpenMaterialTools {

    public static Intent openFile(String path) {
        // The path is made a file URI before the extension is read, and lower-cased, so report.PDF
        // is looked up as pdf.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        return intent;
    }
}
