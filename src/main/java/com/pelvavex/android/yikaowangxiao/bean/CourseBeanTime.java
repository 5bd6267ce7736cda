/*
 * Same shape as CourseBean, except that its list holds CourseTime records.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBeanTime implements Serializable {

	private String flag;
	private String infos;
	private List<CourseTime> data;

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public String getInfos() {
		return infos;
	}

	public void setData(List<CourseTime> data) {
		this.data = data;
	}

	public List<CourseTime> getData() {
		return data;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * Prints flag and infos in quotes and lets the list print itself, which for a standard List
	 * calls each CourseTime's own toString. A null list prints as null.
	 */
	@Override
	public String toString() {
		return "CourseBeanTime{" +
				"flag='" + flag + '\'' +
				", infos='" + infos + '\'' +
				", data=" + data +
				'}';
	}
}
