package com.pelvavex.android.yikaowangxiao.utils;

import android.content.Context;

import com.google.gson.Gson;

/**
 * @Description:	gson解析数据
 */
public class GsonUtil {

	/**
	 * 解析JSON
	 * @Description:	将json转成javabean
	 * @param ct
	 * @param result
	 * @param clazz
	 * @return
	 */
	public static <T> T json2Bean(Context ct,String result,Class<T> clazz) {
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(result, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

}
