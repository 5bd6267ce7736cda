/*
 * Loads exam paper list pages from the server for two callers: a paged list that reports through
 * PagerBehindDataIF, and a filtered search that reports through PaperIF. Each constructor stores
 * its inputs and fires one request at once, so each page or query needs a new instance. Both
 * requests post form fields to the same paper list endpoint through OkhttpUtil and turn the JSON
 * reply into a PaperBean with Gson. The paged path also saves the raw first-page reply in the
 * local database, keyed by the current phone, or by a fixed phone value while the tourise_this
 * preference is set.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.PaperBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfExampaperListBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.interfaces.PagerBehindDataIF;
import com.pelvavex.android.yikaowangxiao.interfaces.PaperIF;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试卷列表Control
 */

public class PaperControl {

    private Activity activity;
    /**
     * Set only by the search constructor; the paged path never uses it.
     */
    private PaperIF paperIF;
    /**
     * Holds the last parsed reply and is overwritten by whichever request callback runs.
     */
    private PaperBean paperBean;
    /**
     * Sent as the "p" form field; page 1 is the only page the paged path caches locally.
     */
    private int page; //页数
    private String searchType; // 搜索的类型
    private String searchName; // 搜索的名字
    /**
     * Set only by the paged constructor; getPaperData calls it on every outcome except nologin.
     */
    private PagerBehindDataIF pagerBehindDataIF;

    public PaperControl(Activity activity, PaperIF paperIF, int page, String searchType, String searchName) {
        this.activity = activity;
        this.paperIF = paperIF;
        this.page = page;
        this.searchType = searchType;
        this.searchName = searchName;
        getSearchPaperData();
    }

    public PaperControl(Activity activity, PagerBehindDataIF pagerBehindDataIF, int page) {
        this.activity = activity;
        this.pagerBehindDataIF = pagerBehindDataIF;
        this.page = page;
        getPaperData();
    }

    /**
     * Posts only the page number. On a reply, page 1 is cached first. The flag is then read again
     * to pick the callback: flag "1" parses and delivers the PaperBean, while any other flag, or a
     * reply whose flag can't be read, reports no data.
     */
    private void getPaperData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("p", page + "");

        // Joins the fields as name=value pairs separated by "&"; page 2 gives "p=2".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < builder.build().size(); i++) {
            sb.append(builder.build().name(i)).append("=").append(builder.build().value(i));
            if (i != builder.build().size() - 1) {
                sb.append("&");
            }
        }

        OkhttpUtil.postDataHttp(builder, "http://m.question-bank.example/publicApp/PaperList", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("PaperData", "=====" + responseResult);
                if (page == 1) {
                    try {
                        // Caching needs both page 1 and a success flag, so an error reply never
                        // replaces the saved list.
                        if (new JSONObject(responseResult).getString("flag").equals("1")) {
                            // Tourist sessions share one fixed phone key, so their saved list is
                            // kept apart from any signed-in user's list.
                            boolean isTourise = (boolean)SpUtil.get(activity,"tourise_this",false);
                            if (isTourise){
                                // The exam id from the stored user row is copied into the cached
                                // list, which ties the saved data to that exam.
                                TableOfUserinfoBean  tableOfUserinfoBean = GreenDaoUtil.getUserData("111111");
                                String examId = tableOfUserinfoBean.getExamId();
                                TableOfExampaperListBean bean = new TableOfExampaperListBean();//用户真题列表
                                bean.setPhone("111111");
                                bean.setData(responseResult);
                                bean.setExamid(examId);
                                GreenDaoUtil.insertOrUpdateExamPaperListData("111111", "", bean);
                            }else {
                                TableOfUserinfoBean tableOfUserinfoBean = GreenDaoUtil.getUserData(UserDataUtil.getPhone(activity));
                                String examId = tableOfUserinfoBean.getExamId();
                                TableOfExampaperListBean bean = new TableOfExampaperListBean();//用户真题列表
                                bean.setPhone(UserDataUtil.getPhone(activity));
                                bean.setData(responseResult);
                                bean.setExamid(examId);
                                GreenDaoUtil.insertOrUpdateExamPaperListData(UserDataUtil.getPhone(activity), "", bean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs for every page, after any caching; a JSONException here is handled the same
                // way as a non-success flag.
                try {
                    if (new JSONObject(responseResult).getString("flag").equals("1")) {
                        Gson gson = new Gson();
                        paperBean = gson.fromJson(responseResult,PaperBean.class);
                        pagerBehindDataIF.haveDataPagerBehindData(paperBean);
                    } else {
                        pagerBehindDataIF.noNotPagerBehindData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pagerBehindDataIF.noNotPagerBehindData();
                }
            }

            @Override
            public void requestError() {
                // A network failure reaches the caller as "no data", the same signal as a failed
                // reply.
                pagerBehindDataIF.noNotPagerBehindData();
            }

            @Override
            public void nologin(String msg) {

            }
        });
    }


    /**
     * Builds the filter form: the page, then at most one flag chosen by searchType, then the name
     * when it is non-empty. For example, page 2, type "vip" and name "anatomy" send p=2, isvip=1
     * and name=anatomy; an unknown type adds no flag.
     */
    private void getSearchPaperData() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("p", page + "");
        // TextUtils.equals accepts null, so a null searchType skips all three branches and sends
        // no filter flag.
        if (TextUtils.equals("free",searchType)) {
            builder.add("isfree", "1");
        } else if (TextUtils.equals("vip",searchType)){
            builder.add("isvip", "1");
        } else if (TextUtils.equals("member",searchType)){
            builder.add("ismember", "1");
        }
        if(!TextUtils.isEmpty(searchName)){
            builder.add("name", searchName);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < builder.build().size(); i++) {
            sb.append(builder.build().name(i)).append("=").append(builder.build().value(i));
            if (i != builder.build().size() - 1) {
                sb.append("&");
            }
        }
        OkhttpUtil.postDataHttp(builder, "http://m.question-bank.example/publicApp/PaperList", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                LogUtil.e("SearchPaperData", "=====" + responseResult);
                // There is no flag check on this path: the whole reply is mapped to PaperBean and
                // handed on, so the caller must inspect it. Only malformed JSON becomes
                // requestError.
                try {
                    Gson gson = new Gson();
                    paperBean = gson.fromJson(responseResult,PaperBean.class);
                    paperIF.setPaperData(paperBean);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    paperIF.requestError();
                }
            }

            @Override
            public void requestError() {
                paperIF.requestError();
            }

            @Override
            public void nologin(String msg) {

            }
        });
    }

}
