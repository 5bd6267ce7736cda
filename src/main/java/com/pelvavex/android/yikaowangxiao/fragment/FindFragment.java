/*
 * Shows a filterable, paged course list and a separate keyword search panel that share one screen
 * and one result callback. loadData builds the views, fires the first SearchCourseControl query
 * and registers for network changes; every later query goes through a new SearchCourseControl with
 * this fragment as its callback, and results land in getcourseData. Which panel is visible
 * (selectData or searchData) decides which list a result is added to. The filter fields, the two
 * page counters and Flash_data_Type are shared by the click handlers, the refresh listeners and
 * the callbacks, so each query must set them before it is built. Category names come from
 * SearchSelectControl through getLeftData and getMiddleData.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.pelvavex.android.yikaowangxiao.CourseDetailActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.adapter.OrderByAdapter;
import com.pelvavex.android.yikaowangxiao.adapter.SearchCourseAdapter;
import com.pelvavex.android.yikaowangxiao.adapter.TypeleftAdapter;
import com.pelvavex.android.yikaowangxiao.adapter.TyperightAdapter;
import com.pelvavex.android.yikaowangxiao.base.BaseFragment;
import com.pelvavex.android.yikaowangxiao.control.SearchCourseControl;
import com.pelvavex.android.yikaowangxiao.control.SearchSelectControl;
import com.pelvavex.android.yikaowangxiao.interfaces.SearchCourseIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ZAddentionDataIF;
import com.pelvavex.android.yikaowangxiao.receiver.NetBroadcastReceiver;
import com.pelvavex.android.yikaowangxiao.utils.AnimateUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetMonitorUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyLoadLayout;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;
import com.pelvavex.android.yikaowangxiao.view.ProgressLayout;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the network listener, the item-click listener for all five list views, the course result
 * callback and the category data callback; each role is split out by the methods below.
 */
