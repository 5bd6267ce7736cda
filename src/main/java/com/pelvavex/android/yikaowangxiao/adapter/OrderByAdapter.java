/*
 * Feeds an AdapterView with plain strings. Each row reuses or inflates item_find_select and writes
 * the string at its position into tv_select_name. TypeleftAdapter and TyperightAdapter reuse this
 * behaviour unchanged.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;

import java.util.List;

/**
 * 搜课页下拉面板的文字列表（排序方式）
 */
public class OrderByAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> list;

    public OrderByAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed to the constructor must be non-null or
        // counting throws.
        return list.size();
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
            // A view is inflated only when no recycled view is offered; a reused view keeps its
            // layout and only gets new text.
            convertView = View.inflate(activity, R.layout.item_find_select, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_select_name)).setText(list.get(position));
        return convertView;
    }
}
