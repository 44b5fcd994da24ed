/*
 * A to-do made from a MasGPT answer: the question, the answer and the reminder time text. The id is
 * the answer's id.
 */
package com.brirolor.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A greenDAO entity: each field becomes a column of MAS_GPT_TODO_BEAN, in declaration order.
 */
@Entity
public class MasGptTodoBean {
    /**
     * The database generates an id only when id is null on insert. To keep the to-do's id equal to
     * the answer's id, set it before saving.
     */
    @Id(autoincrement = true)
    private Long id;
    private String question;
    private String answer;
    /**
     * Free text: nothing in this class parses or checks the time.
     */
    private String time;

    public MasGptTodoBean(Long id, String question, String answer, String time) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.time = time;
    }

    public MasGptTodoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion() {
        return this.question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
