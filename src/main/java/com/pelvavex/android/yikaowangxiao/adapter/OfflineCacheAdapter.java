/*
 * Shows downloaded course items for offline viewing, one row per CourseItemBeanGen, with a cover
 * image, title, size, video count and an optional selection checkbox. The list passed to the
 * constructor is held directly, so items the caller adds or removes appear once the adapter is
 * told the data changed. setShowCheckBox toggles an edit mode that getView reads on each bind.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;

import java.util.ArrayList;
import java.util.List;

public class OfflineCacheAdapter extends BaseAdapter {
    private Context context;
    private BitmapUtils bitmapUtils;
    private boolean showCheckBox = false;
    private List<CourseItemBeanGen> course_item_beans = new ArrayList<>();

    public OfflineCacheAdapter(Context context, List<CourseItemBeanGen> course_item_beans) {
        this.context = context;
        // Replaces the empty default list with the caller's list; a null argument would make
        // getCount throw.
        this.course_item_beans = course_item_beans;
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return course_item_beans.size();
    }

    @Override
    public Object getItem(int position) {
        return course_item_beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CourseItemBeanGen courseItemBeanN = course_item_beans.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_cache, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.size = (TextView) convertView.findViewById(R.id.size);
            viewHolder.num = (TextView) convertView.findViewById(R.id.num);
            viewHolder.select = (CheckBox) convertView.findViewById(R.id.select_offline_cache);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility and checked state are set on every bind in both branches, because a recycled
        // row would otherwise keep the values of the item it showed before.
        if (showCheckBox) {
            viewHolder.select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.select.setVisibility(View.GONE);
        }
        if (courseItemBeanN.getChecked()) {
            viewHolder.select.setChecked(true);
        } else {
            viewHolder.select.setChecked(false);
        }
        viewHolder.title.setText(courseItemBeanN.getTitle());
        viewHolder.size.setText(courseItemBeanN.getSize());
        // getSum() is joined with the video-count suffix, so 5 becomes "5个视频".
        viewHolder.num.setText(courseItemBeanN.getSum()+"个视频");
        bitmapUtils.display(viewHolder.icon, courseItemBeanN.getImage());
        return convertView;
    }

    /**
     * Only stores the flag; rows already on screen update after the caller triggers a redraw such
     * as notifyDataSetChanged.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }


    static class ViewHolder {
        ImageView icon;
        CheckBox select;
        TextView title;
        TextView size;
        TextView num;
    }
}
