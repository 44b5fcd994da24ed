/*
 * One MasGPT chat message: type 0 is the user's question, 1 the answer. The id is the message's
 * millisecond timestamp; todoRemind false means a to-do was made from the answer.
 */
package com.brirolor.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MasGptDialogueBean {
    @Id(autoincrement = true)
    private Long id;
    private int type;
    private String content;
    private Boolean todoRemind;

    public MasGptDialogueBean(Long id, int type, String content, Boolean todoRemind) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.todoRemind = todoRemind;
    }

    public MasGptDialogueBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getTodoRemind() {
        return this.todoRemind;
    }

    public void setTodoRemind(Boolean todoRemind) {
        this.todoRemind = todoRemind;
    }
}
