/*
 * Binds a RecyclerView of question-number cells for a report, each cell showing the number on one
 * of two backgrounds depending on whether the answer was right.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.QListBean;

import java.util.List;

/**
 * 答题报告的题号格子：答对的与答错的用不同底色
 */
public class DailyReportAdapter extends RecyclerView.Adapter<DailyReportAdapter.ViewHolder> {
    private Context context;
    private List<QListBean> q_list;

    public DailyReportAdapter(Context context, List<QListBean> q_list) {
        this.context = context;
        this.q_list = q_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_daily_report, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QListBean bean = q_list.get(position);
        holder.tvReport.setText(bean.getCurrentnum());
        // Only is_right "1" gets the right-answer background; "0", null or any other value gets
        // the wrong-answer one.
        holder.tvReport.setBackgroundResource("1".equals(bean.getIs_right()) ? R.drawable.tihao_danxuan_xuanzhong : R.drawable.tihao_cuowu);
        // The text color is set on every bind, so a recycled cell never keeps another color.
        holder.tvReport.setTextColor(context.getResources().getColor(R.color.color_f));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return q_list == null ? 0 : q_list.size();
    }

    /**
     * Holds the looked-up TextView so binding skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvReport;

        ViewHolder(View itemView) {
            super(itemView);
            tvReport = (TextView) itemView.findViewById(R.id.tv_report);
        }
    }
}
