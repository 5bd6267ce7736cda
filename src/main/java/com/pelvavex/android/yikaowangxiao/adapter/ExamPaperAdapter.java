/*
 * Lists exam papers in a BaseAdapter, one row per PaperDataBean, showing the title, the answer
 * count, the question count, the difficulty and a status icon. getView reuses rows through a
 * ViewHolder kept as the view's tag. Each bind puts a click handler on rlData that routes by the
 * status string: "0" not started, "1" answering, "2" submitted. Tag "603" marks the special
 * answering type, which takes its own branch in each status. addMoreData appends to the list
 * passed in and refreshes, so that list must be modifiable.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.DailyAnswerSheetActivity;
import com.pelvavex.android.yikaowangxiao.DailyPracticeActivity;
import com.pelvavex.android.yikaowangxiao.ExamPaperInfoActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.ReportCardActivity;
import com.pelvavex.android.yikaowangxiao.bean.PaperDataBean;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;

import java.util.List;

public class ExamPaperAdapter extends BaseAdapter {

    private List<PaperDataBean> dataBeans;
    private Activity mActivity;

    public ExamPaperAdapter(Activity mActivity, List<PaperDataBean> dataBeans) {
        this.mActivity = mActivity;
        this.dataBeans = dataBeans;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; because addMoreData only appends, earlier rows keep their
        // ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row to reuse; otherwise the holder set as
        // the tag at inflation is reused.
        if(convertView == null){
            convertView = View.inflate(mActivity, R.layout.item_exam_paper_content,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        final PaperDataBean paperDataBean = dataBeans.get(position);
        holder.paperTitle.setText(paperDataBean.getExampaper_name());
        String answerNum = paperDataBean.getAnswer_num();
        // answer_num must be numeric, since parseInt throws NumberFormatException on null or on
        // other text; for example "1200" shows "1200人答过".
        if(Integer.parseInt(answerNum)>999){
            holder.tvAnswerNum.setText(paperDataBean.getAnswer_num()+"人答过");
        } else {
            holder.tvAnswerNum.setText(paperDataBean.getAnswer_num()+"人答过");
        }
        holder.tvQuestionNum.setText("共"+paperDataBean.getExampaper_num()+"题");
        holder.tvDifficulty.setText("难度"+paperDataBean.getDifficulty());
        // Top "0" gives the color_3 title and any other value gives color_26bdf8; a null top
        // throws here.
        if(paperDataBean.getTop().equals("0")){
            holder.paperTitle.setTextColor(mActivity.getResources().getColor(R.color.color_3));

        }else{
            holder.paperTitle.setTextColor(mActivity.getResources().getColor(R.color.color_26bdf8));

        }
        paperDataBean.getColumn();
        // Read into final locals so that the click handler below can use this row's values.
        final String exam_endtime = paperDataBean.getExam_endtime();
        final String tag = paperDataBean.getTag();

        final String status = paperDataBean.getStatus();
        // A status other than "0", "1" or "2" leaves the image the recycled view already shows.
        if(TextUtils.equals("0",status)){
            holder.ivAnswer.setImageResource(R.drawable.exampaper_btn0);
        }else if(TextUtils.equals("1",status)){
            holder.ivAnswer.setImageResource(R.drawable.exampaper_btn1);
        } else if(TextUtils.equals("2",status)){
            holder.ivAnswer.setImageResource(R.drawable.exampaper_btn2);
        }


        //点击试卷item跳转
        holder.rlData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These three extras go on every intent, but the status "1" path does not use this
                // intent and launches through DailyPracticeActivity's static helpers.
                Intent intent = new Intent();
                String exampaperId = paperDataBean.getExampaper_id();
                final String answerId = paperDataBean.getAnswer_id();
                final String exampaperName = paperDataBean.getExampaper_name();
                intent.putExtra("exampaper_id",exampaperId);
                intent.putExtra("answerid",answerId);
                intent.putExtra("examname",exampaperName);
                // A not-yet-started paper needs the network; when offline, only a toast is shown
                // and nothing is launched.
                if(TextUtils.equals("0",status)){//答题状态 0未开始 1答题中 2已交卷
                    if(NetMonitorUtil.isNetworkConnected(mActivity)){
                        // Tag 603 opens DailyAnswerSheetActivity with paper type 65, the end time
                        // and isball true; any other tag opens ReportCardActivity with paper type
                        // 0.
                        if(tag != null && !tag.isEmpty() && tag.equals("603")){
                            intent.putExtra("intent_papertype",65);
                            intent.putExtra("examname",exampaperName);
                            intent.putExtra("exampaper_id",paperDataBean.getExampaper_id());
                            intent.putExtra("endtime",exam_endtime);
                            intent.putExtra("isball",true);
                            intent.setClass(mActivity, DailyAnswerSheetActivity.class);
                            mActivity.startActivity(intent);
                        }else {
                            intent.putExtra("intent_papertype",0);
                            intent.setClass(mActivity, ReportCardActivity.class);
                            mActivity.startActivity(intent);
                        }
                    }else{
                        new ToastUtil(mActivity, "请检查网络设置");
                    }

                }else if(TextUtils.equals("1",status)){//0未开始 1答题中 ； 2已交卷
                    // An in-progress 603 paper needs the network and passes its tag and end time
                    // to actionStart1; other tags resume through actionStart with no network
                    // check.
                    if(TextUtils.equals("603",tag)){//类型为603的为特惠答题
                        if(NetMonitorUtil.isNetworkConnected(mActivity)){
                            DailyPracticeActivity.actionStart1(mActivity,0,"examadapter",answerId,exampaperId,exampaperName,tag,exam_endtime);
                        }else {
                            new ToastUtil(mActivity, "请连接网络");
                        }
                    }else {
                        DailyPracticeActivity.actionStart(mActivity,0,"examadapter",answerId,exampaperId,exampaperName);

                    }


                } else if(TextUtils.equals("2",status)){
                    // Submitted papers open ExamPaperInfoActivity with the paper's metadata; a 603
                    // paper also carries special and endtime.
                    intent.putExtra("startType","0");
                    intent.putExtra("answername",exampaperName);//答卷的问题名
                    intent.putExtra("exampaperNum",paperDataBean.getExampaper_num());
                    intent.putExtra("paperInfo",paperDataBean.getPaperinfo());
                    intent.putExtra("exampaperProtnum",paperDataBean.getExampaper_protnum());
                    intent.putExtra("exampaperProtname",paperDataBean.getExampaper_protname());
                    intent.putExtra("examfrom","examadapter");
                    if(TextUtils.equals("603",tag)){
                        intent.putExtra("special",tag);
                        intent.putExtra("endtime",exam_endtime);
                    }
                    intent.setClass(mActivity, ExamPaperInfoActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Adds to the same list instance the constructor got, so it must support addAll;
     * notifyDataSetChanged then rebinds the visible rows.
     */
    public void addMoreData(List<PaperDataBean> paperDataBeans) {
        dataBeans.addAll(paperDataBeans);
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @BindView(R.id.ivAnswer)
        ImageView ivAnswer;
        @BindView(R.id.paperTitle)
        TextView paperTitle;
        @BindView(R.id.tvAnswerNum)
        TextView tvAnswerNum;
        @BindView(R.id.tvQuestionNum)
        TextView tvQuestionNum;
        @BindView(R.id.tvDifficulty)
        TextView tvDifficulty;
        @BindView(R.id.rlData)
        RelativeLayout rlData;

        ViewHolder(View view) {
            // Fills all six fields through the ViewBinding class; every id must exist in
            // item_exam_paper_content.
            ButterKnife.bind(this, view);
        }

    }

}
