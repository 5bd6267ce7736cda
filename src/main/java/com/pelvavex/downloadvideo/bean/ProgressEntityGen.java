/*
 * Pairs a course node, identified by cidId, courseId and id, with a time string and two flags,
 * finished and committed. All of these are plain fields, set through the six-argument constructor
 * or the setters.
 */
package com.pelvavex.downloadvideo.bean;

public class ProgressEntityGen {
    private String cidId; //展开课程列表的id
    private String courseId;
    private String id;  //对应课程节点id
    private String time;
    private boolean isFinish;
    private boolean isCommitted;

    public ProgressEntityGen(String cidId, String courseId, String id, String time, boolean isFinish, boolean isCommitted) {
        this.cidId = cidId;
        this.courseId = courseId;
        this.id = id;
        this.time = time;
        this.isFinish = isFinish;
        this.isCommitted = isCommitted;
    }

    /**
     * Leaves the four strings null and both flags false.
     */
    public ProgressEntityGen() {
    }

    public String getCidId() {
        return cidId;
    }

    public void setCidId(String cidId) {
        this.cidId = cidId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The boolean getters are named getIsFinish and getIsCommitted rather than isFinish and
     * isCommitted, so anything that maps properties by accessor name sees them under those names.
     */
    public boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public boolean getIsCommitted() {
        return isCommitted;
    }

    public void setIsCommitted(boolean isCommitted) {
        this.isCommitted = isCommitted;
    }

    /**
     * Quotes the strings but not the booleans, for example ProgressEntityGen{cidId='a',
     * courseId='b', id='c', time='10', isFinish=true, isCommitted=false}.
     */
    @Override
    public String toString() {
        return "ProgressEntityGen{" +
                "cidId='" + cidId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", isFinish=" + isFinish +
                ", isCommitted=" + isCommitted +
                '}';
    }
}
