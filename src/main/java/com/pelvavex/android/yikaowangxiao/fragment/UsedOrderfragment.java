/*
 * Lists the user's orders for the status argument "1" through OrderDataControl, with a progress
 * dialog shown from view creation until a response arrives. getNetData closes the dialog and fills
 * the adapter in its "used" mode. updateData repeats the request without showing the dialog again.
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
import com.pelvavex.android.yikaowangxiao.interfaces.BaseTwoIF;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;

public class UsedOrderfragment extends Fragment implements BaseTwoIF {
    private MyOrderAdapter adapter;
    @BindView(R.id.lv)
    ListView lv;
    private OrderDataControl control;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.orderlayout, null);
        dialog = new ProgressDialog(getActivity());
        // The dialog stays open until getNetData runs; noNetData does nothing and leaves it open.
        dialog.showDialog();
        ButterKnife.bind(this, v);
        control = new OrderDataControl(getActivity(), this);
        // The request is started before the adapter exists, so getNetData relies on being called
        // only after onCreateView has returned.
        control.getOrderData("1");
        adapter = new MyOrderAdapter(getActivity());
        lv.setAdapter(adapter);
        return v;
    }

    @Override
    public void getNetData(Object o) {
        // This also runs for responses from updateData, when the dialog is already closed.
        dialog.cancelDialog();
        OrderData orderData = (OrderData) o;
        adapter.getTicketData(orderData.getOrder_list(), "used");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noNetData() {

    }

    public void updateData() {
        control.getOrderData("1");
    }
}
