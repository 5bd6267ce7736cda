/*
 * Lists courses as rows showing a cover, title, lesson count, validity and a free-or-paid label,
 * all in the same grey color, with the bottom bar and unselect button hidden. The data arrives
 * through getCourseData, which swaps in the caller's list. The list view then calls getView for
 * each row, and rows are recycled through the ViewHolder kept in each view's tag.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.MyCourseBean1;
import com.pelvavex.android.yikaowangxiao.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OutCourseAdapter extends BaseAdapter {

    private Context context;
    private List<MyCourseBean1> myCourseList;
    private BitmapUtils utils;

    public OutCourseAdapter(Context context) {
        this.context = context;
        utils = new BitmapUtils(context);

        // On a new adapter the list starts empty, so getCount returns 0 until getCourseData
        // supplies data.
        if (myCourseList == null) {
            myCourseList = new ArrayList<>();
        } else {
            getCourseData(myCourseList);
        }
    }

    @Override
    public int getCount() {
        return myCourseList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.course_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(myCourseList.get(position).getTitle());
        holder.text.setTextColor(context.getResources().getColor(R.color.color_9));
        holder.tv_course_time.setText(myCourseList.get(position).getLessonnum() + "课时");
        holder.tv_course_time.setTextColor(context.getResources().getColor(R.color.color_9));
        holder.course_bottom.setVisibility(View.GONE);
        // A course_monthly of exactly "0" means the course ends on a fixed date. In that case
        // course_validity is read as seconds and multiplied by 1000 for milliseconds, so
        // "1500000000" becomes 1500000000000, and a non-numeric value makes Long.parseLong throw.
        // Any other course_monthly is shown as the remaining day count.
        if (myCourseList.get(position).getCourse_monthly().equals("0")){
            holder.tv_course_period.setText("有效期：截至" + DateUtils.getDateToString1(Long.parseLong(myCourseList.get(position).getCourse_validity()) * 1000));
        }else{
            holder.tv_course_period.setText("有效期：剩余" + myCourseList.get(position).getCourse_monthly() + "天");
        }
        holder.tv_course_period.setTextColor(context.getResources().getColor(R.color.color_9));
        // Only the exact string "0.00" counts as free, so "0" or "0.0" would be labelled paid.
        if (myCourseList.get(position).getPreferential().equals("0.00")) {
            holder.tv_course_isfree.setText("免费");
        } else {
            holder.tv_course_isfree.setText("付费");
        }
        holder.tv_course_isfree.setTextColor(context.getResources().getColor(R.color.color_9));
        // Glide shows the placeholder drawable until the image from getImages() has loaded into
        // the cover view.
        Glide.with(context)

                .load(myCourseList.get(position).getImages())
                .placeholder(R.drawable.moren_720_406)
                .into(holder.iv_course_img);
        holder.unselect.setVisibility(View.GONE);

        return convertView;
    }


    /**
     * Stores the list reference without copying it or notifying; the caller should call
     * notifyDataSetChanged afterwards so visible rows refresh.
     */
    public void getCourseData(List<MyCourseBean1> myCourseList) {
        this.myCourseList = myCourseList;

    }


    class ViewHolder {
        @BindView(R.id.iv_course_img)
        ImageView iv_course_img;
        @BindView(R.id.tv_course_title)
        TextView text;
        @BindView(R.id.tv_course_period)
        TextView tv_course_period;
        @BindView(R.id.tv_course_isfree)
        TextView tv_course_isfree;
        @BindView(R.id.tv_course_time)
        TextView tv_course_time;
        @BindView(R.id.course_bottom)
        LinearLayout course_bottom;
        @BindView(R.id.unselect)
        Button unselect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
