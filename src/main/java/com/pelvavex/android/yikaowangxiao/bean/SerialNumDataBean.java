/*
 * Wraps one String value, medical_school, behind a getter and setter; it starts null.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class SerialNumDataBean {

    private String medical_school;

    public String getMedical_school() {
        return medical_school;
    }

    public void setMedical_school(String medical_school) {
        this.medical_school = medical_school;
    }
}
