/*
 * Shows the exam paper list for the user's chosen exam, with an ad banner and a search bar in a
 * list header. onResume reads the chosen exam from the user table, then fetches the banner through
 * ExamPaperAdControl and the paper pages through PaperControl, which call back into
 * setExamPaperAdData, requestError, haveDataPagerBehindData or noNotPagerBehindData. Without a
 * network, papers come from the GreenDao cache and go through the same display path. Paging state
 * (page, totalPage, isLoadMore) is shared by the load-more listener, those callbacks and the
 * EventBus refresh handler. onResume may also open a dialog that submits a serial number through
 * SerialControl, answered by the getSerial callbacks.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.MyApplication;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.SearchActivity;
import com.pelvavex.android.yikaowangxiao.SelectExamTypeActivity;
import com.pelvavex.android.yikaowangxiao.WebViewActivity;
import com.pelvavex.android.yikaowangxiao.adapter.ExamPaperAdapter;
import com.pelvavex.android.yikaowangxiao.base.BaseFragment;
import com.pelvavex.android.yikaowangxiao.bean.FindAdBean;
import com.pelvavex.android.yikaowangxiao.bean.FindAdBeanData;
import com.pelvavex.android.yikaowangxiao.bean.PaperBean;
import com.pelvavex.android.yikaowangxiao.bean.PaperCommonDataBean;
import com.pelvavex.android.yikaowangxiao.bean.PaperDataBean;
import com.pelvavex.android.yikaowangxiao.bean.SerialNumBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfExampaperListBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.control.ExamPaperAdControl;
import com.pelvavex.android.yikaowangxiao.control.PaperControl;
import com.pelvavex.android.yikaowangxiao.control.SerialControl;
import com.pelvavex.android.yikaowangxiao.event.PaperRefreshEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.ExamPaperAdIF;
import com.pelvavex.android.yikaowangxiao.interfaces.PagerBehindDataIF;
import com.pelvavex.android.yikaowangxiao.interfaces.SerialNumIf;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.view.MyLoadLayout;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 ${考卷fragment}
 */

