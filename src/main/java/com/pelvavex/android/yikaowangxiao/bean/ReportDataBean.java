/*
 * Holds the body of an answer report: per-question-type groups in bodys and overall totals in
 * info, each replaceable through its setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 答题报告内容：按题型分组的答题情况与总计
 */
public class ReportDataBean {
    private List<BodysBean> bodys;
    private InfoBean info;

    public List<BodysBean> getBodys() {
        return bodys;
    }

    public void setBodys(List<BodysBean> bodys) {
        this.bodys = bodys;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }
}
