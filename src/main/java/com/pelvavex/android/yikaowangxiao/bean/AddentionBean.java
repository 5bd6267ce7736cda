/*
 * Wraps the top-level list of AddentionDataBean categories held under the data key.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 考试分类返回：一级分类列表
 */
public class AddentionBean {
    private List<AddentionDataBean> data;

    public List<AddentionDataBean> getData() {
        return data;
    }
}
