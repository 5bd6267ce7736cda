/*
 * Shows a display-only list of used tickets. getticket has to be called before the view is
 * created, because onCreateView hands usedList to the adapter only once. A later getticket stores
 * the new list but does not redraw.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class UsedTicketFragment extends Fragment {
    private TicktAdapter adapter;
    @BindView(R.id.lv)
    ListView lv;
    private List<UsedTicket> usedList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ticketlayout, null);
        ButterKnife.bind(this,v);
        adapter = new TicktAdapter(getActivity());
        lv.setAdapter(adapter);
        // If getticket was never called, usedList is still null at this point and the adapter
        // receives null.
        adapter.getTicketData(usedList,"used");
        adapter.notifyDataSetChanged();
        return v;
    }

    public void getticket(List<UsedTicket> used) {
        // Only stores the list; the adapter sees it only if onCreateView runs afterwards.
        usedList = used;
    }
}
