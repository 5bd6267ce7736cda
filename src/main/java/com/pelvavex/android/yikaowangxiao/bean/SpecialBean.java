/*
 * One row of a flattened special-practice list. Level "1" to "3" gives the row's depth, fid links
 * to the parent row's id, and isopen and isnext track whether the row is expanded and whether a
 * deeper level exists.
 */
package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 专项练习列表的一行：level 为层级（"1"~"3"），fid 为上一层的 id，isopen 是否展开，isnext 是否有下一层
 */
public class SpecialBean {
    private String id;
    private String pid_id;
    private String level;
    private String name;
    /**
     * fid equals the id of the row one level up; for example, a level "2" row with fid "7" sits
     * under the level "1" row whose id is "7".
     */
    private String fid;
    private boolean isopen;
    private boolean isnext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid_id() {
        return pid_id;
    }

    public void setPid_id(String pid_id) {
        this.pid_id = pid_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public boolean isopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public boolean isnext() {
        return isnext;
    }

    public void setIsnext(boolean isnext) {
        this.isnext = isnext;
    }
}
