/*
 * Shows expired coupons in a list through TicktAdapter, tagged "expire". The list comes from
 * getticket, which only stores it; onCreateView hands the stored list to the adapter, so getticket
 * must run before the view is built for the coupons to appear.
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
import com.pelvavex.android.yikaowangxiao.adapter.TicktAdapter;
import com.pelvavex.android.yikaowangxiao.bean.UsedTicket;

import java.util.List;

/**
 * @描述 ${过期优惠券}
 */

public class ExpireTicketfragment extends Fragment {
    @BindView(R.id.lv)
    ListView lv;
    private TicktAdapter adapter;
    private List<UsedTicket> usedList;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.ticketlayout,null);
        ButterKnife.bind(this,view);
        adapter=new TicktAdapter(getActivity());
        lv.setAdapter(adapter);
        adapter.getTicketData(usedList,"expire");
        adapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Stores the list without touching the adapter.
     */
    public void getticket(List<UsedTicket> used) {
        this.usedList=used;
    }
}
