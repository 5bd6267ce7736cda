/*
 * Holds one user's locally kept profile as plain mutable fields: phone, chosen exam and city,
 * search record, vip and student status with their validity strings, and the subject ids the user
 * may access. Values come in through the 13-argument constructor or the setters and are read back
 * through matching getters. No field is checked, converted or defaulted beyond Java's own
 * defaults.
 */
package com.pelvavex.android.yikaowangxiao.bean;

public class TableOfUserinfoBean {
    /**
     * 主键
     */
    private Long  primaryId;
    /**
     * 电话号码
     */
    private String phone;
    /**
     * 用户考试位置
     */
    private int examPostion;
    /**
     * 考试ID
     */
    private String examId;
    /**
     * 考试名称
     */
    private String examName;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 城市ID
     */
    private String cityId;
    /**
     * 搜索记录
     */
    private String  search_record;
    /**
     * vip
     */
    private String vipType;             //是否为vip
    private String vipValidaty;
    /**
     * 学生
     */
    private String studentType;         //是否为实践学生
    private String studentValidaty;

    //用户拥有权限的科目
    private String subjectIds;

    /**
     * Leaves every reference field null and examPostion at 0, so readers of a bean built this way
     * must handle null for each String and for primaryId.
     */
    public TableOfUserinfoBean() {
    }

    /**
     * Parameters are positional and many share the String type, so swapping two arguments such as
     * cityName and cityId compiles without error; keep callers in this exact order.
     */
    public TableOfUserinfoBean(Long primaryId, String phone, int examPostion, String examId, String examName,
                               String cityName, String cityId, String search_record, String vipType, String vipValidaty,
                               String studentType, String studentValidaty, String subjectIds) {
        this.primaryId = primaryId;
        this.phone = phone;
        this.examPostion = examPostion;
        this.examId = examId;
        this.examName = examName;
        this.cityName = cityName;
        this.cityId = cityId;
        this.search_record = search_record;
        this.vipType = vipType;
        this.vipValidaty = vipValidaty;
        this.studentType = studentType;
        this.studentValidaty = studentValidaty;
        this.subjectIds = subjectIds;
    }

    /**
     * Boxed Long, so the result may be null when no key has been assigned, unlike examPostion.
     */
    public Long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(Long primaryId) {
        this.primaryId = primaryId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Primitive int, so there is no "unset" state; 0 is returned both when set to 0 and when never
     * set.
     */
    public int getExamPostion() {
        return examPostion;
    }

    public void setExamPostion(int examPostion) {
        this.examPostion = examPostion;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSearch_record() {
        return search_record;
    }

    public void setSearch_record(String search_record) {
        this.search_record = search_record;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * Validity is kept as a raw String; nothing here parses it or compares it with the current
     * time.
     */
    public String getVipValidaty() {
        return vipValidaty;
    }

    public void setVipValidaty(String vipValidaty) {
        this.vipValidaty = vipValidaty;
    }

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    /**
     * Same as vipValidaty: an unparsed String that callers must interpret themselves.
     */
    public String getStudentValidaty() {
        return studentValidaty;
    }

    public void setStudentValidaty(String studentValidaty) {
        this.studentValidaty = studentValidaty;
    }

    /**
     * Returned as a single String; splitting it into separate ids is left to callers.
     */
    public String getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }
}
