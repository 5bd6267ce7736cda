/*
 * Shows a list of exam papers, each row with title, answer count, question count, difficulty and a
 * status icon, and opens a different screen when a row is tapped, chosen by the paper's status and
 * tag. onCreateViewHolder inflates a row and wraps it in ViewHolderContent. onBindViewHolder hands
 * the position to show, which reads the matching PaperDataBean from dataBeans and fills the row.
 * addMoreData changes dataBeans and redraws the whole list, so every row reads from one shared
 * list.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;

import java.util.List;

public class SearchAdapter2 extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in. addMoreData clears and appends to it
     * directly, so the caller sees those changes too.
     */
    private List<PaperDataBean> dataBeans;
    private Activity mContext;


    public SearchAdapter2(Activity mContext, List<PaperDataBean> data) {
        this.mContext = mContext;
        this.dataBeans = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.item_exam_paper_content, parent, false);
        return new ViewHolderContent(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderContent; there is
        // a single view type.
        ViewHolderContent contentHolder = (ViewHolderContent) holder;
        contentHolder.show(position);
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    /**
     *  是否是搜索内容
     */
    public void addMoreData(boolean isSearch,int page,final List<PaperDataBean> list) {
        // A search that returns page 1 replaces the contents, while later search pages and every
        // non-search call append. For example, with 10 items, a search on page 1 returning 5 items
        // leaves 5, and page 2 returning 5 more leaves 10.
        if (isSearch) {
            if (page == 1) {
                dataBeans.clear();
                dataBeans.addAll(list);
            }else {
                dataBeans.addAll(list);
            }
        }else {
            dataBeans.addAll(list);
        }
        LogUtil.e("dataBeansSize", "======" + dataBeans.size());
        // Rebinds every visible row rather than animating the inserted range.
        notifyDataSetChanged();
    }
    class ViewHolderContent extends RecyclerView.ViewHolder {

        @BindView(R.id.paperTitle)
        TextView paperTitle;
        @BindView(R.id.tvAnswerNum)
        TextView tvAnswerNum;
        @BindView(R.id.tvQuestionNum)
        TextView tvQuestionNum;
        @BindView(R.id.tvDifficulty)
        TextView tvDifficulty;
        @BindView(R.id.ivAnswer)
        ImageView ivAnswer;
        @BindView(R.id.rlData)
        RelativeLayout rlData;

        public ViewHolderContent(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void show(int position) {
            // The bean and the status, tag and end time below are captured in final locals, so the
            // click listener acts on the paper bound at this moment.
            final PaperDataBean seekDataBean = dataBeans.get(position);
            paperTitle.setText(seekDataBean.getExampaper_name());
            String answer_num = seekDataBean.getAnswer_num();
            // answer_num must be a decimal integer string, or parseInt throws. "1500" shows as
            // "999+人答过", while "999" shows as "999人答过".
            if (Integer.parseInt(answer_num) > 999) {
                tvAnswerNum.setText("999+人答过");
            }else {
                tvAnswerNum.setText(answer_num + "人答过");
            }
            // A top value of "0" gets the ordinary colour; any other value gets the highlight
            // colour. A null top would throw here.
            if (seekDataBean.getTop().equals("0")) {
                //非必刷
                paperTitle.setTextColor(mContext.getResources().getColor(R.color.color_3));

            }else {
                //必刷
                paperTitle.setTextColor(mContext.getResources().getColor(R.color.color_26bdf8));
            }
            //总共题数
            String exampaper_num = seekDataBean.getExampaper_num();
            tvQuestionNum.setText("共" + exampaper_num + "题");
            //难度
            String difficulty = seekDataBean.getDifficulty();
            tvDifficulty.setText("难度" + difficulty);
            String column = seekDataBean.getColumn();//考试类型
            final String exam_endtime = seekDataBean.getExam_endtime();
            final String tag = seekDataBean.getTag();
            final String status = seekDataBean.getStatus();
            // Status "0", "1" and "2" each pick an icon; any other status leaves the image as it
            // was.
            if (status.equals("0")) {
                ivAnswer.setImageResource(R.drawable.shijuan_chongxinzuoda);

            } else if (status.equals("1")) {
                ivAnswer.setImageResource(R.drawable.shijuan_jixuzuoda);
            } else if (status.equals("2")) {
                ivAnswer.setImageResource(R.drawable.shijuan_shoucizuoda);
            }
            // The listener is replaced on every bind, so a recycled row never opens the paper it
            // showed before.
            rlData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    final String exampaper_id1 = seekDataBean.getExampaper_id();
                    final String answerId = seekDataBean.getAnswer_id();
                    final String exampaper_name1 = seekDataBean.getExampaper_name();
                    intent.putExtra("exampaper_id", exampaper_id1);
                    intent.putExtra("answerid", answerId);

                    intent.putExtra("examname", exampaper_name1);
                    // Status "0" needs a network connection. Tag "603" opens
                    // DailyAnswerSheetActivity with paper type 65, the end time and isball set to
                    // true. A missing, empty or other tag opens ReportCardActivity with paper type
                    // 0. Offline, only a toast appears.
                    if (TextUtils.equals("0", status)) {
                        //考试结果页

                        if (NetMonitorUtil.isNetworkConnected(mContext)) {
                            if (tag != null && !tag.isEmpty()) {
                                if (tag.equals("603")) {
                                    intent.putExtra("intent_papertype", 65);
                                    intent.putExtra("exampaper_id",seekDataBean.getExampaper_id());
                                    intent.putExtra("endtime", exam_endtime);
                                    intent.putExtra("isball", true);
                                    intent.setClass(mContext, DailyAnswerSheetActivity.class);
                                    mContext.startActivity(intent);
                                } else {
                                    intent.putExtra("intent_papertype", 0);
                                    intent.setClass(mContext, ReportCardActivity.class);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                intent.putExtra("intent_papertype", 0);
                                intent.setClass(mContext, ReportCardActivity.class);
                                mContext.startActivity(intent);

                            }
                        } else {
                            new ToastUtil(mContext, "请检查网络设置");
                        }

                    } else if (TextUtils.equals("1", status)) {
                        //继续作答
                        if ("603".equals(tag)) {
                            if (NetMonitorUtil.isNetworkConnected(mContext)) {
                                DailyPracticeActivity.actionStart1(mContext, 0, "examadapter", answerId, exampaper_id1, exampaper_name1, tag, exam_endtime);
                            } else {
                                new ToastUtil(mContext, "请连接网络");
                            }
                        } else {
                            DailyPracticeActivity.actionStart(mContext, 0, "examadapter", answerId, exampaper_id1, exampaper_name1);
                        }
                    } else if (TextUtils.equals("2", status)) {
                        //首次作答
                        intent.putExtra("startType", "0");
                        intent.putExtra("answername", exampaper_name1);
                        intent.putExtra("exampaperNum", seekDataBean.getExampaper_num());
                        intent.putExtra("paperInfo", seekDataBean.getPaperinfo());
                        intent.putExtra("exampaperProtnum", seekDataBean.getExampaper_protnum());
                        intent.putExtra("exampaperProtname", seekDataBean.getExampaper_protname());
                        intent.putExtra("examfrom", "examadapter");
                        if ("603".equals(tag)) {
                            intent.putExtra("special",tag);
                            intent.putExtra("endtime", exam_endtime);
                        }
                        intent.setClass(mContext, ExamPaperInfoActivity.class);
                        mContext.startActivity(intent);

                    }
                }
            });

        }
    }
}
