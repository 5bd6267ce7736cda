/*
 * Lists course packages from a list the caller supplies, each row showing the cover image, job
 * type name, title, lesson count, number of sign-ups and price. Tapping a row opens
 * CourseDetailActivity for that package's id with the flag extra set to "3". Rows are recycled,
 * with their views looked up once and cached in a ViewHolder held in the view tag.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavex.android.yikaowangxiao.CourseDetailActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.CoursePackageBeanData;

import java.util.ArrayList;

public class PackageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CoursePackageBeanData> packageBeans;

    public PackageAdapter(Context context, ArrayList<CoursePackageBeanData> packageBeans) {
        this.context = context;
        this.packageBeans = packageBeans;
    }

    @Override
    public int getCount() {
        return packageBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return packageBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CoursePackageBeanData packageBean = packageBeans.get(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row layout is fragment_coursedetail_about, and the six lookups below depend on
            // that layout containing these ids.
            convertView = View.inflate(context, R.layout.fragment_coursedetail_about, null);
            holder.packageImg = (ImageView) convertView.findViewById(R.id.packageImg);
            holder.imageName = (TextView) convertView.findViewById(R.id.imageName);
            holder.courseTitle = (TextView) convertView.findViewById(R.id.courseTitle);
            holder.lessonNum = (TextView) convertView.findViewById(R.id.lessonNum);
            holder.joinNum = (TextView) convertView.findViewById(R.id.joinNum);
            holder.coursePrice = (TextView) convertView.findViewById(R.id.coursePrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background drawable serves both as the placeholder while loading and as the fallback
        // when loading fails.
        Glide.with(context)
                .load(packageBean.getImage())
                .placeholder(R.drawable.background)
                .error(R.drawable.background)
                .into(holder.packageImg);
        holder.imageName.setText(packageBean.getType_job_name());
        holder.courseTitle.setText(packageBean.getTitle());
        // Values are joined into display text, so a lesson count of 12 and a sale_num of 30 give
        // "12课时" and "已有30人报名", and the price gets a leading yuan sign.
        holder.lessonNum.setText(packageBean.getLessonnum() + "课时");
        holder.joinNum.setText("已有" + packageBean.getSale_num() + "人报名");
        holder.coursePrice.setText("￥" + packageBean.getPrice());

        // The listener is replaced on each bind and closes over this bind's packageBean, so a
        // recycled row opens the package it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                // The empty bundle adds no extras; the only data the detail screen receives are
                // flag and course_id.
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                intent.putExtra("flag", "3");
                intent.putExtra("course_id", packageBean.getId());
                context.startActivity(intent);
            }
        });

        return convertView;


    }

    public final class ViewHolder {
        private ImageView packageImg;
        private TextView imageName;
        private TextView courseTitle;
        private TextView lessonNum;
        private TextView joinNum;
        private TextView coursePrice;
    }
}
