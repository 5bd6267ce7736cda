/*
 * Wraps the course-detail reply's data object. Its fields hold price, sale count, purchase and
 * package flags, contact details and description texts for one course.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 课程详情（course_get_info）
 */
public class CourseDetailBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Nearly every field is a String and is returned unparsed, so any numeric handling of prices
     * or counts falls to the caller.
     */
    public static class Data {
        private String id;
        private String title;
        private String image;
        private String price;
        private String preferential;
        private String course_validity;
        private String lessonnum;
        private String sale_num;
        /**
         * is_buy stays a string, so checks on it must compare string values.
         */
        private String is_buy;
        /**
         * This is the only int field. It reads 0 when the reply leaves it out, while the string
         * fields read null.
         */
        private int is_package;
        private String information_tel;
        private String information_link;
        private String descri;
        private String goals;
        private String audiences;
        private String content;
        private String complimentary_book;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getPreferential() {
            return preferential;
        }

        public String getCourse_validity() {
            return course_validity;
        }

        public String getLessonnum() {
            return lessonnum;
        }

        public String getSale_num() {
            return sale_num;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public int getIs_package() {
            return is_package;
        }

        public String getInformation_tel() {
            return information_tel;
        }

        public String getInformation_link() {
            return information_link;
        }

        public String getDescri() {
            return descri;
        }

        public String getGoals() {
            return goals;
        }

        public String getAudiences() {
            return audiences;
        }

        public String getContent() {
            return content;
        }

        public String getComplimentary_book() {
            return complimentary_book;
        }
    }
}
