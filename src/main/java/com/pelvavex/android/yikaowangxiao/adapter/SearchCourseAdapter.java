/*
 * Lists course search results for an AdapterView, showing in each row a Glide-loaded image, title,
 * enrolment count, lesson count, an optional label and a price or "免费". getView reuses convertView
 * when one is given and keeps its ViewHolder in the view's tag. sendData swaps the backing list
 * but does not call notifyDataSetChanged itself.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.SearchCourseBean;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseAdapter extends BaseAdapter {


    private Activity activity;
    private List<CourseItemBeanGen> courselist;
    private SearchCourseBean data;

    public SearchCourseAdapter(Activity activity) {
        this.activity = activity;
        // No field initializer sets courselist, so it is still null here and this constructor
        // always starts with an empty list.
        if (courselist != null) {
            sendData(courselist);
        } else {
            courselist = new ArrayList<>();
        }
    }

    public SearchCourseAdapter(Activity activity, ArrayList<CourseItemBeanGen> list) {
        this.activity = activity;
        // The given list is stored as is. A null list would make getCount throw.
        this.courselist = list;
    }


    @Override
    public int getCount() {
        return courselist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        CourseItemBeanGen bean = this.courselist.get(position);
        // With no recycled view, a new row is inflated and its holder is stored in the tag.
        // Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_search_course, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        Glide.with(activity).load(bean.getImage()).placeholder(R.drawable.moren_720_406).into(viewHolder.searchCourseImg);
        viewHolder.tvCourseTitle.setText(bean.getTitle());
        viewHolder.stuNums.setText("已有" + bean.getSale_num() + "人报名");
        viewHolder.tvCourseTime.setText(bean.getLessonnum() + "课时");

        //课程名字迭加的标签
        if (!TextUtils.isEmpty(bean.getType_job_name())) {
            viewHolder.oval.setVisibility(View.VISIBLE);
            viewHolder.oval.setText(bean.getType_job_name());
        } else {
            viewHolder.oval.setVisibility(View.GONE);
        }
        // Only the exact string "0.00" counts as free. "19.90" shows as "￥19.90" in orange at
        // 14dp. The free branch restores the layout's own pixel size, so a row that last showed a
        // price does not keep the 14dp size.
        if (bean.getPreferential().equals("0.00")) {
            viewHolder.tvCourseIsfree.setText("免费");
            viewHolder.tvCourseIsfree.setTextColor(Color.rgb(95, 180, 27));
            viewHolder.tvCourseIsfree.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.isfreeLayoutTextSize);
        } else {
            viewHolder.tvCourseIsfree.setText("￥" + bean.getPreferential());
            viewHolder.tvCourseIsfree.setTextColor(Color.rgb(255, 102, 0));
            viewHolder.tvCourseIsfree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        return convertView;
    }

    public void sendData(List<CourseItemBeanGen> courselists) {
        this.courselist = courselists;

    }

    static public class ViewHolder {
        @BindView(R.id.search_course_img)
        public ImageView searchCourseImg;
        @BindView(R.id.tv_course_title)
        TextView tvCourseTitle;
        @BindView(R.id.tv_course_time)
        TextView tvCourseTime;
        @BindView(R.id.stu_nums)
        TextView stuNums;
        @BindView(R.id.tv_course_isfree)
        TextView tvCourseIsfree;
        @BindView(R.id.oval)
        TextView oval;
        @BindView(R.id.search_item)
        RelativeLayout searchItem;
        /**
         * The text size from the inflated layout, in pixels, read once when the holder is created
         * and before any price sets 14dp.
         */
        float isfreeLayoutTextSize;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            isfreeLayoutTextSize = tvCourseIsfree.getTextSize();
        }
    }
}
