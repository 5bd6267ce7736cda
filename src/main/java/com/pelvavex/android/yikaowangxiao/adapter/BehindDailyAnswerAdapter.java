/*
 * Shows one numbered cell per question for an answer detail screen. A cell is drawn as selected
 * when hash_select_answers holds a non-empty answer under the key
 * paperid_model_questionid_currentnum. Tapping a cell reports the question's zero-based index,
 * derived from its current number, to an optional listener. The answer map is shared with the
 * caller and read only at bind time, so changes appear after the affected rows are rebound.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.DataBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:答题详情的题号适配器
 */

public class BehindDailyAnswerAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<DataBean> dataBeen;
    private OnBehindItemClickListener onBehindItemClickListener;
    /**
     * The adapter never writes to this map; it only reads answers by composite key.
     */
    private HashMap<String, String> hash_select_answers;

    public BehindDailyAnswerAdapter(Context context, ArrayList<DataBean> dataBeen
            , HashMap<String, String> hash_select_answers) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.hash_select_answers = hash_select_answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_daily_report, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            DataBean dataBean = dataBeen.get(position);
            String partId = dataBean.getExampaper_paperid();
            String model = dataBean.getExampaper_model();
            String questionid = dataBean.getExampaper_questionid();
            String currentnum = dataBean.getExampaper_currentnum();
            // For example, paper "12", model "1", question "345" and number "3" give the key
            // "12_1_345_3". A missing or empty value shows the unselected style. Null fields turn
            // into "null" inside the key.
            if (TextUtils.isEmpty(hash_select_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum))) {
                myViewHolder.textView.setBackgroundResource(R.drawable.tihao_danxuan);
                myViewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_0));
                myViewHolder.textView.setText(dataBean.getExampaper_currentnum());
            } else {
                myViewHolder.textView.setBackgroundResource(R.drawable.tihao_danxuan_xuanzhong);
                myViewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_f));
                myViewHolder.textView.setText(dataBean.getExampaper_currentnum());
            }
        }
    }

    @Override
    public int getItemCount() {
        // dataBeen must be non-null; unlike many adapters there is no null check here.
        return dataBeen.size();
    }


    public void setOnBehindItemClickListener(OnBehindItemClickListener onBehindItemClickListener) {
        this.onBehindItemClickListener = onBehindItemClickListener;
    }

    /**
     * The callback receives the zero-based index computed from the tapped question's number.
     */
    public interface OnBehindItemClickListener {
        void setOnBehindItemClickListener(int position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;


        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_report);
            // The listener is set once per holder and reads the item at click time through
            // getLayoutPosition, so a reused holder reports its current row.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a listener is registered are ignored.
                    if (onBehindItemClickListener != null) {
                        String exampaper_currentnum = dataBeen.get(getLayoutPosition()).getExampaper_currentnum();
                        // Question numbers count from 1, so "3" becomes index 2. A non-numeric
                        // number throws NumberFormatException. The index comes from the number,
                        // not the adapter position, so the two agree only when numbers run 1..n in
                        // list order.
                        int number = Integer.parseInt(exampaper_currentnum);
                        onBehindItemClickListener.setOnBehindItemClickListener(number - 1);
                    }
                }
            });
        }
    }
}
