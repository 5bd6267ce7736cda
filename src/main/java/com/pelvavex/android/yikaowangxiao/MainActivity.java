/*
 * Hosts a four-tab bottom bar and swaps the tab fragments inside fl_container by hiding the
 * visible one and adding or showing the chosen one. loadData builds the fragments list from the
 * four fragment fields and shows index 0. onViewClicked restyles the tab icons, text and
 * background, then calls switchFragment with an index into that list. The currentFragment field
 * holds the visible fragment and is shared by these calls. After recreation, initView swaps
 * restored instances into the fields, so the list picks them up only if initFragment runs after
 * that restore block.
 */
package com.pelvavex.android.yikaowangxiao;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.base.BaseFragment;
import com.pelvavex.android.yikaowangxiao.fragment.ExamPaperFragment;
import com.pelvavex.android.yikaowangxiao.fragment.FindFragment;
import com.pelvavex.android.yikaowangxiao.fragment.MineFragment;
import com.pelvavex.android.yikaowangxiao.fragment.RefreshSubjectFragment;
import com.pelvavex.android.yikaowangxiao.server.YiKaoDownService;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.toolslibrary.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife binding from ids in activity_main and are used
     * by loadData and the click handler to restyle the tabs.
     */
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.ivRefreshSubject)
    ImageView ivRefreshSubject;
    @BindView(R.id.tvRefreshSubject)
    TextView tvRefreshSubject;
    @BindView(R.id.ivExamPaper)
    ImageView ivExamPaper;
    @BindView(R.id.tvExamPaper)
    TextView tvExamPaper;
    @BindView(R.id.ivFind)
    ImageView ivFind;
    @BindView(R.id.tvFind)
    TextView tvFind;
    @BindView(R.id.ivMine)
    ImageView ivMine;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.main_ll)
    LinearLayout main_ll;
    /**
     * Tab order is fixed: 0 refresh subject, 1 exam paper, 2 find, 3 mine. onViewClicked and
     * loadData index it by position, and it stays null until initFragment runs.
     */
    private List<BaseFragment> fragments;
    /**
     * Holds the fragment currently shown, or null before the first switch; switchFragment compares
     * against it to skip re-selecting the same tab.
     */
    private Fragment currentFragment;
    /**
     * With a start value of 0, the first back press always shows the toast, because the current
     * time minus 0 is far above 2000 ms.
     */
    private long exitTime = 0;

    /**
     * These fields are created with the activity; after recreation initView may replace them with
     * the fragments the manager restored.
     */
    RefreshSubjectFragment refreshSubjectFragment = new RefreshSubjectFragment();
    ExamPaperFragment examPaperFragment = new ExamPaperFragment();
    FindFragment findFragment = new FindFragment();
    MineFragment mineFragment = new MineFragment();
    private String isupdate;
    private String update_message;
    private String url = null;
    private String result = null;
    private String appversion = null;
    private String newappurl = null;
    private TextView dialog_message;
    private View v1;
    private View v2;
    private TextView cancel;
    private TextView toupdate;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //解决输入框上移
        Window win = getWindow();
        win.getAttributes();
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The download service starts only when the stored login flag is true; with no stored
        // value the default false skips it.
        Boolean isLogin = (Boolean) SpUtil.get(this, "isLogin", false);
        if (isLogin) {
            Intent downIntent = new Intent(MyApplication.getContext(), YiKaoDownService.class);
            startService(downIntent);
        }
        // Adds this instance to three shared ActivityCollector lists so code holding those lists
        // can reach this activity.
        ActivityCollector.loginoutActivities.add(this);
        ActivityCollector.modifypwdActivities.add(this);
        ActivityCollector.settingLoginin.add(this);

        //版本更新
        UpdateUtils updateUtils=new UpdateUtils(this,"12");
        // Runs the tools-library update check each time the view is initialised.
        updateUtils.isUpdate();

        // After recreation the fragment manager restores previously added fragments on its own.
        // The lookup uses the same class-name tag passed to add() in switchFragment. Each restored
        // tab fragment takes the place of the new instance in its field and is hidden.
        if (savedInstanceState != null) {
            //屏幕旋转 Fragment 重叠问题
            FragmentManager fm = getSupportFragmentManager();
            // All hides go into one transaction, which is committed once after the four lookups.
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragmentByTag = fm.findFragmentByTag(refreshSubjectFragment.getClass().getName());
            if (fragmentByTag != null) {
                refreshSubjectFragment = (RefreshSubjectFragment) fragmentByTag;
                ft.hide(fragmentByTag);
            }
            fragmentByTag = fm.findFragmentByTag(examPaperFragment.getClass().getName());
            if (fragmentByTag != null) {
                examPaperFragment = (ExamPaperFragment) fragmentByTag;
                ft.hide(fragmentByTag);
            }
            fragmentByTag = fm.findFragmentByTag(findFragment.getClass().getName());
            if (fragmentByTag != null) {
                findFragment = (FindFragment) fragmentByTag;
                ft.hide(fragmentByTag);
            }
            fragmentByTag = fm.findFragmentByTag(mineFragment.getClass().getName());
            if (fragmentByTag != null) {
                mineFragment = (MineFragment) fragmentByTag;
                ft.hide(fragmentByTag);
            }
            ft.commit();

        }


    }


    @Override
    protected void loadData() {

        initFragment();//初始化底部4个按钮对应的4个fragment
        // On a fresh start currentFragment is null, so fragment 0 is added with its class-name
        // tag. A restored fragment 0 is already added, so it is shown instead.
        switchFragment(currentFragment, fragments.get(0));//调用切换显示fragment方法


        /***设置默认选中第一个底部按钮的样式***/
        ivRefreshSubject.setImageResource(R.drawable.biaoqian_shuati);
        // This default styling is the same as the rlRefreshSubject case of onViewClicked, so the
        // bar matches the fragment shown first.
        tvRefreshSubject.setTextColor(getResources().getColor(R.color.color_26bdf8));

        /***设置未选中试卷按钮的样式***/
        ivExamPaper.setImageResource(R.drawable.biaoqian_shijuanweixuan);
        tvExamPaper.setTextColor(getResources().getColor(R.color.color_9));

        /***设置未选中发现按钮的样式***/
        ivFind.setImageResource(R.drawable.biaoqian_faxianweixuan);
        tvFind.setTextColor(getResources().getColor(R.color.color_9));

        /***设置未选中我的按钮的样式***/
        ivMine.setImageResource(R.drawable.biaoqian_woweixuan);
        tvMine.setTextColor(getResources().getColor(R.color.color_9));

        /***设置默认背景图片**/
        main_ll.setBackgroundResource(R.drawable.beijing_shang);
    }

    /**
     * Builds the list from the current field values, so it must run after any restore in initView
     * has replaced those fields.
     */
    private void initFragment() {
        //把fragment放到集合里
        fragments = new ArrayList<>();
        fragments.add(refreshSubjectFragment);
        fragments.add(examPaperFragment);
        fragments.add(findFragment);
        fragments.add(mineFragment);

    }

    /**
     * The currentFragment parameter shadows the field. Callers pass the field, so the parameter is
     * the fragment to hide and nextFragment is the one to show.
     */
    private void switchFragment(Fragment currentFragment, Fragment nextFragment) {
        if (this.currentFragment != nextFragment) {
            // The field is overwritten first, but the parameter still holds the previous fragment,
            // which is the one hidden below. If nextFragment is null, the field becomes null and
            // nothing is shown.
            this.currentFragment = nextFragment;
            FragmentManager fm = getSupportFragmentManager();

            //开启事务
            FragmentTransaction ft = fm.beginTransaction();

            //判断当前fragment是否为空，不为空则隐藏
            //判断nextFragment是否添加
            //  如果没有添加则隐藏当前fragment，添加nextFragment
            //  如果已经添加添加则隐藏当前fragment，显示nextFragment
            if (nextFragment != null) {
                // Adding a fragment that is already added throws IllegalStateException, so an
                // added fragment is only shown again.
                if (!nextFragment.isAdded()) {
                    if (currentFragment != null) {
                        ft.hide(currentFragment);
                    }
                    // The class-name tag is the key initView uses with findFragmentByTag to find
                    // this fragment after recreation.
                    ft.add(R.id.fl_container, nextFragment, nextFragment.getClass().getName()).commit();
                } else {
                    if (currentFragment != null) {
                        ft.hide(currentFragment);
                    }
                    ft.show(nextFragment).commit();
                }
            }
        }
    }

    @OnClick({R.id.rlRefreshSubject, R.id.rlExamPaper, R.id.rlFind, R.id.rlMine})
    public void onViewClicked(View view) {
        // Each case highlights one tab with its selected drawable and color_26bdf8 and greys the
        // other three with color_9. The find tab uses the white background, the mine tab uses
        // bg_bule_mine, and the other two use beijing_shang.
        switch (view.getId()) {//底部按钮被点击时，修改相关图片和字体颜色，并调用切换显示fragment的方法switchFragment
            case R.id.rlRefreshSubject:
                ivRefreshSubject.setImageResource(R.drawable.biaoqian_shuati);
                tvRefreshSubject.setTextColor(getResources().getColor(R.color.color_26bdf8));

                ivExamPaper.setImageResource(R.drawable.biaoqian_shijuanweixuan);
                tvExamPaper.setTextColor(getResources().getColor(R.color.color_9));

                ivFind.setImageResource(R.drawable.biaoqian_faxianweixuan);
                tvFind.setTextColor(getResources().getColor(R.color.color_9));

                ivMine.setImageResource(R.drawable.biaoqian_woweixuan);
                tvMine.setTextColor(getResources().getColor(R.color.color_9));

                main_ll.setBackgroundResource(R.drawable.beijing_shang);

                // The field is passed as the fragment to hide. Tapping the tab already shown
                // leaves the fragments unchanged, because switchFragment returns when the two
                // match.
                switchFragment(currentFragment, fragments.get(0));

                break;
            case R.id.rlExamPaper:
                ivRefreshSubject.setImageResource(R.drawable.biaoqian_shuatiweixuan);
                tvRefreshSubject.setTextColor(getResources().getColor(R.color.color_9));

                ivExamPaper.setImageResource(R.drawable.biaoqian_shijuan);
                tvExamPaper.setTextColor(getResources().getColor(R.color.color_26bdf8));

                ivFind.setImageResource(R.drawable.biaoqian_faxianweixuan);
                tvFind.setTextColor(getResources().getColor(R.color.color_9));

                ivMine.setImageResource(R.drawable.biaoqian_woweixuan);
                tvMine.setTextColor(getResources().getColor(R.color.color_9));

                main_ll.setBackgroundResource(R.drawable.beijing_shang);

                switchFragment(currentFragment, fragments.get(1));

                break;
            case R.id.rlFind:
                ivRefreshSubject.setImageResource(R.drawable.biaoqian_shuatiweixuan);
                tvRefreshSubject.setTextColor(getResources().getColor(R.color.color_9));

                ivExamPaper.setImageResource(R.drawable.biaoqian_shijuanweixuan);
                tvExamPaper.setTextColor(getResources().getColor(R.color.color_9));

                ivFind.setImageResource(R.drawable.biaoqian_faxian);
                tvFind.setTextColor(getResources().getColor(R.color.color_26bdf8));

                ivMine.setImageResource(R.drawable.biaoqian_woweixuan);
                tvMine.setTextColor(getResources().getColor(R.color.color_9));

                main_ll.setBackgroundResource(R.drawable.beijing_shang_white);

                switchFragment(currentFragment, fragments.get(2));

                break;
            case R.id.rlMine:
                ivRefreshSubject.setImageResource(R.drawable.biaoqian_shuatiweixuan);
                tvRefreshSubject.setTextColor(getResources().getColor(R.color.color_9));

                ivExamPaper.setImageResource(R.drawable.biaoqian_shijuanweixuan);
                tvExamPaper.setTextColor(getResources().getColor(R.color.color_9));

                ivFind.setImageResource(R.drawable.biaoqian_faxianweixuan);
                tvFind.setTextColor(getResources().getColor(R.color.color_9));

                ivMine.setImageResource(R.drawable.biaoqian_wo);
                tvMine.setTextColor(getResources().getColor(R.color.color_26bdf8));

                main_ll.setBackgroundResource(R.drawable.bg_bule_mine);

                switchFragment(currentFragment, fragments.get(3));
                break;
        }
    }

    // 主页点击物理键退出
    @Override
    public void onBackPressed() {

        // A worked case: with a press at 10000 ms and exitTime 0, the gap is 10000 > 2000, so the
        // toast shows and exitTime becomes 10000. A press at 11500 gives 1500 and exits. A press
        // at 12500 instead gives 2500 and shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            // The toast helper gets the activity and the message; no reference to it is kept.
            new ToastUtil(MainActivity.this, "再次按返回键退出");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    private void showAnim(ImageView iv) {
        // Pulses the view to 1.3 times its size and back on both axes together over 500 ms,
        // slowing as it goes.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv, "scaleX", 1.0f, 1.3f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv, "scaleY", 1.0f, 1.3f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

    @Override
    protected void onDestroy() {
        // Resets two shared MyApplication counters to 0 before the base teardown, so the next
        // MainActivity starts with them cleared.
        MyApplication.refreshFragmentFirst = 0;
        MyApplication.examFragmentFirst = 0;
        super.onDestroy();
    }

    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            // Reads the PackageInfo of this app's own package with no extra flags, and returns its
            // versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }
}
