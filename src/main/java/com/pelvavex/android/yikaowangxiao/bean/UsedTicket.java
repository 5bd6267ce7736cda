/*
 * Describes a single ticket as six String values (code, quota, parvalue, the two validity ends and
 * scope) with plain accessors. Being Serializable, it can be stored or passed whole between
 * components, and its toString quotes every value for logs.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

public class UsedTicket implements Serializable{

    /**
     * A fixed serialVersionUID keeps previously serialized tickets readable after compatible field
     * changes; changing this number makes old serialized forms fail to load.
     */
    private static final long serialVersionUID = 5955015733834624549L;

    public UsedTicket() {
    }

    /**
     * Every value, including quota and parvalue, is kept as a String, so any arithmetic or
     * comparison needs parsing by the caller.
     */
    private String code;
    private String quota;
    private String parvalue;
    /**
     * The start and end of validity are stored as unparsed Strings; nothing here checks that the
     * start comes before the end.
     */
    private String validity_s;
    private String validity_e;
    private String scope;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getParvalue() {
        return parvalue;
    }

    public void setParvalue(String parvalue) {
        this.parvalue = parvalue;
    }

    public String getValidity_s() {
        return validity_s;
    }

    public void setValidity_s(String validity_s) {
        this.validity_s = validity_s;
    }

    public String getValidity_e() {
        return validity_e;
    }

    public void setValidity_e(String validity_e) {
        this.validity_e = validity_e;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Each value is wrapped in single quotes, so a null value prints as 'null' and an empty one as
     * ''.
     */
    @Override
    public String toString() {
        return "UsedTicket{" +
                "code='" + code + '\'' +
                ", quota='" + quota + '\'' +
                ", parvalue='" + parvalue + '\'' +
                ", validity_s='" + validity_s + '\'' +
                ", validity_e='" + validity_e + '\'' +
                ", scope='" + scope + '\'' +
                '}';
    }
}
