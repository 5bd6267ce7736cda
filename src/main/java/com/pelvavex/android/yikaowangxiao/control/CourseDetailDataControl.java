/*
 * Fetches the detail record of one course by id, parses it with Gson into CourseDetailBean and
 * hands it to CourseDetailIF, with a dialog shown while the request runs. The request starts from
 * the constructor, and every outcome hides the dialog.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.bean.CourseDetailBean;
import com.pelvavex.android.yikaowangxiao.interfaces.CourseDetailIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 * @func 课程详细数据的请求
 */

public class CourseDetailDataControl {

    private CourseDetailIF courseDetailIF;
    private CourseDetailBean bean;
    private Activity activity;

    /**
     * Constructing the object sends the request; id becomes the POST field named id.
     */
    public CourseDetailDataControl(CourseDetailIF courseDetailIF, Activity activity, String id) {

        this.courseDetailIF = courseDetailIF;
        this.activity = activity;

        getData(id);

    }

    private void getData(String id) {

        courseDetailIF.showDialog();

        FormBody.Builder body = new FormBody.Builder();
        body.add("id",id);

        // Network, server and login failures only hide the dialog, so setCourseDetailData is
        // reached only when a response arrives and parses.
        OkhttpUtil.postOccAsynHttp(body, "http://lessons.example/app_course_v1/course_get_info/", activity, new ResponseIF() {
            @Override
            public void requestError() {

                courseDetailIF.hideDialog();

            }

            @Override
            public void requestErrorNet() {

                courseDetailIF.hideDialog();

            }

            @Override
            public void nologin(String s) {

                courseDetailIF.hideDialog();

            }

            @Override
            public void getHttpData(String s) {

                try {

                    Gson gson = new Gson();
                    // Gson.fromJson returns null for an empty body, in which case
                    // setCourseDetailData receives null.
                    bean = gson.fromJson(s, CourseDetailBean.class);

                    courseDetailIF.setCourseDetailData(bean);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } finally {
                    // finally hides the dialog whether parsing succeeded or threw
                    // JsonSyntaxException.
                    courseDetailIF.hideDialog();
                }


            }
        });

    }

}
