/*
 * Fragment that inflates the material layout as its view and leaves loadData to BaseFragment's
 * version.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.view.View;

import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.base.BaseFragment;

public class MaterialFragment extends BaseFragment {

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_material, null);
        return view;
    }

    @Override
    public void loadData() {
        super.loadData();
    }
}
