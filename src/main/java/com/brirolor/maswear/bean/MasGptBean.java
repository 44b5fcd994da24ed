/*
 * One row of the MasGPT chat list: itemType 0 is a question, 1 an answer. For answers, todoRemind
 * true offers "add to-do", false means a to-do exists (the row offers to cancel it) and null hides
 * the to-do control while the answer is still streaming; share shows the share control, and id is
 * the stored answer's id (0 until it is stored).
 */
package com.brirolor.maswear.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MasGptBean implements MultiItemEntity {
    private int itemType;
    private String content;
    private Boolean todoRemind;
    private boolean share;
    private long id;

    public MasGptBean(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    public MasGptBean(int itemType, String content, Boolean todoRemind, boolean share, long id) {
        this.itemType = itemType;
        this.content = content;
        this.todoRemind = todoRemind;
        this.share = share;
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean isTodoRemind() {
        return todoRemind;
    }

    public void setTodoRemind(Boolean todoRemind) {
        this.todoRemind = todoRemind;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
