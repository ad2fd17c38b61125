/*
 * Carries one stored answer to a poll question as four nullable fields, all supplied through the
 * single constructor and changed afterwards only through setters; with no no-argument constructor,
 * every instance starts from explicit values, nulls included.
 */
package com.lorvetro.mini.app.database.dao;

/**
 * Entity mapped to table "QUESTION_STATUS": the key is the poll question id, the answer the
 * chosen option's tag and the count the session count when the answer was given.
 */
public class PageDetail {

    private Long id;
    private String key;
    private String answer;
    /**
     * An Integer wrapper, so a missing count is null rather than 0.
     */
    private Integer count;

    public PageDetail(Long id, String key, String answer, Integer count) {
        this.id = id;
        this.key = key;
        this.answer = answer;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
