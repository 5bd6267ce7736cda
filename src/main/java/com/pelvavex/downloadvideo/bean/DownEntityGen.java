/*
 * Records one downloadable video entry and its local state: its source, how far its download has
 * gone, where its files are stored on the device, the keys for encrypted playback and the playback
 * position. It is Serializable, so the whole object, key fields included, can be written with Java
 * serialization. All state is plain fields reached through accessors, with no logic linking them.
 */
package com.pelvavex.downloadvideo.bean;

import java.io.Serializable;

public class DownEntityGen implements Serializable{
    /**
     * Fixed stream identifier: Java deserialization rejects stored data whose identifier differs,
     * so keeping this value lets previously serialized entries load after compatible field
     * changes.
     */
    private static final long serialVersionUID = -15537685132542886L;

    private String cid_id;//将展开列表存入本地数据库中的数据库的唯一标志
    private String c_time; //一级目录
    private String id;
    private String c_type;  //子目录,
    private String title; //保存电影的名字
    private String url;  //下载的url,根据这个下载

    /**
     * Starts as "nodowning" under the no-argument constructor; the full constructor replaces it
     * with whatever is passed, null included.
     */
    private String downStatus="nodowning";        //下载状态

    private long progress_Size=0;                       //当前缓存大小
    private String download_status;  //下载成功还是失败
    /**
     * Selection is kept as a string starting as "false" rather than as a boolean, so any test on
     * it is a string comparison.
     */
    private String checked="false";  //选中情况
    /**
     * downSize is a long while totalSize below is an int, so totalSize holds at most
     * 2,147,483,647, and arithmetic mixing the two widens to long.
     */
    private long downSize;  //下载的大小
    private int totalSize;  //文件的大小
    private String pwd; //加密视频密钥
    /**
     * size is a string kept apart from downSize and totalSize, and nothing here keeps the three
     * consistent.
     */
    private String size;
    private String timestamp;
    private String classId;
    private long speed;
    private String keys; //m3u8视频加密钥匙
    private String sdPath;       //视频下载存储目录
    private String m3u8Path;       //m3u8视频存储目录
    private long current;       //当前播放到的进度
    private String lesson_type;
    private String handout_id;

    /**
     * Leaves progress_Size at 0, downStatus at "nodowning" and checked at "false"; every other
     * object field stays null and every other number 0.
     */
    public DownEntityGen() {
    }

    /**
     * Assigns all 23 fields straight from the arguments, in declaration order, with no checks. The
     * field defaults are overwritten, so a caller who wants them must pass them explicitly.
     */
    public DownEntityGen(String cid_id, String c_time, String id, String c_type, String title, String url, String downStatus, long progress_Size, String download_status, String checked, long downSize, int totalSize, String pwd, String size, String timestamp, String classId, long speed, String keys, String sdPath, String m3u8Path, long current, String lesson_type, String handout_id) {
        this.cid_id = cid_id;
        this.c_time = c_time;
        this.id = id;
        this.c_type = c_type;
        this.title = title;
        this.url = url;
        this.downStatus = downStatus;
        this.progress_Size = progress_Size;
        this.download_status = download_status;
        this.checked = checked;
        this.downSize = downSize;
        this.totalSize = totalSize;
        this.pwd = pwd;
        this.size = size;
        this.timestamp = timestamp;
        this.classId = classId;
        this.speed = speed;
        this.keys = keys;
        this.sdPath = sdPath;
        this.m3u8Path = m3u8Path;
        this.current = current;
        this.lesson_type = lesson_type;
        this.handout_id = handout_id;
    }

    public String getCid_id() {
        return cid_id;
    }

    public void setCid_id(String cid_id) {
        this.cid_id = cid_id;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_type() {
        return c_type;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(String downStatus) {
        this.downStatus = downStatus;
    }

    public long getProgress_Size() {
        return progress_Size;
    }

    public void setProgress_Size(long progress_Size) {
        this.progress_Size = progress_Size;
    }

    public String getDownload_status() {
        return download_status;
    }

    public void setDownload_status(String download_status) {
        this.download_status = download_status;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public long getDownSize() {
        return downSize;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * The key strings are held as plain fields, and the class has no toString override that would
     * print them.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public String getM3u8Path() {
        return m3u8Path;
    }

    public void setM3u8Path(String m3u8Path) {
        this.m3u8Path = m3u8Path;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public String getLesson_type() {
        return lesson_type;
    }

    public void setLesson_type(String lesson_type) {
        this.lesson_type = lesson_type;
    }

    public String getHandout_id() {
        return handout_id;
    }

    public void setHandout_id(String handout_id) {
        this.handout_id = handout_id;
    }
}
