/*
 * Holds a video key reply whose data is a string map read by key, for example
 * getData().get("keys"). A missing key yields null.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.Map;

/**
 * 视频密钥返回：{"flag","infos","data":{"keys","url","filesize"}}
 */
public class PlayKeysEntity {
    private String flag;
    private String infos;
    private Map<String, String> data;

    public String getFlag() {
        return flag;
    }

    public String getInfos() {
        return infos;
    }

    public Map<String, String> getData() {
        return data;
    }
}
