/*
 * Lists coupons in an AdapterView. The caller supplies the coupons and a mode string through
 * getTicketData, and can mark one row with checkticket. getView rebuilds each row's face value,
 * threshold, scope and validity text, then sets the colour and check mark from the mode and the
 * checked index.
 */
package com.pelvavex.android.yikaowangxiao.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.bean.UsedTicket;

import java.util.List;

/**
 * 优惠券列表。mode："availabile"（下单时可选，选中的显示勾）、"unused"、"used"、"expire"（后两种灰显）
 */
public class TicktAdapter extends BaseAdapter {

    private Activity activity;
    private List<UsedTicket> list;
    private String mode;
    /**
     * Index of the row whose check shows the selected icon; -1 means none.
     */
    private int checked = -1;

    public TicktAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores references only; the caller must notify the adapter to redraw. Until this is called,
     * list is null and getCount returns 0.
     */
    public void getTicketData(List<UsedTicket> list, String mode) {
        this.list = list;
        this.mode = mode;
    }

    /**
     * Only the index is kept, not the coupon, so it points at a different coupon if the list is
     * replaced.
     */
    public void checkticket(int position) {
        checked = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.ticket_item, null);
        }
        UsedTicket ticket = list.get(position);
        TextView parvalue = (TextView) convertView.findViewById(R.id.parvalue);
        TextView quota = (TextView) convertView.findViewById(R.id.quota);
        TextView scope = (TextView) convertView.findViewById(R.id.scope);
        TextView validity = (TextView) convertView.findViewById(R.id.validity);
        ImageView check = (ImageView) convertView.findViewById(R.id.check);
        // For example, parvalue 20 and quota 100 give "￥20" and "满100元可用".
        parvalue.setText("￥" + ticket.getParvalue());
        quota.setText("满" + ticket.getQuota() + "元可用");
        scope.setText(ticket.getScope());
        validity.setText("有效期：" + ticket.getValidity_s() + " 至 " + ticket.getValidity_e());
        // Every text and colour is reassigned because convertView may come from another row.
        boolean gray = "used".equals(mode) || "expire".equals(mode);
        parvalue.setTextColor(ContextCompat.getColor(activity, gray ? R.color.color_BBBBBB : R.color.color_f60));
        // The check image is set in every mode but is shown only when mode equals "availabile"
        // exactly.
        check.setVisibility("availabile".equals(mode) ? View.VISIBLE : View.GONE);
        check.setImageResource(position == checked ? R.drawable.ddqr_dui : R.drawable.ddqr_mo);
        return convertView;
    }
}
