/*
 * Models a login or register reply: flag, infos and data. Because data is a HashMap of strings,
 * any field can be read by key, and four getters cover the common ones.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.HashMap;

/**
 * 登录/注册返回：data 按字段名取值（旧界面按 Map 读取）
 */
public class LoginEntity {
    private String flag;
    private String infos;
    private DataBean data;

    public String getFlag() {
        return flag;
    }

    public String getInfos() {
        return infos;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each getter is a plain map lookup, so a missing key returns null rather than throwing.
     */
    public static class DataBean extends HashMap<String, String> {
        public String getPhone() {
            return get("phone");
        }

        public String getEmail() {
            return get("email");
        }

        public String getHead_portrait() {
            return get("head_portrait");
        }

        public String getNickname() {
            return get("nickname");
        }
    }
}
