/*
 * Both the course id and the deleteComplete flag are fixed at construction and are read only
 * through the getters.
 */
package com.pelvavex.downloadvideo.event;

/**
 * 删除一门课程的下载：deleteComplete 为 true 时连同已缓存的视频和课程一起删除（缓存页），
 * 为 false 时只取消未完成的下载（课程页“取消全部”）
 */
public class DownDeleteCourseEvent {
    private String courseId;
    private boolean deleteComplete;

    public DownDeleteCourseEvent(String courseId, boolean deleteComplete) {
        this.courseId = courseId;
        this.deleteComplete = deleteComplete;
    }

    public String getCourseId() {
        return courseId;
    }

    public boolean isDeleteComplete() {
        return deleteComplete;
    }
}
