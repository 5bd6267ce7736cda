/*
 * Loads one page of the paper list, filtered to free, VIP or member papers, and reports it to a
 * PageSeekClassfiyFreshIF. Construction sends the request at once. A flag of "1" yields a parsed
 * SeekBean, any other flag or bad JSON yields the no-data callback, and a request error yields the
 * no-network callback.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.base.BaseIF;
import com.pelvavex.android.yikaowangxiao.bean.SeekBean;
import com.pelvavex.android.yikaowangxiao.interfaces.PageSeekClassfiyFreshIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PagerSeekFVSFreshControl {
    private Activity activity;
    private PageSeekClassfiyFreshIF pageSeekClassfiyFreshIF;

    public PagerSeekFVSFreshControl(Activity activity, String studentid, String otherpage, PageSeekClassfiyFreshIF pageSeekClassfiyFreshIF) {
        this.activity = activity;
        this.pageSeekClassfiyFreshIF = pageSeekClassfiyFreshIF;
        getPagerSeekFVSFreshData(studentid, otherpage);
    }

    private void getPagerSeekFVSFreshData(String studentid, String otherpage) {
        FormBody.Builder builder = new FormBody.Builder();
        // studentid picks which filter field is set to "1": "1" sets isfree, "2" isvip and "3"
        // ismember, each along with page p. Example: studentid "2" with otherpage "4" sends
        // isvip=1 and p=4. Any other value sends an empty form, without even the page.
        if (studentid.equals("1")) {
            builder.add("isfree", "1");
            builder.add("p", otherpage);
        } else if (studentid.equals("2")) {
            builder.add("isvip", "1");
            builder.add("p", otherpage);
        } else if (studentid.equals("3")) {
            builder.add("ismember", "1");
            builder.add("p", otherpage);
        }
        OkhttpUtil.postDataHttp(builder, "http://m.questions.example/publicApp/PaperList", activity, new BaseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    // getString throws JSONException when flag is absent, and that lands in the
                    // no-data path below.
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("1")) {
                        Gson gson = new Gson();
                        SeekBean seekBean = gson.fromJson(responseResult, SeekBean.class);
                        pageSeekClassfiyFreshIF.getPageSeekClassfiyFreshData(seekBean);


                    } else {
                        pageSeekClassfiyFreshIF.getPageSeekClassfiyFreshNoData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pageSeekClassfiyFreshIF.getPageSeekClassfiyFreshNoData();
                }
            }

            @Override
            public void requestError() {
                pageSeekClassfiyFreshIF.getpageSeekClassfiyNoNet();

            }

            // nologin takes no action.
            @Override
            public void nologin(String forwardUrl) {

            }
        });
    }
}
