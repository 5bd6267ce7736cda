/*
 * Builds a knowledge tree in memory. Each Node keeps links to its parent and children plus an
 * expanded flag, and isRoot and isLeaf are derived from those links rather than stored.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点树的节点：根节点没有父节点，叶子没有子节点
 */
public class Node {
    private String id;
    private String pid_id;
    private String name;
    private String total;
    private boolean isExpand;
    private Node parent;
    /**
     * Starts as an empty list rather than null, so isLeaf works on a new node. Callers add
     * children to the live list that getChildren returns, and they must call setParent on each
     * child themselves, because nothing here links the two sides.
     */
    private List<Node> children = new ArrayList<>();

    public Node(String id, String pid_id, String name, String total) {
        this.id = id;
        this.pid_id = pid_id;
        this.name = name;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public String getPid_id() {
        return pid_id;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }
}
