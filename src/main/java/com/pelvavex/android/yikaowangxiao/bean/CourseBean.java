/*
 * Carries a flag, an info string and a list of CourseItemBean records through plain accessors.
 * Because it is Serializable, the list it holds must also be serializable at runtime when the
 * object is written.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {

	private List<CourseItemBean> data;
	private String flag;
	private String infos;

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public String getInfos() {
		return infos;
	}

	public void setData(List<CourseItemBean> data) {
		this.data = data;
	}

	public List<CourseItemBean> getData() {
		return data;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

}
