/*
 * Shows a flat course catalogue in a RecyclerView. Each CourseSample is a chapter, unit or lesson
 * row, chosen by getCurrentType and mapped to one of three layouts. The caller loads rows and the
 * buy flag with getCategoryData and marks the playing row with setCurrentvideostatus. Clicks go
 * back through OnItemClickListener as adapter positions. Lesson rows show the type icon, length,
 * learning status and free badge. In download mode, when isBuy is "1", they also show the file
 * size and a button that posts a DownEvent on EventBus after network checks.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.CourseDetailActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.downloadvideo.bean.CourseSample;
import com.pelvavex.downloadvideo.event.DownEvent;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.toolslibrary.utils.MyToast;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录（章 / 节 / 课时三种行）。下载模式（CourseDetailActivity.isDownloadAll）下已报名的视频课时显示大小和下载按钮
 */
public class RecyclerCategoryAdapter extends RecyclerView.Adapter<RecyclerCategoryAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<CourseSample> list = new ArrayList<>();
    private String isBuy;
    /**
     * This is compared against the bound position, so it is a list index; -1 matches no row.
     */
    private int pos = -1;//当前播放的视频
    private OnItemClickListener listener;

    public RecyclerCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces only the list reference and the buy flag; rows redraw once the caller notifies the
     * adapter. A null list gives a count of 0.
     */
    public void getCategoryData(List<CourseSample> list, String isBuy) {
        this.list = list;
        this.isBuy = isBuy;
    }

    /**
     * Only the index is stored; the old and new rows show the change once they are rebound.
     */
    public void setCurrentvideostatus(int pos) {
        this.pos = pos;
    }

    @Override
    public int getItemViewType(int position) {
        String type = list.get(position).getCurrentType();
        // "lesson" maps to 2, "unit" to 1, and anything else, null included, to 0. For example,
        // type "unit" selects activity_protocol_exclusive_adapter_item2 in onCreateViewHolder.
        return "lesson".equals(type) ? 2 : "unit".equals(type) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.activity_protocol_exclusive_adapter_item3
                : viewType == 1 ? R.layout.activity_protocol_exclusive_adapter_item2 : R.layout.activity_protocol_exclusive_adapter_item1;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CourseSample sample = list.get(position);
        holder.name.setText(sample.getName());
        // The listener reads getAdapterPosition at click time rather than the bound position, so
        // it reports the row's current index after inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Layouts without R.id.typeImage leave all lesson-only fields null. Those rows get only
        // the expand arrow and return before any lesson field is touched. The arrow becomes
        // INVISIBLE, keeping its space, when the row has no children.
        if (holder.typeImage == null) {
            holder.image.setImageResource(sample.isShowChild() ? R.drawable.arrow_up : R.drawable.arrow_down);
            holder.image.setVisibility(sample.isHaveChild() ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        String lessonType = sample.getLesson_type();
        // Lesson views are reset first because holders are recycled; without this a row would keep
        // another row's size, status or length text.
        holder.videoImg.setVisibility(View.GONE);
        holder.videoSize.setVisibility(View.GONE);
        holder.videoStatus.setText("");
        holder.timeOrType.setText("");
        if ("1".equals(lessonType)) {// 1为视频
            holder.typeImage.setImageResource(R.drawable.mulbo);
            if (!TextUtils.isEmpty(sample.getMediaLength())) {
                holder.timeOrType.setText(sample.getMediaLength() + "分钟");
            }
            // Size and download button appear only when all three hold: the static download flag
            // on CourseDetailActivity is on, isBuy is "1", and a size string exists.
            if (CourseDetailActivity.isDownloadAll && "1".equals(isBuy) && !TextUtils.isEmpty(sample.getVideoSize())) {
                holder.videoImg.setVisibility(View.VISIBLE);
                holder.videoSize.setVisibility(View.VISIBLE);
                // The size is shown in whole MiB by integer division, so 5242880 shows "5M" and
                // anything under 1048576 shows "0M". The string must be a decimal byte count for
                // parseLong.
                holder.videoSize.setText(Long.parseLong(sample.getVideoSize()) / 1024 / 1024 + "M");
            }
            // Playing state comes first: the row at pos shows 播放中 even if it is finished. Learning
            // statuses other than finished and learning leave the text empty.
            if (pos == position) {
                holder.videoStatus.setText("播放中");
            } else if ("finished".equals(sample.getLearningStatus())) {
                holder.videoStatus.setText("已学完");
            } else if ("learning".equals(sample.getLearningStatus())) {
                holder.videoStatus.setText("学习中");
            }
        } else if ("9".equals(lessonType)) {// 9为资料
            holder.typeImage.setImageResource(R.drawable.cl);
            holder.timeOrType.setText("资料");
        } else {
            holder.typeImage.setImageResource(R.drawable.mzbo);
        }
        // The free badge is set for every lesson type and is visible only when getFree is "1".
        holder.tv_video_free.setVisibility("1".equals(sample.getFree()) ? View.VISIBLE : View.GONE);
        // The listener is attached on every lesson row, but the button is visible only in download
        // mode.
        holder.videoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no connection, then mobile network, each of which only
                // shows a toast. The sample is queued only when both pass.
                if (!HTTP_Tool.isNetworkConnected(context)) {
                    new MyToast(2, context, "请先连接网络");
                } else if (HTTP_Tool.isMobileNet(context)) {
                    new MyToast(2, context, "请先连接wifi网络");
                } else {
                    new MyToast(2, context, "已添加至缓存列表");
                    // Casts context to CourseDetailActivity to read myCourseBean, so the adapter
                    // must be constructed with that activity.
                    EventBus.getDefault().post(new DownEvent(sample, ((CourseDetailActivity) context).myCourseBean));
                }
            }
        });
    }

    /**
     * Holds views for all three layouts. Fields whose ids are missing from the inflated layout
     * stay null, and onBindViewHolder uses that to tell row kinds apart.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;
        ImageView typeImage;
        TextView timeOrType;
        TextView videoStatus;
        TextView videoSize;
        ImageView videoImg;
        TextView tv_video_free;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            image = (ImageView) view.findViewById(R.id.image);
            typeImage = (ImageView) view.findViewById(R.id.typeImage);
            timeOrType = (TextView) view.findViewById(R.id.timeOrType);
            videoStatus = (TextView) view.findViewById(R.id.videoStatus);
            videoSize = (TextView) view.findViewById(R.id.videoSize);
            videoImg = (ImageView) view.findViewById(R.id.videoImg);
            tv_video_free = (TextView) view.findViewById(R.id.tv_video_free);
        }
    }
}
