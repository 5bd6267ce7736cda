package com.pelvavex.android.yikaowangxiao.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 本地播放用的文件服务：URL 路径即本机文件的绝对路径，如 http://127.0.0.1:23456/sdcard/.../test.m3u8
 */
public class MyNanoHTTPD extends NanoHTTPD {

    public MyNanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(session.getUri());
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        String mime = file.getName().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream";
        try {
            return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
