/*
 * Models a course's courseware list reply: flag, infos, and a nested Data that holds DownEntity
 * items, last_id and img. Both levels are Serializable, so writing the list also requires
 * DownEntity to be serializable.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程课件列表返回：{"flag","infos","data":{"list":[课件],"last_id","img"}}
 */
public class PlayListEntity implements Serializable {
    private String flag;
    private String infos;
    private Data data;

    public String getFlag() {
        return flag;
    }

    public String getInfos() {
        return infos;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<DownEntity> list;
        private String last_id;
        private String img;

        public List<DownEntity> getList() {
            return list;
        }

        public String getLast_id() {
            return last_id;
        }

        public String getImg() {
            return img;
        }
    }
}
