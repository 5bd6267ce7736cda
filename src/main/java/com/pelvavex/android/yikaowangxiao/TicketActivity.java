/*
 * Shows the user's coupons in three tabs: usable, used and expired. initView resets local state
 * and calls getData, which either sends a user who is not logged in to the login screen and
 * closes, or requests the coupon list; it then builds the three tab fragments. The response fills
 * three lists shared with the tab handlers, attaches the usable-coupons fragment and writes the
 * counts into the tab labels. The used and expired fragments are added to the container only on
 * the first click of their tab, and fragmentList records which fragments have already been added.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.NoneIdTicket;
import com.pelvavex.android.yikaowangxiao.bean.UsedTicket;
import com.pelvavex.android.yikaowangxiao.event.TicketEvent;
import com.pelvavex.android.yikaowangxiao.fragment.ExpireTicketfragment;
import com.pelvavex.android.yikaowangxiao.fragment.UnusedTicketFragment;
import com.pelvavex.android.yikaowangxiao.fragment.UsedTicketFragment;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class TicketActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.nopay)
    TextView nopay;
    @BindView(R.id.payed)
    TextView payed;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Holds the fragments already added to container R.id.fm. onClick checks it to decide whether
     * to add a fragment or just show it.
     */
    private List<Fragment> fragmentList;
    private UnusedTicketFragment unusedfragment;
    private UsedTicketFragment usedfragment;
    private ExpireTicketfragment expirefragment;
    /**
     * Filled once by the coupon response. The used and expired lists are handed to their fragments
     * when those tabs are first opened.
     */
    private List<UsedTicket> used;
    private List<UsedTicket> expire;
    private List<UsedTicket> unused;
    @BindView(R.id.topmenu)
    RelativeLayout topmenu;
    public ProgressDialog dialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ticket;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        used = new ArrayList<>();
        expire = new ArrayList<>();
        unused = new ArrayList<>();
        getData();
        dialog = new ProgressDialog(this);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_fh);
        tvTitle.setText("使用优惠券");
        // The usable tab is marked selected from the start because its fragment is the one the
        // coupon response attaches.
        nopay.setSelected(true);
        initViewpager();
    }

    private void getData() {

        // Only the stored isLogin flag decides the path. A user who is not logged in is sent to
        // Login_Activity with tourise_login set to true, and this screen finishes.
        Boolean isLogin = (Boolean) SpUtil.get(this, "isLogin", false);
        if (isLogin) {
            FormBody.Builder builder = new FormBody.Builder();
            OkhttpUtil.postOccAsynHttp(builder, "http://e.shop.example/app_coupon_v1/coupon_get_list/", this, new ResponseIF() {
                @Override
                public void getHttpData(String result) {
                    try {
                    Gson gson = new Gson();
                    NoneIdTicket ticketInfo = gson.fromJson(result, NoneIdTicket.class);
                    // Any exception while parsing or reading the data, such as a null list, falls
                    // through to requestError, which shows zero for all three counts.
                    used.addAll(ticketInfo.getData().getUsed());
                    expire.addAll(ticketInfo.getData().getExpire());
                    unused.addAll(ticketInfo.getData().getUnused());
                    Bundle bundle = new Bundle();
                    // The usable list goes to the fragment under "available" along with ticket_to
                    // "ticket". The arguments are set before the add transaction so the fragment
                    // has them when it is created. This handler uses unusedfragment, so
                    // initViewpager must have assigned it by the time the response arrives.
                    bundle.putSerializable("available", (Serializable) unused);
                    bundle.putString("ticket_to", "ticket");
                    unusedfragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().add(R.id.fm, unusedfragment, "unused").commit();
                    // The labels show list sizes, so 2 usable, 5 used and 1 expired give
                    // "可用优惠券(2)", "已使用优惠券(5)" and "过期优惠券(1)". A TicketEvent then posts the usable
                    // count through EventBus.
                    nopay.setText("可用优惠券(" + ticketInfo.getData().getUnused().size() + ")");
                    payed.setText("已使用优惠券(" + ticketInfo.getData().getUsed().size() + ")");
                    cancel.setText("过期优惠券(" + ticketInfo.getData().getExpire().size() + ")");
                    EventBus.getDefault().post(new TicketEvent(ticketInfo.getData().getUnused().size()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestError();
                    }
                }

                @Override
                public void requestError() {
                    nopay.setText("可用优惠券(" + 0 + ")");
                    payed.setText("已使用优惠券(" + 0 + ")");
                    cancel.setText("过期优惠券(" + 0 + ")");
                }

                @Override
                public void requestErrorNet() {
                    nopay.setText("可用优惠券(" + 0 + ")");
                    payed.setText("已使用优惠券(" + 0 + ")");
                    cancel.setText("过期优惠券(" + 0 + ")");
                }

                @Override
                public void nologin(String message) {

                }
            });
        } else {
            Intent intent = new Intent();
            intent.setClass(TicketActivity.this, Login_Activity.class);
            intent.putExtra("tourise_login",true);
            startActivity(intent);
            TicketActivity.this.finish();
        }
    }

    private void initViewpager() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments that the FragmentManager restored under these tags, for instance after the
        // activity is recreated, are removed. The fresh instances created below are then the only
        // ones in the container.
        for (String tag : new String[]{"unused", "used", "expire"}) {
            Fragment restored = fm.findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        transaction.commit();
        fragmentList = new ArrayList<>();
        usedfragment = new UsedTicketFragment();
        expirefragment = new ExpireTicketfragment();
        unusedfragment = new UnusedTicketFragment();
        // Only the usable fragment is listed here because getData's response adds it. The other
        // two join the list when their tab is first clicked.
        fragmentList.add(unusedfragment);
    }

    @OnClick({R.id.back, R.id.nopay, R.id.payed, R.id.cancel})
    public void onClick(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Every click first hides all three fragments and clears all tab selection. After a tab
        // case runs, only that tab is selected and only its fragment is shown.
        hideFragments(transaction);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nopay:
                nopay.setSelected(true);
                transaction.show(unusedfragment);
                transaction.commit();
                break;
            case R.id.payed:
                payed.setSelected(true);
                // On the first visit the fragment is added under tag "used", shown, recorded in
                // fragmentList and given the used list through getticket. Later visits only show
                // it. The expired tab follows the same pattern with tag "expire".
                if (!fragmentList.contains(usedfragment)) {
                    transaction.add(R.id.fm, usedfragment, "used");
                    transaction.show(usedfragment);
                    transaction.commit();
                    fragmentList.add(usedfragment);
                    usedfragment.getticket(used);
                } else {
                    transaction.show(usedfragment);
                    transaction.commit();
                }
                break;
            case R.id.cancel:
                cancel.setSelected(true);
                if (!fragmentList.contains(expirefragment)) {
                    transaction.add(R.id.fm, expirefragment, "expire");
                    transaction.show(expirefragment);
                    transaction.commit();
                    fragmentList.add(expirefragment);
                    expirefragment.getticket(expire);
                } else {
                    transaction.show(expirefragment);
                    transaction.commit();
                }
                break;
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        // The null checks let this run even when a fragment field has not been assigned yet.
        if (usedfragment != null) {
            transaction.hide(usedfragment);
        }
        if (unusedfragment != null) {
            transaction.hide(unusedfragment);
        }
        if (expirefragment != null) {
            transaction.hide(expirefragment);
        }
        cancel.setSelected(false);
        nopay.setSelected(false);
        payed.setSelected(false);
    }
}
