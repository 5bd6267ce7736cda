/*
 * Holds one string in the dailyPracticeBean field, set only by the constructor; with no setter, it
 * stays fixed.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class StoreExampapaerDataEvent {

    private String dailyPracticeBean;


    public StoreExampapaerDataEvent(String dailyPracticeBean) {
        this.dailyPracticeBean = dailyPracticeBean;
    }

    public String getDailyPracticeBean() {
        return dailyPracticeBean;
    }


}
