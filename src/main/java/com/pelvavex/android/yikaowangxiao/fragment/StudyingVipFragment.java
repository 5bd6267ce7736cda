/*
 * Shows the user's non-expired VIP courses in a list that is filled from one POST request.
 * onCreateView starts the request, then creates the list, the adapter and the ListView binding.
 * The response callback parses each course into a MyCourseBean, appends it to myCourseList, passes
 * the list to the adapter and refreshes it. On the first non-empty response it also posts a
 * LivingVipNumEvent with the course count over EventBus. The error callbacks and the BaseTwoIF
 * methods do nothing.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.adapter.MyCourseAdapter;
import com.pelvavex.android.yikaowangxiao.bean.MyCourseBean;
import com.pelvavex.android.yikaowangxiao.event.LivingVipNumEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.BaseTwoIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class StudyingVipFragment extends Fragment implements BaseTwoIF {

    private ListView lv;
    private MyCourseAdapter myCourseAdapter;
    private List<MyCourseBean> myCourseList;
    /**
     * Sent with every request; nothing in this class changes it, so each request asks for page 1.
     */
    private int page = 1;
    /**
     * Stays true until the first non-empty response, so the count event is posted at most once per
     * fragment instance.
     */
    private boolean isFirst = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vipfragment, null);
        // The callback uses myCourseList and myCourseAdapter, which are assigned below, so it
        // depends on the response arriving after onCreateView has returned.
        getData();
        lv = (ListView) v.findViewById(R.id.lv);
        myCourseList = new ArrayList<>();
        myCourseAdapter = new MyCourseAdapter(getActivity(), this);
        lv.setAdapter(myCourseAdapter);
        return v;
    }

    public void getData() {
        // The list is still null on the call from onCreateView; on later calls the old items are
        // dropped so the list holds only the newest response.
        if (myCourseList != null) {
            myCourseList.clear();
        }
        FormBody.Builder form = new FormBody.Builder();
        form.add("page", page + "");
        // The fixed is_expired value of "0" is sent together with the page number as form fields.
        form.add("is_expired", "0");
        OkhttpUtil.postOccAsynHttp(form, "http://api.example/app_course_v1/my_svip_courses/", getActivity(), new ResponseIF() {
            @Override
            public void getHttpData(String data) {
                // A missing key or a wrong type in any item throws a JSONException; the catch only
                // prints it, so items added before the failure remain in myCourseList but the
                // adapter is not refreshed.
                try {
                    JSONObject object = new JSONObject(data);
                    JSONArray array = object.getJSONArray("data");
                    // An empty data array shows a long toast saying the last page was reached and
                    // leaves the current list untouched.
                    if (array.length() == 0) {
                        Toast.makeText(getActivity(), "已到达最后一页", Toast.LENGTH_LONG).show();
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj2 = array.getJSONObject(i);
                            MyCourseBean bean = new MyCourseBean();
                            bean.setId(obj2.getString("id"));
                            bean.setCourse_start_date(obj2.getString("course_start_date"));
                            bean.setCourse_validity(obj2.getString("course_validity"));
                            bean.setCourse_monthly(obj2.getString("course_monthly"));
                            bean.setImages(obj2.getString("images"));
                            bean.setPreferential(obj2.getString("preferential"));
                            bean.setLessonnum(obj2.getString("lessonnum"));
                            bean.setTitle(obj2.getString("title"));
                            // latest_live must be a JSON object; an empty object means there is no
                            // latest live session, and the bean then gets a null reference
                            // instead.
                            JSONObject objj = obj2.getJSONObject("latest_live");
                            if (objj.length() > 0) {
                                // These setters write into the object that getLatest_live returns,
                                // so a fresh MyCourseBean must already hold one.
                                bean.getLatest_live().setZhibo_end_time(objj.getString("zhibo_end_time"));
                                bean.getLatest_live().setTitle(objj.getString("title"));
                                bean.getLatest_live().setMedia_length(objj.getString("media_length"));
                                bean.getLatest_live().setId(objj.getString("id"));
                            } else {
                                bean.setLatest_live(null);
                            }
                            myCourseList.add(bean);
                        }
                        if (isFirst) {
                            // The count is the list size after this response, so three parsed
                            // courses post "3".
                            EventBus.getDefault().post(new LivingVipNumEvent(myCourseList.size() + ""));
                            isFirst = false;
                        }
                        // The adapter receives this list object itself, and the next getData
                        // clears that same list.
                        myCourseAdapter.getCourseData(myCourseList);
                        myCourseAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            @Override
            public void requestError() {

            }
            @Override
            public void nologin(String data) {

            }
            @Override
            public void requestErrorNet() {

            }
        });

    }


    @Override
    public void getNetData(Object o) {

    }

    @Override
    public void noNetData() {

    }
}
