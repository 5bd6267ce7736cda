/*
 * Carries the flag and msg strings of a daily practice reply, with a setter for each and a
 * toString that prints both values unquoted for logging.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 每日一练记录
 */
public class DailyAnswerBean {
    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DailyAnswerBean{" + "flag=" + flag + ", " + "msg=" + msg + "}";
    }
}
