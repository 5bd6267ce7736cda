/*
 * Pairs a String flag with a ValidateLoginDataBean payload, exposed through plain accessors and
 * printed together by toString.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class ValidateLoginBean {

    private String flag;
    private ValidateLoginDataBean data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ValidateLoginDataBean getData() {
        return data;
    }

    public void setData(ValidateLoginDataBean data) {
        this.data = data;
    }

    /**
     * Prints data through its own toString, or null when no payload has been set.
     */
    @Override
    public String toString() {
        return "ValidateLoginBean{" +
                "flag='" + flag + '\'' +
                ", data=" + data +
                '}';
    }
}
