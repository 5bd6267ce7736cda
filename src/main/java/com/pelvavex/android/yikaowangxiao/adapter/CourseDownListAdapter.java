/*
 * Lists downloaded course content as a flat sequence of chapter headers, section headers and
 * course rows, choosing one of three layouts per entry from its type string. getItemViewType maps
 * "zhang" to chapter, "jie" to section and anything else to a course row. getViewTypeCount reports
 * those three types, so the ListView only hands back a convertView of the matching layout, which
 * lets getView cast the tag to the right holder. Course rows show download status as a fixed icon,
 * a looping frame animation or nothing. They also tint their title and type label by availability
 * and label the content kind from c_type.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程，下载之后下载列表
 */
public class CourseDownListAdapter extends BaseAdapter {
    private Context context;
    private List<DownEntity> downEntities = new ArrayList<DownEntity>();


    private SimpleDateFormat sdf;

    /**
     * These are view type ids; they must stay within 0 to getViewTypeCount() - 1, which is why
     * they are 0, 1 and 2.
     */
    private static final int CHAPTRE = 0;
    private static final int SECTION = 1;
    private static final int COURSE = 2;

    private LayoutInflater inflate;
    public String currentPlayId = "-1";

    public CourseDownListAdapter(Context context, List<DownEntity> downEntities) {
        this.context = context;
        this.downEntities = downEntities;
        // Logs each entry once when the adapter is built; this does not affect binding.
        for (int i = 0; i <downEntities.size() ; i++) {
            Log.e("adapter","======="+downEntities.get(i).toString());
        }
        // The inflater is fetched once and reused for every row.
        this.inflate = LayoutInflater.from(context);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return downEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return downEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The default is COURSE, so null or unknown types become course rows.
        int type = COURSE;
        if ("zhang".equals(downEntities.get(position).getType())) {
            type = CHAPTRE;
        } else if ("jie".equals(downEntities.get(position).getType())) {
            type = SECTION;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns. A smaller count would
        // let a row of one layout be reused for another and fail the holder cast.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final DownEntity downEntity = downEntities.get(position);
        // Only the holder matching the type gets assigned; the others stay null and are never
        // touched for this position.
        ChaptreHolder chaptreHolder = null;
        SectionHolder sectionHolder = null;
        CourseHolder courseHolder = null;
        if (convertView == null) {
            switch (type) {
                case CHAPTRE:
                    //章
                    convertView = inflate.inflate(R.layout.item_chapter_playlist, null);
                    chaptreHolder = new ChaptreHolder();
                    convertView.setTag(chaptreHolder);
                    chaptreHolder.chaptre = (TextView) convertView.findViewById(R.id.chaptre);
                    break;
                case SECTION:
                    //节
                    convertView = inflate.inflate(R.layout.item_section_playlist, null);
                    sectionHolder = new SectionHolder();
                    convertView.setTag(sectionHolder);
                    sectionHolder.section = (TextView) convertView.findViewById(R.id.section);
                    break;
                case COURSE:
                    //课程
                    convertView = inflate.inflate(R.layout.item_course_down, null);
                    courseHolder = new CourseHolder();
                    courseHolder.time = (TextView) convertView.findViewById(R.id.time);
                    courseHolder.status = (ImageView) convertView.findViewById(R.id.status);
                    courseHolder.title = (TextView) convertView.findViewById(R.id.title);
                    courseHolder.type = (TextView) convertView.findViewById(R.id.type);
                    // Each course row gets its own animation, so rows animate independently.
                    courseHolder.ad = new AnimationDrawable();
                    convertView.setTag(courseHolder);
                    break;
            }
        } else {

            // The cast relies on the ListView returning a view built for the same type, as it does
            // when view types are declared.
            switch (type) {
                case CHAPTRE:
                    //章
                    chaptreHolder = (ChaptreHolder) convertView.getTag();
                    break;
                case SECTION:
                    //节
                    sectionHolder = (SectionHolder) convertView.getTag();
                    break;
                case COURSE:
                    //课程
                    courseHolder = (CourseHolder) convertView.getTag();
                    break;

            }
        }
        switch (type) {
            case CHAPTRE:
                //章
                chaptreHolder.chaptre.setText(downEntity.getTitle());
                break;
            case SECTION:
                //节
                sectionHolder.section.setText(downEntity.getTitle());
                break;
            case COURSE:
                //课程

                String downStatus = downEntity.getDownStatus();
                // A finished download shows the static xz icon. Clearing the background first
                // removes an animation left behind by a recycled downloading row.
                if ("complete".equals(downStatus)) {
                    courseHolder.status.setImageDrawable(null);
                    courseHolder.status.setBackgroundDrawable(null);
                    courseHolder.status.setImageResource(0);
                    courseHolder.status.setImageResource(R.drawable.xz);
                    courseHolder.status.setVisibility(View.VISIBLE);
                } else if ("downing".equals(downStatus)) {
                    courseHolder.status.setImageDrawable(null);
                    courseHolder.status.setBackgroundDrawable(null);
                    // Frames are added only while the animation is empty, so reusing this holder
                    // does not keep appending frames. The four frames last 400, 200, 300 and 300
                    // ms, which makes one loop of 1200 ms.
                    if (courseHolder.ad.getNumberOfFrames() == 0) {
                        courseHolder.ad.addFrame(context.getResources().getDrawable(R.drawable.xz2), 400);
                        courseHolder.ad.addFrame(context.getResources().getDrawable(R.drawable.xz1), 200);
                        courseHolder.ad.addFrame(context.getResources().getDrawable(R.drawable.xz3), 300);
                        courseHolder.ad.addFrame(context.getResources().getDrawable(R.drawable.xz4), 300);
                    }
                    // Not one-shot, so the cycle repeats instead of stopping on the last frame.
                    courseHolder.ad.setOneShot(false);
                    courseHolder.ad.start();
                    // The animation is set as the background, so the image drawable cleared above
                    // lets it show through.
                    courseHolder.status.setBackgroundDrawable(courseHolder.ad);
                    courseHolder.status.setVisibility(View.VISIBLE);
                    Log.e("downStatus", " = " + downStatus+"   "+position);
                } else if ("nodowning".equals(downStatus)) {
                    courseHolder.status.setImageDrawable(null);
                    courseHolder.status.setVisibility(View.GONE);
                } else {
                    courseHolder.status.setImageDrawable(null);
                    courseHolder.status.setVisibility(View.GONE);
                }

                /**
                 * 是否被禁用
                 */
                if ("1".equals(downEntity.getIs_use())) {
                    //没有禁用
                    courseHolder.title.setTextColor(context.getResources().getColor(R.color.color_333));
                    // For an is_use value of "1", the label turns blue with the normal background;
                    // any other value greys the title and the label.
                    courseHolder.type.setTextColor(context.getResources().getColor(R.color.kj_blue));
                    courseHolder.type.setBackgroundResource(R.drawable.completedown_item_shape);
                } else {
                    courseHolder.title.setTextColor(context.getResources().getColor(R.color.color_999));
                    courseHolder.type.setTextColor(context.getResources().getColor(R.color.color_999));
                    courseHolder.type.setBackgroundResource(R.drawable.completedown_unvalid_item_shape);
                }

                // This check runs after is_use and sets the same title colour, label colour and
                // label background, so is_down decides what the row finally shows. A value of "1"
                // gives the normal colours; anything else, null included, gives the grey look.
                if ("1".equals(downEntity.getIs_down())) {
                    courseHolder.title.setTextColor(context.getResources().getColor(R.color.color_333));
                    courseHolder.type.setTextColor(context.getResources().getColor(R.color.kj_blue));
                    courseHolder.type.setBackgroundResource(R.drawable.completedown_item_shape);
                } else {
                    courseHolder.title.setTextColor(context.getResources().getColor(R.color.color_999));
                    courseHolder.type.setTextColor(context.getResources().getColor(R.color.color_999));
                    courseHolder.type.setBackgroundResource(R.drawable.completedown_unvalid_item_shape);
                }


                /**
                 * 标题
                 */
                courseHolder.title.setText(downEntity.getTitle());
                /**
                 * 类型
                 */
                switch (Integer.parseInt(downEntity.getC_type())) {
                    // c_type must parse as an integer, or parseInt throws. Only 1 (video), 2
                    // (live) and 3 (test paper) set a label; other numbers set no text.
                    case 1:
                        courseHolder.type.setText("视频");
                        break;
                    case 2:
                        courseHolder.type.setText("直播");
                        break;
                    case 3:
                        courseHolder.type.setText("试卷");
                        break;
                }
                /**
                 * 时间
                 */
                courseHolder.time.setText(downEntity.getC_time());

                break;
        }

        return convertView;
    }

    /**
     * 课程
     */
    public final class CourseHolder {
        /**
         * title and type are recoloured by availability. ad is the per-row download animation,
         * created once with the holder and filled with frames the first time a download is shown.
         */
        TextView title;
        TextView type;
        TextView time;
        ImageView status;
        AnimationDrawable ad;
    }

    static class SectionHolder {
        TextView section;
    }

    static class ChaptreHolder {
        TextView chaptre;
    }
}
