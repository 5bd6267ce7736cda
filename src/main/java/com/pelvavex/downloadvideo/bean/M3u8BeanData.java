/*
 * Carries sixteen string fields describing a video and its lesson, among them a URL and a separate
 * URI, a key, a local m3u8 path, a current route and a last time. It has no constructor of its
 * own, so every field starts null and is filled through setters. toString prints all sixteen
 * fields.
 */
package com.pelvavex.downloadvideo.bean;

public class M3u8BeanData {
    /**
     * Every field is a String, including size, length_time and last_time, so any numeric use needs
     * parsing by the caller, and a null or non-numeric value must be handled there.
     */
    private String video_image;
    private String size;
    private String lesson_type;
    private String length_time;
    private String name;
    private String lesson_title;
    private String url;
    private String introduction;
    /**
     * key is stored as a plain string, and toString prints it next to the URL.
     */
    private String key;
    private String video_type;
    private String m3u8Path;
    private String currentRoute;
    private String last_time;
    private String id;
    private String type;
    private String uri;

    /**
     * Accessors for id, type and uri come first although those fields are declared last; the order
     * has no effect on behaviour.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * uri and url are separate fields, so setting one leaves the other unchanged.
     */
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLesson_type() {
        return lesson_type;
    }

    public void setLesson_type(String lesson_type) {
        this.lesson_type = lesson_type;
    }

    public String getLength_time() {
        return length_time;
    }

    public void setLength_time(String length_time) {
        this.length_time = length_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLesson_title() {
        return lesson_title;
    }

    public void setLesson_title(String lesson_title) {
        this.lesson_title = lesson_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getM3u8Path() {
        return m3u8Path;
    }

    public void setM3u8Path(String m3u8Path) {
        this.m3u8Path = m3u8Path;
    }

    public String getCurrentRoute() {
        return currentRoute;
    }

    public void setCurrentRoute(String currentRoute) {
        this.currentRoute = currentRoute;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
    /**
     * Prints the fields in declaration order with each value quoted, so an unset field appears as
     * name='null' and an empty one as name=''.
     */
    @Override
    public String toString() {
        return "M3u8BeanData{" +
                "video_image='" + video_image + '\'' +
                ", size='" + size + '\'' +
                ", lesson_type='" + lesson_type + '\'' +
                ", length_time='" + length_time + '\'' +
                ", name='" + name + '\'' +
                ", lesson_title='" + lesson_title + '\'' +
                ", url='" + url + '\'' +
                ", introduction='" + introduction + '\'' +
                ", key='" + key + '\'' +
                ", video_type='" + video_type + '\'' +
                ", m3u8Path='" + m3u8Path + '\'' +
                ", currentRoute='" + currentRoute + '\'' +
                ", last_time='" + last_time + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", uri='" + uri + '\'' +
                '}';
    }
}
