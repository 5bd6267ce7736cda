/*
 * Shows the list of a user's questions, one row per entry, with author name, posting time, title,
 * source, and either a reply count or an unread badge. getView inflates each row once, caches its
 * views in a static ViewHolder kept as the view tag, and refills them from the entry at that
 * position. It also attaches a click listener that opens AnswerQuestionsActivity for the entry's
 * q_id. The constructor's argument replaces the list field's initial empty ArrayList.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.AnswerQuestionsActivity;
import com.pelvavex.android.yikaowangxiao.AppManager;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.AnswerQuestionEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 问答列表
 */
public class AnswerQuestionListAdapter extends BaseAdapter {
    private List<AnswerQuestionEntity.AnswerQuestionItemEntity> answerQuestionEntities = new ArrayList<AnswerQuestionEntity.AnswerQuestionItemEntity>();

    private Context context;
    private SimpleDateFormat sdf;
    /**
     * 列表适配器
     *
     * @param context
     * @param answerQuestionEntities
     */
    public AnswerQuestionListAdapter(Context context, List<AnswerQuestionEntity.AnswerQuestionItemEntity> answerQuestionEntities) {
        this.context = context;
        this.answerQuestionEntities = answerQuestionEntities;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return answerQuestionEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return answerQuestionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Declared final so the anonymous click listener below can capture this row's entry.
        final AnswerQuestionEntity.AnswerQuestionItemEntity answerQuestionEntity = answerQuestionEntities.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer_question_list, null);
            viewHolder = new ViewHolder();
            viewHolder.userHead = (ImageView) convertView.findViewById(R.id.user_head);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.username_tv);
            viewHolder.replyTime = (TextView) convertView.findViewById(R.id.reply_time);
            viewHolder.noreadReplyNumTx = (TextView) convertView.findViewById(R.id.noread_reply_num_tx);
            viewHolder.readReplyNum = (TextView) convertView.findViewById(R.id.read_reply_num);
            viewHolder.noreadReplyNum = (RelativeLayout) convertView.findViewById(R.id.noread_reply_num);

            viewHolder.title = (TextView) convertView.findViewById(R.id.reply_title);
            viewHolder.from = (TextView) convertView.findViewById(R.id.reply_from);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row shows the same name, taken from AppManager rather than from the entry.
        viewHolder.userName.setText(AppManager.getAppManager().getName());

        String time="";
        // The time arrives as whole seconds since the epoch. Only digit-only strings are
        // converted, multiplied by 1000 for Date's milliseconds, so "90" becomes 90000 ms;
        // anything else leaves just the prefix text.
        if(!TextUtils.isEmpty(answerQuestionEntity.getTime())&&TextUtils.isDigitsOnly(answerQuestionEntity.getTime())){
            time = sdf.format(new Date(Long.parseLong(answerQuestionEntity.getTime()) * 1000));
        }
        viewHolder.replyTime.setText("发表于: " + time);

        // An empty or null unread value means nothing new, so the plain reply counter is shown;
        // for example, a reply_num of 3 reads "回复 (3)". Otherwise the badge with the unread value
        // replaces it. Both branches set both views' visibility, so a recycled row never shows the
        // two together.
        if (TextUtils.isEmpty(answerQuestionEntity.getUnread())) {
            viewHolder.noreadReplyNum.setVisibility(View.GONE);
            viewHolder.readReplyNum.setVisibility(View.VISIBLE);
            viewHolder.readReplyNum.setText("回复" + " (" + answerQuestionEntity.getReply_num() + ")");
        } else {
            viewHolder.noreadReplyNum.setVisibility(View.VISIBLE);
            viewHolder.readReplyNum.setVisibility(View.GONE);
            viewHolder.noreadReplyNumTx.setText(answerQuestionEntity.getUnread() + "");
        }

        viewHolder.title.setText(answerQuestionEntity.getInfos());
        viewHolder.from.setText("来源: " + answerQuestionEntity.getC_name());


        // A new listener replaces any from the row's previous use, so a recycled view opens the
        // entry now bound to it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AnswerQuestionsActivity.class);
                // The question id travels under the key "q_id".
                intent.putExtra("q_id",answerQuestionEntity.getQ_id());
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; userHead is looked up but never set
     * here.
     */
    static class ViewHolder {
        private ImageView userHead;
        private TextView userName;
        private TextView replyTime;
        private RelativeLayout noreadReplyNum;
        private TextView noreadReplyNumTx;
        private TextView readReplyNum;
        private TextView title;
        private TextView from;
    }

}
