/*
 * Shows a two-tab screen whose "studying" and "outtime" labels swap fragments inside
 * R.id.framelayout using the platform FragmentManager. The studying fragment is added at start
 * with its tab selected. The outtime fragment is created and added on the first tap of its tab,
 * then only shown or hidden. Each tab click hides whichever fragments exist before showing the
 * chosen one.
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

import com.pelvavex.android.yikaowangxiao.fragment.OuttimeVipFragment;
import com.pelvavex.android.yikaowangxiao.fragment.StudyingVipFragment;

public class LivingVipActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.studying)
    TextView studying;
    @BindView(R.id.outtime)
    TextView outtime;
    /**
     * Stays null until the outtime tab is first tapped.
     */
    private OuttimeVipFragment outtimeFragment;
    private StudyingVipFragment studyFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_living_vip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_fh);
        tvTitle.setText("学员专享");
        studying.setSelected(true);
        initViewpager();
    }

    /**
     * Builds the first tab by adding the studying fragment in a single committed transaction; no
     * pager is involved.
     */
    private void initViewpager() {
        studyFragment = new StudyingVipFragment();
        // Uses the platform FragmentManager, the same one the transactions in onClick use.
        // Fragments restored after recreation are removed so they do not overlap the new ones.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment restored = fm.findFragmentByTag("studying");
        if (restored != null) ft.remove(restored);
        restored = fm.findFragmentByTag("outtime");
        if (restored != null) ft.remove(restored);
        // The tag lets the lookup above find and remove this fragment if the activity is
        // recreated.
        ft.add(R.id.framelayout,studyFragment,"studying").commit();
    }

    @OnClick({R.id.back,R.id.studying,R.id.outtime})
    public void onClick(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        // The hides are queued before the switch for every click; the back case never commits
        // them, so they have no effect there.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.studying:
                studying.setSelected(true);
                outtime.setSelected(false);
                transaction.show(studyFragment);
                transaction.commit();
                break;
            case R.id.outtime:
                studying.setSelected(false);
                outtime.setSelected(true);
                // Lazy creation: the first tap adds the fragment, and later taps only show it.
                if(outtimeFragment==null){
                    outtimeFragment = new OuttimeVipFragment();
                    transaction.add(R.id.framelayout,outtimeFragment,"outtime");
                }else{
                    transaction.show(outtimeFragment);
                }
                transaction.commit();
                break;
        }
    }
    /**
     * Null checks are needed because the outtime fragment does not exist until its tab is first
     * chosen.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (studyFragment != null) {
            fragmentTransaction.hide(studyFragment);
        }
        if (outtimeFragment != null) {
            fragmentTransaction.hide(outtimeFragment);
        }
    }
}
