/*
 * Lists handout titles from DownEntity items, one per row, using the platform simple_list_item_1
 * layout.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

import java.util.List;

/**
 * 系列讲义列表：每行显示一个课件标题
 */
public class Lists_ListAdapter extends BaseAdapter {
    private Context context;
    private List<DownEntity> lists;

    public Lists_ListAdapter(Context context, List<DownEntity> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because it is dereferenced directly here.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the row itself is cast
            // below; passing parent with false gives proper layout params without attaching the
            // row.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(lists.get(position).getTitle());
        return convertView;
    }
}
