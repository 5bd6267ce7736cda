/*
 * Carries a flag and an info string. Both fields are public, so direct writes bypass the setters.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class FlagBean {
	public String flag;
	public String infos;
	public void setInfos(String infos) {
		this.infos = infos;
	}
	public String getInfos() {
		return infos;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getFlag() {
		return flag;
	} 
}
