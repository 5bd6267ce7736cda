/*
 * Shows a list of tickets that arrives in the fragment arguments, in a mode chosen by the
 * "ticket_to" argument. With "course_ticket" the items can be picked: a tap marks the ticket in
 * the adapter and sets the host activity's result to that ticket's code and parValue. With
 * "ticket" the list is display-only. getticket later replaces the list and redraws it in "unused"
 * mode.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.adapter.TicktAdapter;
import com.pelvavex.android.yikaowangxiao.bean.UsedTicket;

import java.util.List;

public class UnusedTicketFragment extends Fragment implements AdapterView.OnItemClickListener {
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
        // The arguments must carry a non-null ticket_to, because equals is called on it below.
        String ticket_to = getArguments().getString("ticket_to");
        // An unchecked cast: the serialized "available" value must really be a list of UsedTicket.
        usedList = (List<UsedTicket>) getArguments().getSerializable("available");
        // Any value other than the two handled ones gives the adapter no data and enables no item
        // clicks.
        if(ticket_to.equals("course_ticket")){
            adapter.getTicketData(usedList,"availabile");
            lv.setOnItemClickListener(this);
        }else if(ticket_to.equals("ticket")){
            adapter.getTicketData(usedList,"unused");
        }
        adapter.notifyDataSetChanged();
        return v;
    }

    /**
     * Always switches the adapter to "unused" mode, whatever mode onCreateView chose.
     */
    public void getticket(List<UsedTicket> used) {
        usedList = used;
        adapter.getTicketData(usedList,"unused");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.checkticket(position);
        adapter.notifyDataSetChanged();
        // position indexes usedList directly, which matches the adapter rows only while both hold
        // the same list.
        UsedTicket ticket = usedList.get(position);
        String code = ticket.getCode();
        String parValue = ticket.getParvalue();
        Intent intent=new Intent();
        intent.putExtra("code", code);
        intent.putExtra("parValue", parValue);
        // The activity result is only set here and the activity is not finished, so each tap
        // overwrites the previous result and the last ticket tapped wins.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }
}
