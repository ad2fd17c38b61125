/*
 * Mutable holder of three nullable values, built either empty or with all three. EMPTY stands for
 * nothing stored and is shared, so it must never be changed through its setters, or every later
 * reader would see the change.
 */
package com.lorvetro.mini.app.database.dao;

import android.text.TextUtils;

/**
 * Entity mapped to table "QUESTION_NOTIFICATION": the name is the id of a poll question and the
 * timestamp the time its notification is due.
 */
public class Category {

    /**
     * Shared instance with every field null, returned when no notification is stored.
     */
    public static final Category EMPTY = new Category();

    private Long id;
    private String name;
    private Long timestamp;

    public Category() {
    }

    public Category(Long id, String name, Long timestamp) {
        this.id = id;
        this.name = name;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * True for a null or empty name. The argument itself must not be null.
     */
    public static boolean isNameEmpty(Category category) {
        // Reads the field directly, so EMPTY and any entity whose name was never set give true,
        // and an empty string counts the same as null.
        return TextUtils.isEmpty(category.name);
    }

}
