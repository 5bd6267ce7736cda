/*
 * Shows a user's coupons split into usable and unusable lists, with two tab labels switching
 * between two fragments in one container. initView reads both lists from the Intent, shows their
 * counts and adds the usable-coupon fragment first. The unusable fragment is added only on the
 * first tap of its tab, and fragmentList records which fragments are already in the container.
 * Each tap hides both fragments and clears both tab states, then shows and selects the chosen one.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.bean.UsedTicket;
import com.pelvavex.android.yikaowangxiao.fragment.UnusedTicketFragment;
import com.pelvavex.android.yikaowangxiao.fragment.UsedTicketFragment;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseTicketActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.nopay)
    TextView nopay;//可用优惠券
    @BindView(R.id.payed)
    TextView payed;//不可用优惠券
    public ProgressDialog dialog;

    private UnusedTicketFragment availableFragment;//可用优惠券
    private UsedTicketFragment notAvailableFragment;//不可用优惠券
    private List<UsedTicket> availableTickets = new ArrayList<>();
    private List<UsedTicket> notAvailableTickets = new ArrayList<>();
    /**
     * Fragments already added to the container; onClick checks it so the unusable fragment is
     * added only once.
     */
    private List<Fragment> fragmentList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_ticket;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both extras must be present, because their sizes are read at once; e.g. three usable
        // coupons put "(3)" in the first tab label.
        availableTickets = (List<UsedTicket>) getIntent().getSerializableExtra("available");
        notAvailableTickets = (List<UsedTicket>) getIntent().getSerializableExtra("notAvailable");
        nopay.setText("可用优惠券 (" + availableTickets.size() + ")");
        payed.setText("不可用优惠券 (" + notAvailableTickets.size() + ")");

        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_fh);
        tvTitle.setText("使用优惠券");
        nopay.setSelected(true);
        right.setVisibility(View.INVISIBLE);

        initViewpager();
    }

    private void initViewpager() {
        fragmentList = new ArrayList<>();
        notAvailableFragment = new UsedTicketFragment();
        availableFragment = new UnusedTicketFragment();
        // The usable fragment receives its list through arguments, along with a ticket_to value of
        // "course_ticket".
        Bundle bundle = new Bundle();
        bundle.putSerializable("available", (Serializable) availableTickets);
        bundle.putString("ticket_to", "course_ticket");
        availableFragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Any fragment the FragmentManager restored under the same tags is removed first, so a
        // recreated activity does not stack a second copy in the container.
        Fragment restored = fm.findFragmentByTag("available");
        if (restored != null) ft.remove(restored);
        restored = fm.findFragmentByTag("notAvailable");
        if (restored != null) ft.remove(restored);
        ft.add(R.id.fm, availableFragment, "available").commit();//默认显示可用优惠券
        fragmentList.add(availableFragment);
    }


    @OnClick({R.id.back, R.id.nopay, R.id.payed})
    public void onClick(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding runs on every click, including back, whose transaction is never committed.
        hideFragments(ft);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nopay:
                nopay.setSelected(true);
                ft.show(availableFragment);
                ft.commit();

                break;
            case R.id.payed:
                payed.setSelected(true);
                // On the first visit the fragment is added and then given the unusable list
                // through getticket rather than through arguments.
                if (!fragmentList.contains(notAvailableFragment)) {
                    ft.add(R.id.fm, notAvailableFragment, "notAvailable");
                    ft.show(notAvailableFragment);
                    ft.commit();
                    fragmentList.add(notAvailableFragment);
                    notAvailableFragment.getticket(notAvailableTickets);
                } else {
                    ft.show(notAvailableFragment);
                    ft.commit();
                }
                break;
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (notAvailableFragment != null)
            transaction.hide(notAvailableFragment);
        if (availableFragment != null)
            transaction.hide(availableFragment);
        // Both tabs are deselected here so that onClick can select just the clicked one.
        nopay.setSelected(false);
        payed.setSelected(false);
    }
}
