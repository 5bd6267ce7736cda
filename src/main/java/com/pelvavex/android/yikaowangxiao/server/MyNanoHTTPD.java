/*
 * Answers each local HTTP request by treating the URI path as a file path. It checks that the path
 * names a regular file under the current account's download folder and then streams the file back
 * with its length. Anything else gets a 404.
 */
package com.pelvavex.android.yikaowangxiao.server;

import android.content.Context;

import com.pelvavex.android.yikaowangxiao.OnlineSchoolApplication;
import com.pelvavex.toolslibrary.utils.MemoryUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 本地播放用的文件服务：URL 路径即本机文件的绝对路径，如 http://127.0.0.1:23456/sdcard/.../test.m3u8；
 * 只提供当前账号下载目录（与 server/DownService 的 sdPath 相同）里的文件
 */
public class MyNanoHTTPD extends NanoHTTPD {

    public MyNanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(session.getUri());
        if (!file.isFile() || !inDownloadFolder(file)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        // Playlists get the HLS mime type so players parse them as playlists; segments and all
        // other files are sent as generic binary.
        String mime = file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream";
        try {
            return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }

    private static boolean inDownloadFolder(File file) {
        Context context = OnlineSchoolApplication.getInstance();
        // Falls back to the name "test" when no username is stored, so that state still maps to
        // one fixed folder.
        String username = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", "test");
        File folder = new File(MemoryUtil.getSDPath(context) + OnlineSchoolApplication.appPath + username + "/DownLoad");
        try {
            // Canonical paths resolve '..' and symlinks first. The trailing separator stops a
            // sibling such as DownLoad2 from matching the DownLoad prefix.
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
