/*
 * Fills a ListView with downloaded lessons. Each row shows the title and formatted size, plus a
 * check box whose visibility follows the edit flag and whose state comes from the entity's checked
 * string.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.downloadvideo.bean.DownEntityGen;

import java.util.List;

/**
 * 已缓存课时列表：标题、大小，编辑时显示勾选框
 */
public class CompleteDownAdapter extends BaseAdapter {
    private Context context;
    private List<DownEntityGen> downEntities;
    /**
     * Edit mode flag; a change appears only in rows drawn afterwards, so the caller must call
     * notifyDataSetChanged to redraw visible rows.
     */
    private boolean showCheckBox = false;

    public CompleteDownAdapter(Context context, List<DownEntityGen> downEntities) {
        this.context = context;
        this.downEntities = downEntities;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DownEntityGen entity = downEntities.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_complete_down, null);
        }
        CheckBox select = (CheckBox) convertView.findViewById(R.id.select);
        // Visibility and checked state are set on every call, because a recycled row keeps
        // whatever the previous row left.
        select.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // Only the exact string "true" checks the box; null or any other value leaves it clear.
        select.setChecked("true".equals(entity.getChecked()));
        ((TextView) convertView.findViewById(R.id.title)).setText(entity.getTitle());
        ((TextView) convertView.findViewById(R.id.size)).setText(Formatter.formatFileSize(context, entity.getDownSize()));
        return convertView;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
