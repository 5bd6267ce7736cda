/*
 * Shows the user's practice records as a paged list with pull-to-refresh and pull-up load-more.
 * initView wires the list and the refresh callbacks, and loadData asks for the first page behind a
 * progress dialog. Every request builds a PracticeRecordsControl with this activity as the
 * PracticeRecordsIF listener, and setPracticRecordsBean or requestError handles the reply. The
 * page field is shared by all three request paths: refresh resets it to 1, load-more advances it
 * before asking, and a failed reply steps it back.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.adapter.AnswerRecordRecycleAdapter;
import com.pelvavex.android.yikaowangxiao.bean.DataOfPrecticeRecordsDataBean;
import com.pelvavex.android.yikaowangxiao.bean.PracticeRecordsBean;
import com.pelvavex.android.yikaowangxiao.control.PracticeRecordsControl;
import com.pelvavex.android.yikaowangxiao.interfaces.PracticeRecordsIF;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习记录：分页列出做过的试卷，下拉刷新、上拉加载更多
 */
public class AnswerRecordActivity extends BaseActivity implements PracticeRecordsIF {

    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.rlData)
    RelativeLayout rlData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.answer_record_linechart)
    LineChart lineChart;
    @BindView(R.id.listView)
    RecyclerView listview;
    @BindView(R.id.mymarkview_textview)
    TextView markview_textview;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    @BindView(R.id.chartview_light_label)
    TextView chartview_light_label;
    private MyProgressDialog dialog;
    private AnswerRecordRecycleAdapter adapter;
    /**
     * Handed to the adapter when it is built; a page 1 reply clears it, and the data or empty view
     * is chosen from it after each reply.
     */
    private List<DataOfPrecticeRecordsDataBean> records = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1 and never rolled back below 1.
     */
    private int page = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_answer_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headTitle.setText("练习记录");
        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnswerRecordRecycleAdapter(this, records);
        listview.setAdapter(adapter);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply handler clear the old records before the new
                // first page is added.
                page = 1;
                new PracticeRecordsControl(AnswerRecordActivity.this, AnswerRecordActivity.this, page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advanced before the request, so a failed reply must undo it: page 3 failing
                // drops back to 2, and the next pull-up asks for 3 again.
                page++;
                new PracticeRecordsControl(AnswerRecordActivity.this, AnswerRecordActivity.this, page);
            }
        });
    }

    @Override
    protected void loadData() {
        dialog = new MyProgressDialog(this);
        dialog.showDialog();
        new PracticeRecordsControl(this, this, page);
    }

    @Override
    public void setPracticRecordsBean(PracticeRecordsBean recordsBean) {
        // Both finish calls run on every reply, so the header or footer stops spinning whichever
        // gesture started the request.
        dialog.dismissDialog();
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        // A flag other than "1" or a null data list counts as failure: the page counter is rolled
        // back and the list is left as it was.
        if (!TextUtils.equals("1", recordsBean.getFlag()) || recordsBean.getData() == null) {
            if (page > 1) {
                page--;
            }
            return;
        }
        if (page == 1) {
            records.clear();
        }
        // The visibility checks below read records, so they rely on addMoreData appending into the
        // same list the adapter was built with.
        adapter.addMoreData(recordsBean.getData());
        rlData.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        llNoData.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        // Only the first record whose status is "0" supplies the rate, e.g. rate "85" shows "85%";
        // if none has status "0", the label keeps its previous text.
        for (DataOfPrecticeRecordsDataBean record : records) {
            if (TextUtils.equals("0", record.getStatus())) {
                chartview_light_label.setText("正确率");
                markview_textview.setText(record.getRate() + "%");
                break;
            }
        }
    }

    @Override
    public void requestError() {
        dialog.dismissDialog();
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        // Same rollback as for a bad flag, so the failed page is asked for again on the next
        // load-more.
        if (page > 1) {
            page--;
        }
        new ToastUtil(this, "请连接网络");
    }

    @OnClick(R.id.headBack)
    public void onClick() {
        finish();
    }
}
