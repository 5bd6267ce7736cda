/*
 * Holds a question-list reply: a flag and a list of entries. Each entry has a question id, text,
 * time, unread and reply counts, and a name, all kept as strings.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

/**
 * 我的答疑列表返回：{"flag","data":[{q_id,infos,time,unread,reply_num,c_name}]}
 */
public class AnswerQuestionEntity {
    private String flag;
    private List<AnswerQuestionItemEntity> data;

    public String getFlag() {
        return flag;
    }

    public List<AnswerQuestionItemEntity> getData() {
        return data;
    }

    /**
     * Static nested, so instances need no outer AnswerQuestionEntity; each field mirrors one key
     * of a data entry.
     */
    public static class AnswerQuestionItemEntity {
        private String q_id;
        private String infos;
        private String time;
        private String unread;
        private String reply_num;
        private String c_name;

        public String getQ_id() {
            return q_id;
        }

        public String getInfos() {
            return infos;
        }

        public String getTime() {
            return time;
        }

        public String getUnread() {
            return unread;
        }

        public String getReply_num() {
            return reply_num;
        }

        public String getC_name() {
            return c_name;
        }
    }
}
