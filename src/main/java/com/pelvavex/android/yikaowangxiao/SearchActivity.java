/*
 * Searches exam papers by keyword and keeps the user's last five search terms. initView focuses
 * the field with the keyboard and sets up pull-up paging. It then loads the stored history for the
 * current phone, or a fixed tourist key, and lists it in rvHistory. A history tap or an editor
 * search action sets etSearchContent, resets page to 1 and calls getDataFromNet, which constructs
 * a PaperControl with page and term. Results come back through the PaperIF methods setPaperData
 * and requestError. The page count from the reply, held in total, bounds how far onLoadMore pages.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.adapter.SearchAdapter;
import com.pelvavex.android.yikaowangxiao.adapter.SearchAdapter2;
import com.pelvavex.android.yikaowangxiao.bean.PaperBean;
import com.pelvavex.android.yikaowangxiao.bean.PaperCommonDataBean;
import com.pelvavex.android.yikaowangxiao.bean.PaperDataBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.control.PaperControl;
import com.pelvavex.android.yikaowangxiao.interfaces.PaperIF;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.view.MyLoadLayout;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements PaperIF {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.llWu)
    LinearLayout llWu;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.lineView)
    View lineView;
    private MyProgressDialog mDialog;
    /**
     * This is a 1-based page number. Each new search resets it to 1, onLoadMore raises it, and a
     * failed later page lowers it again in requestError.
     */
    private int page = 1;
    /**
     * The term sent with every request, including load-more pages.
     */
    private String etSearchContent = "";
    /**
     * Passed to adapter2.addMoreData when appending a page.
     */
    private boolean isSearch = false;
    private boolean isRefresh;
    /**
     * setPaperData reads this to choose between appending to adapter2 and replacing it. Only
     * onLoadMore sets it, to true.
     */
    private boolean isLoadMore;
    private SearchAdapter2 adapter2;
    /**
     * Last page number as text from a successful reply. onLoadMore parses it and compares it with
     * page.
     */
    private String total;
    /**
     * Stays true unless the typed term is already in the history. It is reset to true after each
     * typed search.
     */
    private boolean isdiffiction = true;
    private SearchAdapter adapter;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        /**
         * 取消事件
         */
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        // Focus is requested before showSoftInput, because the keyboard only opens for a focused
        // view.
        etSearch.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etSearch, 0);
        mDialog = new MyProgressDialog(this);
        // Pull-down refresh is switched off, so the layout only pages at the bottom through
        // MyLoadLayout.
        refresh.setHeaderHeight(0);
        refresh.setEnableRefresh(false);
        refresh.setEnableOverScroll(false);
        //上啦加载
        MyLoadLayout loadingView = new MyLoadLayout(this);
        refresh.setBottomView(loadingView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // A null total (no successful setPaperData, or a reply without one) counts as no
                // more data. page keeps rising on each pull past the last page: with total 3,
                // a pull moves it to 4 and only shows the toast.
                page++;
                if (total == null || page > Integer.parseInt(total)) {
                    new ToastUtil(SearchActivity.this, "没有更多数据了");
                } else {
                    getDataFromNet();
                }
                isRefresh = false;
                isLoadMore = true;
                refresh.finishLoadmore();
            }
        });
        // Tourists, flagged by "tourise_this", all share the fixed key "111111". Everyone else
        // uses their stored phone.
        final String phone = (boolean) SpUtil.get(this, "tourise_this", false) ? "111111" : UserDataUtil.getPhone(SearchActivity.this);
        final TableOfUserinfoBean userData = GreenDaoUtil.getUserData(phone);
        // Without a user row, initView returns here. No history is shown and no editor listener is
        // set, so typed searches do nothing.
        if(userData == null){
            return;
        }

        String searchRecord = userData.getSearch_record();
        if(TextUtils.isEmpty(searchRecord)){
            text1.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else{
            text1.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<String>();
            // History is stored as terms joined by "<p>". split drops trailing empty pieces, so
            // "a<p>b<p>" gives [a, b].
            String[] li = searchRecord.split("<p>");
            for (int i = 0; i < li.length; i++) {
                list.add(li[i]);
            }
             adapter = new SearchAdapter(this, list);
            rvHistory.setAdapter(adapter);
            rvHistory.setLayoutManager(new LinearLayoutManager(this));

            // Tapping a history entry searches it without rewriting the stored history.
            adapter.setRecyclerViewOnClickListener(new SearchAdapter.RecyclerViewOnClickListener() {
                @Override
                public void onSearchClick(String search) {
                    page = 1;
                    isSearch = true;
                    etSearchContent = search;
                    getDataFromNet();
                }
            });

        }



        /**
         * 键盘监听事件
         */
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter calls this on key-down and again on key-up; only key-down
                // searches.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // IME_NULL covers Enter from a hardware keyboard; IME_ACTION_SEARCH covers the
                // on-screen search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    etSearchContent = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(etSearchContent)) {
                        new ToastUtil(SearchActivity.this, "请输入您搜索的内容");
                    } else {
                        if(userData == null){
                             text1.setVisibility(View.GONE);
                             lineView.setVisibility(View.GONE);
                            return true;
                        }

                        /**
                         * 进行数据的重写
                         */
                        String searchRecord = userData.getSearch_record();

                        // A fresh bean carrying only the new record and exam position -1 is passed
                        // to updataUserData with the same phone key.
                        TableOfUserinfoBean tableOfUserinfoBean = new TableOfUserinfoBean();
                        tableOfUserinfoBean.setExamPostion(-1);
                        if (TextUtils.isEmpty(searchRecord)){

                            // The first term is stored with a trailing separator, for example
                            // "math<p>".
                            String serch_record_string = etSearchContent + "<p>";
                            tableOfUserinfoBean.setSearch_record(serch_record_string);
                            GreenDaoUtil.updataUserData(phone,tableOfUserinfoBean);
                            page = 1;
                            isSearch = true;
                            getDataFromNet();
                        }else{
                            List<String> list = new ArrayList<String>();
                            StringBuffer sb = new StringBuffer();
                            String[] li = searchRecord.split("<p>");
                            // Empty pieces are skipped, so list holds only real terms.
                            for (String ll:li) {
                                if(!TextUtils.isEmpty(ll)){
                                    list.add(ll);
                                }
                            }
                            // A term already in history searches right away and clears
                            // isdiffiction, so the record is left unchanged.
                            for (int i = 0; i < list.size(); i++) {
                                if(list.get(i).equals(etSearchContent)){

                                    page = 1;
                                    isSearch = true;
                                    getDataFromNet();
                                    isdiffiction = false;
                                }

                            }

                            if(isdiffiction){
                                String searchRecords = "";
                                // With five terms, the oldest at index 0 is dropped and the new
                                // one appended, for example [a,b,c,d,e] plus f gives
                                // "b<p>c<p>d<p>e<p>f". The list therefore never grows past five.
                                if(list.size() == 5){
                                    list.remove(0);
                                    list.add(etSearchContent);
                                    for (int i = 0; i < list.size(); i++) {
                                        if(i == list.size()-1){
                                            String s = list.get(i);
                                            sb.append(s);
                                        }else {

                                            String s = list.get(i) + "<p>";
                                            sb.append(s);
                                        }
                                    }
                                    searchRecords = sb.toString();

                                }else {
                                    // With fewer than five terms, the new one is appended and
                                    // joined with no trailing separator, for example [a] plus b
                                    // gives "a<p>b". A single item keeps its trailing separator,
                                    // as in the first-entry case.
                                    list.add(etSearchContent);

                                    for (int i = 0; i < list.size(); i++) {
                                        if(i == list.size()-1 && list.size() > 1){
                                            String s = list.get(i);
                                            sb.append(s);
                                        }else {

                                            String s = list.get(i) + "<p>";
                                            sb.append(s);
                                        }
                                    }

                                    searchRecords = sb.toString();
                                }

                                tableOfUserinfoBean.setSearch_record(searchRecords);
                                GreenDaoUtil.updataUserData(phone,tableOfUserinfoBean);

                                list.clear();
                                page = 1;
                                isSearch = true;
                                getDataFromNet();
                            }
                        }
                        // Reset so that the next typed search again starts by assuming a new term.
                        isdiffiction  = true;
                    }
                    // The action is consumed even when the field was empty and only the toast was
                    // shown.
                    return true;
                }
                // Other editor actions fall through to the default handling.
                return false;

            }
        });
    }

    private void getDataFromNet() {
        // The dialog is shown for every page; setPaperData or requestError closes it.
        mDialog.showDialog();
        // Building the PaperControl is the whole request step, and the object is not kept.
        new PaperControl(this, this, page, "", etSearchContent);
    }

    @Override
    public void requestError() {
        mDialog.dismissDialog();
        // Only a failed first page switches to the empty view. A failed later page keeps the list,
        // and page steps back so the next pull asks for it again.
        if (page == 1) {
            llHistory.setVisibility(View.GONE);
            llWu.setVisibility(View.VISIBLE);
            rlSearch.setVisibility(View.GONE);
        } else {
            page--;
            new ToastUtil(SearchActivity.this, "加载更多失败...");
        }
    }

    @Override
    public void setPaperData(PaperBean paperBean) {
        // The dialog is closed before the flag check, so it closes for failure flags too.
        mDialog.dismissDialog();
        //正确的
        if (TextUtils.equals("1", paperBean.getFlag())) {
            PaperCommonDataBean paperCommonDataBean = paperBean.getData();
            // total is overwritten by every successful page, so onLoadMore always compares against
            // the latest reply.
            total = paperCommonDataBean.getTotal();
            llHistory.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            rlSearch.setVisibility(View.VISIBLE);
            List<PaperDataBean> data = paperCommonDataBean.getData();


            //适配器
            if (isLoadMore) {
                // The page is appended to the existing list. isSearch and page are passed on to
                // the adapter.
                adapter2.addMoreData(isSearch, page, data);
            } else {
                // A new adapter replaces the whole result list, as needed for a fresh search
                // starting at page 1.
                adapter2 = new SearchAdapter2(this, data);
                rvSearch.setAdapter(adapter2);
                rvSearch.setLayoutManager(new LinearLayoutManager(this));
            }
            // peekDecorView returns null when the window has no decor yet, so the keyboard is
            // hidden only when there is a window token.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        } else {
            // A failure flag switches to the empty view only for page 1. For later pages the list
            // stays as it is and page is not stepped back.
            if (page == 1) {
                llHistory.setVisibility(View.GONE);
                llWu.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
            }
        }

    }
}
