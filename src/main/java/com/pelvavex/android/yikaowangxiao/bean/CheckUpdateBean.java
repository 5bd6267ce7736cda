/*
 * Wraps the update-check reply's info object, whose four fields are kept as raw strings.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 版本检查返回：{"info":{"version","url","explainapp","updateapp"}}
 */
public class CheckUpdateBean {
    private Info info;

    public Info getInfo() {
        return info;
    }

    /**
     * Getters only; nothing is parsed or compared here, so callers handle the formats of version
     * and url.
     */
    public static class Info {
        private String version;
        private String url;
        private String explainapp;
        private String updateapp;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getExplainapp() {
            return explainapp;
        }

        public String getUpdateapp() {
            return updateapp;
        }
    }
}
