/*
 * Groups three parts of one payload: a RefreshSubjectDataBean, a RefreshsubjectDailypaperBean and
 * a list of RefreshSubjectSpecialBean. Plain getters and setters store and return the same
 * references without copying.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

public class RefreshSubjectCommonBean {

    private RefreshSubjectDataBean data;
    private RefreshsubjectDailypaperBean dailypaper;
    private List<RefreshSubjectSpecialBean> special;

    public RefreshSubjectDataBean getData() {
        return data;
    }

    public void setData(RefreshSubjectDataBean data) {
        this.data = data;
    }

    public RefreshsubjectDailypaperBean getDailypaper() {
        return dailypaper;
    }

    public void setDailypaper(RefreshsubjectDailypaperBean dailypaper) {
        this.dailypaper = dailypaper;
    }

    public List<RefreshSubjectSpecialBean> getSpecial() {
        return special;
    }

    public void setSpecial(List<RefreshSubjectSpecialBean> special) {
        this.special = special;
    }

    @Override
    public String toString() {
        // Builds its text from each part's own toString, so the nested output depends on those
        // classes, and any part left unset prints as null.
        return "RefreshSubjectCommonBean{" +
                "data=" + data +
                ", dailypaper=" + dailypaper +
                ", special=" + special +
                '}';
    }
}
