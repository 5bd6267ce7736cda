/*
 * Loads one page of the paper list for a SearchPaperIF, filtered by a value the caller supplies,
 * and parses the hits into a PaperBean. Construction sends the request at once. A flag of "1"
 * yields setSearchPaperData, any other flag or unreadable JSON yields the no-data callback, and a
 * request error yields requestError.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.PaperBean;
import com.pelvavex.android.yikaowangxiao.interfaces.SearchPaperIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PagerSeekFreeControl {

    private Activity activity;
    private SearchPaperIF searchPaperIF;

    public PagerSeekFreeControl(Activity activity, String isfree, String page, SearchPaperIF searchPaperIF, String studentid) {
        this.activity = activity;
        this.searchPaperIF = searchPaperIF;
        getSearchPagerData(isfree, page, studentid);
    }

    private void getSearchPagerData(String isfree, String page, String studentid) {


        FormBody.Builder builder = new FormBody.Builder();
        // The filter value is the caller's isfree argument, and studentid only picks its field
        // name: "1" isfree, "2" isvip, "3" ismember. Example: studentid "3", isfree "0" and page
        // "2" send ismember=0 and p=2. Any other studentid sends an empty form.
        if (studentid.equals("1")) {
            builder.add("isfree", isfree);
            builder.add("p", page);
        } else if (studentid.equals("2")) {
            builder.add("isvip", isfree);
            builder.add("p", page);
        } else if (studentid.equals("3")) {
            builder.add("ismember", isfree);
            builder.add("p", page);
        }

        OkhttpUtil.postDataHttp(builder, "http://m.questions.example/publicApp/PaperList", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {

                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    // A missing flag key throws JSONException and takes the same no-data path as a
                    // flag other than "1".
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("1")) {
                        Gson gson = new Gson();
                        PaperBean paperBean = gson.fromJson(responseResult, PaperBean.class);
                        searchPaperIF.setSearchPaperData(paperBean);
                    } else {
                        searchPaperIF.getPageSeekFreeVipStudentNoDatA();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    searchPaperIF.getPageSeekFreeVipStudentNoDatA();
                }

            }

            @Override
            public void requestError() {
                searchPaperIF.requestError();
            }

            @Override
            public void nologin(String forwardUrl) {

            }
        });

    }
}
