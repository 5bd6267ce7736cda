/*
 * Callbacks that JsonFlagUtils.isSuccessJson invokes, exactly one per call, chosen by the server's
 * status flag.
 */
package com.pelvavex.android.yikaowangxiao.utils;

public interface OnJsonFlagListener {
	
	/**
	 * 成功
	 */
	public void success();
	/**
	 * 失败
	 */
	public void error();
	/**
	 * 无数据
	 */
	public void noData();
	public void cmSuccess();
	public void cmError();
	/**
	 * 登陆失效
	 */
	public void sessionInvalid();
}
