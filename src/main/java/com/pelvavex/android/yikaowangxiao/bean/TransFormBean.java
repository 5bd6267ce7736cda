/*
 * Help-list row: entries link to one another through pid, which holds another entry's id, and the
 * open flag keeps per-row expanded state that callers toggle with setOpen.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 使用帮助列表的一行：levle "1" 为问题，"2" 为答案（pid 指向问题的 id）
 */
public class TransFormBean {
    private String levle;
    private String desc;
    private String id;
    private String pid;
    /**
     * Defaults to false, so every new row starts collapsed.
     */
    private boolean open;

    public String getLevle() {
        return levle;
    }

    public void setLevle(String levle) {
        this.levle = levle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
