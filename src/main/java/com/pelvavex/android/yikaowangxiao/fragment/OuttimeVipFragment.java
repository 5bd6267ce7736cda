/*
 * Shows the user's expired VIP courses in a list, using a single request made when the view is
 * created. The reply's data array is parsed into beans in myCourseList, which is then given to the
 * adapter and redrawn. There is no refresh or load-more here, so only page 1 is ever requested.
 * Error and not-logged-in replies leave the list empty and show nothing.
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
import com.pelvavex.android.yikaowangxiao.adapter.OutCourseAdapter;
import com.pelvavex.android.yikaowangxiao.bean.MyCourseBean1;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OuttimeVipFragment extends Fragment {
    /**
     * Nothing in this class changes page, so every request sends page 1.
     */
    private int page = 1;
    private ListView lv;
    private OutCourseAdapter outCourseAdapter;
    /**
     * Rows from the reply; the same list object is handed to the adapter.
     */
    private List<MyCourseBean1> myCourseList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vipfragment,null);
        lv = (ListView) view.findViewById(R.id.lv);
        myCourseList = new ArrayList<>();
        // getData is called only here, after myCourseList has been created.
        getData();
        outCourseAdapter = new OutCourseAdapter(getActivity());
        lv.setAdapter(outCourseAdapter);
        return view;
    }
    private void getData(){
        if(myCourseList != null){
            myCourseList.clear();
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("is_expired","1");
        builder.add("page",page+"");
        OkhttpUtil.postOccAsynHttp(builder, "http://courses.example/app_course_v1/my_svip_courses/", getActivity(), new ResponseIF() {
            @Override
            public void getHttpData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Unlike the expired-courses list, the course array sits directly under data.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // When the reply is empty, only a toast is shown; the adapter is not given any
                    // list.
                    if(jsonArray.length() == 0){
                        Toast.makeText(getActivity(), "已到达最后一页", Toast.LENGTH_LONG).show();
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
                    // The adapter is updated only after every row has parsed.
                    outCourseAdapter.getCourseData(myCourseList);
                    outCourseAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the list simply stays empty.
            @Override
            public void requestError() {

            }

            @Override
            public void requestErrorNet() {

            }

            @Override
            public void nologin(String data) {

            }
        });
    }
}
