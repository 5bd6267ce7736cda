/*
 * Holds one question record with an id, an image URL field, content, time and a flag, plus a list
 * of item records that each carry ids, a name, text, a reply text and two times. Values only pass
 * in and out through plain getters and setters. Nothing is validated, parsed or derived, and every
 * field stays null until it is set.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

public class AnswerQuestionsEntity {

    private String id;
    private String url_student_iamge;

    private String answer_question_content;
    private String time;
    private String flag;
    /**
     * Stays null until setData is called. The getter returns the same list reference the setter
     * stored, so changes made through either side are seen by both.
     */
    private List<AnswerQuestionsItemEntity> data;

    public String getId() {
        return id;
    }

    public String getUrl_student_iamge() {
        return url_student_iamge;
    }

    public String getTime() {
        return time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl_student_iamge(String url) {
        this.url_student_iamge = url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAnswer_question_content() {
        return answer_question_content;
    }

    public void setAnswer_question_content(String answer_question_content) {
        this.answer_question_content = answer_question_content;
    }

    public String getFlag() {
        return flag;
    }

    public List<AnswerQuestionsItemEntity> getData() {
        return data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setData(List<AnswerQuestionsItemEntity> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so by Java rules each instance is tied to an enclosing
     * AnswerQuestionsEntity and must be created from one, as in outer.new
     * AnswerQuestionsItemEntity(). It also keeps a hidden reference to that outer object.
     */
    public class AnswerQuestionsItemEntity {
        private String c_id;
        private String c_name;
        private String infos;
        private String q_id;
        private String reply_infos;
        private String reply_time;
        /**
         * Separate from the outer class's own time field; setting one leaves the other unchanged.
         */
        private String time;

        public String getC_id() {
            return c_id;
        }

        public String getC_name() {
            return c_name;
        }

        public String getInfos() {
            return infos;
        }

        public String getQ_id() {
            return q_id;
        }

        public String getReply_infos() {
            return reply_infos;
        }

        public String getReply_time() {
            return reply_time;
        }

        public String getTime() {
            return time;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public void setInfos(String infos) {
            this.infos = infos;
        }

        public void setQ_id(String q_id) {
            this.q_id = q_id;
        }

        public void setReply_infos(String reply_infos) {
            this.reply_infos = reply_infos;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
