/*
 * Models a search result in three levels. The outer object holds flag, msg and a DataBeanX;
 * DataBeanX holds a total and a list of DataBean; each DataBean describes one paper. All three
 * levels are plain holders whose setters store references as given, so a caller walks
 * getData().getData() to reach the rows and must handle null at either step. Numeric-looking
 * values such as flag and total stay Strings, apart from exampaper_protnum.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * No toString is defined at any level, so printing an instance gives Object's class-name-and-hash
 * form rather than its fields.
 */
public class SeekBean {

    /**
     * flag is a String here but an int in SidBean and SubmitOrderBean, so status checks on this
     * class must compare text rather than numbers.
     */
    private String flag;
    private String msg;
    private DataBeanX data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * As a static nested class it can be built without an outer SeekBean. It is a different type
     * from SeekCommonDataBean.DataBeanX even though the fields match, so values cannot be assigned
     * across.
     */
    public static class DataBeanX {

        /**
         * total is kept as text and is not tied to the list, so it may differ from
         * getData().size(); for example, a total of "40" beside a list of 10 entries is stored as
         * is.
         */
        private String total;
        private List<DataBean> data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Row type for one paper. Like its parent, it is distinct from the identically shaped
         * nested type in SeekCommonDataBean and from SeekDataBean.
         */
        public static class DataBean {
            /**
             * exampaper_id : 试卷id
             * exampaper_num : 试卷编号
             * exampaper_name : 试卷名称
             * exampaper_protnum : 学员人数
             * exampaper_protname : 协议名称
             * difficulty : 难度
             * paperinfo : 试卷简介
             * ismember : 是否会员
             * isvip : 是否VIP
             * status : 做题状态
             * answer_id : 答案id
             * answer_num : 答题完成个数/总个数
             * completion : 完成度
             */

            private String exampaper_id;
            private String exampaper_num;
            private String exampaper_name;
            /**
             * The only int among these fields, so a missing value reads 0, which cannot be told
             * apart from a real count of 0.
             */
            private int exampaper_protnum;
            private String exampaper_protname;
            private String difficulty;
            private String paperinfo;
            /**
             * ismember and isvip are Strings, not booleans, so callers decide which text means
             * yes.
             */
            private String ismember;
            private String isvip;
            private String status;
            private String answer_id;
            /**
             * answer_num and completion are stored as single unparsed Strings; any splitting or
             * percentage maths happens outside this class.
             */
            private String answer_num;
            private String completion;

            public String getAnswer_id() {
                return answer_id;
            }

            public void setAnswer_id(String answer_id) {
                this.answer_id = answer_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAnswer_num() {
                return answer_num;
            }

            public void setAnswer_num(String answer_num) {
                this.answer_num = answer_num;
            }

            public String getCompletion() {
                return completion;
            }

            public void setCompletion(String completion) {
                this.completion = completion;
            }

            public String getExampaper_id() {
                return exampaper_id;
            }

            public void setExampaper_id(String exampaper_id) {
                this.exampaper_id = exampaper_id;
            }

            public String getExampaper_num() {
                return exampaper_num;
            }

            public void setExampaper_num(String exampaper_num) {
                this.exampaper_num = exampaper_num;
            }

            public String getExampaper_name() {
                return exampaper_name;
            }

            public void setExampaper_name(String exampaper_name) {
                this.exampaper_name = exampaper_name;
            }

            public String getIsvip() {
                return isvip;
            }

            public void setIsvip(String isvip) {
                this.isvip = isvip;
            }

            public String getIsmember() {
                return ismember;
            }

            public void setIsmember(String ismember) {
                this.ismember = ismember;
            }

            public String getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(String difficulty) {
                this.difficulty = difficulty;
            }

            public String getPaperinfo() {
                return paperinfo;
            }

            public void setPaperinfo(String paperinfo) {
                this.paperinfo = paperinfo;
            }

            public int getExampaper_protnum() {
                return exampaper_protnum;
            }

            public void setExampaper_protnum(int exampaper_protnum) {
                this.exampaper_protnum = exampaper_protnum;
            }

            public String getExampaper_protname() {
                return exampaper_protname;
            }

            public void setExampaper_protname(String exampaper_protname) {
                this.exampaper_protname = exampaper_protname;
            }
        }
    }
}
