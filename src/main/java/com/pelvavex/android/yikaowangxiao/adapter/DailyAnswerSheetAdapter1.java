/*
 * Renders an answer-sheet grid of numbered cells for DataWrongBean records. It marks a cell as
 * answered when the answer map holds a non-empty value under the key built from the record's paper
 * id, model, question id and current number. The constructor fixes the item count, and data must
 * hold at least that many records, or data.get throws during binding. Cells are labelled by row,
 * position+1, and a click listener set before binding receives the zero-based position.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.DailyAnswerSheetActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.DataWrongBean;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class DailyAnswerSheetAdapter1 extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Used as the item count instead of data.size().
     */
    private int count;
    private Activity activity;
    private HashMap<String,String> hash_answers ;
    private List<DataWrongBean> data;

    private OnItemClick onItemClick;

    public void setOnItemClickListener(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick{
        void onPositionClick(int position);
    }

    public DailyAnswerSheetAdapter1(DailyAnswerSheetActivity dailyAnswerSheetActivity, int size,
                                    HashMap<String, String> hash_answers, List<DataWrongBean> data) {
        this.activity = dailyAnswerSheetActivity;
        this.count = size;
        this.hash_answers = hash_answers;
        this.data = data;
        // Built once from the activity and reused for every cell.
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_daily_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;

        DataWrongBean dataBean = data.get(position);
        String partId = dataBean.getWrongtopic_paperid();//试卷的id
        String model = dataBean.getWrongtopic_model();//该试卷该题的model
        String questionid = dataBean.getWrongtopic_questionid();//问题的id
        String currentnum = dataBean.getWrongtopic_currentnum();//该题的编号
        // Logs the looked-up value with a "???" suffix on every bind, under tag "sss"; a missing
        // key logs "null???".
        LogUtil.e("sss",hash_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum)+"???");
        // Same key shape as the map filler uses; a null or empty value selects the plain
        // unanswered style.
        if (!TextUtils.isEmpty(hash_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum))) {//这个是根据这四个键值来查找答案
            myViewHolder.tvReport.setBackgroundResource(R.drawable.tihao_danxuan_xuanzhong);
            myViewHolder.tvReport.setTextColor(activity.getResources().getColor(R.color.color_f));
        } else {
            myViewHolder.tvReport.setBackgroundResource(R.drawable.tihao_danxuan);
            myViewHolder.tvReport.setTextColor(activity.getResources().getColor(R.color.color_0));
        }
        // For example, position 4 shows "5", whatever the record's current number is.
        myViewHolder.tvReport.setText(position+1 + "");

        // Only holders bound after setOnItemClickListener get a click handler. Each handler keeps
        // the position from its own bind.
        if (onItemClick != null){
            myViewHolder.tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onPositionClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_report)
        TextView tvReport;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Fills tvReport through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
