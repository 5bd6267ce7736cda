/*
 * Shows a paged list of the user's expired courses, posting is_expired=1, with pull-to-refresh and
 * automatic load-more. onCreateView creates the lists and adapter, starts the first request and
 * wires the refresh layout. getData posts the current page, parses the reply's course_list into
 * beans and appends them to sendList, which builds up across pages and is handed to the adapter.
 * Refresh resets page to 1 and starts a new sendList, while load-more increments page. Every
 * success and failure callback ends the refresh and load-more animations.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.adapter.OutCourseAdapter;
import com.pelvavex.android.yikaowangxiao.bean.MyCourseBean1;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.view.MyLoadLayout;
import com.pelvavex.android.yikaowangxiao.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OuttimeFragment extends Fragment{
    /**
     * All rows loaded since the last refresh; this is the list the adapter receives.
     */
    private List<MyCourseBean1> sendList;
    /**
     * 1-based page number sent with each request: it is incremented by load-more and reset to 1 by
     * refresh.
     */
    private int page = 1;
    private ListView lv;
    private OutCourseAdapter outCourseAdapter;
    /**
     * Holds only the rows of the latest reply; it is cleared before each request and again when a
     * reply arrives.
     */
    private List<MyCourseBean1> myCourseList;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mycourse_fragment,null);
        lv = (ListView) view.findViewById(R.id.lv);
        myCourseList = new ArrayList<>();
        sendList =new ArrayList<>();
        getData();
        outCourseAdapter = new OutCourseAdapter(getActivity());
        lv.setAdapter(outCourseAdapter);

        // Sets the refresh field, so it must run before refresh is configured below.
        ButterKnife.bind(this,view);
        ProgressLayout header = new ProgressLayout(getActivity());
        refresh.setHeaderView(header);
        MyLoadLayout loadingView = new MyLoadLayout(getActivity());
        refresh.setBottomView(loadingView);

        // Reaching the bottom of the list calls onLoadMore without the user having to pull.
        refresh.setAutoLoadMore(true);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // After the first load, page is 1, so this requests page 2, and its rows are
                // appended after page 1's rows.
                page ++;
                getData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Starts a new accumulation, so earlier pages are dropped once the page-1 reply is
                // handed to the adapter.
                sendList = new ArrayList<>();
                page = 1;
                getData();
            }
        });
        return view;
    }
    private void getData(){
        if(myCourseList != null){
            myCourseList.clear();
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("is_expired","1");
        builder.add("page",page+"");
        OkhttpUtil.postOccAsynHttp(builder, "http://courses.example/app_course_v1/course_get_users/", getActivity(), new ResponseIF() {
            @Override
            public void getHttpData(String data) {
                try {
                    // Ensures only this reply's rows are appended below.
                    myCourseList.clear();
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = jsonObject1.getJSONArray("course_list");
                    // An empty course_list means there are no more pages: it shows a toast saying
                    // so, stops the animations and leaves the list unchanged.
                    if(jsonArray.length() ==0){
                        Toast.makeText(getActivity(), "已到达最后一页", Toast.LENGTH_LONG).show();
                        refresh.finishLoadmore();
                        refresh.finishRefreshing();
                        return;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        MyCourseBean1 myCourseBean = new MyCourseBean1();
                        myCourseBean.setId(jsonObject2.getString("id"));
                        myCourseBean.setCourse_start_date(jsonObject2.getString("course_start_date"));
                        myCourseBean.setCourse_validity(jsonObject2.getString("course_validity"));
                        myCourseBean.setCourse_monthly(jsonObject2.getString("course_monthly"));
                        myCourseBean.setImages(jsonObject2.getString("images"));
                        myCourseBean.setPreferential(jsonObject2.getString("preferential"));
                        myCourseBean.setLessonnum(jsonObject2.getString("lessonnum"));
                        myCourseBean.setTitle(jsonObject2.getString("title"));
                        myCourseList.add(myCourseBean);
                    }
                    // Appends to the accumulated rows; for example, pages of 10 and then 10 rows
                    // give sendList 20 rows.
                    sendList.addAll(myCourseList);
                    outCourseAdapter.getCourseData(sendList);
                    outCourseAdapter.notifyDataSetChanged();
                    refresh.finishLoadmore();
                    refresh.finishRefreshing();
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    refresh.finishLoadmore();
                    refresh.finishRefreshing();
                }

            }

            @Override
            public void requestError() {
                refresh.finishLoadmore();
                refresh.finishRefreshing();
            }

            @Override
            public void requestErrorNet() {
                refresh.finishLoadmore();
                refresh.finishRefreshing();
            }

            @Override
            public void nologin(String data) {
                refresh.finishLoadmore();
                refresh.finishRefreshing();
            }
        });
    }
}
