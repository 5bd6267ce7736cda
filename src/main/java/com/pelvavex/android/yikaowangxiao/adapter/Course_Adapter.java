/*
 * Lists recorded courses with a progress ring, title, lesson count and end date, and opens the
 * play list for a course when its row is tapped. getView reuses rows through a ViewHolder stored
 * as the view tag and fills them from the CourseTime at that position. It also sets a click
 * listener that either shows the course's end message, when is_end is "1", or copies the course
 * into a CourseItemBean passed to PlayListActivity.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavex.android.yikaowangxiao.PlayListActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.CourseItemBean;
import com.pelvavex.android.yikaowangxiao.bean.CourseTime;
import com.pelvavex.android.yikaowangxiao.view.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 录播   列表适配器
 */

public class Course_Adapter extends BaseAdapter {
    private Context context;
    private List<CourseTime> course_lists;
    private SimpleDateFormat sdf;

    public Course_Adapter(Context context, List<CourseTime> course_lists) {
        this.context = context;
        this.course_lists = course_lists;
        // Date only, with no clock time, formatted in the device's default time zone.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return course_lists.size();
    }

    @Override
    public Object getItem(int position) {
        return course_lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final CourseTime entitiy = course_lists.get(position);
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.index_mycourse_item_layout, null);
            holder.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
            holder.tv_title_course = (TextView) convertView.findViewById(R.id.tv_title_course);
            holder.course_time = (TextView) convertView.findViewById(R.id.course_time);
            convertView.setTag(holder);
        }

        // use must be an integer string, or parseInt throws; the number goes straight to the
        // progress ring.
        int use = Integer.parseInt(entitiy.getUse());

        holder.roundProgressBar.setProgress(use);
        holder.tv_title_course.setText(entitiy.getTitle());
        String time = "";
        // endtime is whole seconds since the epoch. Only digit-only strings are converted,
        // multiplied by 1000 for milliseconds, so "86400" becomes 86400000 ms; otherwise the date
        // part is left blank.
        if (!TextUtils.isEmpty(entitiy.getEndtime()) && TextUtils.isDigitsOnly(entitiy.getEndtime())) {
            time = sdf.format(new Date(Long.parseLong(entitiy.getEndtime()) * 1000));
        }
        // An expired course appends "已过期" after the date. For example, a sum of 12 reads "课时 12
        // 截止到:<date>" before it.
        if ("1".equals(entitiy.getIs_end())) {
            holder.course_time.setText("课时 " + entitiy.getSum() + "   截止到:" + time + "     " + "已过期");
        } else {
            holder.course_time.setText("课时 " + entitiy.getSum() + "   截止到:" + time);
        }
        // The listener is replaced on each bind, so a recycled row acts for the course now shown;
        // entitiy is final so it can be captured here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(entitiy.getIs_end())) {
                    Toast.makeText(context, entitiy.getEnd_info(), Toast.LENGTH_SHORT).show();
                } else {
                    // Only these nine fields are copied; the is_end and end_info values are not
                    // carried into the bean.
                    CourseItemBean itemBean = new CourseItemBean();
                    itemBean.setCheck(entitiy.isCheck());
                    itemBean.setEndtime(entitiy.getEndtime());
                    itemBean.setFileSize(entitiy.getFileSize());
                    itemBean.setId(entitiy.getId());
                    itemBean.setImg(entitiy.getImg());
                    itemBean.setSize(entitiy.getSize());
                    itemBean.setSum(entitiy.getSum());
                    itemBean.setTitle(entitiy.getTitle());
                    itemBean.setUse(entitiy.getUse());

                    Intent intent = new Intent(context, PlayListActivity.class);
                    Bundle bundle = new Bundle();
                    // The bean travels as a Serializable under the key "CourseItemBean".
                    bundle.putSerializable("CourseItemBean", itemBean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        RoundProgressBar roundProgressBar;
        TextView tv_title_course;
        TextView course_time;
    }
}
