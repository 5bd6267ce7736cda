/*
 * Models a more-apps reply: a result string and a list of Info entries, each giving an app's icon,
 * title, edition, size, description and download address.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 更多应用返回：{"result","info":[{icon,title,edition,size,content,download}]}
 */
public class More_App {
    /**
     * Both top-level fields are public, so callers read result and info directly, without getters.
     */
    public String result;
    public List<Info> info;

    public static class Info {
        private String icon;
        private String title;
        private String edition;
        private String size;
        private String content;
        private String download;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getEdition() {
            return edition;
        }

        public String getSize() {
            return size;
        }

        public String getContent() {
            return content;
        }

        public String getDownload() {
            return download;
        }
    }
}
