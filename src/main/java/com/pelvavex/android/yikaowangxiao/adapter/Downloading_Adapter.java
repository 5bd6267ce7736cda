/*
 * Binds a list of download tasks to rows that show a title, a status line, a size in megabytes and
 * a progress bar, plus an optional selection checkbox. getView reads each DownEntity again on
 * every call, so a row reflects whatever the shared list holds at that moment. setShowCheckBox
 * flips one flag that affects every row, and the change appears only when rows are next rebound,
 * for example after the owner calls notifyDataSetChanged.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;

import java.util.List;

public class Downloading_Adapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list show up on the next rebind, and
     * getCount reads its size directly.
     */
    private List<DownEntity> downEntitys;
    private Context context;
    private boolean showCheckBox = false;

    public Downloading_Adapter(Context context, List<DownEntity> downEntitys) {
        this.context = context;
        this.downEntitys = downEntitys;
    }

    @Override
    public int getCount() {
        return downEntitys.size();
    }

    @Override
    public Object getItem(int position) {
        return downEntitys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DownEntity entity = downEntitys.get(position);
        // A recycled row already carries its ViewHolder in its tag, set below when the row was
        // first inflated, so the findViewById lookups run once per row view.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.downloading_listview_item_layout, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select);
            holder.tv_cacheing_title = (TextView) convertView.findViewById(R.id.tv_cacheing_title);
            holder.tv_download_status = (TextView) convertView.findViewById(R.id.tv_download_status);
            holder.tv_file_total = (TextView) convertView.findViewById(R.id.tv_file_total);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        }
        // Visibility and checked state are reset on every bind because a recycled row may still
        // show the previous item's values.
        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (entity.isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.tv_cacheing_title.setText(entity.getTitle());
        // Each status string is the receiver of equals, so a null status falls through every
        // branch without throwing. For downing, a speed of 12 shows as 12KB/S, while zero is
        // replaced with the fixed text 0.00KB/S, the same text the connect state shows.
        if ("downing".equals(entity.getDownload_status())) {
            String speed = entity.getSpeed() + "KB/S";
            if (entity.getSpeed() == 0) {
                speed = "0.00KB/S";
            }
            holder.tv_download_status.setText(speed);
            holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_999));
        } else if ("wait".equals(entity.getDownload_status())) {
            holder.tv_download_status.setText("等待下载...");
            holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_999));
        } else if ("pause".equals(entity.getDownload_status())) {
            holder.tv_download_status.setText("已暂停");
            holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.pause_color));
        } else if ("nonetwork".equals(entity.getDownload_status())) {
            holder.tv_download_status.setText("已断网");
            holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_999));
        } else if ("fail".equals(entity.getDownload_status())) {
            holder.tv_download_status.setText("下载失败");
            holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_999));
        } else if ("connect".equals(entity.getDownload_status())) {
            holder.tv_download_status.setText("0.00KB/S");
            holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_999));
        }
        // Divides the size by 1024 twice to get megabytes, e.g. 5242880 becomes 5 and shows as
        // 5MB.
        holder.tv_file_total.setText(entity.getDownSize() / 1024 / 1024 + "MB");
        holder.progressBar.setProgress(entity.getProgress_Size());
        return convertView;
    }

    class ViewHolder {
        TextView tv_cacheing_title;
        CheckBox checkBox;
        TextView tv_download_status;
        TextView tv_file_total;
        ProgressBar progressBar;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
