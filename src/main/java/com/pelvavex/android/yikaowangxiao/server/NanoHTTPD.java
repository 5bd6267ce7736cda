package com.pelvavex.android.yikaowangxiao.server;

/**
 * 本地 HTTP 服务的基类，交给 org.nanohttpd:nanohttpd 实现
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }
}
