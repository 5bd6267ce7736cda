/*
 * Lists place entries grouped by the first letter of each entry's pinyin. The first row of each
 * group shows that letter as a header, and each row's tag records whether it starts a group.
 * Tapping a name saves that entry's id and name into the stored user record through GreenDaoUtil
 * and posts IsBackEvent(false). It then finishes the activities in
 * ActivityCollector.examCityActivities and, when startType is "1", opens MainActivity.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.MainActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.CityDenifiteTypeIdBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.event.IsBackEvent;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCityAdapter extends RecyclerView.Adapter {
    //每项item对应的状态
    public static final int FIRST_STICKY_VIEW = 1;//第一次出现时

    /**
     * Set as the itemView tag for rows after the first that begin a new letter group. Position 0
     * gets FIRST_STICKY_VIEW and all other rows get NONE_STICKY_VIEW.
     */
    public static final int HAS_STICKY_VIEW = 2;//重复出现时，但是有了悬浮状态

    public static final int NONE_STICKY_VIEW = 3;//重复出现时，没有悬浮状态
    private Context context;
    /**
     * Grouping compares each entry only with its neighbours, so entries sharing a first letter
     * form one group only if they sit next to each other. Every pinyin must be non-empty, or
     * substring(0, 1) throws.
     */
    private List<CityDenifiteTypeIdBean> type_id;

    /**
     * The value "1" makes a selection also start MainActivity.
     */
    private String startType;

    public SelectCityAdapter(Context context, List<CityDenifiteTypeIdBean> type_id,String startType) {
        this.context = context;
        this.type_id = type_id;
        this.startType=startType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selectcity_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

       if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            CityDenifiteTypeIdBean cityDenifiteTypeIdBean = type_id.get(position);
            // Row 0 always shows a header, since there is no earlier row to share a letter with.
            if (position == 0) {
                //总有开放的字母头
                recyclerViewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                recyclerViewHolder.tvStickyHeader.setText(cityDenifiteTypeIdBean.getPinyin().substring(0, 1));

                holder.itemView.setTag(FIRST_STICKY_VIEW);
                recyclerViewHolder.re_item_tv.setText(cityDenifiteTypeIdBean.getName());
                // The divider is hidden under the last row of a letter group. For example, pinyin
                // "anhui" followed by "beijing" hides row 0's divider.
                if (type_id.size()>1) {
                    if (!type_id.get(position).getPinyin().substring(0, 1).
                            equals(type_id.get(position + 1).getPinyin().substring(0, 1))) {
                        recyclerViewHolder.view_dirvider.setVisibility(View.GONE);
                    } else {
                        recyclerViewHolder.view_dirvider.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // A row whose first letter matches the row above continues that group and shows no
                // header.
                CityDenifiteTypeIdBean cityDenifiteTypeBeanPre = type_id.get(position - 1);
                if (cityDenifiteTypeIdBean.getPinyin().substring(0, 1).
                        equals(cityDenifiteTypeBeanPre.getPinyin().substring(0, 1))) {
                    //显示正常Item
                    recyclerViewHolder.tvStickyHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(NONE_STICKY_VIEW);
                    recyclerViewHolder.view_dirvider.setVisibility(View.VISIBLE);
                    recyclerViewHolder.re_item_tv.setText(cityDenifiteTypeIdBean.getName());
                    // The last row has no next row to compare with, so it keeps the VISIBLE
                    // divider set just above.
                    if ((position + 1) < type_id.size()) {
                        if (!type_id.get(position).getPinyin().substring(0, 1).
                                equals(type_id.get(position + 1).getPinyin().substring(0, 1))) {
                            recyclerViewHolder.view_dirvider.setVisibility(View.GONE);
                        } else {
                            recyclerViewHolder.view_dirvider.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //显示悬浮头部的Item
                    recyclerViewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                    recyclerViewHolder.tvStickyHeader.setText(cityDenifiteTypeIdBean.getPinyin().substring(0, 1));
                    recyclerViewHolder.re_item_tv.setText(cityDenifiteTypeIdBean.getName());
                    holder.itemView.setTag(HAS_STICKY_VIEW);
                    recyclerViewHolder.view_dirvider.setVisibility(View.VISIBLE);
                    if ((position + 1) < type_id.size()) {
                        if (!type_id.get(position).getPinyin().substring(0, 1).
                                equals(type_id.get(position + 1).getPinyin().substring(0, 1))) {
                            recyclerViewHolder.view_dirvider.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Every row carries its group letter as content description, whether or not its header
            // is shown.
            holder.itemView.setContentDescription(cityDenifiteTypeIdBean.getPinyin().substring(0, 1));

        }
    }

    @Override
    public int getItemCount() {
        return type_id.size();
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView re_item_tv;
        private View view_dirvider;
        public TextView tvStickyHeader;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvStickyHeader = itemView.findViewById(R.id.tv_sticky_header_view);
            re_item_tv = itemView.findViewById(R.id.cityName);
            view_dirvider = itemView.findViewById(R.id.view_dirvider);


            re_item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because the listener is attached once
                    // per holder while the holder is rebound to different rows.
                    int layoutPosition = getLayoutPosition();
                    CityDenifiteTypeIdBean cityDenifiteTypeIdBean = type_id.get(layoutPosition);
                    String proviceId = cityDenifiteTypeIdBean.getId();
                    String proviceName = cityDenifiteTypeIdBean.getName();
                    String phone = UserDataUtil.getPhone(context);
                    TableOfUserinfoBean tofExamIdBean = new TableOfUserinfoBean();
                    // The chosen entry's id and name fill the exam id, exam name and city name,
                    // with the exam position set to -1.
                    tofExamIdBean.setExamPostion(-1);
                    tofExamIdBean.setExamId(proviceId);
                    tofExamIdBean.setExamName(proviceName);

                    tofExamIdBean.setCityName(proviceName);
                    // When the "tourise_this" preference is true, the record is saved under the
                    // fixed key "111111" rather than the user's phone number. The preference
                    // defaults to false.
                    boolean touise = (boolean) SpUtil.get(context, "tourise_this", false);
                    if (touise) {
                        GreenDaoUtil.updataUserData("111111", tofExamIdBean);
                    } else {
                        GreenDaoUtil.updataUserData(phone, tofExamIdBean);

                    }
                    //发送地区变更事件
                    EventBus.getDefault().post(new IsBackEvent(false));

                    // Both branches finish every collected activity that is not already finishing;
                    // only startType "1" then starts MainActivity.
                    if (TextUtils.equals("1", startType)) {

                        for (Activity activity : ActivityCollector.examCityActivities) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        context.startActivity(intent);
                    } else {
                        for (Activity activity : ActivityCollector.examCityActivities) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                }
            });

        }
    }
}
