/*
 * Loads a two-level list of exam categories from the server and keeps it so screens can turn
 * 1-based list positions back into names and ids. The constructor starts the asynchronous request
 * at once. When the response arrives, it is parsed, and the first-level names go to the listener,
 * followed by the second-level names of the first category. sendPosition changes which first-level
 * entry is selected. id and title read from the selected entry's sub-list, while pid reads the
 * first level, so data must have loaded before any lookup.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.bean.AddentionBean;
import com.pelvavex.android.yikaowangxiao.bean.AddentionDataBean;
import com.pelvavex.android.yikaowangxiao.bean.GroupMember;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ZAddentionDataIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 *列表加载内容
 * 考试的控制器
 */

public class SearchSelectControl {
    private Activity activity;
    private ZAddentionDataIF addentionDataIf;
    /**
     * First-level names, in the same order as data.
     */
    private List<String> leftType;
    private AddentionBean addentionBean;
    /**
     * Stays null until a response is parsed, so lookups made before then fail.
     */
    private List<AddentionDataBean> data;
    /**
     * 1-based index into data of the first-level entry whose sub-list id and title read. It is set
     * to 1 after loading and to the chosen position by sendPosition.
     */
    private int middlePosition;

    public SearchSelectControl(Activity activity, ZAddentionDataIF addentionDataIf){
        this.activity = activity;
        this.addentionDataIf = addentionDataIf;
        // The request starts here, so listener callbacks can arrive at any time after
        // construction.
        searchaelectData();
    }

    //查询考试
    private void searchaelectData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("is_group","1");
        String url = "http://e.exam-portal.example/app_setting_v1/setting_get_examtype/";
        OkhttpUtil.postOccAsynHttp(builder, url, activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {

                Gson gson = new Gson();
                try {
                    addentionBean = gson.fromJson(responseResult, AddentionBean.class);
                    data = addentionBean.getData();
                    // A missing list becomes empty, so the loops below run zero times and
                    // sendPosition's null check passes.
                    if (data == null) data = new ArrayList<>();
                    //加载考试信息，1级目录
                    leftType = new ArrayList<>();
                    for (int i=0;i<data.size();i++){
                        leftType.add(data.get(i).getName());
                    }

                    // The first-level list always reaches the listener before the second-level
                    // list.
                    addentionDataIf.getLeftData(leftType);

                    //加载考试信息，2级目录，是 1级目录中的第一个
                    List<String> middleData = new ArrayList<>();
                    // Empty data or a missing sub-list yields an empty second-level list instead
                    // of an exception.
                    if (!data.isEmpty() && data.get(0).getSubcategory_list() != null) {
                        for (GroupMember younowbean : data.get(0).getSubcategory_list()) {
                            middleData.add(younowbean.getName());
                        }
                    }

                    addentionDataIf.getMiddleData(middleData);
                    // This matches the first category, whose sub-list was just sent.
                    middlePosition = 1;

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // Request failures and nologin are ignored, so the listener is not told about them.
            @Override
            public void requestError() {
            }
            @Override
            public void requestErrorNet() {
            }

            @Override
            public void nologin(String v) {

            }
        });
    }


    //根据1级目录的位置
    public List<String> sendPosition(int position) {
        // position is 1-based: 2 reads data.get(1). Storing it makes later id and title calls
        // follow this selection.
        middlePosition = position;
        List<String> middleData = new ArrayList<>();
        // position must lie between 1 and data.size(). The null check covers only the case where
        // data has not loaded yet.
        if (data != null && data.get(position - 1).getSubcategory_list() != null) {
            for (GroupMember younowbean : data.get(position - 1).getSubcategory_list()) {
                middleData.add(younowbean.getName());
            }
        }
        return middleData;
    }


    //获取 ID
    public String id(int position) {
        // Example: with middlePosition 2 and position 3, this reads the third sub-entry of the
        // second category.
        return data.get(middlePosition - 1).getSubcategory_list().get(position - 1).getId();
    }

    //获取 PID
    public String pid(int position) {
        // Uses its own position argument, not middlePosition, indexed from 1.
        return data.get(position - 1).getId();
    }

    //获取 title
    public String title(int position) {
        return data.get(middlePosition - 1).getSubcategory_list().get(position - 1).getName();
    }
}
