/*
 * Bundles two String values, num and pid_id, which are set together by the constructor; afterwards
 * each one can be read or replaced separately through its getter and setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

// 删除收藏的知识点
public class DeleteCollectKnowledgeEvent {
    private String num;
    private String pid_id;

    public DeleteCollectKnowledgeEvent(String num, String pid_id) {
        this.num = num;
        this.pid_id = pid_id;
    }

    public String getPid_id() {
        return pid_id;
    }

    public void setPid_id(String pid_id) {
        this.pid_id = pid_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
