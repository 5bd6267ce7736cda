/*
 * Fetches the courses related to one course id and gives the parsed list to a BaseTwoIF. The
 * constructor only stores its inputs; the request is sent when getCourseAbout is called, and it
 * can be called again to repeat it. Only a successful parse reaches the listener; every error path
 * is silent.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.CoursePackageBean;
import com.pelvavex.android.yikaowangxiao.interfaces.BaseTwoIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 *
 * 课程相关课程
 */

public class CoureAboutControl {
    private Activity activity;
    private String  courseId;
    private BaseTwoIF anIf;
    /**
     * The listener comes first and the course id last; nothing is sent until getCourseAbout is
     * called.
     */
    public CoureAboutControl(BaseTwoIF anIf, Activity activity, String courseId){
        this.activity = activity;
        this.courseId = courseId;
        this.anIf = anIf;
    }

    public void getCourseAbout(){
        FormBody.Builder builder = new FormBody.Builder();
        // The id is read when the call is made, so it is always the value given at construction.
        builder.add("course_id",courseId);
        OkhttpUtil.postOccAsynHttp(builder, "http://course.example/app_course_v1/course_get_related/", activity, new ResponseIF() {
            @Override
            public void requestError() {

            }

            @Override
            public void requestErrorNet() {

            }

            @Override
            public void nologin(String error) {
            }

            @Override
            public void getHttpData(String data) {
                // Any exception here, including a parse failure or a null bean making getData
                // throw, is printed and dropped, so anIf gets no callback in that case.
                try {
                    Gson gson = new Gson();
                    CoursePackageBean bean = gson.fromJson(data,CoursePackageBean.class);
                    // Only the data part of the reply is forwarded; the rest of the parsed bean is
                    // discarded.
                    anIf.getNetData(bean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
