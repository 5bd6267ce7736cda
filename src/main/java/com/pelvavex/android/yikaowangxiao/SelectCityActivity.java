/*
 * Lets the user pick a sub-category of one exam type from a list with a letter index and a sticky
 * header, and keeps the screen from closing until a choice is reported. initView fills the
 * current-city label from the stored user record and wires the letter index. loadData shows a
 * progress dialog and creates the control with this activity as its CityDenifiteIF callback.
 * getCityDenifiteDataD keeps the entries whose name equals the "position" extra and builds the
 * list. The flags isData and isback decide whether back and head-back close the screen; isback is
 * changed by IsBackEvent.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.adapter.SelectCityAdapter;
import com.pelvavex.android.yikaowangxiao.bean.CityDenifiteBean;
import com.pelvavex.android.yikaowangxiao.bean.CityDenifiteDataBean;
import com.pelvavex.android.yikaowangxiao.bean.CityDenifiteTypeIdBean;
import com.pelvavex.android.yikaowangxiao.bean.CityListDataBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.control.CityDenifiteControl;
import com.pelvavex.android.yikaowangxiao.event.IsBackEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.CityDenifiteIF;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialogTwo;
import com.pelvavex.android.yikaowangxiao.view.QuickIndex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCityActivity extends BaseActivity implements CityDenifiteIF {

    /**
     * Created when the activity is constructed, so it posts to that thread's looper; its only use
     * is hiding the letter bubble after a delay.
     */
    private Handler handler = new Handler();
    @BindView(R.id.headBack)
    ImageView headBack;
    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.currentCity)
    TextView currentCity;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.quickIndex)
    QuickIndex quickIndex;
    @BindView(R.id.toastWord)
    TextView toastWord;
    /**
     * Stays null until getCityDenifiteDataD finds a name equal to position. The letter index
     * treats each index in this list as a scroll position.
     */
    private List<CityDenifiteTypeIdBean> type_id;
    private SelectCityAdapter selectCityAdapter;
    /**
     * Overwritten in initView by the "startType" extra, which is null when the caller sends none,
     * and then handed to the adapter.
     */
    private String startType = "-1";
    /**
     * Exam type name sent by the caller. It is the fallback text for the current-city label and
     * the key matched against server entry names.
     */
    private String position;
    private List<CityListDataBean> cityLIstBeans = new ArrayList<>();
    /**
     * Zero means nothing matched, and head-back then closes the screen without the isback check.
     */
    private int type_id_size;
    private boolean touise;
    private MyProgressDialogTwo myProgressDialog;
    /**
     * Set by each of the three control callbacks. Until one of them runs, head-back does nothing.
     */
    private boolean isData = false;
    /**
     * Starts true, so back is refused with a toast until an IsBackEvent sets it false.
     */
    private boolean isback = true;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_selectcity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myProgressDialog = new MyProgressDialogTwo(this);
        ActivityCollector.examCityActivities.add(this);
        //接收传入的数据
        startType = getIntent().getStringExtra("startType");
        position = getIntent().getStringExtra("position");


        // In tourist mode the record is read under the fixed key "111111", the same key
        // SelectExamTypeActivity writes in that mode. With no stored record the label keeps its
        // layout text.
        touise = (boolean) SpUtil.get(this, "tourise_this",false);
        if (touise){
            TableOfUserinfoBean touriseData = GreenDaoUtil.getUserData("111111");
            if(touriseData!=null){
                String cityName = touriseData.getCityName();
                // An empty stored city name falls back to the exam type name passed in.
                if(TextUtils.isEmpty(cityName)){
                    currentCity.setText(position);
                }else{
                    currentCity.setText(cityName);
                }
            }
        }else{
            String phone = UserDataUtil.getPhone(this);
            TableOfUserinfoBean userData = GreenDaoUtil.getUserData(phone);
            if(userData!=null){
                String cityName = userData.getCityName();
                if(TextUtils.isEmpty(cityName)){
                    currentCity.setText(position);
                }else{
                    currentCity.setText(cityName);
                }
            }
        }

        initQuickIndexListener();
    }

    @Override
    protected void loadData() {
        // Each of the three callbacks dismisses this dialog, whichever one the control reports.
        myProgressDialog.showDialog();
        CityDenifiteControl cityDenifiteControl = new CityDenifiteControl(this, this);
    }

    private void initQuickIndexListener() {
        quickIndex.setOnMyIndexLetterListener(new QuickIndex.OnMyIndexLetterListener() {
            @Override
            public void oncurrentLetter(String word) {
                toastWord.setVisibility(View.VISIBLE);
                toastWord.setText(word);

                // Scans in list order and stops at the first entry whose pinyin starts with the
                // touched letter, then scrolls to that index. With no match the bubble still shows
                // but the list stays put. The null check covers touches that come before data
                // arrives.
                for (int i = 0; type_id != null && i < type_id.size(); i++) {
                    String firstZimu = type_id.get(i).getPinyin().substring(0, 1);
                    if (firstZimu.equals(word)) {
                        smoothMoveToPosition(i);
                        break;
                    }
                }
            }

            @Override
            public void onUp() {
                // The bubble stays visible for 500 ms after the finger lifts, then hides.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastWord.setVisibility(View.GONE);
                    }
                }, 500);
            }
        });

    }

    /**
     * Set when the target lies below the visible items. The idle scroll state then runs a second
     * pass that aligns the target to the top.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(int n) {
        // 第一个可见位置
        int firstItem = recycleView.getChildLayoutPosition(recycleView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = recycleView.getChildLayoutPosition(recycleView.getChildAt(recycleView.getChildCount() - 1));
        // Example: visible positions run from 3 to 8. For n=1 the list scrolls until item 1
        // appears. For n=5, child 5-3=2 is visible, and the list scrolls by its top so it lands at
        // the top edge. For n=12 the list first scrolls 12 into view, then corrects on idle.
        if (n < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            recycleView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = n - firstItem;
            // Guards against a child index outside the attached views, for instance while the
            // layout is still changing.
            if (movePosition >= 0 && movePosition < recycleView.getChildCount()) {
                int top = recycleView.getChildAt(movePosition).getTop();
                recycleView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            recycleView.smoothScrollToPosition(n);
            // The first scroll only brings n in at the bottom edge. onScrollStateChanged calls
            // this method again once scrolling stops, and by then n falls in the visible range.
            mShouldScroll = true;
            mToPosition = n;
        }
    }


    @OnClick(R.id.headBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headBack:
                // Taps that come before any callback are ignored.
                if(isData){
                // An empty result lets the user leave at once. Otherwise leaving needs isback to
                // be false.
                if (type_id_size == 0) {
                    finish();
                } else {
                    if (isback) {
                        new ToastUtil(SelectCityActivity.this,"您还没有选择具体考试内容");
                    } else {
                        finish();
                    }
                }
            }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike head-back, this checks neither isData nor type_id_size, so system back stays
        // blocked while isback is true, even when the list is empty.
        if (isback) {
            new ToastUtil(SelectCityActivity.this,"您还没有选择具体考试内容");
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void getCityDenifiteDataD(CityDenifiteBean cityDenifiteBean) {
        isData = true;
        myProgressDialog.dismissDialog();
        // If several entries carry the same name, the later match wins because the loop does not
        // stop.
        List<CityDenifiteDataBean> data1 = cityDenifiteBean.getData().getData();
        for (int i = 0; i < data1.size(); i++) {
            String name = data1.get(i).getName();
            if (name.equals(position)) {
                type_id = data1.get(i).getType_id();
            }
        }
        // No matching name leaves type_id null, which counts as size 0 and shows the "no data"
        // toast.
        type_id_size = type_id == null ? 0 : type_id.size();
        if (type_id_size == 0) {
            new ToastUtil(SelectCityActivity.this,"暂无数据");
        } else {


        // The adapter, layout manager and scroll listener are created only when data exists. Each
        // call to this callback adds another scroll listener.
        selectCityAdapter = new SelectCityAdapter(SelectCityActivity.this, type_id, startType);
        recycleView.setAdapter(selectCityAdapter);
        recycleView.setLayoutManager(new LinearLayoutManager(SelectCityActivity.this));

        // The sticky header's text comes from the content description of the item under the list's
        // top. Its offset comes from the tag on the item just below it.
        final TextView tvStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取吸顶显示的数据，根据我们设置的tag
                View stickyInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, 5);

                // The probe point is half the header's width and 5 px from the top, which hits the
                // item currently under the header.
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                //通过第二个Item来获取它的状态
                View transInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: the header is 40 px tall and the next item's top is at 25. Then
                    // dealtY = -15, and with tag 2 the header shifts up 15 px, so the next section
                    // appears to push it out.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();

                    if (transViewStatus == 2) {
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        // Tags 1 and 3, and tag 2 once its top reaches 0 or less, put the header
                        // back at offset 0. Other tag values leave the offset unchanged.
                        tvStickyHeaderView.setTranslationY(0);
                    } else if (transViewStatus == 1) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 目标位置原先不可见时，停下后再校准一次
                    if (mShouldScroll) {
                        // The flag is cleared before the call. The call sets it again only if the
                        // target still lies below the last visible item.
                        mShouldScroll = false;
                        smoothMoveToPosition(mToPosition);
                    }
                }
            }
        });
    }
}

    @Override
    public void CityDenifiteNoNet() {
        // Setting isData lets head-back work even without a list. With type_id_size still 0,
        // head-back then closes the screen.
        isData = true;
        myProgressDialog.dismissDialog();
        new ToastUtil(SelectCityActivity.this,"请连接网络");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsBack(IsBackEvent isBackEvent){
        // Runs on the main thread, so it does not race the click and back handlers that read
        // isback.
        boolean isback = isBackEvent.isback();
        this.isback = isback;
    }
    @Override
    public void CityDenifiteNoData() {
        isData = true;
        myProgressDialog.dismissDialog();
        new ToastUtil(SelectCityActivity.this,"暂无数据");
    }


}
