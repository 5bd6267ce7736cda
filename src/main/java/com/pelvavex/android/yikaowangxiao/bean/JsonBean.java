/*
 * Holds one province entry, an id and a name, and orders entries by an uppercase initial derived
 * from the name.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import com.pelvavex.android.yikaowangxiao.utils.PinYinUtil;

// 省级
public class JsonBean implements Comparable<JsonBean> {

    private String provice_id;
    private String provice_name;
    private String pinyin;

    // 多音字开头的地名单独指定首字母，其余按拼音取首字母
    public String getPinyin() {
        // Calls substring(0,1) on the name, so a null name throws NullPointerException and an
        // empty name throws StringIndexOutOfBoundsException.
        if(provice_name.substring(0,1).equals("长")||provice_name.substring(0,1).equals("重")){
            return "C";
        }else if(provice_name.substring(0,1).equals("厦")){
            return "X";
        }else{
            // Only this branch stores into the pinyin field; the early returns leave it unchanged.
            pinyin = PinYinUtil.getPinYin(provice_name).substring(0, 1).toUpperCase();
        }
        return pinyin;
    }

    public String getProvice_id() {
        return provice_id;
    }

    public void setProvice_id(String provice_id) {
        this.provice_id = provice_id;
    }

    public String getProvice_name() {
        return provice_name;
    }

    public void setProvice_name(String provice_name) {
        this.provice_name = provice_name;
    }
    @Override
    public int compareTo(JsonBean another) {
        // Compares initials only, so two names that both yield "C" compare equal, and a stable
        // sort keeps such entries in their input order.
        return this.getPinyin().compareTo(another.getPinyin());
    }
}
