/*
 * Top-level node of the expandable sleep list, one per date. It carries the header text, an
 * optional SleepDataBean, and the list of detail nodes that appear beneath it when expanded. Its
 * child list is what the node adapter inserts or removes when SleepDateProvider toggles it.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bean;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.brirolor.database.bean.health.SleepDataBean;

import java.util.List;

public class SleepDateNode extends BaseExpandNode{
    private String content;
    private List<BaseNode> sleepDetailListNode;
    /**
     * Null when the two-argument constructor is used.
     */
    private SleepDataBean entity;

    public SleepDateNode(List<BaseNode> sleepDetailListNode, String content) {
        this.content = content;
        this.sleepDetailListNode = sleepDetailListNode;
        // Every header starts collapsed, which matches the 180-degree arrow SleepDateProvider
        // draws for that state.
        setExpanded(false);
    }

    public SleepDateNode(List<BaseNode> sleepDetailListNode, String content, SleepDataBean entity) {
        this.content = content;
        this.sleepDetailListNode = sleepDetailListNode;
        this.entity = entity;
        setExpanded(false);
    }

    public List<BaseNode> getSleepDetailListNode() {
        return sleepDetailListNode;
    }

    public SleepDataBean getEntity() {
        return entity;
    }

    public String getContent() {
        return content;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // The same list given at construction is returned, so changing it after adding the node
        // changes which children appear on expand.
        return sleepDetailListNode;
    }
}
