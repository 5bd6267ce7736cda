/*
 * Fills a list of orders with one row per Order_list, showing the order code, the course title and
 * a payment status label whose look depends on which list the data came from. The caller hands in
 * both the orders and a source tag through getTicketData, and the list view then calls getView for
 * each row. Tapping a row opens OrderDetailActivity for a result. Rows are recycled, with the
 * ViewHolder kept in the view tag.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.OrderDetailActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.Order_list;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Request code passed to startActivityForResult, so the hosting activity's onActivityResult
     * receives 0 when the order detail screen returns.
     */
    public final static int ORDER_DETAIL = 0;
    private List<Order_list> usedList;
    private String dataFrom;

    public MyOrderAdapter(Activity activity) {
        this.activity = activity;
        if (usedList == null) {
            usedList = new ArrayList<>();
        } else {
            getTicketData(usedList, dataFrom);
        }
    }

    @Override
    public int getCount() {
        return usedList == null ? 0 : usedList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.orderitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.order.setText("订单：" + usedList.get(position).getOrder_code());
        holder.orderName.setText("课程：" + usedList.get(position).getCourse_title());
        // dataFrom is read on every row, so getTicketData must have set it before the first
        // getView. "unused" gets white text on the rectangleorder background, "used" and "expire"
        // change only the text and color, and any other tag leaves the label as the recycled view
        // had it.
        if (dataFrom.equals("unused")){
            holder.pay.setText("去支付");
            holder.pay.setTextColor(ContextCompat.getColor(activity,R.color.color_FFFFFF));
            holder.pay.setBackgroundResource(R.drawable.rectangleorder);
        }else if (dataFrom.equals("used")){
            holder.pay.setText("支付成功");
            holder.pay.setTextColor(activity.getResources().getColor(R.color.color_f60));
        }else if (dataFrom.equals("expire")){
            holder.pay.setText("已取消");
            holder.pay.setTextColor(activity.getResources().getColor(R.color.color_BBBBBB));
        }
        // A fresh listener is set on each bind so a recycled row opens the order now at its
        // position, and the order is read from usedList at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             Intent intent = new Intent();
             intent.putExtra("order_id",usedList.get(position).getOrder_id());
             intent.putExtra("course_id",usedList.get(position).getCourse_id());
             intent.setClass(activity, OrderDetailActivity.class);
             activity.startActivityForResult(intent,ORDER_DETAIL);
            }
        });
        return convertView;
    }

    public void getTicketData(List<Order_list> usedList,String dataFrom) {
        this.usedList = usedList;
        this.dataFrom = dataFrom;
    }
    class ViewHolder {


        @BindView(R.id.order)
        TextView order;
        @BindView(R.id.orderName)
        TextView orderName;
        @BindView(R.id.pay)
        TextView pay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
