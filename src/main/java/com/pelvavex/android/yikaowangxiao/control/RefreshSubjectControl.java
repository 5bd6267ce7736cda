/*
 * Loads the home subject data for one area and keeps a copy offline. The constructor fires the
 * request at once with the given area id. Every non-empty reply is saved raw in the local database
 * under the user's phone, or under a fixed phone value in tourist mode. It is then parsed with
 * Gson into a RefreshSubjectBean for RefreshSubjectIF. A parse failure, a null result and a failed
 * request all end in requestError.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.RefreshSubjectBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfRefreshBean;
import com.pelvavex.android.yikaowangxiao.interfaces.RefreshSubjectIF;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;

import okhttp3.FormBody;

public class RefreshSubjectControl {

    private Activity activity;
    private RefreshSubjectIF refreshSubjectIF;
    private RefreshSubjectBean refreshSubjectBean;
    /**
     * Posted as "areaid", the only field in the request.
     */
    private String areaId;

    public RefreshSubjectControl(Activity activity, RefreshSubjectIF refreshSubjectIF, String areaId) {
        this.activity = activity;
        this.refreshSubjectIF = refreshSubjectIF;
        this.areaId = areaId;
        getRefreshSubjectData();
    }

    private void getRefreshSubjectData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("areaid", areaId);
        // Joins the fields into a name=value string; an area id of "5" gives "areaid=5".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < builder.build().size(); i++) {
            sb.append(builder.build().name(i)).append("=").append(builder.build().value(i));
            if (i != builder.build().size() - 1) {
                sb.append("&");
            }
        }

        OkhttpUtil.postDataHttp(builder, "http://m.question-bank.example/medicine_examApp/Medicine_Index", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                // Saving happens before parsing, so even a reply that later fails to parse
                // replaces the stored copy. An empty reply is skipped and leaves the old copy in
                // place.
                if (!TextUtils.isEmpty(responseResult)){
                    // The tourise_this preference defaults to false, so when it is absent the
                    // signed-in user's phone is the key.
                    boolean isTourise = (boolean)SpUtil.get(activity,"tourise_this",false);
                    if (isTourise){
                        TableOfRefreshBean bean = new TableOfRefreshBean();
                        bean.setPhone("111111");
                        bean.setData(responseResult);
                        GreenDaoUtil.insertOrUpdateRefreshData(bean);
                    }else {
                        TableOfRefreshBean bean = new TableOfRefreshBean();
                        bean.setPhone(UserDataUtil.getPhone(activity));
                        bean.setData(responseResult);
                        GreenDaoUtil.insertOrUpdateRefreshData(bean);
                    }
                }

                try {
                    Gson gson = new Gson();
                    refreshSubjectBean = gson.fromJson(responseResult,RefreshSubjectBean.class);
                    // Gson returns null for an empty reply instead of throwing, so this check
                    // covers that case.
                    if (refreshSubjectBean == null) {
                        refreshSubjectIF.requestError();
                        return;
                    }
                    // Logged only after the null check, since toString on null would throw.
                    LogUtil.e("refreshSubjectBean","======"+refreshSubjectBean.toString());
                    refreshSubjectIF.setRefreshSubjectData(refreshSubjectBean);
                } catch (JsonSyntaxException e) {
                    LogUtil.e("JsonSyntaxException","===="+e.getMessage());
                    e.printStackTrace();
                    refreshSubjectIF.requestError();
                }
            }

            @Override
            public void requestError() {
                refreshSubjectIF.requestError();
            }

            @Override
            public void nologin(String msg) {
                // A session failure is only logged; the caller receives no callback.
                Log.e("sadasd","sadasdsad");
            }
        });
    }

}
