/*
 * Shows the user's profile area: a guest login entry or the stored phone number and avatar, counts
 * of courses, coupons and orders, and entries that open other screens. initView inflates the view
 * and registers the fragment with EventBus, and onDestroy unregisters it. The three count
 * TextViews are filled only when matching events arrive. Each onResume rereads the login flag and
 * redraws the user header, and loadData starts a frame animation on the arrow.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvavex.android.yikaowangxiao.Login_Activity;
import com.pelvavex.android.yikaowangxiao.MyCourseActivity;
import com.pelvavex.android.yikaowangxiao.MyOrderActivity;
import com.pelvavex.android.yikaowangxiao.OfflineCacheActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.SelectExamTypeActivity;
import com.pelvavex.android.yikaowangxiao.Setting_Activity;
import com.pelvavex.android.yikaowangxiao.TicketActivity;
import com.pelvavex.android.yikaowangxiao.UsingHelpActivity;
import com.pelvavex.android.yikaowangxiao.base.BaseFragment;
import com.pelvavex.android.yikaowangxiao.event.MyCourseNumEvent;
import com.pelvavex.android.yikaowangxiao.event.MyOrderNumEvent;
import com.pelvavex.android.yikaowangxiao.event.TicketEvent;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;
import com.pelvavex.android.yikaowangxiao.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.userPhoto)
    CircleImageView userPhoto;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.course_num)
    TextView courseNum;//线上课程数量
    @BindView(R.id.ticket_num)
    TextView ticket_num;//优惠券数量
    @BindView(R.id.order_num)
    TextView orderNum;//我的订单数量
    @BindView(R.id.proty_login)
    TextView proty_login;//游客登陆
    @BindView(R.id.arrow)
    ImageView arrow;

    /**
     * Login state read in onResume; initUserdata depends on it being refreshed first.
     */
    boolean isLogin;

    AnimationDrawable animationDrawable;

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_mine, null);

        // Registering here and unregistering in onDestroy lets events posted while the fragment
        // exists reach the quanNum handlers. EventBus throws if a subscriber is registered twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so coming back from another screen updates the header without
        // recreating the fragment.
        isLogin=UserDataUtil.getIsLogin(mContext);
        initUserdata();
    }

    @Override
    public void loadData() {
        // The drawable set here must be an animation list, because the next line casts it to
        // AnimationDrawable and throws ClassCastException otherwise.
        arrow.setImageResource(R.drawable.fragment_mine_wheel);
        animationDrawable = (AnimationDrawable) arrow.getDrawable();
        animationDrawable.start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches which of the name and guest-login views is visible. Then, only when logged in, it
     * loads the stored avatar with Glide and shows the stored phone number. An empty stored value
     * leaves that view unchanged.
     */
    private void initUserdata() {
        //游客登陆显示，真是登陆隐藏
        if(isLogin){
            userName.setVisibility(View.VISIBLE);
            proty_login.setVisibility(View.GONE);
        }else{
            userName.setVisibility(View.GONE);
            proty_login.setVisibility(View.VISIBLE);
        }
        //显示头像
        if (isLogin) {
            if(!UserInfoUtil.getImg(mActivity).equals(""))
            Glide.with(this).load(UserInfoUtil.getImg(mActivity)).into(userPhoto);

            if(!UserInfoUtil.getPhone(mActivity).equals(""))
            userName.setText(UserInfoUtil.getPhone(mActivity));
        }


    }

    /**
     * EventBus picks among the three quanNum overloads by event class. MAIN delivers on the UI
     * thread, so the TextViews are set there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quanNum(TicketEvent event) {
        // Concatenating with an empty string turns the size into text before it is shown.
        ticket_num.setText(event.getSize() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quanNum(MyCourseNumEvent event) {
        courseNum.setText(event.getNum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quanNum(MyOrderNumEvent event) {
        orderNum.setText(event.getNum());
    }

    /**
     * One handler covers all eight bound entries. Each click builds a fresh Intent, and the switch
     * on the view id picks the activity to start; an id outside the listed cases starts nothing.
     */
    @OnClick({R.id.proty_login,R.id.mycourse, R.id.myorder, R.id.myticket,R.id.cache, R.id.cut_exam, R.id.setting,R.id.help_yikao})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.proty_login:
            //游客点击登陆跳转到登陆页面
                intent.setClass(mActivity,Login_Activity.class);
                intent.putExtra("tourise_login",true);
                startActivity(intent);

                break;
            case R.id.mycourse:
                intent.setClass(mContext, MyCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.myorder:
                intent.setClass(mContext, MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.myticket:
                intent.setClass(mContext, TicketActivity.class);
                startActivity(intent);
                break;
            case R.id.cache:
                intent.setClass(mContext, OfflineCacheActivity.class);
                startActivity(intent);
                break;
            case R.id.cut_exam:
                // The exam-type screen receives startType as a String, not an int.
                intent.putExtra("startType", "2");
                intent.setClass(mActivity, SelectExamTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.setting:
                intent.setClass(mContext, Setting_Activity.class);
                startActivity(intent);
                break;
            case R.id.help_yikao:
                intent.setClass(mActivity, UsingHelpActivity.class);
                startActivity(intent);
                break;
        }
    }
}
