/*
 * Requests a data set for an optional exam code and reports the outcome to a SerialNumIf listener.
 * The POST starts from the constructor. A parsed response goes to getSerialNumData. A parse
 * failure or requestErrorNet goes to getSerialNoData, and requestError goes to getSerialNoNet.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.bean.SerialNumBean;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.interfaces.SerialNumIf;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class SerialControl {
    private Activity activity;
    private SerialNumIf serialNumIF;
    private String examcode;

    public SerialControl(Activity activity, SerialNumIf SerialNumIF,String examcode) {
        this.activity = activity;
        this.serialNumIF = SerialNumIF;
        this.examcode=examcode;
        getSerialData();
    }

    private void getSerialData() {
        FormBody.Builder builder = new FormBody.Builder();
        // With a null or empty examcode the form is posted with no fields at all.
        if (examcode!=null&&!examcode.isEmpty()){
            builder.add("medical_school",examcode);
        }

        OkhttpUtil.postDataNoParam(builder,"http://m.quiz.edu-site.example/medicine_examApp/Medicine_School", activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    Gson gson = new Gson();
                    SerialNumBean serialNumBean = gson.fromJson(responseResult, SerialNumBean.class);
                    // The bean is handed over exactly as Gson returns it.
                    serialNumIF.getSerialNumData(serialNumBean);

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    serialNumIF.getSerialNoData();
                }
            }

            // requestError maps to getSerialNoNet while requestErrorNet maps to getSerialNoData,
            // so listener code must follow this pairing.
            @Override
            public void requestError() {
                serialNumIF.getSerialNoNet();
            }

            @Override
            public void requestErrorNet() {
                serialNumIF.getSerialNoData();
            }

            // nologin produces no callback.
            @Override
            public void nologin(String v) {

            }
        });
    }

}
