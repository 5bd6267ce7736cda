/*
 * Builds a course playlist in which chapter rows, section rows and course rows share one list,
 * with section rows pinned as headers by PinnedSectionListView. getItemViewType sorts each
 * DownEntity by its type string, and getView inflates or reuses the matching layout and holder.
 * Course rows are styled by their status, by whether they are usable and by whether their id
 * equals currentPlayId. The owner sets currentPlayId and then rebinds rows so the playing course
 * is highlighted.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;
import com.pelvavex.android.yikaowangxiao.view.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;
    private LayoutInflater inflate;
    private SimpleDateFormat sdf;
    /**
     * The constructor replaces this with the caller's list, so both share one list.
     */
    private List<DownEntity> downEntities = new ArrayList<>();
    /**
     * View type codes; they must stay between 0 and getViewTypeCount() minus 1, because ListView
     * uses them to index its recycle bins.
     */
    private static final int CHAPTRE = 0;
    private static final int SECTION = 1;
    private static final int COURSE = 2;
    /**
     * Id of the course being played, compared as a string; the default -1 highlights nothing
     * unless an item's id is also -1. It is public so the owner can set it before refreshing the
     * list.
     */
    public String currentPlayId = "-1";

    public PlayListAdapter(Context context, List<DownEntity> downEntities) {
        this.context = context;
        this.downEntities = downEntities;
        inflate = LayoutInflater.from(context);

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
        // zhang maps to a chapter, jie to a section, and any other value, including null, to a
        // course row.
        return "zhang".equals(downEntities.get(position).getType()) ? CHAPTRE
                : "jie".equals(downEntities.get(position).getType()) ? SECTION
                : COURSE;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three type codes above; adding a type means raising this count too.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownEntity downEntity = downEntities.get(position);
        CourseHolder courseHolder = null;
        SectionHolder sectionHolder = null;
        ChaptreHolder chaptreHolder = null;

        int type = getItemViewType(position);
        // ListView only passes back a convertView inflated for the same view type, so the tag cast
        // in the else branch matches the holder created here.
        if (convertView == null) {
            switch (type) {
                case CHAPTRE:
                    convertView = inflate.inflate(R.layout.item_chapter_playlist, null);
                    chaptreHolder = new ChaptreHolder();
                    convertView.setTag(chaptreHolder);

                    chaptreHolder.chaptre = (TextView) convertView.findViewById(R.id.chaptre);
                    break;
                case SECTION:
                    convertView = inflate.inflate(R.layout.item_section_playlist, null);
                    sectionHolder = new SectionHolder();
                    convertView.setTag(sectionHolder);

                    sectionHolder.section = (TextView) convertView.findViewById(R.id.section);
                    break;
                case COURSE:
                    convertView = inflate.inflate(R.layout.item_playlist, null);
                    courseHolder = new CourseHolder();
                    courseHolder.time = (TextView) convertView.findViewById(R.id.time);
                    courseHolder.status = (ImageView) convertView.findViewById(R.id.status);
                    courseHolder.title = (TextView) convertView.findViewById(R.id.title);
                    courseHolder.type = (TextView) convertView.findViewById(R.id.type);
                    convertView.setTag(courseHolder);
                    break;
                default:
                    break;
            }

        } else {
            switch (type) {
                case CHAPTRE:
                    chaptreHolder = (ChaptreHolder) convertView.getTag();
                    break;
                case SECTION:
                    sectionHolder = (SectionHolder) convertView.getTag();
                    break;
                case COURSE:
                    courseHolder = (CourseHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // Only the holder for this row's type is non-null at this point, so each case touches only
        // its own holder.
        switch (type) {
            case CHAPTRE:
                chaptreHolder.chaptre.setText(downEntity.getTitle());
                break;
            case SECTION:
                sectionHolder.section.setText(downEntity.getTitle());
                break;
            case COURSE:
                String status = downEntity.getStutas();
                if ("2".equals(status)) {
                    courseHolder.status.setImageResource(R.drawable.wb);
                } else if ("3".equals(status)) {
                    courseHolder.status.setImageResource(R.drawable.yb);
                } else {
                    courseHolder.status.setImageBitmap(null);
                }
                // The playing course gets a blue title and label; otherwise an is_use of 1 keeps
                // the label blue with a dark title, and any other value greys both and swaps in
                // the unvalid background.
                if (currentPlayId.equals(downEntity.getId())) {
                    courseHolder.title.setTextColor(context.getResources().getColor(R.color.kj_blue));
                    courseHolder.type.setTextColor(context.getResources().getColor(R.color.kj_blue));
                    courseHolder.type.setBackgroundResource(R.drawable.completedown_item_shape);
                } else {
                    if ("1".equals(downEntity.getIs_use())) {
                        courseHolder.title.setTextColor(context.getResources().getColor(R.color.color_333));
                        courseHolder.type.setTextColor(context.getResources().getColor(R.color.kj_blue));
                        courseHolder.type.setBackgroundResource(R.drawable.completedown_item_shape);
                    } else {
                        courseHolder.title.setTextColor(context.getResources().getColor(R.color.color_999));
                        courseHolder.type.setTextColor(context.getResources().getColor(R.color.color_999));
                        courseHolder.type.setBackgroundResource(R.drawable.completedown_unvalid_item_shape);
                    }
                }

                // This second status check runs after the first and sets the icon that is finally
                // shown: 2 gives yb, 3 gives wb, and other values clear the image so a recycled
                // row keeps no old icon.
                if ("2".equals(downEntity.getStutas())) {
                    courseHolder.status.setImageResource(R.drawable.yb);
                } else if ("3".equals(downEntity.getStutas())) {
                    courseHolder.status.setImageResource(R.drawable.wb);
                } else {
                    courseHolder.status.setImageBitmap(null);
                }
                courseHolder.title.setText(downEntity.getTitle());
                // c_type must be a numeric string, since parseInt throws NumberFormatException
                // otherwise; 1, 2 and 3 set the video, live and paper labels, and other numbers
                // leave the label text as it was.
                switch (Integer.parseInt(downEntity.getC_type())) {
                    case 1:
                        courseHolder.type.setText("视频");
                        break;
                    case 2:
                        courseHolder.type.setText("直播");
                        break;
                    case 3:
                        courseHolder.type.setText("试卷");
                        break;

                    default:
                        break;
                }
                courseHolder.time.setText(downEntity.getC_time());
                break;

            default:
                break;
        }
        return convertView;
    }

    static class CourseHolder {
        ImageView status;
        TextView title;
        TextView time;
        // 类型
        TextView type;
    }

    static class SectionHolder {
        TextView section;
    }

    static class ChaptreHolder {
        TextView chaptre;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // PinnedSectionListView asks this once per view type; only the section type returns true.
        return viewType == SECTION;
    }

}
