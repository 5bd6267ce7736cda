/*
 * Fetches one page of the course list for the category and search screens. Each constructor stores
 * the filters and sends the request at once. The second constructor also takes a
 * TwinklingRefreshLayout, which is passed back through SearchCourseIF so the caller can end a
 * pull-to-refresh; the first leaves it null. The reply is parsed with Gson, and its course_list is
 * copied into a new list for getcourseData. hideDialog runs once on every path.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.bean.SearchCourseBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.interfaces.SearchCourseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * 分类列表页面的数据
 */
public class SearchCourseControl {

    private SearchCourseBean searchCoursebean;
    /**
     * Rebuilt for every reply, so the caller gets a fresh list for each page.
     */
    private ArrayList<CourseItemBeanGen> courselist;
    private SearchCourseIF searchCourseIF;
    private Activity activity;
    /**
     * Null when the first constructor is used; passed back unchanged in each callback.
     */
    private TwinklingRefreshLayout refreshLayout;
    private String areaid;
    private String serverType;
    private String pages;//页数
    private String typeid;
    private String typePid;
    private String orders;//排序规则
    private String title;//搜索的名称

    public SearchCourseControl(Activity activity, SearchCourseIF searchCourseIF, String areaid, String pages, String typeid, String typePid,
                               String orders, String title, String serverType) {
        this.activity = activity;
        this.searchCourseIF = searchCourseIF;
        this.areaid = areaid;
        this.pages = pages;
        this.typeid = typeid;
        this.orders = orders;
        this.title = title;
        this.serverType = serverType;
        this.typePid = typePid;
        getData();
    }


    public SearchCourseControl(TwinklingRefreshLayout refreshLayout, Activity activity, SearchCourseIF searchCourseIF, String areaid, String pages, String typeid,
                               String typePid, String orders, String title, String serverType) {
        this.activity = activity;
        this.searchCourseIF = searchCourseIF;
        this.areaid = areaid;
        this.pages = pages;
        this.typeid = typeid;
        this.orders = orders;
        this.title = title;
        this.serverType = serverType;
        this.refreshLayout = refreshLayout;
        this.typePid = typePid;
        getData();
    }

    /**
     * Shows the dialog first, then adds each filter only when it is non-empty, so missing filters
     * are left out of the request.
     */
    private void getData() {
        searchCourseIF.showDialog();
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(title)) {
            builder.add("title", title);
        }
        if (!TextUtils.isEmpty(areaid)) {
            builder.add("area_id", areaid);
        }
        if (!TextUtils.isEmpty(pages)) {
            builder.add("page", pages);
        }
        if (!TextUtils.isEmpty(typeid)) {
            builder.add("type_job_id", typeid);
        }

        if (!TextUtils.isEmpty(typePid)) {
            builder.add("type_job_pid", typePid);
        }
        // The default sort applies only to browsing. With title and orders both empty,
        // order=comprehensive is sent; with title "anatomy" and no orders, no order field is sent
        // at all.
        if (!TextUtils.isEmpty(orders)) {
            builder.add("order", orders);
        } else {
            if (TextUtils.isEmpty(title))//如果是搜索 就不传值
                builder.add("order", "comprehensive");
        }
        if (!TextUtils.isEmpty(serverType)) {
            builder.add("serve_type", serverType);
        }

        FormBody body = builder.build();
        for (int i = 0; i < body.size(); i++) {

        }
        OkhttpUtil.postOccAsynHttp(builder, "http://course.example/app_course_v1/course_get_list/", activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {
                // Catches every exception, so a reply without data or course_list fails quietly
                // and getcourseData is skipped.
                try {
                    Gson gson = new Gson();
                    searchCoursebean = gson.fromJson(responseResult, SearchCourseBean.class);
                    courselist = new ArrayList<>();
                    courselist.addAll(searchCoursebean.getData().getCourse_list());
                    searchCourseIF.getcourseData(courselist, refreshLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    searchCourseIF.hideDialog(refreshLayout);
                }

            }

            @Override
            public void requestError() {
                searchCourseIF.hideDialog(refreshLayout);
            }

            @Override
            public void requestErrorNet() {
                searchCourseIF.hideDialog(refreshLayout);
            }

            @Override
            public void nologin(String msg) {
                searchCourseIF.hideDialog(refreshLayout);
            }
        });
    }
}
