/*
 * Binds a list of question-and-answer entries to chat-style rows, one row per entry, each holding
 * a timestamp, a teacher reply bubble and a student question bubble. getView inflates a row once,
 * caches its views in a ViewHolder stored as the view tag, and reuses that holder on later calls.
 * It then formats the entry's time and shows only the bubbles whose text is non-empty. The list
 * passed to the constructor is held by reference, so getCount and getItem read whatever it
 * contains at call time.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.AnswerQuestionsEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 问答详细界面
 */
public class AnswerQuestionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared by every row; it formats in the device's default time zone and locale.
     */
    private SimpleDateFormat sdf;
    private List<AnswerQuestionsEntity.AnswerQuestionsItemEntity> answerQuestionsLists;

    public AnswerQuestionAdapter(Context context, List<AnswerQuestionsEntity.AnswerQuestionsItemEntity> answerQuestionsLists) {
        this.context = context;
        this.answerQuestionsLists = answerQuestionsLists;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return answerQuestionsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return answerQuestionsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; nothing here ties an id to a particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            //复用
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.answer_questions_item_layout, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ll_pelvavex_receive = (LinearLayout) convertView.findViewById(R.id.ll_pelvavex_receive);
            holder.iv_pelvavex = (ImageView) convertView.findViewById(R.id.iv_pelvavex);
            holder.tv_pelvavex_msg_receive = (TextView) convertView.findViewById(R.id.tv_pelvavex_msg_receive);//老师
            holder.ll_student_receive = (LinearLayout) convertView.findViewById(R.id.ll_student_receive);
            holder.tv_student_msg_receive = (TextView) convertView.findViewById(R.id.tv_student_msg_receive);
            holder.iv_student = (ImageView) convertView.findViewById(R.id.iv_student);
            convertView.setTag(holder);
        }
        //赋值
        AnswerQuestionsEntity.AnswerQuestionsItemEntity answerQuestionsItem = answerQuestionsLists.get(position);
        String studentContent = answerQuestionsItem.getInfos();
        String pelvavexContent = answerQuestionsItem.getReply_infos();

        String time = "";
        // The time is a string of whole seconds since the epoch. isDigitsOnly rejects signs and
        // decimals, which leaves the label empty. The value is multiplied by 1000 because Date
        // takes milliseconds, so "60" becomes 60000 ms.
        if (!TextUtils.isEmpty(answerQuestionsItem.getTime()) && TextUtils.isDigitsOnly(answerQuestionsItem.getTime())) {
            time = sdf.format(new Date(Long.parseLong(answerQuestionsItem.getTime()) * 1000));
        }
        holder.tv_time.setText(time);
        // When both texts are present, both bubbles are shown. Each branch sets visibility
        // explicitly because a recycled row may carry a bubble hidden by an earlier entry.
        if (!TextUtils.isEmpty(studentContent) && !TextUtils.isEmpty(pelvavexContent)) {
            holder.ll_pelvavex_receive.setVisibility(View.VISIBLE);
            holder.tv_pelvavex_msg_receive.setText(pelvavexContent);
            holder.ll_student_receive.setVisibility(View.VISIBLE);
            holder.tv_student_msg_receive.setText(studentContent);
        } else if (TextUtils.isEmpty(studentContent) && !TextUtils.isEmpty(pelvavexContent)) {
            holder.ll_student_receive.setVisibility(View.GONE);
            holder.ll_pelvavex_receive.setVisibility(View.VISIBLE);
            holder.tv_pelvavex_msg_receive.setText(pelvavexContent);
        } else if (TextUtils.isEmpty(pelvavexContent) && !TextUtils.isEmpty(studentContent)) {
            holder.ll_pelvavex_receive.setVisibility(View.GONE);
            holder.ll_student_receive.setVisibility(View.VISIBLE);
            holder.tv_student_msg_receive.setText(studentContent);
        }


        return convertView;
    }

    /**
     * Holds the row's views, found once at inflate time; the two image views are looked up but not
     * set by getView.
     */
    class ViewHolder {
        TextView tv_time;

        LinearLayout ll_pelvavex_receive;
        ImageView iv_pelvavex;
        TextView tv_pelvavex_msg_receive;

        LinearLayout ll_student_receive;
        TextView tv_student_msg_receive;
        ImageView iv_student;


    }
}
