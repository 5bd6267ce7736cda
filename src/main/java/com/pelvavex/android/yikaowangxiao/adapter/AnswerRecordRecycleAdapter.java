/*
 * Feeds a RecyclerView of practice and exam answer records. Each row shows the paper name, its end
 * time formatted relative to the local day, the question count, an optional difficulty, and either
 * the correct rate or "未提交" depending on status. Tapping a row routes on paper_type and status: it
 * opens ReportCardActivity for a finished paper or resumes through
 * DailyPracticeActivity.actionStart. addMoreData appends further records to the same list and
 * refreshes the view.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.DailyPracticeActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.ReportCardActivity;
import com.pelvavex.android.yikaowangxiao.bean.DataOfPrecticeRecordsDataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**************答题记录列表数据适配器*****************/

public class AnswerRecordRecycleAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * The caller's list is held directly; addMoreData appends into it, so it must be non-null and
     * modifiable for that call, although getItemCount tolerates null.
     */
    private List<DataOfPrecticeRecordsDataBean> beans;
    private final LayoutInflater mInflater;


    public AnswerRecordRecycleAdapter(Activity mActivity, List<DataOfPrecticeRecordsDataBean> specialBeans) {
        this.activity = mActivity;
        this.beans = specialBeans;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row use layout params sized for the
        // RecyclerView without attaching it twice.
        View view = mInflater.inflate(R.layout.precticerecord_listview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.show(position);
    }


    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The base implementation returns RecyclerView.NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    /**
     * Child views are looked up once per holder; show rebinds them, and the row click listener,
     * for each position the holder is reused for.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView totalnum;
        TextView nandu;
        TextView zhengqulu;
        ImageView prectice_record_imagebtn;
        LinearLayout linearLayout;
        LinearLayout llData;

        public MyViewHolder(View itemView) {
            super(itemView);
            llData = itemView.findViewById(R.id.llData);
            title = itemView.findViewById(R.id.prectice_record_title);
            time = itemView.findViewById(R.id.prectice_record_time);
            totalnum = itemView.findViewById(R.id.prectice_record_totalnum);
            nandu = itemView.findViewById(R.id.prectice_record_nandu);
            zhengqulu = itemView.findViewById(R.id.prectice_record_zhengquelv);
            prectice_record_imagebtn = itemView.findViewById(R.id.prectice_record_imagebtn);
            linearLayout = itemView.findViewById(R.id.prectice_record_imagebtn_layout);
        }

        public void show(int position) {


            // The bean is captured as final so the click listener below acts on the record bound
            // at this position.
            final DataOfPrecticeRecordsDataBean dataOfPrecticeRecordsDataBean = beans.get(position);

            title.setText(dataOfPrecticeRecordsDataBean.getName());
            time.setText(formatTimeToView(dataOfPrecticeRecordsDataBean.getEndtime()));
            totalnum.setText("共" + dataOfPrecticeRecordsDataBean.getQtotal() + "题");

            // INVISIBLE rather than GONE keeps the difficulty's space in the row layout when no
            // difficulty is given.
            if (TextUtils.isEmpty(dataOfPrecticeRecordsDataBean.getDifficulty())) {
                nandu.setText("");
                nandu.setVisibility(View.INVISIBLE);
            } else {
                nandu.setVisibility(View.VISIBLE);
                nandu.setText("难度" + dataOfPrecticeRecordsDataBean.getDifficulty());
            }


            final String status = dataOfPrecticeRecordsDataBean.getStatus();
            // Every status other than "0", including null, is shown as not submitted. 0xFFFA5051
            // is an opaque ARGB colour.
            if (TextUtils.equals("0", status)) {   //已完成
                zhengqulu.setTextColor(activity.getResources().getColor(R.color.color_9));
                zhengqulu.setText("正确率" + dataOfPrecticeRecordsDataBean.getRate() + "%");
                prectice_record_imagebtn.setBackground(activity.getResources().getDrawable(R.drawable.exampaper_btn0));
            } else {  //未完成
                zhengqulu.setTextColor(0xFFFA5051);
                zhengqulu.setText("未提交");
                prectice_record_imagebtn.setBackground(activity.getResources().getDrawable(R.drawable.exampaper_btn1));
            }
            // A new listener is set on every bind and replaces the one from the holder's previous
            // position.
            llData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    String exampaperId = dataOfPrecticeRecordsDataBean.getTestpaperid();
                    String answerId = dataOfPrecticeRecordsDataBean.getTestanswerid();
                    String exampaperName = dataOfPrecticeRecordsDataBean.getName();
                    Log.e("TAGSADAS", exampaperName);
                    String paper_type = dataOfPrecticeRecordsDataBean.getPaper_type();
                    /**2为每日一练*/
                    int paperType = -1;
                    if (!TextUtils.isEmpty(paper_type)) {
                        paperType = Integer.parseInt(paper_type);
                    }
                    intent.putExtra("exampaper_id", exampaperId);
                    intent.putExtra("answerid", answerId);

                    // For types 0, 1 and 2, status "0" opens ReportCardActivity with
                    // intent_papertype set to the type. Status "1" calls actionStart with the same
                    // type. Any other status starts nothing, even though the row reads "未提交".
                    if (paperType == 0) {
                        intent.putExtra("examname", exampaperName);
                        if (TextUtils.equals("0", status)) {  //跳转到报告页
                            intent.putExtra("intent_papertype", paperType);
                            intent.setClass(activity, ReportCardActivity.class);
                            activity.startActivity(intent);
                        } else if (TextUtils.equals("1", status)) {
                            DailyPracticeActivity.actionStart(activity, 0,
                                    answerId, exampaperId, exampaperName);
                        }
                    } else if (paperType == 1) {
                        intent.putExtra("examname", exampaperName);
                        if (TextUtils.equals("0", status)) {  //跳转到报告页
                            intent.putExtra("intent_papertype", 1);
                            intent.setClass(activity, ReportCardActivity.class);
                            activity.startActivity(intent);
                        } else if (TextUtils.equals("1", status)) {
                            DailyPracticeActivity.actionStart(activity, 1,
                                    answerId, exampaperId, exampaperName);
                        }
                    } else if (paperType == 2) {  /**每日一练*/
                        intent.putExtra("examname", "每日一练");
                        if (TextUtils.equals("0", status)) {  //跳转到报告页
                            intent.putExtra("intent_papertype", 2);
                            intent.setClass(activity, ReportCardActivity.class);
                            activity.startActivity(intent);
                        } else if (TextUtils.equals("1", status)) {
                            DailyPracticeActivity.actionStart(activity, 2,
                                    answerId, exampaperId, "每日一练");
                        }
                    }
                }

            });

        }


        /**
         * Expects "yyyy-MM-dd HH:mm:ss". Both instants are shifted by the local offset so that
         * dividing gives local day numbers. A parse failure returns the input unchanged.
         */
        private String formatTimeToView(String timestr) {
            // Splitting on the space gives the date part [0] and the time part [1] used for
            // display.
            String[] timestrshuzu = timestr.split(" ");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date timestrdate = df.parse(timestr);
                // getOffset takes the instant, so the shift includes daylight saving in effect at
                // that moment.
                long timelong = timestrdate.getTime() + TimeZone.getDefault().getOffset(timestrdate.getTime());
                long timenow = System.currentTimeMillis();
                timenow += TimeZone.getDefault().getOffset(timenow);
                // Days are counted by dividing local-time epoch milliseconds by 86,400,000, so
                // "today" and "yesterday" change at local midnight.
                if (timelong / (24 * 60 * 60 * 1000) == timenow / (24 * 60 * 60 * 1000)) {   //指明时间是今天,就展示最后的时间
                    // Keeps hours and minutes only; for example "14:07:59" shows as "14:07".
                    timestr = timestrshuzu[1].split(":")[0] + ":" + timestrshuzu[1].split(":")[1];
                } else if (timenow / (24 * 60 * 60 * 1000) - timelong / (24 * 60 * 60 * 1000) == 1) {  //昨天
                    timestr = "昨天";
                } else {   /**否则显示日期(替换-为.)*/
                    // The date is shown with dots, for example "yyyy-MM-dd" becomes "yyyy.MM.dd".
                    timestr = timestrshuzu[0].replace("-", ".");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timestr;
        }

    }

    /**
     * Appends into the shared list and redraws all rows, which suits paged loading.
     */
    public void addMoreData(List<DataOfPrecticeRecordsDataBean> specialBeansadd) {
        beans.addAll(specialBeansadd);
        notifyDataSetChanged();
    }


}
