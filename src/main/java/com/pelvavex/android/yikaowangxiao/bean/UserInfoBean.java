/*
 * Wraps one two-level map of string values under the name power, exposed through a getter and
 * setter and printed by toString.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.HashMap;

public class UserInfoBean {

    /**
     * Outer keys map to inner String-to-String maps; the field is null until set and the map is
     * shared by reference, not copied.
     */
    private HashMap<String, HashMap<String, String>> power;

    public UserInfoBean() {
    }

    public HashMap<String, HashMap<String, String>> getPower() {
        return power;
    }

    public void setPower(HashMap<String, HashMap<String, String>> power) {
        this.power = power;
    }

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "power=" + power +
                '}';
    }
}
