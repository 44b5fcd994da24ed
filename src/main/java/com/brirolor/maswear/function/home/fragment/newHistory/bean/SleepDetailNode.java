/*
 * Second-level node under a sleep date. It holds a label and the SleepItemBean groups shown in the
 * detail screen. It is Serializable, and its items are too.
 */
package com.brirolor.maswear.function.home.fragment.newHistory.bean;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class SleepDetailNode extends BaseExpandNode implements Serializable {

    private String content;
    /**
     * May be null. SleepDetailProvider then shows a count of 0.
     */
    private List<SleepItemBean> sleepItemBeanList;

    public SleepDetailNode(String content, List<SleepItemBean> sleepItemBeanList) {
        this.content = content;
        this.sleepItemBeanList = sleepItemBeanList;
    }

    public String getContent() {
        return content;
    }


    public List<SleepItemBean> getSleepItemBeanList() {
        return sleepItemBeanList;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returning null makes this a leaf, so expanding it inserts no rows.
        return null;
    }
}
