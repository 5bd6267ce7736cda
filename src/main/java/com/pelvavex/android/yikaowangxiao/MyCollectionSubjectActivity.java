/*
 * Shows the user's collected questions, reusing the wrong-question layout and WrongSubjectAdapter
 * with type "2". loadData shows a progress dialog and starts MyCollectionListControl, which
 * reports back through setMyCollectionData or requestError; both close the dialog. Two EventBus
 * handlers keep the list current when such events are delivered: one sets an item's count after a
 * deletion, the other reloads the whole list when true is posted.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.adapter.WrongSubjectAdapter;
import com.pelvavex.android.yikaowangxiao.bean.CollectionListBean;
import com.pelvavex.android.yikaowangxiao.bean.CollectionListDataBean;
import com.pelvavex.android.yikaowangxiao.bean.DeleteCollectEvent;
import com.pelvavex.android.yikaowangxiao.control.MyCollectionListControl;
import com.pelvavex.android.yikaowangxiao.interfaces.MyCollectionListIF;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionSubjectActivity extends BaseActivity implements MyCollectionListIF {
    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private MyProgressDialog mDialog;
    private WrongSubjectAdapter adapter;
    private List<CollectionListDataBean> datas;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_wrong_subject;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headTitle.setText("我的收藏");

    }

    @Override
    protected void loadData() {
        mDialog = new MyProgressDialog(this);
        mDialog.showDialog();
        // The control is created only for its side effect; the same "2" goes to
        // WrongSubjectAdapter in setMyCollectionData.
        new MyCollectionListControl(this, MyCollectionSubjectActivity.this, "2");//获取我的收藏列表

    }

    @OnClick(2131624071)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void requestError() {
        mDialog.dismissDialog();
        new ToastUtil(this, "请连接网络");
    }

    @Override
    public void setMyCollectionData(CollectionListBean collectionListBean) {
        mDialog.dismissDialog();
        // Only a flag of "1" fills the list; any other flag leaves the screen empty with the
        // dialog already closed.
        if (TextUtils.equals("1", collectionListBean.getFlag())) {
            datas = collectionListBean.getData().getData();
            // A new adapter is built on every reply, so a reload from onChange replaces both the
            // rows and the datas list that onDeleteCollect scans.
            adapter = new WrongSubjectAdapter(this, datas, "2");
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setAdapter(adapter);

        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onDeleteCollect(DeleteCollectEvent event) {
        // Matches items by pid id and sets each match's total to the number carried by the event,
        // redrawing the list for each match.
        for (CollectionListDataBean bean : datas) {
            if (bean.getPid_id().equals(event.getPid_id())) {
                bean.setTotal(event.getNum());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onChange(Boolean isChange) {
        if (isChange) {
            new MyCollectionListControl(this, MyCollectionSubjectActivity.this, "2");//获取我的收藏列表
        }
    }
}