public class ExamPaperFragment extends BaseFragment implements PagerBehindDataIF, ExamPaperAdIF, SerialNumIf {
    @BindView(R.id.examType)
    TextView examType;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    /**
     * The three panels no_data_ll, llNoNet and rlData are shown one at a time: an empty result, no
     * network, or the list itself.
     */
    @BindView(R.id.no_data_ll)
    LinearLayout no_data_ll;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    @BindView(R.id.rlData)
    RelativeLayout rlData;
    /**
     * Next page to request, starting at 1; onLoadMore increments it before fetching and
     * noNotPagerBehindData rolls it back when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Total page count as a string from the last successful response; while it is null, onLoadMore
     * stops at once with the no-more-data toast.
     */
    private String totalPage;
    private ExamPaperAdapter adapter;
    /**
     * When true, haveDataPagerBehindData appends to the adapter instead of replacing it;
     * onLoadMore sets it, and the first load in onResume and the refresh event clear it.
     */
    private boolean isLoadMore;
    private MyProgressDialog mDialog;
    /**
     * examId and examPostion are copied from the user table in onResume and choose which cached
     * list and which banner id are used.
     */
    private String examId;
    /**
     * Read from SpUtil in onResume; when true, the fixed key "111111" replaces the stored phone
     * number for user and cache lookups.
     */
    private boolean tourise_this;
    //轮播图
    Banner banner;
    private RelativeLayout rlSearch;

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.fragment_exam_pager, null);
        return view;
    }

    @Override
    public void loadData() {
        // Registers for EventBus (undone in onDestroy), builds the header with the banner and
        // search bar, and sets the refresh layout to load-more only, with pull-to-refresh turned
        // off.
        super.loadData();
        //注册EventBus
        EventBus.getDefault().register(this);
        //添加头布局
        View view = View.inflate(mActivity, R.layout.fragment_exampaper_header, null);
        banner = (Banner) view.findViewById(R.id.banner);
        //搜索栏查找
        rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
            }
        });


        //添加头布局到listView，此一定要放在listView.setAdapter前
        listView.addHeaderView(view);
        //设置上拉刷新
        refresh.setEnableRefresh(false);
        refresh.setEnableOverScroll(false);
        refresh.setAutoLoadMore(true);
        //设置加载更多的样式
        refresh.setBottomView(new MyLoadLayout(mActivity));
        //上拉刷新监听
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout)
            //加载更多
            {
                // Fetches only while page is below the total reported by the server.
                if (totalPage == null || page >= Integer.parseInt(totalPage)) {
                    new ToastUtil(mActivity, "没有更多数据了");
                } else {
                    // Example: with totalPage "3", page 2 becomes 3 and is fetched; at page 3 the
                    // branch above only shows the toast.
                    if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                        page++;
                        mDialog.showDialog();
                        getDataFromNet();
                    } else {
                        new ToastUtil(mActivity, "加载失败,请检查网络设置");
                    }
                }
                // isLoadMore is set even when no request was made, and the footer is closed right
                // away instead of when the response arrives; the progress dialog serves as the
                // busy indicator.
                isLoadMore = true;
                refresh.finishLoadmore();

            }
        });
    }

    /**
     * Ad ids passed to ExamPaperAdControl, indexed by examPostion.
     */
    private String[] postIds = new String[]{"79", "80", "81", "82"};
    private int examPostion = -1;

    private void getExamPaperData() {
        // Out-of-range positions fall back to index 0: examPostion 2 picks "81", while -1 or 5
        // picks "79".
        String postId = postIds[examPostion < 0 || examPostion >= postIds.length ? 0 : examPostion];
        new ExamPaperAdControl(mActivity, this, "appad", postId);
    }

    /**
     * 从网络获取数据
     */
    private void getDataFromNet() {
        // Requests the current page; the result comes back through haveDataPagerBehindData or
        // noNotPagerBehindData.
        new PaperControl(mActivity, this, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the user record by the fixed key or by the stored phone, shows its exam name if
        // not empty, and stores its position under "exam_type_position", with -1 turned into 0.
        tourise_this = (boolean) SpUtil.get(mActivity, "tourise_this", false);
        if (tourise_this) {
            TableOfUserinfoBean tableOfUser = GreenDaoUtil.getUserData("111111");
            if (tableOfUser != null) {
                String examName = tableOfUser.getExamName();
                if (!TextUtils.isEmpty(examName)) {
                    examType.setText(examName);
                }
                examId = tableOfUser.getExamId();
                examPostion = tableOfUser.getExamPostion();
                if (-1 == examPostion) {
                    examPostion = 0;
                }
                SpUtil.put(mActivity, "exam_type_position", examPostion);
            }
        } else {
            TableOfUserinfoBean tableOfUser = GreenDaoUtil.getUserData(UserDataUtil.getPhone(mActivity));
            if (tableOfUser != null) {
                String examName = tableOfUser.getExamName();
                if (!TextUtils.isEmpty(examName)) {
                    examType.setText(examName);
                }
                examId = tableOfUser.getExamId();
                examPostion = tableOfUser.getExamPostion();
                if (-1 == examPostion) {
                    examPostion = 0;
                }
                SpUtil.put(mActivity, "exam_type_position", examPostion);
            }
        }

        // The full reload runs only while MyApplication.examFragmentFirst is 0; an earlier
        // progress dialog is dismissed before a new one replaces it, so it is not left on screen.
        if (MyApplication.examFragmentFirst == 0) {
            if (mDialog != null) mDialog.dismissDialog();
            mDialog = new MyProgressDialog(mActivity);
            mDialog.showDialog();
            // Resetting page and isLoadMore makes the response replace the adapter instead of
            // appending to it.
            page = 1;
            isLoadMore = false;
            //查询轮播图
            getExamPaperData();
            if (NetMonitorUtil.isNetworkConnected(mActivity)) {//有网获取全部数据
                getDataFromNet();
            } else {
                //没网获取本地数据
                if (tourise_this) {
                    getlaocalData("111111", examId);
                } else {
                    getlaocalData(UserDataUtil.getPhone(mActivity), examId);
                }

            }
        }
        //判断是否为第一次提交考号
        boolean one_pager_sign = (boolean) SpUtil.get(mActivity, "one_paper_sign", false);
        boolean submit_exam_num = (boolean) SpUtil.get(mActivity, "submit_exam_num", false);
        // The serial-number dialog shows when one_paper_sign is set and submit_exam_num is not
        // yet; the isShowing check keeps each resume from stacking a second dialog.
        if (one_pager_sign && !submit_exam_num && (dialog1 == null || !dialog1.isShowing())) {
            View view = View.inflate(mActivity, R.layout.exam_one_paper_sign, null);
            editText = (EditText) view.findViewById(R.id.alert_ed);
            button = (Button) view.findViewById(R.id.alert_button);
            cancle_button = (Button) view.findViewById(R.id.cancle_button);

            cancle_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String bianhao = editText.getText().toString().trim();
                    if (bianhao == null || bianhao.isEmpty()) {
                        new ToastUtil(mActivity, "输入的考试编号不能为空");

                    } else {
                        // Inner spaces are stripped after the trim, so " AB 12 " is sent as
                        // "AB12".
                        if (bianhao.contains(" ")) {
                            String noSpaces = bianhao.replaceAll(" ", "");
                            new SerialControl(mActivity, ExamPaperFragment.this, noSpaces);
                        } else {
                            new SerialControl(mActivity, ExamPaperFragment.this, bianhao);
                        }
                    }


                }
            });
            // Not cancelable, so it closes only through the cancel button or a successful
            // submission in getSerialNumData.
            dialog1 = new AlertDialog.Builder(mActivity).setView(view).setCancelable(false).create();
            dialog1.show();
        }
    }

    @Override
    public void setExamPaperAdData(final FindAdBean findAdBean) {
        LogUtil.e("findAdBean", "=====" + findAdBean.toString());
        // Only status "1" fills the banner; any other status leaves it as it was.
        if (TextUtils.equals("1", findAdBean.getStatus())) {
            List<String> pagerImg = new ArrayList<>();
            for (int i = 0; i < findAdBean.getData().size(); i++) {
                pagerImg.add(((FindAdBeanData) findAdBean.getData().get(i)).getImg());
            }

            //设置banner样式
            banner.setBannerStyle(1);
            //设置图片点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes the same findAdBean list the images were built
                    // from, so each image opens its own url in WebViewActivity.
                    Intent intent = new Intent();
                    intent.putExtra("web_view_url", ((FindAdBeanData) findAdBean.getData().get(position)).getUrl());
                    intent.setClass(mContext, WebViewActivity.class);
                    startActivity(intent);
                }
            });
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置viewpager可以滑动
            banner.setViewPagerIsScroll(true);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置指示器位置
            banner.setIndicatorGravity(7);


            //设置图片网址或地址的集合
            banner.setImages(pagerImg);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    @Override
    public void requestError() {
        // Called when the banner request fails; closes the progress dialog and picks the toast by
        // connectivity.
        mDialog.dismissDialog();
        if (NetMonitorUtil.isNetworkConnected(mActivity)) {
            new ToastUtil(mActivity, "暂无轮播图数据");
        } else {
            new ToastUtil(mActivity, "请连接网络");
        }
    }

    /**
     * 获取本地数据
     */
    public void getlaocalData(String phone, String examid) {
        // Reads the cached JSON for this user key and exam id and parses it with Gson into a
        // PaperBean, so offline data follows the same path as a network response. With no cache
        // row, the online case shows the empty panel and the offline case the no-network panel.
        TableOfExampaperListBean exampaperdata = GreenDaoUtil.getExampaperListdata(phone, examid);

        if (exampaperdata != null) {
            String data = exampaperdata.getData();
            Gson gson = new Gson();
            PaperBean paperBean = gson.fromJson(data, PaperBean.class);
            haveDataPagerBehindData(paperBean);
        } else {
            if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                no_data_ll.setVisibility(View.VISIBLE);
                llNoNet.setVisibility(View.GONE);
                rlData.setVisibility(View.GONE);
            } else {
                no_data_ll.setVisibility(View.GONE);
                llNoNet.setVisibility(View.VISIBLE);
                rlData.setVisibility(View.GONE);
            }

        }


    }

    @OnClick({R.id.reLoad, R.id.examType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reLoad:
                // reLoad resets to page 1 and shows the list panel before repeating the same
                // banner and paper fetch that onResume does.
                mDialog.showDialog();
                page = 1;
                rlData.setVisibility(View.VISIBLE);
                llNoNet.setVisibility(View.GONE);
                no_data_ll.setVisibility(View.GONE);
                //查询轮播图
                getExamPaperData();
                if (NetMonitorUtil.isNetworkConnected(mActivity)) {//有网获取全部数据
                    getDataFromNet();
                } else {
                    //没网获取本地数据
                    if (tourise_this) {
                        getlaocalData("111111", examId);
                    } else {
                        getlaocalData(UserDataUtil.getPhone(mActivity), examId);
                    }

                }

                break;
            case R.id.examType:
                // The new exam's name and position are read again in onResume when this fragment
                // resumes.
                Intent intent = new Intent();
                intent.setClass(mActivity, SelectExamTypeActivity.class);
                mActivity.startActivity(intent);
                break;
        }

    }

    @Override
    public void noNotPagerBehindData() {
        // On page 1 an empty answer falls back to the cached list for the current user key and
        // exam. On later pages page is decremented so the next load-more asks for the same page
        // again: if page 4 fails, page goes back to 3 and the next scroll requests 4.
        mDialog.dismissDialog();
        if (page == 1) {
            if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                if (tourise_this) {
                    getlaocalData("111111", examId);
                } else {
                    getlaocalData(UserDataUtil.getPhone(mActivity), examId);
                }

            } else {
                //没网获取本地数据
                if (tourise_this) {
                    getlaocalData("111111", examId);
                } else {
                    getlaocalData(UserDataUtil.getPhone(mActivity), examId);
                }

            }
        } else {
            page--;
            if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                new ToastUtil(mActivity, "暂无更多数据");
            } else {
                new ToastUtil(mActivity, "请连接网络");
            }
        }
    }

    @Override
    public void haveDataPagerBehindData(PaperBean paperBean) {
        mDialog.dismissDialog();
        // Only flag "1" is shown; totalPage is refreshed from each response, so onLoadMore always
        // compares against the latest count.
        if (TextUtils.equals("1", paperBean.getFlag())) {
            rlData.setVisibility(View.VISIBLE);
            llNoNet.setVisibility(View.GONE);
            no_data_ll.setVisibility(View.GONE);
            totalPage = paperBean.getData().getTotal();
            PaperCommonDataBean paperData = paperBean.getData();
            List<PaperDataBean> dataBeanList = paperData.getData();
            // Appending relies on the adapter created by an earlier response that was not a
            // load-more.
            if (isLoadMore) {
                //上拉加载更多
                adapter.addMoreData(dataBeanList);
            } else {
                //首次加载数据或者是刷新，都是设置adapter
                adapter = new ExamPaperAdapter(mActivity, dataBeanList);
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * Serial-number dialog and its views, created in onResume and used again by the getSerial
     * callbacks.
     */
    private AlertDialog dialog1;
    private EditText editText;
    private Button button;
    private Button cancle_button;

    @Override
    public void getSerialNumData(SerialNumBean serialNumBean) {
        // On flag "1" the medical_school value is saved and submit_exam_num set to true, which
        // stops onResume from offering the dialog again.
        if ("1".equals(serialNumBean.getFlag())) {
            String medical_school = serialNumBean.getData().getMedical_school();
            SpUtil.put(mActivity, "medical_school", medical_school);
            SpUtil.put(mActivity, "submit_exam_num", true);
            new ToastUtil(mActivity, "提交成功");

            dialog1.dismiss();
        } else {
            new ToastUtil(mActivity, "提交失败");
            // Clearing the field lets the user type again while the dialog stays open.
            editText.setText("");
        }
    }

    @Override
    public void getSerialNoNet() {
        // A network failure and an empty answer are handled the same way as a rejected number.
        new ToastUtil(mActivity, "提交失败");
        editText.setText("");
    }

    @Override
    public void getSerialNoData() {
        new ToastUtil(mActivity, "提交失败");
        editText.setText("");
    }

    /**
     * banner轮播图加载
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // An empty path string loads the placeholder drawable instead; both branches skip
            // Glide's disk cache.
            imageView.setAdjustViewBounds(false);
            if (TextUtils.isEmpty(String.valueOf(path))) {
                LogUtil.e("Glide", "=====11111");
                Glide.with(ExamPaperFragment.this).load(R.drawable.zhanweitu).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            } else {
                LogUtil.e("Glide", "=====22222");
                Glide.with(ExamPaperFragment.this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
        }
    }

    //监听EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaperRefreshEvent paperBean) {
        // A refresh event reloads from page 1 in replace mode, from the network when connected and
        // otherwise from the cache; without isRefresh nothing happens.
        if (paperBean.isRefresh()) {
            isLoadMore = false;
            page = 1;
            if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                getDataFromNet();
            } else {
                if (tourise_this) {
                    getlaocalData("111111", examId);
                } else {
                    getlaocalData(UserDataUtil.getPhone(mActivity), examId);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
