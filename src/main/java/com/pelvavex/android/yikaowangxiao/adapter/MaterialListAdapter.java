/*
 * Lists handout files in a ListView, showing each file's name and its size in readable units
 * through Formatter.formatFileSize.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;

import java.io.File;
import java.util.List;

/**
 * 讲义文件列表：文件名和大小
 */
public class MaterialListAdapter extends BaseAdapter {
    private Context context;
    private List<File> files;

    public MaterialListAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The size comes from File.length, which is 0 for a file that no longer exists, so a
        // deleted file shows as zero bytes.
        File file = files.get(position);
        if (convertView == null) {
            // Inflated without a parent, so the row root's own layout parameters are not applied;
            // a recycled row is reused as it is, and only its texts are reset.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_list, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_file_name)).setText(file.getName());
        ((TextView) convertView.findViewById(R.id.tv_file_size)).setText(Formatter.formatFileSize(context, file.length()));
        return convertView;
    }
}
