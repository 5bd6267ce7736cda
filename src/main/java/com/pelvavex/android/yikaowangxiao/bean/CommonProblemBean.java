/*
 * Reply holder for a status string and the list of CommonProblemDataBean entries, read through
 * getters.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 使用帮助 常见问题 {status, data:[{title, content}]}
 */
public class CommonProblemBean {
    private String status;
    private List<CommonProblemDataBean> data;

    public String getStatus() {
        return status;
    }

    public List<CommonProblemDataBean> getData() {
        return data;
    }
}
