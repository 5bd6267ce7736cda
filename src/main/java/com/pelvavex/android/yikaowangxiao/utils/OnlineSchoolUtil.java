/*
 * Builds the server endpoint addresses the app calls. Most are the fixed base address plus a path,
 * a few append query parameters, and the question-list host is read from a string resource through
 * the application instance.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.net.Uri;

import com.pelvavex.android.yikaowangxiao.OnlineSchoolApplication;
import com.pelvavex.android.yikaowangxiao.R;

public class OnlineSchoolUtil {

	//线上
	private static final String BASEURL = "http://e.school-app.example/";
	
	
	/**
	 * 我的课程列表
	 * @return
	 */
	public static String getMyCourseUrl(){
		return BASEURL + "course_2016_app/MyCourseList/";
	}
	
	
	
	/**
	 * 获取笔记获取网址
	 * @return
	 */
	public static String getVideonotesUrl(){
		return BASEURL + "download_log/video_record/";
	}
	
	/**
	 * 获取sessionid网址
	 * @return
	 */
	public static String getSessidUrl(){
		return BASEURL + "foreuser_2016_app/getSessionId/";
	}
	
	/**
	 * 请求课程详情
	 * @return
	 */
	public static String getCourseDetailUrl(){
		return BASEURL + "course_2016_app/GetMyCourseInfo/";
	}
	
	/**
	 * 发送学习状态
	 * @return
	 */
	public static String getSendBroadcastStateUrl(){
		return BASEURL + "course_2016_app/PushLearnStatus/";
	}
	
	/**
	 * 获取视频的密钥和地址
	 * @return
	 */
	public static String getVedioKeysAndUrl(){
		return BASEURL + "course_2016_app/GetKeysAndUrlByLid/";
	}
	/**
	 * 我的问答--question
	 * */
	public  static String getMyAnswerQuestionUrl(String sid,String page){
		// Needs OnlineSchoolApplication.getInstance() to be available, since the host comes from
		// the qa_base_url resource rather than BASEURL; the resource value is joined directly to a
		// path that begins with a slash.
		return OnlineSchoolApplication.getInstance().getString(R.string.qa_base_url)+"/app_api/q_a_list.php?sid="+sid+"&p="+page;
		
	}
	/** 
	 * 回答性问题详情
	 * @param sid
	 * @param q_id 问题id
	 * @param page 页码
	 * @return
	 */
	public  static String getAnswerQuestionDetailUrl(String sid,String q_id,String page){
		// Unlike infos in getAskQuestionsUrl, sid, q_id and page are inserted here without
		// percent-encoding.
		return  "http://e.school-app.example"+"/app_api/q_a_infos.php?sid="+sid+"&q_id="+q_id+"&p="+page;
	}
	public  static String getAskQuestionsUrl(String sid,String cid,String kejian_id,String q_id,String infos){
		// Uri.encode percent-encodes the free-text infos, e.g. a space becomes %20, so the
		// question text stays one parameter; the ids before it are appended as given.
		return "http://e.school-app.example"+"/app_api/put_question.php?sid="+sid+"&cid="+cid+"&kejian_id="+kejian_id+"&q_id="+q_id+"&infos="+Uri.encode(infos);
	}
	
	

	/** 注册
	 * @return
	 */
	public  static String getRegUrl(){
		return BASEURL + "foreuser_2016_app/doregister/";
	}
	/** 登陆
	 * @return
	 */
	public  static String getLoginUrl(){
		return BASEURL + "foreuser_2016_app/dologin/";
	}
	/** 忘记密码
	 * @return
	 */
	public  static String getModifyPwd(){
		return BASEURL + "foreuser_2016_app/doforget/";
	}
	/** 错误报告
	 * @return
	 */
	public static String getErrorMsgUrl(){
		// Error reports go to a separate host, not to BASEURL.
		return "http://app.training-co.example/phone_api/return_url4.php";
	}
	/**
	 * 用来记录学习的时间
	 * @return
	 */
	public static String getTimeSubmitUrl() {
		return BASEURL + "course_2016_app/Editwatchtime/";
	}

	
	
}
