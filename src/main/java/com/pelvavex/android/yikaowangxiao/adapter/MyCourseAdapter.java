/*
 * Fills the My Courses list and handles each row's quit-course button. getCourseData swaps in the
 * list, and getView builds each row from a MyCourseBean. The row button calls exitCourse, which
 * posts the course id and, when the reply's flag is "1", passes the row position to
 * baseTwoIF.getNetData.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.MyCourseBean;
import com.pelvavex.android.yikaowangxiao.interfaces.BaseTwoIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.DateUtils;
import com.pelvavex.android.yikaowangxiao.utils.NetConfig;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.toolslibrary.utils.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 我的课程。"退出课程" 成功后把行号交给 baseTwoIF.getNetData，由界面删去该行
 */
public class MyCourseAdapter extends BaseAdapter {

    private Activity activity;
    private BaseTwoIF baseTwoIF;
    /**
     * Starts empty so getCount works before getCourseData is called.
     */
    private List<MyCourseBean> list = new ArrayList<>();

    public MyCourseAdapter(Activity activity, BaseTwoIF baseTwoIF) {
        this.activity = activity;
        this.baseTwoIF = baseTwoIF;
    }

    /**
     * Replaces the reference rather than copying the list, and doesn't refresh the view; callers
     * need notifyDataSetChanged afterwards.
     */
    public void getCourseData(List<MyCourseBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.course_item, null);
        }
        final MyCourseBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_course_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_course_time)).setText(bean.getLessonnum() + "课时");
        TextView period = (TextView) convertView.findViewById(R.id.tv_course_period);
        // A course_monthly of "0" shows an end date converted from course_validity; any other
        // value is shown as days left, e.g. "30" gives "有效期：剩余30天".
        if ("0".equals(bean.getCourse_monthly())) {
            period.setText("有效期：截至" + DateUtils.changeTimeFormat(bean.getCourse_validity()));
        } else {
            period.setText("有效期：剩余" + bean.getCourse_monthly() + "天");
        }
        ((TextView) convertView.findViewById(R.id.tv_course_isfree)).setText("0.00".equals(bean.getPreferential()) ? "免费" : "付费");
        // The free label above matches only the exact string "0.00"; here the placeholder image
        // shows until Glide has loaded the course image.
        Glide.with(activity).load(bean.getImages()).placeholder(R.drawable.moren_720_406)
                .into((ImageView) convertView.findViewById(R.id.iv_course_img));
        Button unselect = (Button) convertView.findViewById(R.id.unselect);
        // A new listener is set on every call so a recycled row's button carries this row's bean
        // and position, not those it was first built for.
        unselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCourse(bean.getId(), position);
            }
        });
        return convertView;
    }

    private void exitCourse(String courseId, final int position) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("course_id", courseId);
        // The reply's "infos" message is toasted before the flag is checked, so failures are
        // reported too.
        OkhttpUtil.postOccAsynHttp(builder, NetConfig.exitCourse, activity, new ResponseIF() {
            @Override
            public void getHttpData(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    new MyToast(2, activity, json.optString("infos"));
                    // getString throws when "flag" is missing; the catch then only prints the
                    // stack trace, and the row stays.
                    if ("1".equals(json.getString("flag"))) {
                        baseTwoIF.getNetData(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The three error callbacks do nothing, so on failure the list is unchanged and no
            // message appears.
            @Override
            public void requestError() {
            }

            @Override
            public void requestErrorNet() {
            }

            @Override
            public void nologin(String msg) {
            }
        });
    }
}
