/*
 * Lists subjects with their question counts in a RecyclerView and opens ErrorKnowledgeActivity for
 * the tapped subject. The from value given at construction is forwarded unchanged, so one adapter
 * serves both list kinds. Subjects whose total is "0" only show a toast.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.ErrorKnowledgeActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.CollectionListDataBean;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;

import java.util.List;

/**
 * 错题（from "1"）或收藏（from "2"）的科目列表，点击进入该科目的知识点
 */
public class WrongSubjectAdapter extends RecyclerView.Adapter<WrongSubjectAdapter.ViewHolder> {
    private Activity activity;
    private List<CollectionListDataBean> datas;
    private String from;

    public WrongSubjectAdapter(Activity activity, List<CollectionListDataBean> datas, String from) {
        this.activity = activity;
        this.datas = datas;
        this.from = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_wrong_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CollectionListDataBean bean = datas.get(position);
        holder.tvName.setText(bean.getName());
        // total is a string and is appended as is; for example, "12" shows "12题".
        holder.tvTotal.setText(bean.getTotal() + "题");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "0" blocks navigation; any other value, null included,
                // opens the next screen.
                if ("0".equals(bean.getTotal())) {
                    new ToastUtil(activity, "当前科目没有试题");
                    return;
                }
                Intent intent = new Intent(activity, ErrorKnowledgeActivity.class);
                // Passes the subject id, the from value and the name as string extras under these
                // keys.
                intent.putExtra("pid_id", bean.getPid_id());
                intent.putExtra("from", from);
                intent.putExtra("name", bean.getName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTotal;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
        }
    }
}
