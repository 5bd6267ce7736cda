/*
 * Base fragment: subclasses build their view in initView, ButterKnife binds fields to it, and
 * loadData runs once the activity is created. Because onAttach runs before onCreateView, mActivity
 * and mContext are already set when initView is called.
 */
package com.pelvavex.android.yikaowangxiao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 碎片基类：initView 给出界面（ButterKnife 绑定），界面建好后调用 loadData
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are ignored; initView must return a non-null root for
        // binding.
        View view = initView();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    protected abstract View initView();

    /**
     * Empty by default; override it to fetch data.
     */
    public void loadData() {
    }
}
