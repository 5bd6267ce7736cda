/*
 * Lists the user's orders for the status argument "0". The request goes through OrderDataControl,
 * and the result comes back through the BaseTwoIF callback getNetData. Each result posts the order
 * count over EventBus as a MyOrderNumEvent and refills the adapter in its "unused" mode.
 * updateData sends the same request again.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.adapter.MyOrderAdapter;
import com.pelvavex.android.yikaowangxiao.bean.OrderData;
import com.pelvavex.android.yikaowangxiao.control.OrderDataControl;
import com.pelvavex.android.yikaowangxiao.event.MyOrderNumEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.BaseTwoIF;

import org.greenrobot.eventbus.EventBus;

public class UnusedOrderfragment extends Fragment implements BaseTwoIF {
    private MyOrderAdapter adapter;
    private OrderDataControl control;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.orderlayout, null);
        // Binding fills lv, so it must happen before the adapter is attached.
        ButterKnife.bind(this, v);
        adapter = new MyOrderAdapter(getActivity());
        lv.setAdapter(adapter);
        control = new OrderDataControl(getActivity(), this);
        // The status string "0" chooses which orders the control requests.
        control.getOrderData("0");
        return v;
    }

    @Override
    public void getNetData(Object o) {
        // The control must deliver an OrderData here, otherwise the cast throws
        // ClassCastException.
        OrderData orderData = (OrderData) o;
        // The count is posted as text on every response, including those requested through
        // updateData.
        EventBus.getDefault().post(new MyOrderNumEvent(orderData.getNumber() + ""));
        adapter.getTicketData(orderData.getOrder_list(), "unused");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noNetData() {

    }

    public void updateData() {
        control.getOrderData("0");
    }
}
