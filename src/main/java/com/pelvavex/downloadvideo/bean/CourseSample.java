/*
 * Holds one node of a course outline tree, with its own id, its parent's id, its level and type,
 * and whether it has a parent or children and whether those children are shown. It also carries
 * display, download and selection state for the node. It implements Parcelable so it can travel
 * inside Intents or Bundles: writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The remaining methods
 * are plain accessors and a toString that lists every field.
 */
package com.pelvavex.downloadvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseSample implements Parcelable {

    private String parentId;                                    //目录对应id
    /**
     * All three tree flags start false, so a freshly built node has no parent and no children, and
     * its children are hidden until a setter says otherwise.
     */
    private boolean isHaveParent=false;                         //这个结点是否有父亲

    private boolean isHaveChild=false;                            //这个结点是否有儿子

    private boolean showChild=false;                             //这个结点子目录是否显示
    private int currentLevel;                               //这次结点在第几级
    private String currentType;                             //这个结点的类型

    private String name;        //章的名字,小节的名字

    private String lesson_type;

    private String id;          //节点的id,跟具id去查找子节点

    private String inPack;

    private String zhiboStatus;

    private String learningStatus;
    private String mediaLength;
    private String videoSize;
    private String course_id;
    private String number;
    /**
     * Starts as the literal "default" rather than null, so a comparison with equals on it gets a
     * non-null value before any setter runs.
     */
    private String clickStatus="default";//展开或者闭合状态
    private int progress;//下载进度
    private String handout_id;

    private boolean selected=false;//是否选中


    private String material_type;
    private String material_size;
    /**
     * Kept as a separate count, not derived from any list, so it changes only when setListsize is
     * called.
     */
    private int listsize;//子节点大小
    private String free;

    /**
     * No-argument constructor: every String field except clickStatus stays null and every int is 0
     * until the setters fill them.
     */
    public CourseSample(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Parcel carries no names, so
     * inserting, removing or reordering a field on one side only makes every later read take the
     * wrong data. Strings may come back null, because writeString accepts null.
     */
    protected CourseSample(Parcel in) {
        parentId = in.readString();
        // Booleans travel as a single byte and any non-zero byte reads as true, so the 1 written
        // for true and the 0 written for false round-trip exactly.
        isHaveParent = in.readByte() != 0;
        isHaveChild = in.readByte() != 0;
        showChild = in.readByte() != 0;
        currentLevel = in.readInt();
        currentType = in.readString();
        name = in.readString();
        lesson_type = in.readString();
        id = in.readString();
        inPack = in.readString();
        zhiboStatus = in.readString();
        learningStatus = in.readString();
        mediaLength = in.readString();
        videoSize = in.readString();
        course_id = in.readString();
        number = in.readString();
        clickStatus = in.readString();
        progress = in.readInt();
        handout_id = in.readString();
        selected = in.readByte() != 0;
        material_type = in.readString();
        material_size = in.readString();
        listsize = in.readInt();
        free = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild objects from a Parcel;
     * removing or renaming it makes unparceling fail.
     */
    public static final Creator<CourseSample> CREATOR = new Creator<CourseSample>() {
        @Override
        public CourseSample createFromParcel(Parcel in) {
            return new CourseSample(in);
        }

        @Override
        public CourseSample[] newArray(int size) {
            return new CourseSample[size];
        }
    };

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isHaveParent() {
        return isHaveParent;
    }

    public void setHaveParent(boolean haveParent) {
        isHaveParent = haveParent;
    }

    public boolean isHaveChild() {
        return isHaveChild;
    }

    public void setHaveChild(boolean haveChild) {
        isHaveChild = haveChild;
    }

    public boolean isShowChild() {
        return showChild;
    }

    public void setShowChild(boolean showChild) {
        this.showChild = showChild;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLesson_type() {
        return lesson_type;
    }

    public void setLesson_type(String lesson_type) {
        this.lesson_type = lesson_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInPack() {
        return inPack;
    }

    public void setInPack(String inPack) {
        this.inPack = inPack;
    }

    public String getZhiboStatus() {
        return zhiboStatus;
    }

    public void setZhiboStatus(String zhiboStatus) {
        this.zhiboStatus = zhiboStatus;
    }

    public String getLearningStatus() {
        return learningStatus;
    }

    public void setLearningStatus(String learningStatus) {
        this.learningStatus = learningStatus;
    }

    public String getMediaLength() {
        return mediaLength;
    }

    public void setMediaLength(String mediaLength) {
        this.mediaLength = mediaLength;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The state is a free-form string with no value check, so any string passed to the setter is
     * stored as given.
     */
    public String getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(String clickStatus) {
        this.clickStatus = clickStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getHandout_id() {
        return handout_id;
    }

    public void setHandout_id(String handout_id) {
        this.handout_id = handout_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMaterial_type() {
        return material_type;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public String getMaterial_size() {
        return material_size;
    }

    public void setMaterial_size(String material_size) {
        this.material_size = material_size;
    }

    public int getListsize() {
        return listsize;
    }

    public void setListsize(int listsize) {
        this.listsize = listsize;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    @Override
    public String toString() {
        return "CourseSample{" +
                "parentId='" + parentId + '\'' +
                ", isHaveParent=" + isHaveParent +
                ", isHaveChild=" + isHaveChild +
                ", showChild=" + showChild +
                ", currentLevel=" + currentLevel +
                ", currentType='" + currentType + '\'' +
                ", name='" + name + '\'' +
                ", lesson_type='" + lesson_type + '\'' +
                ", id='" + id + '\'' +
                ", inPack='" + inPack + '\'' +
                ", zhiboStatus='" + zhiboStatus + '\'' +
                ", learningStatus='" + learningStatus + '\'' +
                ", mediaLength='" + mediaLength + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", course_id='" + course_id + '\'' +
                ", number='" + number + '\'' +
                ", clickStatus='" + clickStatus + '\'' +
                ", progress=" + progress +
                ", handout_id='" + handout_id + '\'' +
                ", selected=" + selected +
                ", material_type='" + material_type + '\'' +
                ", material_size='" + material_size + '\'' +
                ", listsize=" + listsize +
                ", free='" + free + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentId);
        dest.writeByte((byte) (isHaveParent ? 1 : 0));
        dest.writeByte((byte) (isHaveChild ? 1 : 0));
        dest.writeByte((byte) (showChild ? 1 : 0));
        dest.writeInt(currentLevel);
        dest.writeString(currentType);
        dest.writeString(name);
        dest.writeString(lesson_type);
        dest.writeString(id);
        dest.writeString(inPack);
        dest.writeString(zhiboStatus);
        dest.writeString(learningStatus);
        dest.writeString(mediaLength);
        dest.writeString(videoSize);
        dest.writeString(course_id);
        dest.writeString(number);
        dest.writeString(clickStatus);
        // progress and listsize are, with currentLevel, the int fields; they go through writeInt
        // and must match readInt in the same positions.
        dest.writeInt(progress);
        dest.writeString(handout_id);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(material_type);
        dest.writeString(material_size);
        dest.writeInt(listsize);
        dest.writeString(free);
    }
}