public class FindFragment extends BaseFragment implements NetBroadcastReceiver.netEventHandler, AdapterView.OnItemClickListener, SearchCourseIF, ZAddentionDataIF {


    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.area_layout)
    View areaLayout;
    @BindView(R.id.fl_listview1)
    FrameLayout flListview1;
    @BindView(R.id.fl_listview2)
    FrameLayout flListview2;
    @BindView(R.id.order_lv)
    ListView orderLv;
    @BindView(R.id.lv_fenlei1)
    ListView lvFenlei1;
    @BindView(R.id.lv_fenlei2)
    ListView lvFenlei2;
    @BindView(R.id.orders_iv)
    ImageView ordersIv;
    @BindView(R.id.orders_tv)
    TextView ordersTv;
    @BindView(R.id.orders)
    LinearLayout orders;
    @BindView(R.id.type_iv)
    ImageView typeIv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.datas)
    RelativeLayout datas;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_orders)
    LinearLayout llOrders;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.ll_nosearchdata)
    LinearLayout llNosearchdata;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchTitle)
    EditText searchTitle;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.listView2)
    ListView listView2;
    @BindView(R.id.refresh2)
    TwinklingRefreshLayout refresh2;
    @BindView(R.id.search_data)
    LinearLayout searchData;
    @BindView(R.id.select_data)
    LinearLayout selectData;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.select)
    LinearLayout selects;
    @BindView(R.id.head1)
    LinearLayout head1;
    @BindView(R.id.head2)
    LinearLayout head2;
    @BindView(R.id.exam_type)
    LinearLayout examType;
    public View decorView;
    private SearchSelectControl selectControl;
    private TypeleftAdapter typeleftAdapter;
    private TyperightAdapter typerightAdapter;
    /**
     * Filter values passed positionally to every main-list SearchCourseControl; an empty string is
     * used for "no filter".
     */
    private String paramAreaid = "";
    /**
     * Page of the main list, turned into a string with "" + paramPage for each request; refresh
     * resets it to 1 and load-more increments it before the request.
     */
    private int paramPage = 1;
    /**
     * Page of the keyword search list, kept apart from paramPage so the two panels page
     * independently.
     */
    private int paramPage2 = 1;
    private String paramTypeid = "";
    private String paramTypePid = "";
    private String paramOrder = "";
    /**
     * Stays empty for the main list; getsearchdata passes the keyword in this same argument
     * position.
     */
    private String paramOrders = "";
    /**
     * Backs listView; onItemClick indexes it by row position, so it must hold exactly what
     * searchCourseAdapter was given.
     */
    private ArrayList<CourseItemBeanGen> courselists = new ArrayList<CourseItemBeanGen>();
    /**
     * Backs listView2 in the same way; getcourseData only ever appends to it, so callers clear it
     * before a fresh search.
     */
    private ArrayList<CourseItemBeanGen> courselists2 = new ArrayList<CourseItemBeanGen>();
    private ProgressDialog dialog;
    /**
     * Left and right category columns, each with "全部" inserted at index 0 by the callbacks, so row
     * 0 always means all.
     */
    private List<String> list1;
    private List<String> list2;
    private ArrayList<String> orderList;
    //是否显示列表
    private boolean order_flag = true;
    /**
     * Same open-next rule for the category dropdown, flipped in typechange.
     */
    private boolean type_flag = true;
    private boolean isExit = false;
    private SearchCourseAdapter searchCourseAdapter;
    private SearchCourseAdapter searchCourseAdapter2;
    /**
     * Passed unchanged as the last argument of every SearchCourseControl call.
     */
    private String serverType = "0";
    /**
     * Target heights handed to AnimateUtil.animateOpen when the sort and category dropdowns open.
     */
    private int llordersHeight = 2500;
    private int lltypeHeight = 2500;

    /**
     * Inflates the screen layout with no parent; the fields above are bound to views in this
     * layout.
     */
    @Override
    protected View initView() {

        View view = View.inflate(mActivity, R.layout.fragment_find, null);
        return view;
    }

    @Override
    public void loadData() {
        // Created before init and the first query because getcourseData and hideDialog cancel it.
        dialog = new ProgressDialog(mActivity);
        init();
        // First query: page 1, empty filters; Flash_data_Type is still 1 here, so getcourseData
        // appends to the still-empty courselists rather than clearing it.
        new SearchCourseControl(mActivity, this, paramAreaid, "" + paramPage, paramTypeid, paramTypePid, paramOrder, paramOrders, serverType);
        // Runs after init so the refresh listeners are attached to views that are already set up.
        listenner();

        // Registers in a static listener list; onDestroyView removes it again so the list does not
        // keep a reference to a destroyed view.
        NetBroadcastReceiver.mListeners.add(this);

        // Only state 0 is checked on start; later changes are handled in onNetChange.
        if (NetUtil.getNetworkState(mActivity) == 0) {
            llNonet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views go away so onNetChange is no longer called on them.
        NetBroadcastReceiver.mListeners.remove(this);
        super.onDestroyView();
    }

    /**
     * 刷新加载更多的监听
     */
    private void listenner() {

        // Listeners are attached only if the course panel is visible at the moment this runs; it
        // is called once, from loadData.
        if (selectData.getVisibility() == View.VISIBLE) {
            ProgressLayout header = new ProgressLayout(mActivity);
            refresh.setHeaderView(header);

            MyLoadLayout loadingView = new MyLoadLayout(mActivity);
            refresh.setBottomView(loadingView);

            // Reaching the bottom of the list fires onLoadMore without a pull.
            refresh.setAutoLoadMore(true);

            refresh.setOverScrollRefreshShow(false);

            //刷新加载更多
            refresh.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                    // Offline pull: show the no-network bar and end the refresh animation at once,
                    // since no request is made that would end it.
                    if (!NetMonitorUtil.isNetworkConnected(mActivity)) {
                        llNonet.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefreshing();
                    } else {
                        // Posting with 0 delay defers the request to the next turn of the main
                        // message loop instead of running inside the refresh callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 0 tells getcourseData to clear courselists before adding, so
                                // page 1 replaces the list; the literal "1" below equals the reset
                                // paramPage.
                                Flash_data_Type = 0;
                                paramPage = 1;
                                // The refresh layout is passed along so the result callback can
                                // stop its animation.
                                new SearchCourseControl(refreshLayout, mActivity, FindFragment.this, paramAreaid, "1", paramTypeid, paramTypePid, paramOrder, paramOrders, serverType);

                            }
                        }, 0);
                    }
                }

                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 1 makes getcourseData append; the page is raised first, e.g. after
                            // page 1 the request asks for "2".
                            Flash_data_Type = 1;
                            paramPage++;
                            new SearchCourseControl(refreshLayout, mActivity, FindFragment.this, paramAreaid, "" + paramPage, paramTypeid, paramTypePid, paramOrder, paramOrders, serverType);
                        }
                    }, 0);
                }

            });
        }

    }

    /**
     * Wires views and adapters; all list views share this fragment as item listener and are told
     * apart by id in onItemClick, while listView2 gets its adapter only when the search panel
     * opens.
     */
    private void init() {

        right.setVisibility(View.VISIBLE);
        tvTitle.setText("搜课");
        orderLv.setOnItemClickListener(this);
        lvFenlei1.setOnItemClickListener(this);
        lvFenlei2.setOnItemClickListener(this);
        listView.setOnItemClickListener(this);

        searchCourseAdapter = new SearchCourseAdapter(mActivity);
        listView.setAdapter(searchCourseAdapter);
        searchCourseAdapter.notifyDataSetChanged();


        listView2.setOnItemClickListener(this);

        initOrderList();


    }

    /**
     * The four labels are in the same order as the positions handled in the order_lv branch of
     * onItemClick; reordering one needs the other changed too.
     */
    private void initOrderList() {

        orderList = new ArrayList<String>();
        orderList.add("综合排序");
        orderList.add("人气排序");
        orderList.add("价格最低");
        orderList.add("价格最高");
        OrderByAdapter sortadapter = new OrderByAdapter(mActivity, orderList);
        orderLv.setAdapter(sortadapter);
        sortadapter.notifyDataSetChanged();

    }

    @OnClick({R.id.right, R.id.orders, R.id.exam_type, R.id.ll_orders, R.id.cancel_search, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right://进入搜课,来选择快速查询
                // Offline, the tap does nothing and the search panel stays closed.
                if (NetMonitorUtil.isNetworkConnected(mActivity)) {
                    searchData.setVisibility(View.VISIBLE);
                    selectData.setVisibility(View.GONE);
                    // A fresh adapter is set each time the panel opens; courselists2 is cleared on
                    // submit, not here.
                    searchCourseAdapter2 = new SearchCourseAdapter(mActivity);
                    listView2.setAdapter(searchCourseAdapter2);
                    searchCourseAdapter2.notifyDataSetChanged();

                    searchTitle.setFocusable(true);
                    searchTitle.setFocusableInTouchMode(true);
                    searchTitle.requestFocus();
                    // The keyboard is asked for through a Timer task after requestFocus rather
                    // than inline in the click handler.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            InputMethodManager inputManager =
                                    (InputMethodManager) searchTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(searchTitle, 0);
                        }
                    }, 0);

                    // Replaces any listener set on an earlier opening of the panel.
                    searchTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                            // Kept in a field so the pull-refresh and load-more of the search list
                            // reuse the last entered keyword.
                            searchtitles = searchTitle.getText().toString();
                            // A hardware Enter calls this on key-down and again on key-up; only
                            // key-down searches.
                            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                                return true;
                            }
                            // 0 is EditorInfo.IME_NULL, which a hardware Enter delivers;
                            // IME_ACTION_SEARCH comes from the soft keyboard's search key.
                            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {

                                // Clearing here is the only reset of the search list for a new
                                // keyword, since getcourseData always appends to it.
                                courselists2.clear();
                                paramPage2 = 1;
                                // Cancelled by getcourseData on a non-empty reply or by
                                // hideDialog.
                                dialog.showDialog();
                                getsearchdata(searchtitles);

                                //隐藏软键盘
                                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context
                                        .INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);


                                // Redraws at once so the old results disappear while the new ones
                                // load.
                                searchCourseAdapter2.notifyDataSetChanged();

                                return true;
                            }
                            return false;
                        }
                    });
                }
                break;

            case R.id.exam_type:

                // With no courses loaded, each tap swaps llNodata and flListview1, so the two are
                // never visible together.
                if (courselists.size() == 0) {

                    if (llNodata.getVisibility() == View.VISIBLE) {
                        llNodata.setVisibility(View.GONE);
                        flListview1.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.VISIBLE);
                        flListview1.setVisibility(View.GONE);
                    }


                }
                // Categories are fetched only while both columns are empty; the names arrive later
                // through getLeftData and getMiddleData, and selectControl is set here for the
                // lookups in onItemClick.
                if ((list1 == null || list1.size() == 0) && (list2 == null || list2.size() == 0)) {
                    selectControl = new SearchSelectControl(mActivity, this);
                }
                // Opening one dropdown closes the other first; setting its flag back to true makes
                // its next tap open it.
                if (llOrders.getVisibility() == View.VISIBLE) {
                    order_flag = true;
                    closeOrderLiseView(llOrders, ordersIv, ordersTv);
                }
                typechange(llType, typeIv, typeTv);
                break;

            case R.id.orders:
            // The dropdown panel itself is also clickable, so tapping it toggles, which closes the
            // open list.
            case R.id.ll_orders:
                if (courselists.size() == 0) {

                    if (llNodata.getVisibility() == View.VISIBLE) {
                        llNodata.setVisibility(View.GONE);
                        flListview1.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.VISIBLE);
                        flListview1.setVisibility(View.GONE);
                    }

                }
                if (llType.getVisibility() == View.VISIBLE) {
                    type_flag = true;
                    closeTypeListView(llType, typeIv, typeTv);
                }
                orderchange(llOrders, ordersIv, ordersTv);
                break;

            // Returns to the course panel and drops the keyword, so later search refreshes would
            // use an empty string.
            case R.id.cancel_search:

                searchData.setVisibility(View.GONE);
                selectData.setVisibility(View.VISIBLE);
                llNodata.setVisibility(View.GONE);
                searchTitle.setText("");
                searchtitles = "";

                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                // Hides the keyboard only when the input method reports itself active.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
                }
                break;

        }
    }

    /**
     * Last submitted keyword, read by the refresh2 listeners.
     */
    private String searchtitles;

    /**
     * Always asks for page "1" with empty filters and the keyword in the sort-text slot, then
     * (re)installs the search list listeners.
     */
    private void getsearchdata(String searchtitle) {
        new SearchCourseControl(mActivity, this, "", "1", "", "", "", searchtitle, serverType);
        listenner2();
    }

    private void listenner2() {
        // Attached only while the search panel is visible, which holds when called from a submit.
        if (searchData.getVisibility() == View.VISIBLE) {

            // Unlike refresh, no bottom view or auto-load is set here, so loading more needs a
            // pull at the bottom.
            SinaRefreshView header = new SinaRefreshView(mActivity);
            refresh2.setHeaderView(header);
            refresh2.setOverScrollRefreshShow(false);

            //刷新加载更多
            refresh2.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clears and redraws before the request because getcourseData appends
                            // search results without a replace mode.
                            courselists2.clear();
                            searchCourseAdapter2.notifyDataSetChanged();
                            paramPage2 = 1;
                            new SearchCourseControl(refreshLayout, mActivity, FindFragment.this, "", "1", "", "", "", searchtitles, serverType);

                        }
                    }, 0);
                }

                @Override
                public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Advances the search page, e.g. a first search at page 1 makes the
                            // first load-more request "2".
                            paramPage2++;
                            new SearchCourseControl(refreshLayout, mActivity, FindFragment.this, "", "" + paramPage2, "", "", "", searchtitles, serverType);
                        }
                    }, 0);
                }

            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows of the two course lists open details; the three dropdown lists change filters and
        // reload.
        switch (parent.getId()) {
            case R.id.listView://课程
                toCourseDetailActivity(courselists, position);
                break;

            case R.id.listView2://搜课的课程
                toCourseDetailActivity(courselists2, position);
                break;

            case R.id.lv_fenlei1:

                // The right column is emptied before either branch fills or leaves it.
                list2.clear();

                // Row 0 of the left column means all: close the dropdown, clear both type ids and
                // reload page 1 with Flash_data_Type 0 so the result replaces the list.
                if (position == 0) {

                    typechange(llType, typeIv, typeTv);
                    typeTv.setText("全部");
                    paramTypePid = "";
                    paramTypeid = "";
                    paramPage = 1;
                    Flash_data_Type = 0;
                    new SearchCourseControl(mActivity, this, paramAreaid, "" + paramPage, paramTypeid, paramTypePid, paramOrder, paramOrders, serverType);

                } else {
                    // Other rows only fill the right column with that parent's children (plus "全部"
                    // at 0) and store the parent id; no request is made until a right-column row
                    // is picked.
                    list2 = selectControl.sendPosition(position);
                    paramTypePid = selectControl.pid(position);
                    list2.add(0, "全部");
                    typerightAdapter = new TyperightAdapter(mActivity, list2);
                    lvFenlei2.setAdapter(typerightAdapter);
                    typerightAdapter.notifyDataSetChanged();

                }
                break;

            case R.id.lv_fenlei2:
                // Clearing the list here makes the reply start from empty whatever Flash_data_Type
                // holds.
                courselists.clear();
                if (position == 0) {
                    // Row 0 clears only the child id and keeps paramTypePid, so the query covers
                    // the whole chosen parent.
                    paramTypeid = "";

                    typeTv.setText("全部");
                } else {
                    paramTypeid = selectControl.id(position);
                    typeTv.setText(selectControl.title(position));
                }
                paramPage = 1;

                new SearchCourseControl(mActivity, this, paramAreaid, "" + paramPage, paramTypeid, paramTypePid, paramOrder, paramOrders, serverType);
                // Redraws the now-empty list while the request is pending.
                searchCourseAdapter.notifyDataSetChanged();

                typechange(llType, typeIv, typeTv);
                break;

            case R.id.order_lv:
                courselists.clear();
                paramPage = 1;
                // Positions follow initOrderList; any position past 2 falls to the last branch,
                // which is position 3, price high to low.
                if (position == 0) {
                    ordersTv.setText("综合排序");
                    paramOrder = "comprehensive";

                } else if (position == 1) {
                    ordersTv.setText("人气排序");
                    paramOrder = "popularity";

                } else if (position == 2) {
                    ordersTv.setText("价格最低");
                    paramOrder = "price_asc";

                } else {
                    ordersTv.setText("价格最高");
                    paramOrder = "price_desc";
                }
                new SearchCourseControl(mActivity, this, paramAreaid, "" + paramPage, paramTypeid, paramTypePid, paramOrder, paramOrders, serverType);
                searchCourseAdapter.notifyDataSetChanged();

                orderchange(llOrders, ordersIv, ordersTv);
                break;

        }
    }

    /**
     * Opens the detail screen with flag "3" and the id of the course at the tapped row; the list
     * passed must line up with the adapter's rows.
     */
    private void toCourseDetailActivity(ArrayList<CourseItemBeanGen> list, int position) {
        Intent intent = new Intent(mActivity, CourseDetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("flag", "3");
        intent.putExtra("course_id", list.get(position).getId());
        startActivity(intent);
    }

    /**
     * Opens when the flag is true and closes otherwise, then flips it; e.g. true opens and leaves
     * false, so the next call closes.
     */
    private void typechange(View llType, ImageView typeIv, TextView typeTv) {

        if (type_flag) {
            openTypeListView(llType, typeIv, typeTv);
        } else {
            closeTypeListView(llType, typeIv, typeTv);
        }
        type_flag = !type_flag;
    }

    /**
     * Same open-then-flip rule for the sort dropdown, driven by order_flag.
     */
    private void orderchange(View llOrders, ImageView ordersIv, TextView ordersTv) {
        if (order_flag) {
            openOrderListView(llOrders, ordersIv, ordersTv);
        } else {
            closeOrderLiseView(llOrders, ordersIv, ordersTv);
        }
        order_flag = !order_flag;
    }

    /**
     * 展开订单列表
     */
    private void openOrderListView(View llOrders, ImageView ordersIv, TextView ordersTv) {

        // Grows the panel toward llordersHeight and turns the arrow.
        AnimateUtil.getInstance().animateOpen(llOrders, llordersHeight); // 打开列表
        AnimateUtil.getInstance().animationIvOpen(ordersIv); // 打开orders_iv

        ordersIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.nav_sel_02));
        // Highlight colour while open; the close methods restore #333333.
        ordersTv.setTextColor(Color.parseColor("#26bdf8"));
    }

    /**
     * 收起订单列表
     */
    private void closeOrderLiseView(View llOrders, ImageView ordersIv, TextView ordersTv) {
        AnimateUtil.getInstance().animateClose(llOrders);  // 关闭列表
        AnimateUtil.getInstance().animationIvClose(ordersIv); // 关闭orders_iv

        ordersIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.nav_def));
        ordersTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 展开类型列表
     */
    private void openTypeListView(View llType, ImageView typeIv, TextView typeTv) {
        AnimateUtil.getInstance().animateOpen(llType, lltypeHeight); // 打开列表
        AnimateUtil.getInstance().animationIvOpen(typeIv); // 打开type_iv

        typeIv.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.nav_sel_02));
        typeTv.setTextColor(Color.parseColor("#26bdf8"));
    }

    /**
     * 收起类型列表
     */
    private void closeTypeListView(View llType, ImageView typeIv, TextView typeTv) {
        // Mirror of openTypeListView: collapse the panel, turn the arrow back and restore the
        // default icon and colour.
        AnimateUtil.getInstance().animateClose(llType); // 关闭列表
        AnimateUtil.getInstance().animationIvClose(typeIv); // 关闭type_iv

        typeIv.setImageDrawable( getResources().getDrawable( R.drawable.nav_def ) );
        typeTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Both finish calls are made because the same callback serves pull-refresh and load-more
     * replies; a null layout means the query came from a click or startup.
     */
    @Override
    public void getcourseData(List<CourseItemBeanGen> courselist, TwinklingRefreshLayout refreshLayout) {

        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }

        if (courselist.size() > 0) {
            // The progress dialog is cancelled only for a non-empty reply here; hideDialog is the
            // other place that cancels it.
            dialog.cancelDialog();

            // Each panel check is independent; the visible panel decides which list gets the data.
            if (selectData.getVisibility() == View.VISIBLE) {
                llNodata.setVisibility(View.GONE);
                flListview1.setVisibility(View.VISIBLE);
                // 0 replaces, 1 appends; e.g. a refresh sets 0 so page 1 replaces the list, and
                // load-more sets 1 so page 2 is added after it.
                if (Flash_data_Type == 0) {
                    courselists.clear();
                }

                courselists.addAll(courselist);
                searchCourseAdapter.sendData(courselists);
                searchCourseAdapter.notifyDataSetChanged();
            }

            if (searchData.getVisibility() == View.VISIBLE) {
                llNosearchdata.setVisibility(View.GONE);
                flListview2.setVisibility(View.VISIBLE);

                // The search list always appends; its resets happen before the request in the
                // submit handler and refresh2.
                courselists2.addAll(courselist);
                searchCourseAdapter2.sendData(courselists2);
                searchCourseAdapter2.notifyDataSetChanged();
            }

        } else if (courselist.size() == 0) {
            if (selectData.getVisibility() == View.VISIBLE) {

                // courselists is only cleared on a non-empty reply, so an empty page-1 reply after
                // a refresh keeps the previous items and shows the toast.
                if (courselists.size() == 0) {
                    flListview1.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                } else {

                        searchCourseAdapter.notifyDataSetChanged();
                        new ToastUtil(mActivity, "暂无更多数据");

                }

            } else if (searchData.getVisibility() == View.VISIBLE) {
                if (courselists2.size() == 0) {
                    flListview2.setVisibility(View.GONE);
                    llNosearchdata.setVisibility(View.VISIBLE);
                } else {

                    searchCourseAdapter2.notifyDataSetChanged();
                    new ToastUtil(mActivity, "暂无更多数据");
                }

            }


        }

    }

    /**
     * Left empty; the submit handler shows the dialog directly.
     */
    @Override
    public void showDialog() {

    }

    /**
     * Ends any refresh or load-more animation and cancels the dialog, the same cleanup as a reply.
     */
    @Override
    public void hideDialog(TwinklingRefreshLayout refreshLayout) {

        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
        if (refreshLayout != null) {

            refreshLayout.finishLoadmore();
        }
        dialog.cancelDialog();
    }

    @Override
    public void message(String msg) {

        // The "" + msg concatenation turns a null message into the text "null" rather than passing
        // null to the toast.
        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getLeftData(List<String> list) {

        // Keeps the caller's list and inserts "全部" into it, so row n of the left column is passed
        // unchanged to selectControl as position n.
        list1 = list;

        list1.add(0, "全部");
        typeleftAdapter = new TypeleftAdapter(mActivity, list1);
        lvFenlei1.setAdapter(typeleftAdapter);
        typeleftAdapter.notifyDataSetChanged();


    }

    @Override
    public void getMiddleData(List<String> middleData) {

        // Same treatment for the right column; row 0 is "全部", which the lv_fenlei2 branch maps to
        // an empty child id.
        list2 = middleData;
        list2.add(0, "全部");
        typerightAdapter = new TyperightAdapter(mActivity, list2);
        lvFenlei2.setAdapter(typerightAdapter);
        typerightAdapter.notifyDataSetChanged();


    }

    /**
     * 0 = replace courselists on the next non-empty reply, 1 = append; starts at 1 and is set by
     * refresh, load-more, the left-column "全部" row and onNetChange.
     */
    private int Flash_data_Type = 1;

    @Override
    public void onNetChange() {


        // State 0 shows the no-network bar. States 1 and 2 hide it and, unless the search panel is
        // shown, reload page 1 with the current filters in place of the list, like a pull refresh.
        if (NetUtil.getNetworkState(mActivity) == 0) {
            llNonet.setVisibility(View.VISIBLE);
        } else if (NetUtil.getNetworkState(mActivity) == 1) {
            llNonet.setVisibility(View.INVISIBLE);
            if (searchData.getVisibility() != View.VISIBLE) {
                // The search panel is left untouched on reconnect; only the course list is
                // reloaded.
                Flash_data_Type = 0;
                paramPage = 1;
                new SearchCourseControl(mActivity, this, paramAreaid, "" + paramPage, paramTypeid, paramTypePid, paramOrder, paramOrders, serverType);
            }
        } else if (NetUtil.getNetworkState(mActivity) == 2) {
            llNonet.setVisibility(View.INVISIBLE);
            if (searchData.getVisibility() != View.VISIBLE) {
                Flash_data_Type = 0;
                paramPage = 1;
                new SearchCourseControl(mActivity, this, paramAreaid, "" + paramPage, paramTypeid, paramTypePid, paramOrder, paramOrders, serverType);
            }
        }

    }
}
