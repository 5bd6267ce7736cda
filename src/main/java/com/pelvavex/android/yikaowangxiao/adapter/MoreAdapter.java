/*
 * Lists other apps, each row showing an icon loaded from an address, a name, an edition and size
 * line, a description and a download button. getView binds each More_App.Info to a new or recycled
 * row, and tapping the button hands that item's download address to system_download_file, which
 * asks the system to open it.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.More_App;

import java.util.List;

public class MoreAdapter extends BaseAdapter {
    private List<More_App.Info> moreApps;
    private Activity activity;

    /**
     * Created once per adapter and reused for every row, loading each icon from its address into
     * the row's ImageView.
     */
    private BitmapUtils bitmapUtils;

    public MoreAdapter(List<More_App.Info> moreApps, Activity activity) {
        this.moreApps = moreApps;
        this.activity = activity;
        bitmapUtils = new BitmapUtils(activity);
    }

    @Override
    public int getCount() {
        return moreApps.size();
    }

    @Override
    public Object getItem(int position) {
        return moreApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener below can capture the item for this position.
        final More_App.Info more_app = moreApps.get(position);
        ViewHoler viewHoler;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_more_app, null);
            viewHoler = new ViewHoler();
            viewHoler.appIv = (ImageView) convertView.findViewById(R.id.setting_moreapp_item_icon);
            viewHoler.appName = (TextView) convertView.findViewById(R.id.setting_moreapp_item_name);
            viewHoler.version = (TextView) convertView.findViewById(R.id.setting_moreapp_item_v);
            viewHoler.appInfo = (TextView) convertView.findViewById(R.id.setting_moreapp_item_infos);
            viewHoler.downIm = (ImageView) convertView.findViewById(R.id.setting_moreapp_item_download);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        bitmapUtils.display(viewHoler.appIv, more_app.getIcon());
        viewHoler.appName.setText(more_app.getTitle());
        // Edition and size are joined with a vertical bar, e.g. 2.1 and 8M give 2.1 | 8M.
        viewHoler.version.setText(more_app.getEdition() + " | " + more_app.getSize());
        viewHoler.appInfo.setText(more_app.getContent());
        // A new listener is attached on every bind so a recycled row's button points at the
        // current item rather than the one it showed before.
        viewHoler.downIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                system_download_file(more_app.getDownload(), more_app.getTitle(), more_app.getContent());
            }
        });
        return convertView;
    }

    static class ViewHoler {
        ImageView appIv;
        TextView appName;
        TextView version;
        TextView appInfo;
        ImageView downIm;
    }

    /**
     * 下载
     *
     * @param fileurl
     * @param title
     * @param content
     */
    public void system_download_file(String fileurl, String title, String content) {
        // The address is wrapped in an ACTION_VIEW intent and the system chooses the app that
        // opens it; if no app can, startActivity throws ActivityNotFoundException.
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse(fileurl));
        activity.startActivity(it);
    }

}
