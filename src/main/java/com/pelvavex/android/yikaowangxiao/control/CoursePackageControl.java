/*
 * Requests the course package list, parses it with Gson into CoursePackageBean and passes it to
 * CoursePackageIF. A dialog is shown from the start of the request until a callback finishes. The
 * constructor triggers the request at once, and each failure callback only hides the dialog.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.bean.CoursePackageBean;
import com.pelvavex.android.yikaowangxiao.interfaces.CoursePackageIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

/**
 * @func 课程套餐数据请求
 */

public class CoursePackageControl {

    private CoursePackageIF coursePackageIF;
    private CoursePackageBean bean;
    private Activity activity;

    public CoursePackageControl(CoursePackageIF coursePackageIF, Activity activity, String id) {

        this.coursePackageIF = coursePackageIF;
        this.activity = activity;

        getData(id);

    }

    private void getData(String id) {

        coursePackageIF.showDialog();

        // No fields are added, so the server receives an empty form.
        FormBody.Builder body = new FormBody.Builder();

        OkhttpUtil.postOccAsynHttp(body, "http://lessons.example/app_course_v1/course_get_package_list/", activity, new ResponseIF() {
            @Override
            public void getHttpData(String s) {

                try {
                    Gson gson = new Gson();
                    // The parsed bean is kept in the field as well as passed to the interface.
                    bean = gson.fromJson(s, CoursePackageBean.class);

                    coursePackageIF.setCoursePackageData(bean);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } finally {
                    // finally hides the dialog after either success or JsonSyntaxException.
                    coursePackageIF.hideDialog();
                }

            }

            // The failure callbacks hide the dialog without calling setCoursePackageData, so the
            // screen is not told why no data came.
            @Override
            public void requestError() {

                coursePackageIF.hideDialog();
            }

            @Override
            public void requestErrorNet() {

                coursePackageIF.hideDialog();
            }

            @Override
            public void nologin(String s) {

                coursePackageIF.hideDialog();

            }
        });

    }

}
