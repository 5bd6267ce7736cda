/*
 * Shows a course's related packages in a list. The host calls setData with the course id, which
 * starts a CoureAboutControl with this fragment as its BaseTwoIF callback. getNetData later
 * receives the result and installs a PackageAdapter over it. noNetData does nothing, so a failed
 * load leaves the list as it was.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.CourseDetailActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.adapter.PackageAdapter;
import com.pelvavex.android.yikaowangxiao.control.CoureAboutControl;
import com.pelvavex.android.yikaowangxiao.interfaces.BaseTwoIF;
import com.pelvavex.android.yikaowangxiao.view.MyListView;

import java.util.ArrayList;

public class CourseAboutFragment extends Fragment implements BaseTwoIF {
    @BindView(R.id.listView)MyListView listView;
    private String courseID;
    private PackageAdapter packageAdapter;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_courseabout, null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void getNetData(Object o) {
        // The result must be an ArrayList or the cast throws ClassCastException; listView is bound
        // in onCreateView, so a result arriving before then finds it null.
        packageAdapter = new PackageAdapter(getActivity(), ((ArrayList) o));
        listView.setAdapter(packageAdapter);
    }

    @Override
    public void noNetData() {

    }

    public void setData(CourseDetailActivity courseDetailActivity, String sid) {
        courseID = sid;
        CoureAboutControl cpc = new CoureAboutControl(this, courseDetailActivity, courseID);
        cpc.getCourseAbout();
    }


}
