/*
 * Builds a flat list of nodes from nested category beans and derives the visible subset for a
 * RecyclerView. converData2Node links parents and children once. expandOrCollapse flips a node's
 * expanded flag and rebuilds the visible list from the full list, so both lists must come from the
 * same conversion.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.support.v7.widget.RecyclerView;

import com.pelvavex.android.yikaowangxiao.bean.DataSpecialBean;
import com.pelvavex.android.yikaowangxiao.bean.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点树：把分类数据转为节点，按展开状态筛出要显示的节点
 */
public class TreeHelper {

    /**
     * 按先序排列的全部节点
     */
    public List<Node> converData2Node(List<DataSpecialBean> datas) {
        List<Node> nodes = new ArrayList<>();
        addNodes(nodes, datas, null);
        return nodes;
    }

    private void addNodes(List<Node> nodes, List<DataSpecialBean> datas, Node parent) {
        if (datas == null) {
            return;
        }
        for (DataSpecialBean bean : datas) {
            Node node = new Node(bean.getId(), bean.getPid_id(), bean.getName(), bean.getTotal());
            node.setParent(parent);
            if (parent != null) {
                parent.getChildren().add(node);
            }
            nodes.add(node);
            // Recursing right after adding the node places every child directly after its parent,
            // in depth-first order.
            addNodes(nodes, bean.getCode(), node);
        }
    }

    /**
     * 根节点和所有上层都已展开的节点
     */
    public void filterVisableDatas(List<Node> visableNodes, List<Node> allNodes) {
        visableNodes.clear();
        for (Node node : allNodes) {
            // Roots have no parent and are always shown. If A is expanded and holds B, and B is
            // collapsed and holds C, A and B are shown; expanding B adds C after B.
            if (isVisable(node)) {
                visableNodes.add(node);
            }
        }
    }

    private boolean isVisable(Node node) {
        for (Node p = node.getParent(); p != null; p = p.getParent()) {
            if (!p.isExpand()) {
                return false;
            }
        }
        return true;
    }

    public void expandOrCollapse(int position, List<Node> visableNodes, List<Node> allNodes, RecyclerView.Adapter adapter) {
        Node node = visableNodes.get(position);
        // position indexes the visible list, not allNodes; a node reporting isLeaf is not toggled.
        if (node.isLeaf()) {
            return;
        }
        node.setExpand(!node.isExpand());
        filterVisableDatas(visableNodes, allNodes);
        adapter.notifyDataSetChanged();
    }
}
