/*
 * Holds one course. Gson fills it by field name from the course list, and CourseItemBeanGenDao
 * stores it in COURSEITEMBEAN, one column per field in declaration order. The DAO builds new
 * instances through the full constructor and refreshes existing ones through the setters. Field
 * names must therefore match the JSON keys, and any new field needs the DAO's bind, read and
 * Properties code changed with it.
 */
package com.pelvavex.downloadvideo.bean;

/**
 * Course row: an item of the server's course list (Gson) and the downloaded-course record (greenDAO,
 * key id). size, sum and checked are set by the cache screens only.
 */
public class CourseItemBeanGen {
    /**
     * Primary key of the course table, so saving another bean with the same id through the DAO
     * addresses the same row.
     */
    private String id;
    private String title;
    private String image;
    private String size;
    private String sum;
    /**
     * Stored by the DAO as integer 1 or 0; being primitive, it never reads back as null.
     */
    private boolean checked;
    private String price;
    private String preferential;
    private String course_validity;
    private String lessonnum;
    private String sale_num;
    private String type_job_name;

    /**
     * Argument order is column order 0 to 11, the order in which CourseItemBeanGenDao.readEntity
     * passes cursor values, so reordering parameters silently swaps columns.
     */
    public CourseItemBeanGen(String id, String title, String image, String size, String sum, boolean checked, String price, String preferential, String course_validity, String lessonnum, String sale_num, String type_job_name) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.size = size;
        this.sum = sum;
        this.checked = checked;
        this.price = price;
        this.preferential = preferential;
        this.course_validity = course_validity;
        this.lessonnum = lessonnum;
        this.sale_num = sale_num;
        this.type_job_name = type_job_name;
    }

    /**
     * No-argument constructor used by Gson and by code that fills the bean through setters.
     */
    public CourseItemBeanGen() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Named getChecked rather than isChecked; the DAO calls it by this name when binding position
     * 6.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPreferential() {
        return preferential;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public String getCourse_validity() {
        return course_validity;
    }

    public void setCourse_validity(String course_validity) {
        this.course_validity = course_validity;
    }

    public String getLessonnum() {
        return lessonnum;
    }

    public void setLessonnum(String lessonnum) {
        this.lessonnum = lessonnum;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getType_job_name() {
        return type_job_name;
    }

    public void setType_job_name(String type_job_name) {
        this.type_job_name = type_job_name;
    }

    /**
     * Prints only id, title, image, size, sum and checked; price and the other course details are
     * left out.
     */
    @Override
    public String toString() {
        return "CourseItemBeanGen{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", size='" + size + '\'' +
                ", sum='" + sum + '\'' +
                ", checked=" + checked +
                '}';
    }
}
