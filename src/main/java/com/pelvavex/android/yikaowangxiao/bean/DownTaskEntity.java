/*
 * Records one segment or key task of an older download: the owning courseware id cId, its address,
 * and whether it finished. The int id has no getter or setter, so no method of this class exposes
 * it.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 旧下载的一个分段或密钥任务（xUtils 数据库一行）：所属课件 cId、地址、是否下完
 */
public class DownTaskEntity {
    private int id;
    private String cId;
    private String url;
    private boolean complete;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
