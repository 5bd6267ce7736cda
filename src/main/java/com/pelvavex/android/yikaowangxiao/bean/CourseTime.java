/*
 * Describes one course entry with the same fields as CourseItemBean plus is_end and end_info.
 * These are all plain strings apart from an int file size and a boolean selection flag. It is a
 * separate class rather than a subclass, so any change to the shared fields has to be made in both
 * classes.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

public class CourseTime implements Serializable{

    private String endtime;
    private String sum;
	private String id;

	private String use;
	private String title;
    private String size;
    /**
     * Independent of the size string, and no code here converts between the two. As an int it caps
     * at 2,147,483,647.
     */
    private int fileSize;
	/**
	 * Read and written through isCheck and setCheck, so the bean property name is check, not
	 * checked. Defaults to false.
	 */
	private boolean checked;
    private String img;
    /**
     * Stored as a String and returned unchanged; this class never reads or interprets it.
     */
    private String is_end;
    private String end_info;

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getEnd_info() {
        return end_info;
    }

    public void setEnd_info(String end_info) {
        this.end_info = end_info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isCheck() {
        return checked;
    }

    public void setCheck(boolean check) {
        this.checked = check;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getSum() {
        return sum;
    }

    public String getId() {
        return id;
    }

    public String getUse() {
        return use;
    }

    public String getTitle() {
        return title;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Follows the field declaration order and ends with is_end and end_info, so new fields must be
     * added here by hand.
     */
    @Override
    public String toString() {
        return "CourseTime{" +
                "endtime='" + endtime + '\'' +
                ", sum='" + sum + '\'' +
                ", id='" + id + '\'' +
                ", use='" + use + '\'' +
                ", title='" + title + '\'' +
                ", size='" + size + '\'' +
                ", fileSize=" + fileSize +
                ", checked=" + checked +
                ", img='" + img + '\'' +
                ", is_end='" + is_end + '\'' +
                ", end_info='" + end_info + '\'' +
                '}';
    }
}
