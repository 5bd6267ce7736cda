/*
 * Shows the user's orders in three tabs, unpaid, paid and cancelled, each backed by its own
 * fragment in the same container. On start it checks login and sends the user to the login screen
 * if needed; otherwise it adds only the unpaid fragment and adds each of the other two the first
 * time its tab is clicked. fragmentList records which fragments have been added, so each is added
 * once and afterwards only shown or hidden. A result with request code 0 and RESULT_OK makes every
 * added fragment reload its data.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.fragment.ExpireOrderfragment;
import com.pelvavex.android.yikaowangxiao.fragment.UnusedOrderfragment;
import com.pelvavex.android.yikaowangxiao.fragment.UsedOrderfragment;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nopay)
    TextView nopay;
    @BindView(R.id.payed)
    TextView payed;
    @BindView(R.id.cancel)
    TextView cancel;
    private UsedOrderfragment usedfragment;
    private UnusedOrderfragment unusedfragment;
    private ExpireOrderfragment expirefragment;
    /**
     * Records the fragments already added to the container; the tab clicks and onActivityResult
     * both rely on it.
     */
    private List<Fragment> fragmentList;//保存显示的Fragment的容器


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Boolean isLogin = (Boolean) SpUtil.get(MyOrderActivity.this, "isLogin", false);
        // When not logged in, the tabs are never set up and the activity finishes after opening
        // the login screen.
        if(!isLogin){//没登录-跳转到登录页面
            Intent intent = new Intent();
            intent.setClass(MyOrderActivity.this, Login_Activity.class);
            intent.putExtra("tourise_login", true);
            startActivity(intent);
            MyOrderActivity.this.finish();
        }else{
            back.setVisibility(View.VISIBLE);
            back.setImageResource(R.drawable.zt_fh);
            tvTitle.setText("全部订单");
            nopay.setText("未支付");
            payed.setText("已支付");
            cancel.setText("已取消");
            // The unpaid tab starts selected to match the fragment that initViewpager adds.
            nopay.setSelected(true);
            initViewpager();
        }

    }

    private void initViewpager() {
        fragmentList = new ArrayList<>();
        usedfragment = new UsedOrderfragment();
        expirefragment = new ExpireOrderfragment();
        unusedfragment = new UnusedOrderfragment();
        //默认加载第一个界面-未支付界面
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments the framework restored after a recreation are removed by tag, so the fresh
        // instances created above are the only ones in the container.
        for (String tag : new String[]{"used", "unused", "expire"}) {
            Fragment restored = manager.findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        // Only the unpaid fragment is added now; commit is scheduled, so the fragment attaches
        // shortly after.
        transaction.add(R.id.fm, unusedfragment, "unused").commit();
        fragmentList.add(unusedfragment);
    }

    @OnClick({R.id.back, R.id.nopay, R.id.payed, R.id.cancel})
    public void onClick(View view) {
        //开启事务
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //隐藏所有fragment
        hideFragments(transaction);

        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.nopay: //未支付fragment
                nopay.setSelected(true);
                transaction.show(unusedfragment);
                transaction.commit();
                break;

            case R.id.payed://已支付的Fragment
                payed.setSelected(true);
                // First visit adds the fragment with its tag and records it; later visits only
                // show it again, keeping its state.
                if (!fragmentList.contains(usedfragment)) {
                    transaction.add(R.id.fm, usedfragment, "used");
                    transaction.show(usedfragment);
                    transaction.commit();

                    fragmentList.add(usedfragment);
                } else {
                    transaction.show(usedfragment);
                    transaction.commit();
                }

                break;
            case R.id.cancel://取消fragment
                cancel.setSelected(true);
                if (!fragmentList.contains(expirefragment)) {
                    transaction.add(R.id.fm, expirefragment, "expire");
                    transaction.show(expirefragment);
                    transaction.commit();

                    fragmentList.add(expirefragment);
                } else {
                    transaction.show(expirefragment);
                    transaction.commit();
                }

                break;
            default:
                break;
        }
    }


    //隐藏所有的Fragment
    private void hideFragments(FragmentTransaction transaction) {

        // All three are non-null once initViewpager has run; hiding them in one transaction lets
        // the caller show exactly one.
        if (usedfragment != null) {
            transaction.hide(usedfragment);
        }
        if (unusedfragment != null) {
            transaction.hide(unusedfragment);
        }
        if (expirefragment != null) {
            transaction.hide(expirefragment);
        }
        // Tab highlighting is cleared here and set again by the clicked branch.
        cancel.setSelected(false);
        nopay.setSelected(false);
        payed.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and only fragments in fragmentList reload, e.g. if just
        // the unpaid and paid tabs were opened, the cancelled fragment is not updated.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        if(fragmentList.get(i) instanceof UsedOrderfragment){
                            usedfragment.updateData();
                        }else if(fragmentList.get(i) instanceof UnusedOrderfragment){
                            unusedfragment.updateData();
                        }else if(fragmentList.get(i) instanceof ExpireOrderfragment){
                            expirefragment.updateData();
                        }

                    }

                }

                break;
        }
    }
}
