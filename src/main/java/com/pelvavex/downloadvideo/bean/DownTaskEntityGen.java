package com.pelvavex.downloadvideo.bean;

/**
 * One key or segment job of a download. cId is the DownEntityGen cid_id; (cId, url) is unique in
 * the table, so saving a job again replaces its row.
 */
public class DownTaskEntityGen {
    private Long id;
    private String cId;
    private String url;
    private boolean complete;

    public DownTaskEntityGen(Long id, String cId, String url, boolean complete) {
        this.id = id;
        this.cId = cId;
        this.url = url;
        this.complete = complete;
    }

    public DownTaskEntityGen() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public String toString() {
        return "DownTaskEntityGen{" +
                "cId='" + cId + '\'' +
                ", url='" + url + '\'' +
                ", complete=" + complete +
                '}';
    }
}
