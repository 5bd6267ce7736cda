/*
 * Lists expired orders: onCreateView binds the list, attaches a MyOrderAdapter and asks
 * OrderDataControl for orders with the code "4", and the result arrives in getNetData, which
 * passes its order list to the adapter tagged "expire".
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

/**
 * @描述 ${我的订单中过期订单}
 */

public class ExpireOrderfragment extends Fragment implements BaseTwoIF {
    @BindView(R.id.lv)
    ListView lv;
    private MyOrderAdapter adapter;
    private OrderDataControl control;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.orderlayout,null);
        ButterKnife.bind(this,view);
        adapter=new MyOrderAdapter(getActivity());
        lv.setAdapter(adapter);
        control=new OrderDataControl(getActivity(),this);
        control.getOrderData("4");
        return view;
    }

    @Override
    public void getNetData(Object bean) {
        // The cast requires the control to deliver an OrderData object.
        OrderData orderData= (OrderData) bean;
        adapter.getTicketData(orderData.getOrder_list(),"expire");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noNetData() {

    }
    public void updateData(){
        // Usable only after onCreateView, which creates control; it repeats the same "4" request
        // and refills the adapter through getNetData.
        control.getOrderData("4");
    }
}
