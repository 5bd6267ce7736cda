/*
 * Shows the user's wrong-question list and keeps it current. loadData opens a progress dialog and
 * creates a MyCollectionListControl with the activity as both context and MyCollectionListIF
 * callback. The outcome comes back through setMyCollectionData or requestError, and each of these
 * closes the dialog. Two EventBus subscribers then handle later changes: a DeleteErrorEvent
 * rewrites matching entries' totals in place, and the string "true" repeats the list request.
 */
package com.pelvavex.android.yikaowangxiao;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.android.yikaowangxiao.adapter.WrongSubjectAdapter;
import com.pelvavex.android.yikaowangxiao.bean.CollectionListBean;
import com.pelvavex.android.yikaowangxiao.bean.CollectionListCommonBean;
import com.pelvavex.android.yikaowangxiao.bean.CollectionListDataBean;
import com.pelvavex.android.yikaowangxiao.bean.DeleteErrorEvent;
import com.pelvavex.android.yikaowangxiao.control.MyCollectionListControl;
import com.pelvavex.android.yikaowangxiao.interfaces.MyCollectionListIF;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWrongSubjectActivity extends BaseActivity implements MyCollectionListIF{

    @BindView(R.id.headTitle)
    TextView headTitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Shared with the adapter and replaced on each successful load, so event updates edit the rows
     * that are on screen.
     */
    private List<CollectionListDataBean> datas;
    private WrongSubjectAdapter adapter;
    private MyProgressDialog mDialog;

    @OnClick(R.id.leftImageView)
    public void onClick(){
        finish();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_wrong_subject;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headTitle.setText("我的错题");
    }

    @Override
    protected void loadData() {
        mDialog = new MyProgressDialog(this);
        mDialog.showDialog();
        MyCollectionListControl myCollectionListControl = new MyCollectionListControl(this, this, "1");
    }
    @Override
    public void requestError() {
        mDialog.dismissDialog();
        ToastUtil toastUtil = new ToastUtil(this, "请连接网络");
    }

    @Override
    public void setMyCollectionData(CollectionListBean collectionListBean) {
        LogUtil.e("CollectionListBean",collectionListBean.toString());
        mDialog.dismissDialog();
        // Only flag "1" fills the list; any other flag leaves the previous list, if any,
        // unchanged.
        if(TextUtils.equals("1",collectionListBean.getFlag())) {
            CollectionListCommonBean collectionListCommonBean = collectionListBean.getData();
            datas = collectionListCommonBean.getData();
            // Adapter and list are rebuilt together on every successful load, so both point at the
            // same data.
            adapter = new WrongSubjectAdapter(this, datas, "1");
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setAdapter(adapter);
        }
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onDeleteChange(DeleteErrorEvent deleteErrorEvent){
        // Needs datas and adapter from an earlier successful load. Each entry with a matching
        // pid_id takes the event's num as its total, and the adapter redraws once per match.
        for (CollectionListDataBean data : datas) {
            if(data.getPid_id().equals(deleteErrorEvent.getPid_id())){
                data.setTotal(deleteErrorEvent.getNum());
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onChange(String isTrue){
        // Only the exact string "true" repeats the request; its result arrives again through
        // setMyCollectionData.
        if(isTrue.equals("true")){
            MyCollectionListControl myCollectionListControl = new MyCollectionListControl(this, this, "1");
        }

    }
}
