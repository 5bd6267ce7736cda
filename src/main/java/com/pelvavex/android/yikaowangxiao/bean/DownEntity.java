/*
 * Holds one downloadable item: string values such as title, type, url and ids, plus local download
 * state such as status strings, size counters, speed, paths and selection flags. Every value goes
 * in and out through plain getters and setters. No setter checks its input or updates a related
 * field, so callers must keep related values such as downSize and totalSize consistent themselves.
 * Because it is Serializable, the whole object, download state included, can be passed or stored
 * through Java serialization.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.io.Serializable;

public class DownEntity implements Serializable{

    private String url;
    private String is_use;
    private String c_time;
    private String c_type;
    private String id;
    private String is_down;
    private String num;
    private String stutas;
    private String title;
    private String type;

    /**
     * Defaults to false and is independent of checked; setting one never changes the other.
     */
    private boolean clickeb;
    //下载状态
    private String downStatus = "nodowning";
    //下载所占大小
    private int progress_Size = 0;

    /**
     * Starts as null and is separate from downStatus, which starts as "nodowning", and from
     * stutas. Each of the three has its own setter, and none is kept in step with the others.
     */
    private String download_status;

    private boolean checked;

    /**
     * downSize and totalSize are longs, so they can hold values beyond the int range that
     * progress_Size is limited to. Nothing here computes progress from them. totalSize stays 0
     * until it is set, so any caller dividing by it must handle zero first.
     */
    private long downSize;

    private long totalSize;

    private String pwd;

    private String size;

    private String time;

    private String classId;

    /**
     * Defaults to 0 and is only stored here; no method updates it from downSize or time.
     */
    private long speed;

    private String keys;

    private String sdPath;

    /**
     * Defaults to 0 and, like the other counters, only changes through its setter.
     */
    private int current;

    /**
     * Separate from sdPath; the two are set independently, and neither is derived from the other.
     */
    private String m3u8Path;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getM3u8Path() {
        return m3u8Path;
    }

    public void setM3u8Path(String m3u8Path) {
        this.m3u8Path = m3u8Path;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getProgress_Size() {
        return progress_Size;
    }

    public void setProgress_Size(int progress_Size) {
        this.progress_Size = progress_Size;
    }

    public String getDownload_status() {
        return download_status;
    }

    public void setDownload_status(String download_status) {
        this.download_status = download_status;
    }

    public long getDownSize() {
        return downSize;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(String downStatus) {
        this.downStatus = downStatus;
    }

    public boolean isClickeb() {
        return clickeb;
    }

    public void setClickeb(boolean clickeb) {
        this.clickeb = clickeb;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_down(String is_down) {
        this.is_down = is_down;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStutas(String stutas) {
        this.stutas = stutas;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getC_time() {
        return c_time;
    }

    public String getC_type() {
        return c_type;
    }

    public String getId() {
        return id;
    }

    public String getIs_down() {
        return is_down;
    }

    public String getIs_use() {
        return is_use;
    }

    public String getNum() {
        return num;
    }

    public String getStutas() {
        return stutas;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The first ten values print in alphabetical order of name rather than declaration order, and
     * the rest follow in declaration order. Every field appears, including pwd and keys, and any
     * new field must be added here by hand.
     */
    @Override
    public String toString() {
        return "DownEntity{" +
                "c_time='" + c_time + '\'' +
                ", c_type='" + c_type + '\'' +
                ", id='" + id + '\'' +
                ", is_down='" + is_down + '\'' +
                ", is_use='" + is_use + '\'' +
                ", num='" + num + '\'' +
                ", stutas='" + stutas + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", clickeb=" + clickeb +
                ", downStatus='" + downStatus + '\'' +
                ", progress_Size=" + progress_Size +
                ", download_status='" + download_status + '\'' +
                ", checked=" + checked +
                ", downSize=" + downSize +
                ", totalSize=" + totalSize +
                ", pwd='" + pwd + '\'' +
                ", size='" + size + '\'' +
                ", time='" + time + '\'' +
                ", classId='" + classId + '\'' +
                ", speed=" + speed +
                ", keys='" + keys + '\'' +
                ", sdPath='" + sdPath + '\'' +
                ", current=" + current +
                ", m3u8Path='" + m3u8Path + '\'' +
                '}';
    }
}
