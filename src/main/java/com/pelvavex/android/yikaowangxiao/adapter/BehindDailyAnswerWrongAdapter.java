/*
 * Shows one numbered cell per wrong-answer record in a RecyclerView, and highlights the cells
 * whose question already has a non-empty entry in the supplied answer map. onBindViewHolder builds
 * the lookup key from four fields of the record and picks the selected or plain background and
 * text colour. Tapping a cell passes the question's zero-based index, taken from the record's
 * current number, to a listener set through setOnBehindItemClickListenerl. The list and the map
 * are kept by reference, so changes the caller makes show up on the next bind.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.DataWrongBean;

import java.util.ArrayList;
import java.util.HashMap;

public class BehindDailyAnswerWrongAdapter extends RecyclerView.Adapter {


    private ArrayList<DataWrongBean> dataWrongBeen;
    private Context context;
    /**
     * Keys have the shape paperid_model_questionid_currentnum, for example "12_1_345_3"; only
     * whether the value is empty matters here.
     */
    private HashMap<String,String> hash_select_answers;
    private OnBehindItemClickListenerl onBehindItemClickListenerl;

    public BehindDailyAnswerWrongAdapter(Context context, ArrayList<DataWrongBean> dataWrongBeen, HashMap<String, String> hash_select_answers) {
        this.context = context;
        this.dataWrongBeen = dataWrongBeen;
        this.hash_select_answers = hash_select_answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the cell root does not get layout params from the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_daily_report, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            DataWrongBean dataWrongBean = dataWrongBeen.get(position);
            String partId = dataWrongBean.getWrongtopic_paperid();//试卷的id
            String model = dataWrongBean.getWrongtopic_model();//该试卷该题的model
            String questionid = dataWrongBean.getWrongtopic_questionid();//问题的id
            String currentnum = dataWrongBean.getWrongtopic_currentnum();//该题的编号
            // A missing key and an empty string both count as unanswered; a null part is joined
            // into the key as the text "null".
            if (!TextUtils.isEmpty(hash_select_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum))) {//这个是根据这四个键值来查找答案
                myViewHolder.textView.setBackgroundResource(R.drawable.tihao_danxuan_xuanzhong);
                myViewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_f));
                myViewHolder.textView.setText(dataWrongBean.getWrongtopic_currentnum());
            } else {
                myViewHolder.textView.setBackgroundResource(R.drawable.tihao_danxuan);
                myViewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_0));
                myViewHolder.textView.setText(dataWrongBean.getWrongtopic_currentnum());
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataWrongBeen.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv_report);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBehindItemClickListenerl != null) {
                        // getLayoutPosition is read at click time, so a reused holder reports the
                        // row it currently shows. The record's current number must be numeric: "3"
                        // becomes index 2, and non-numeric text throws NumberFormatException.
                        String exampaper_currentnum = dataWrongBeen.get(getLayoutPosition()).getWrongtopic_currentnum();
                        int number = Integer.parseInt(exampaper_currentnum);
                        onBehindItemClickListenerl.setOnBehindItemClickListenerl(number-1);
                    }
                }
            });
        }
    }

    /**
     * This can be called after holders exist, because each click reads the field again.
     */
    public void setOnBehindItemClickListenerl(OnBehindItemClickListenerl onBehindItemClickListenerl) {
        this.onBehindItemClickListenerl = onBehindItemClickListenerl;
    }

    public interface OnBehindItemClickListenerl {
        //点击回调
        void setOnBehindItemClickListenerl(int position);
    }
}
