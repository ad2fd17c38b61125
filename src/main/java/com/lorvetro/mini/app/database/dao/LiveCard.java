/*
 * Plain mutable holder for one LIVE_CARD row. Each stored field has its own getter and setter, and
 * several also have a second getter under another name (getTitle, getSubtitle, getLightImageUrl,
 * getDarkImageUrl and the light and dark sizes) that reads the same field, so one setter call
 * changes both. There is no no-argument constructor; the single constructor takes every field in
 * declaration order.
 */
package com.lorvetro.mini.app.database.dao;

/**
 * Entity mapped to table "LIVE_CARD": a search live card with its day and night images and its
 * display rank.
 */
public class LiveCard {

    /**
     * Nullable wrapper row id; nothing in this class requires it to be set.
     */
    private Long id;
    /**
     * cardId and tenant are stored as given; this class does no validation.
     */
    private String cardId;
    private String tenant;
    private String type;
    private String name;
    private String dayImageUrl;
    private String nightImageUrl;
    /**
     * The four sizes are nullable Integer values. Unboxing a null one into an int throws
     * NullPointerException, so code that computes an aspect ratio from them must check for null
     * first.
     */
    private Integer dayImageHeight;
    private Integer dayImageWidth;
    private Integer nightImageHeight;
    private Integer nightImageWidth;
    /**
     * Nullable display rank; because it is an Integer, null and 0 are different values.
     */
    private Integer rank;

    /**
     * Every argument is stored as is, nulls included.
     */
    public LiveCard(Long id, String cardId, String tenant, String type, String name, String dayImageUrl,
            String nightImageUrl, Integer dayImageHeight, Integer dayImageWidth, Integer nightImageHeight,
            Integer nightImageWidth, Integer rank) {
        this.id = id;
        this.cardId = cardId;
        this.tenant = tenant;
        this.type = type;
        this.name = name;
        this.dayImageUrl = dayImageUrl;
        this.nightImageUrl = nightImageUrl;
        this.dayImageHeight = dayImageHeight;
        this.dayImageWidth = dayImageWidth;
        this.nightImageHeight = nightImageHeight;
        this.nightImageWidth = nightImageWidth;
        this.rank = rank;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getType() {
        return type;
    }

    /** The TYPE value, the same as getType. */
    public String getTitle() {
        // Returns the type field, not the name; getSubtitle returns the name.
        return type;
    }

    public void setType(String type) {
        // Also changes what getTitle returns.
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /** The NAME value, the same as getName. */
    public String getSubtitle() {
        return name;
    }

    public void setName(String name) {
        // Also changes what getSubtitle returns.
        this.name = name;
    }

    public String getDayImageUrl() {
        return dayImageUrl;
    }

    /** The DAY_IMAGE_URL value, the same as getDayImageUrl. */
    public String getLightImageUrl() {
        return dayImageUrl;
    }

    public void setDayImageUrl(String dayImageUrl) {
        // Also changes what getLightImageUrl returns.
        this.dayImageUrl = dayImageUrl;
    }

    public String getNightImageUrl() {
        return nightImageUrl;
    }

    /** The NIGHT_IMAGE_URL value, the same as getNightImageUrl. */
    public String getDarkImageUrl() {
        return nightImageUrl;
    }

    public void setNightImageUrl(String nightImageUrl) {
        // Also changes what getDarkImageUrl returns.
        this.nightImageUrl = nightImageUrl;
    }

    public Integer getDayImageHeight() {
        return dayImageHeight;
    }

    /** The DAY_IMAGE_HEIGHT value, the same as getDayImageHeight. */
    public Integer getLightHeight() {
        return dayImageHeight;
    }

    public void setDayImageHeight(Integer dayImageHeight) {
        // Also changes getLightHeight; the matching width is read by getLightWidth.
        this.dayImageHeight = dayImageHeight;
    }

    public Integer getDayImageWidth() {
        return dayImageWidth;
    }

    /** The DAY_IMAGE_WIDTH value, the same as getDayImageWidth. */
    public Integer getLightWidth() {
        return dayImageWidth;
    }

    public void setDayImageWidth(Integer dayImageWidth) {
        // Also changes what getLightWidth returns.
        this.dayImageWidth = dayImageWidth;
    }

    public Integer getNightImageHeight() {
        return nightImageHeight;
    }

    /** The NIGHT_IMAGE_HEIGHT value, the same as getNightImageHeight. */
    public Integer getDarkHeight() {
        return nightImageHeight;
    }

    public void setNightImageHeight(Integer nightImageHeight) {
        // Also changes what getDarkHeight returns.
        this.nightImageHeight = nightImageHeight;
    }

    public Integer getNightImageWidth() {
        return nightImageWidth;
    }

    /** The NIGHT_IMAGE_WIDTH value, the same as getNightImageWidth. */
    public Integer getDarkWidth() {
        return nightImageWidth;
    }

    public void setNightImageWidth(Integer nightImageWidth) {
        // Also changes what getDarkWidth returns.
        this.nightImageWidth = nightImageWidth;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        // Has no alias getter; getRank is the only reader.
        this.rank = rank;
    }

}
