/*
 * Wraps a logout result as a String flag, a String infos text and a nested LoginOutDataBean, each
 * with a plain getter and setter.
 */
package com.pelvavex.android.yikaowangxiao.bean;

//退出登陆
public class LoginOutBean {

    private String flag;
    private String infos;
    private LoginOutDataBean data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public LoginOutDataBean getData() {
        return data;
    }

    public void setData(LoginOutDataBean data) {
        this.data = data;
    }

    /**
     * Prints flag and infos in quotes and data through its own toString, so an unset data field
     * shows as null.
     */
    @Override
    public String toString() {
        return "LoginOutBean{" +
                "flag='" + flag + '\'' +
                ", infos='" + infos + '\'' +
                ", data=" + data +
                '}';
    }
}
