/*
 * Outer wrapper of a two-level reply: the flag sits beside a data object that itself wraps the
 * list under another data key.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 考试类别及其下的具体考试：{flag, data:{data:[{name, type_id:[{id,name,pinyin}]}]}}
 */
public class CityDenifiteBean {
    private String flag;
    private DataBean data;

    public String getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Middle level whose only field is the list of categories.
     */
    public static class DataBean {
        private List<CityDenifiteDataBean> data;

        public List<CityDenifiteDataBean> getData() {
            return data;
        }
    }
}
