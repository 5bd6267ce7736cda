/*
 * Shows help questions and answers as one flat list in an AdapterView. Each TransFormBean becomes
 * either a title row with an arrow or an answer row, decided by getLevle. Expanding happens
 * elsewhere by changing the list; this adapter only reflects each bean's level and open state.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.TransFormBean;

import java.util.ArrayList;

/**
 * 使用帮助 常见问题列表：问题行带展开箭头，答案行缩进显示
 */
public class UsinghelpAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TransFormBean> list;

    public UsinghelpAdapter(Context context, ArrayList<TransFormBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no null check.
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
            convertView = View.inflate(context, R.layout.item_using_help, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.help_title);
        TextView content = (TextView) convertView.findViewById(R.id.help_content);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.help_arrow);
        TransFormBean bean = list.get(position);
        // Only level "1" is a title; any other value, null included, makes an answer row.
        boolean isTitle = "1".equals(bean.getLevle());
        // All three visibilities are set on every call, since a recycled view may have been the
        // other kind of row.
        title.setVisibility(isTitle ? View.VISIBLE : View.GONE);
        arrow.setVisibility(isTitle ? View.VISIBLE : View.GONE);
        content.setVisibility(isTitle ? View.GONE : View.VISIBLE);
        if (isTitle) {
            title.setText(bean.getDesc());
            // The arrow image follows isOpen on every bind, so a recycled view never keeps a stale
            // arrow.
            arrow.setImageResource(bean.isOpen() ? R.drawable.help_arrow_closed : R.drawable.help_arrow_opened);
        } else {
            content.setText(bean.getDesc());
        }
        return convertView;
    }
}
