/*
 * Describes one course item with string values such as title, end time, sum and image, a numeric
 * file size and a selection flag. All of them are set and read through plain accessors with no
 * checks.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

public class CourseItemBean implements Serializable{

    private String endtime;
    private String sum;
	private String id;

	private String use;
	private String title;
    private String size;
    /**
     * Kept apart from the string size field, and neither setter updates the other. As an int it
     * tops out at 2,147,483,647.
     */
    private int fileSize;
	/**
	 * Defaults to false. Its accessors are named isCheck and setCheck, so bean-style tools see a
	 * property called check rather than checked.
	 */
	private boolean checked;
    private String img;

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
     * Lists every field in declaration order, so a field added later must also be added here by
     * hand to appear in the output.
     */
    @Override
    public String toString() {
        return "CourseItemBean{" +
                "endtime='" + endtime + '\'' +
                ", sum='" + sum + '\'' +
                ", id='" + id + '\'' +
                ", use='" + use + '\'' +
                ", title='" + title + '\'' +
                ", size='" + size + '\'' +
                ", fileSize=" + fileSize +
                ", checked=" + checked +
                ", img='" + img + '\'' +
                '}';
    }
}
