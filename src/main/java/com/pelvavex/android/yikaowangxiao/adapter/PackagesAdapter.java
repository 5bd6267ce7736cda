/*
 * Lists course titles in an AdapterView. At construction it picks one of two course lists, and it
 * fills one packages_item row per course from getCourse_title.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.Courses;

import java.util.List;

/**
 * 订单详情中的课程：套餐时为套餐内的课程，否则为订单的课程
 */
public class PackagesAdapter extends BaseAdapter {

    private Context context;
    private List<Courses> list;

    public PackagesAdapter(Context context, List<Courses> packageList, List<Courses> courses) {
        this.context = context;
        // The package list wins whenever it is non-null, even if it is empty. The courses list is
        // used only when packageList is null.
        this.list = packageList != null ? packageList : courses;
    }

    @Override
    public int getCount() {
        // When both lists are null, list stays null and the count is 0, so no rows are requested.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views are reused as they are; only the title text is rewritten.
            convertView = View.inflate(context, R.layout.packages_item, null);
        }
        ((TextView) convertView.findViewById(R.id.courseTitle)).setText(list.get(position).getCourse_title());
        return convertView;
    }
}
