/*
 * Holds one poll result as nullable fields with plain getters and setters, filled either by the
 * full constructor or field by field through setters. Several getters are second names for the
 * same field, so the stable flag and the yes percent each have more than one reader. EMPTY and
 * isLabelEmpty give callers a shared placeholder and a check for a result without a question id.
 */
package com.lorvetro.mini.app.database.dao;

import android.text.TextUtils;

/**
 * Entity mapped to table "QUESTION_RESULT": the latest result of a poll question. The label is
 * the question id; stable tells whether the result is final.
 */
public class PageConfig {

    /**
     * Shared instance with every field null, used when a poll has no usable result.
     */
    public static final PageConfig EMPTY = new PageConfig();

    /**
     * Every field is a wrapper type and may be null, both on EMPTY and on objects read from rows
     * whose columns are NULL.
     */
    private Long id;
    private String label;
    private Boolean stable;
    private Integer yesPercent;
    private Integer noPercent;
    private Long updateTime;
    private Integer yesCount;
    private Integer noCount;

    /**
     * Leaves all fields null; EMPTY is built this way.
     */
    public PageConfig() {
    }

    public PageConfig(Long id, String label, Boolean stable, Integer yesPercent, Integer noPercent,
            Long updateTime, Integer yesCount, Integer noCount) {
        this.id = id;
        this.label = label;
        this.stable = stable;
        this.yesPercent = yesPercent;
        this.noPercent = noPercent;
        this.updateTime = updateTime;
        this.yesCount = yesCount;
        this.noCount = noCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the wrapper, so unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean isStable() {
        return stable;
    }

    /** The STABLE flag, the same value as isStable. */
    public Boolean isNotificationEnabled() {
        return stable;
    }

    public void setStable(Boolean stable) {
        this.stable = stable;
    }

    /** The stable flag, the same value as isStable. */
    public Boolean isActive() {
        return stable;
    }

    public Integer getYesPercent() {
        return yesPercent;
    }

    /** The PERCENT_YES value, the same as getYesPercent. */
    public Integer getYesPercentage() {
        return yesPercent;
    }

    public void setYesPercent(Integer yesPercent) {
        this.yesPercent = yesPercent;
    }

    public Integer getNoPercent() {
        return noPercent;
    }

    public void setNoPercent(Integer noPercent) {
        this.noPercent = noPercent;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getYesCount() {
        return yesCount;
    }

    public void setYesCount(Integer yesCount) {
        this.yesCount = yesCount;
    }

    public Integer getNoCount() {
        return noCount;
    }

    public void setNoCount(Integer noCount) {
        this.noCount = noCount;
    }

    /**
     * True for a null or empty label. The argument itself must not be null.
     */
    public static boolean isLabelEmpty(PageConfig config) {
        // EMPTY counts as empty as long as nobody calls setLabel on it, since the no-argument
        // constructor leaves the label null.
        return TextUtils.isEmpty(config.label);
    }

}
