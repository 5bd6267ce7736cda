/*
 * Feeds a RecyclerView with one row per special-practice topic, showing its name, its question
 * total and a colored side line. onCreateViewHolder inflates the row and caches its views in
 * MyViewHolder, and onBindViewHolder hands the position to show, which fills the row and sets the
 * click action. A tap opens SpecialPracticeActivity for that topic when a network connection
 * exists; otherwise it passes a message asking the user to check the network settings to
 * ToastUtil.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.SpecialPracticeActivity;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectSpecialBean;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;

import java.util.List;

public class RefreshSubjectAdapter extends RecyclerView.Adapter {

    private List<RefreshSubjectSpecialBean> beans;
    private Activity activity;
    private final LayoutInflater mInflater;
    /**
     * Line backgrounds are used in rotation, with position % 4 picking one: positions 0 to 3 get
     * line1 to line4, and position 5 gets line2 again.
     */
    private int[] drawableIds = {R.drawable.refreshbsubject_line1_shape,R.drawable.refreshbsubject_line2_shape,R.drawable.refreshbsubject_line3_shape,R.drawable.refreshbsubject_line4_shape};
    public RefreshSubjectAdapter(Activity activity, List<RefreshSubjectSpecialBean> beans) {
        this.activity = activity;
        this.beans = beans;
        mInflater = LayoutInflater.from(activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View view = mInflater.inflate(R.layout.refreshsubject_listview_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.show(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        TextView questionNum;
        RelativeLayout specialPratice;
        View lineView;
        public MyViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            questionNum = (TextView) itemView.findViewById(R.id.questionNum);
            specialPratice = (RelativeLayout) itemView.findViewById(R.id.specialPratice);
            lineView = itemView.findViewById(R.id.lineView);

        }

        /**
         * Called once per bind; the title, line and count are rewritten each time because the
         * holder may have shown another topic before.
         */
        public void show(final int position) {
            RefreshSubjectSpecialBean refreshSubjectSpecialBean = beans.get(position);
            title.setText(refreshSubjectSpecialBean.getName());
            lineView.setBackgroundResource(drawableIds[position%4]);
            questionNum.setText("共" + refreshSubjectSpecialBean.getTotal() + "道");
            specialPratice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 专项练习
                    if (NetMonitorUtil.isNetworkConnected(activity)) {
                        // The topic is read again from beans at click time using the position
                        // captured at bind, so a list changed without a rebind can open a
                        // different topic.
                        RefreshSubjectSpecialBean data = beans.get(position);
                        Intent intent = new Intent();
                        intent.setClass(activity, SpecialPracticeActivity.class);
                        intent.putExtra("id", data.getId());
                        intent.putExtra("pid_id", data.getPid_id());
                        // ty and num are sent as empty strings, while id, pid_id and name come
                        // from the topic.
                        intent.putExtra("ty", "");
                        intent.putExtra("num", "");
                        intent.putExtra("name", data.getName());
                        activity.startActivity(intent);
                    } else {
                        new ToastUtil(activity, "请检查网络设置");
                    }
                }
            });
        }
    }
}
