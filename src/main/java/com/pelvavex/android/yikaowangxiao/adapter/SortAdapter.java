/*
 * Feeds a list view with a flat course outline of chapter, unit and lesson rows, and picks one of
 * three row layouts from each item's getCurrentType string. The owning CourseDetailActivity hands
 * in the list through getCategoryData and marks the playing row with setCurrentvideostatus.
 * Neither call refreshes the list, so the new state shows on the next getView. Lesson rows show a
 * type icon, a duration and a learning or live status. While CourseDetailActivity.isDownloadAll is
 * set they also show a download button with the size in megabytes, and tapping it posts a
 * DownEvent on the default EventBus. popDialog offers a jump to Setting_Activity.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.CourseDetailActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.Setting_Activity;
import com.pelvavex.android.yikaowangxiao.utils.DateUtils;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.downloadvideo.bean.CourseSample;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.event.DownEvent;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.toolslibrary.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortAdapter extends BaseAdapter {
    /**
     * Row type values returned by getItemViewType. They must stay 0, 1 and 2, because
     * getViewTypeCount reports 3 and the framework expects types from 0 to count minus one.
     */
    private final int TYPE_1 = 0;// 父节点
    private final int TYPE_2 = 1;// 父节点的子节点
    private final int TYPE_3 = 2;

    private List<CourseSample> sendlist;

    private Context context;
    private CourseDetailActivity courseDetailActivity;
    /**
     * The flat outline in display order. getCount, getItem and getView all index this same list by
     * position.
     */
    private List<DownEntityGen> downEntityNList = new ArrayList<>();
    private long count;
    private AlertDialog alertDialog;

    private boolean isLogin;
    private boolean wifiVideo;
    /**
     * Holds -1 when no row is marked as playing; getView compares it with each row's position.
     */
    private int pos = -1;//当前播放的视频

    /**
     * The context must be a CourseDetailActivity, or the cast throws ClassCastException. The list
     * starts empty here and is filled later through getCategoryData.
     */
    public SortAdapter(Context context) {
        this.context = context;
        courseDetailActivity = (CourseDetailActivity) context;
        if (null != sendlist && sendlist.size() != 0) {
            getCategoryData(sendlist);
        } else {
            sendlist = new ArrayList<CourseSample>();
        }

    }


    /**
     * Stores the playing row index and returns it. The label moves only when the list is redrawn,
     * because nothing here notifies the adapter.
     */
    public int setCurrentvideostatus(int pos) {
        return this.pos = pos;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps "chapter" to 0, "unit" to 1 and "lesson" to 2. Any other string falls back to
        // BaseAdapter's default of 0, so that row is drawn with the chapter layout.
        String type = sendlist.get(position).getCurrentType();
        if ("chapter".equals(type)) {
            return TYPE_1;
        } else if ("unit".equals(type)) {
            return TYPE_2;
        } else if ("lesson".equals(type)) {
            return TYPE_3;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        return sendlist.size();
    }

    @Override
    public Object getItem(int position) {
        return sendlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay stable when rows are inserted or
        // removed.
        return position;
    }

    /**
     * The framework hands back only a convertView that was built for the same row type, so its tag
     * always holds the holder of that type.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        int type = getItemViewType(position);
        // A fresh row inflates the layout for its type, looks up its widgets once and keeps them
        // in a holder set as the view's tag.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    holder1 = new ViewHolder1();
                    convertView = View.inflate(context,R.layout.activity_protocol_exclusive_adapter_item1, null);
                    holder1.name = (TextView) convertView.findViewById(R.id.name);
                    holder1.image = (ImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    holder2 = new ViewHolder2();
                    convertView = View.inflate(context,R.layout.activity_protocol_exclusive_adapter_item2, null);
                    holder2.name = (TextView) convertView.findViewById(R.id.name);
                    holder2.image = (ImageView) convertView.findViewById(R.id.image);
                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    holder3 = new ViewHolder3();
                    convertView = View.inflate(context,R.layout.activity_protocol_exclusive_adapter_item3, null);
                    holder3.name = (TextView) convertView.findViewById(R.id.name);
                    holder3.typeImage = (ImageView) convertView.findViewById(R.id.typeImage);
                    holder3.timeOrType = (TextView) convertView.findViewById(R.id.timeOrType);
                    holder3.videoStatus = (TextView) convertView.findViewById(R.id.videoStatus);

                    holder3.videoSize = (TextView) convertView.findViewById(R.id.videoSize);
                    holder3.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
                    holder3.tv_video_free = (TextView) convertView.findViewById(R.id.tv_video_free);
                    convertView.setTag(holder3);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }

        String lesson_type = sendlist.get(position).getLesson_type();
        String learningStatus = sendlist.get(position).getLearningStatus();
        String zhiboStatus = sendlist.get(position).getZhiboStatus();
        String mediaLength = sendlist.get(position).getMediaLength();
        String course_id = sendlist.get(position).getCourse_id();

        switch (type) {
            case TYPE_1:
                holder1.name.setText(sendlist.get(position).getName());
                break;
            case TYPE_2:
                holder2.name.setText(sendlist.get(position).getName());
                break;
            case TYPE_3:
                // The download, size, duration and status widgets are cleared first; the branches
                // below then set only some lesson widgets. A type icon a branch leaves unset keeps
                // whatever it held when the view was last bound.
                holder3.videoImg.setVisibility(View.GONE);
                holder3.videoSize.setVisibility(View.GONE);
                holder3.videoSize.setText("");
                holder3.timeOrType.setText("");
                holder3.videoStatus.setText("");
                // Lesson types "8" and "3" set only an icon, so their duration and status stay
                // blank from the clearing above.
                if ("8".equals(lesson_type) || "3".equals(lesson_type)) {
                    holder3.typeImage.setImageResource(R.drawable.cl);
                } else {
                    if ("1".equals(lesson_type)) {// 1为视屏
                        // The download button and size appear only while the activity's static
                        // isDownloadAll flag is set.
                        if (CourseDetailActivity.isDownloadAll) {
                            holder3.videoImg.setVisibility(View.VISIBLE);
                            holder3.videoSize.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(sendlist.get(position).getVideoSize())) {
                                // Integer division by 1024 twice, so "52428800" shows as "50M" and
                                // any value below 1048576 shows as "0M". The string has to parse
                                // as a long.
                                holder3.videoSize.setText(((Long.parseLong(sendlist.get(position).getVideoSize())) / 1024 / 1024) + "M");
                            }
                        } else {
                            holder3.videoImg.setVisibility(View.GONE);
                            holder3.videoSize.setVisibility(View.GONE);
                        }
                        // Video rows append the minutes unit to mediaLength as given, while live
                        // rows below pass it through DateUtils.changeTimeToMin first.
                        holder3.timeOrType.setText(mediaLength + "分钟");
                        holder3.typeImage.setImageResource(R.drawable.mulbo);
                        // The playing marker wins over the learning status: when pos equals this
                        // row, "播放中" shows even for a finished lesson.
                        if (pos == position) {
                            holder3.videoStatus.setText("播放中");
                        } else {
                            if ("finished".equals(learningStatus)) {
                                holder3.videoStatus.setText("已学完");
                            } else if ("learning".equals(learningStatus)) {
                                holder3.videoStatus.setText("学习中");
                            } else {
                                holder3.videoStatus.setText("");
                            }
                        }

                    } else if ("4".equals(lesson_type) || "2".equals(lesson_type)) {// 4、2为直播
                        holder3.videoImg.setVisibility(View.GONE);
                        holder3.videoSize.setVisibility(View.GONE);
                        String time = DateUtils.changeTimeToMin(mediaLength);
                        holder3.timeOrType.setText(time);
                        holder3.typeImage.setImageResource(R.drawable.mzbo);
                        // Live status codes "1" to "4" map to not started, live, ended and about
                        // to start. Any other code leaves the status blank from the clearing
                        // above.
                        if ("1".equals(zhiboStatus)) {
                            holder3.videoStatus.setText("未开始");
                        } else if ("2".equals(zhiboStatus)) {
                            holder3.videoStatus.setText("直播中");
                        } else if ("3".equals(zhiboStatus)) {
                            holder3.videoStatus.setText("已结束");
                        } else if ("4".equals(zhiboStatus)) {
                            holder3.videoStatus.setText("即将开始");
                        }
                    } else if ("7".equals(lesson_type)) {
                        holder3.typeImage.setImageResource(R.drawable.tkd);
                    }
                }
                holder3.name.setText(sendlist.get(position).getName());
                // The listener is set again on every bind, so a recycled row posts the item at its
                // current position rather than the one it first showed.
                holder3.videoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击下载视屏：未联网或移动网络时提示，wifi下加入缓存列表
                        if (!HTTP_Tool.isNetworkConnected(context)) {
                            new MyToast(2, context, "请先连接网络");
                        }else if (HTTP_Tool.isMobileNet(context)) {
                            new MyToast(2, context, "请先连接wifi网络");
                        } else {
                            new MyToast(2, context, "已添加至缓存列表");
                            // The event carries this row's CourseSample together with the
                            // activity's myCourseBean; the DownEvent subscriber does the actual
                            // queuing.
                            EventBus.getDefault().post(new DownEvent(sendlist.get(position), courseDetailActivity.myCourseBean));
                        }
                    }
                });

                CourseSample courseSample = sendlist.get(position);
                String free = courseSample.getFree();
                // Only a free value of exactly "1" shows the free tag. Null, empty or any other
                // value hides it, so a recycled row does not keep an old tag.
                if (!TextUtils.isEmpty(free) && TextUtils.equals(free, "1")) {
                    holder3.tv_video_free.setVisibility(View.VISIBLE);
                } else {
                    holder3.tv_video_free.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }


    /**
     * Holders cache the widgets found at inflation, so rebinding a recycled row needs no further
     * view lookups.
     */
    public final class ViewHolder1 {
        TextView name;
        ImageView image;
    }

    public final class ViewHolder2 {
        TextView name;
        ImageView image;
    }

    public final class ViewHolder3 {
        ImageView typeImage;
        TextView timeOrType;
        TextView name;

        ImageView videoImg;
        TextView videoStatus;
        TextView videoSize;
        TextView tv_video_free;
    }

    /**
     * Keeps the caller's list object as it is and rereads the login flag from SpUtil, defaulting
     * to false. It does not notify the adapter, so rows update only after the caller calls
     * notifyDataSetChanged.
     */
    public void getCategoryData(List<CourseSample> sendlist) {
        this.sendlist = sendlist;
        isLogin = (boolean) SpUtil.get(context, "isLogin", false);

    }

    // 选择网络弹框
    public void popDialog() {
        // Each call builds a new dialog from open_settting_alert and replaces the alertDialog
        // field, which both button listeners cancel. The confirm button opens Setting_Activity
        // before dismissing the dialog.
        TextView textThink, textSure;
        View view = LayoutInflater.from(context).inflate(R.layout.open_settting_alert, null);
        textThink = (TextView) view.findViewById(R.id.textThink);
        textSure = (TextView) view.findViewById(R.id.textSure);
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
        alertDialog.show();

        textThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });
        textSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Setting_Activity.class);
                context.startActivity(intent);
                alertDialog.cancel();
            }
        });
    }
}
