/*
 * Asks the server for the Medicine_Type data and reports the result to a CityDenifiteIF. The
 * constructor starts the request, and the public getCityDenifiteData can be called again to
 * refetch. A parsed reply whose flag is "1" goes to getCityDenifiteDataD; any other reply, or
 * either error callback, goes to one of the listener's NoNet or NoData methods.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.CityDenifiteBean;
import com.pelvavex.android.yikaowangxiao.interfaces.CityDenifiteIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;

import okhttp3.FormBody;

public class CityDenifiteControl {
    private Activity activity;
    private CityDenifiteIF cityDenifiteIF;
    public CityDenifiteControl(Activity activity, CityDenifiteIF cityDenifiteIF){
            this.activity = activity;
            this.cityDenifiteIF = cityDenifiteIF;
            getCityDenifiteData();
    }

    /**
     * Each call posts a new request and gives its outcome to the listener given at construction.
     */
    public void getCityDenifiteData(){
        FormBody.Builder builder = new FormBody.Builder();
        OkhttpUtil.postDataNoParam(builder, "http://quiz.example/medicine_examApp/Medicine_Type", activity, new ResponseIF() {
            // requestError is passed on as CityDenifiteNoNet, while requestErrorNet below is
            // passed on as CityDenifiteNoData.
            @Override
            public void requestError() {
                cityDenifiteIF.CityDenifiteNoNet();
            }

            @Override
            public void requestErrorNet() {
                cityDenifiteIF.CityDenifiteNoData();
            }

            @Override
            public void nologin(String error) {
            }

            @Override
            public void getHttpData(String data) {
                Gson gson  =new Gson();
                CityDenifiteBean cityDenifiteBean = gson.fromJson(data,CityDenifiteBean.class);
                // Writing "1".equals(...) avoids a null pointer when the flag is missing; a flag
                // of "0", a missing flag or a null bean all end in CityDenifiteNoData.
                if (cityDenifiteBean != null && "1".equals(cityDenifiteBean.getFlag())){
                    cityDenifiteIF.getCityDenifiteDataD(cityDenifiteBean);
                }else {
                    cityDenifiteIF.CityDenifiteNoData();
                }

            }
        });
    }

}
