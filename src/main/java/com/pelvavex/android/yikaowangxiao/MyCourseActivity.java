/*
 * Shows the logged-in user's courses as a paged list with pull-to-refresh and automatic load-more.
 * getData posts the current page number to the course endpoint; each reply is parsed into
 * myCourseList and then appended to sendList, which backs both the adapter and item clicks, with
 * page 1 replacing sendList first. page is raised before a load-more and stepped back if that
 * request fails, so the next attempt asks for the same page again. When the user is not logged in,
 * getData opens the login screen and closes this one. The adapter can call back through getNetData
 * to drop a row.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.adapter.MyCourseAdapter;
import com.pelvavex.android.yikaowangxiao.bean.MyCourseBean;
import com.pelvavex.android.yikaowangxiao.event.MyCourseNumEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.BaseTwoIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.view.MyLoadLayout;
import com.pelvavex.android.yikaowangxiao.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyCourseActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseTwoIF {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private MyCourseAdapter myCourseAdapter;
    /**
     * 1-based page number sent with each request; onRefresh resets it to 1 and onLoadMore raises
     * it before calling getData.
     */
    private int page = 1;
    private ListView lv;
    private List<MyCourseBean> myCourseList;
    /**
     * Accumulates every loaded page and is the list the adapter shows, so list positions index
     * into it.
     */
    private List<MyCourseBean> sendList;
    public ProgressDialog dialog;
    private TwinklingRefreshLayout refresh;
    /**
     * True until the first non-empty reply, which alone posts the total course count.
     */
    private boolean isFirst = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new ProgressDialog(this);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_fh);
        tvTitle.setText("我的课程");
        // Runs before the list, the refresh layout and both lists below are created; getData
        // guards myCourseList for null for this reason.
        getData();
        // 自定义头部和底部的方法1
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        refresh = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        ProgressLayout header = new ProgressLayout(this);

        MyLoadLayout loadingView = new MyLoadLayout(this);
        refresh.setHeaderView(header);
        refresh.setBottomView(loadingView);
        //上拉加载和下拉刷新开启需在这里设置
        refresh.setAutoLoadMore(true);// 设置自动加载更多功能
        refresh.setOnRefreshListener(new RefreshListenerAdapter() { // 下拉上拉监听
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);// 上拉加载监听
                // Raised before the request; the failure callbacks step it back while it still
                // equals this request's page.
                page++;
                getData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);// 下拉刷新监听
                // sendList keeps the old rows, matching what the adapter shows, until the
                // response for page 1 replaces them.
                page = 1;
                getData();
            }

        });

        myCourseList = new ArrayList<>();
        sendList = new ArrayList<>();
        myCourseAdapter = new MyCourseAdapter(this, this);
        lv.setAdapter(myCourseAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes sendList, the same list the adapter was last handed.
        MyCourseBean myCourseBean = sendList.get(position);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // Passes flag "1" and the course id; the empty bundle adds no extras.
        intent.putExtra("flag", "1");
        intent.putExtra("course_id", myCourseBean.getId());
        intent.putExtras(bundle);
        intent.setClass(this, CourseDetailActivity.class);
        startActivity(intent);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    public void getData() {
        // Login state comes from shared preferences with false as the default, so a missing key
        // counts as logged out.
        Boolean isLogin = (Boolean) SpUtil.get(this, "isLogin", false);

        if (isLogin) {
            if (myCourseList != null) {
                // Cleared per request, and again when each reply arrives, so only that reply's page
                // is appended to sendList even when a refresh and a load-more overlap.
                myCourseList.clear();
            }
            FormBody.Builder builder = new FormBody.Builder();
            // Captures the page this request is for, since page can change before the reply
            // arrives when another refresh or load-more starts.
            final int requestPage = page;
            builder.add("page", page + "");
            builder.add("is_expired", "0");
            OkhttpUtil.postOccAsynHttp(builder, "http://api.example/app_course_v1/course_get_users/", MyCourseActivity.this, new ResponseIF() {
                @Override
                public void getHttpData(String httpStr) {
                    try {
                        myCourseList.clear();
                        JSONObject json = new JSONObject(httpStr);
                        JSONObject jsonObject = json.getJSONObject("data");
                        // The server's total count, posted once through MyCourseNumEvent on the
                        // first non-empty reply.
                        int number = jsonObject.getInt("number");
                        JSONArray data = jsonObject.getJSONArray("course_list");
                        // An empty course_list shows a toast and leaves sendList as it was, on
                        // page 1 too.
                        if (data.length() == 0) {
                            Toast.makeText(MyCourseActivity.this, "已到达最后一页", Toast.LENGTH_LONG).show();
                        } else {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonData = data.getJSONObject(i);
                                MyCourseBean myCourseBean = new MyCourseBean();
                                myCourseBean.setId(jsonData.getString("id"));
                                myCourseBean.setCourse_start_date(jsonData.getString("course_start_date"));
                                myCourseBean.setCourse_validity(jsonData.getString("course_validity"));
                                myCourseBean.setCourse_monthly(jsonData.getString("course_monthly"));
                                myCourseBean.setImages(jsonData.getString("images"));
                                myCourseBean.setPreferential(jsonData.getString("preferential"));
                                myCourseBean.setLessonnum(jsonData.getString("lessonnum"));
                                myCourseBean.setTitle(jsonData.getString("title"));
                                myCourseList.add(myCourseBean);
                            }
                            if (isFirst) {
                                EventBus.getDefault().post(new MyCourseNumEvent(number + ""));
                                isFirst = false;
                            }
                            // Page 1 replaces the list, e.g. with 25 rows shown a refresh that
                            // returns 10 leaves sendList with 10; later pages append to it.
                            if (requestPage == 1) {
                                sendList.clear();
                            }
                            sendList.addAll(myCourseList);
                            // The adapter is handed the same sendList instance each time.
                            myCourseAdapter.getCourseData(sendList);
                            myCourseAdapter.notifyDataSetChanged();

                        }
                    } catch (Exception e) {
                        // A missing key or malformed JSON lands here while parsing, before
                        // sendList is touched, so the shown rows stay as they were.
                        e.printStackTrace();
                    } finally {
                        // Both spinners are stopped whichever gesture started the request.
                        refresh.finishLoadmore();
                        refresh.finishRefreshing();
                    }
                }

                @Override
                public void requestError() {
                    refresh.finishLoadmore();
                    refresh.finishRefreshing();
                    // Steps page back only for a failed load-more whose page is still current,
                    // e.g. page 3 fails while page is 3, so page becomes 2 and the next load-more
                    // asks for 3 again; if a refresh reset page to 1 meanwhile, it is left alone.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                }

                @Override
                public void requestErrorNet() {
                    refresh.finishLoadmore();
                    refresh.finishRefreshing();
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                }

                @Override
                public void nologin(String nologin) {
                    // Stops the spinners without changing page or opening the login screen.
                    refresh.finishLoadmore();
                    refresh.finishRefreshing();
                }
            });

        } else {//没有登录-跳转到登录
            // Sends tourise_login true to the login screen and finishes this activity, so no list
            // is shown.
            Intent intent = new Intent();
            intent.setClass(MyCourseActivity.this, Login_Activity.class);
            intent.putExtra("tourise_login", true);
            startActivity(intent);
            MyCourseActivity.this.finish();
        }

    }

    @Override
    public void getNetData(Object o) {
        // The adapter passes the row position as an Integer; removing it shifts later rows down by
        // one, and the adapter is handed the list again.
        int pos = (int) o;
        sendList.remove(pos);
        myCourseAdapter.getCourseData(sendList);
        myCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void noNetData() {

    }
}
