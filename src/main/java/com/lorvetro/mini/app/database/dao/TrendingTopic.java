/*
 * Holds one stored topic row plus two layout-only values, which the code placing topics on screen
 * fills in through setPosition and setDisplayOrder. getTitle and getName both return label, so
 * setLabel changes all three getters.
 */
package com.lorvetro.mini.app.database.dao;

/**
 * Entity mapped to table "TRENDING_TOPIC". source tells the two kinds of rows apart
 * ("USER_PREFERENCE" or "TRENDING_TOPIC"). position and displayOrder are not stored; they are set
 * when topics are laid out.
 */
public class TrendingTopic {

    private Long id;
    private String tag;
    private String label;
    private String type;
    /**
     * source is the String that tells the two kinds of rows apart; compare it with equals, not ==.
     */
    private String source;
    /**
     * priority is a boxed Integer and may be null; unboxing it for sorting or comparison throws
     * NullPointerException in that case.
     */
    private Integer priority;
    private String tenant;
    private String region;
    private String imageUrl;
    /**
     * nightImageUrl sits beside imageUrl, and each getter returns its own field as stored, with no
     * fallback from one to the other.
     */
    private String nightImageUrl;

    /** Zero-based place of the topic in the list being shown. */
    private int position;
    /** One-based order of the topic in the list being shown. */
    private Integer displayOrder;

    /**
     * The only constructor takes every stored column in field order but neither layout value. A
     * new topic therefore has position 0 and displayOrder null until they are set.
     */
    public TrendingTopic(Long id, String tag, String label, String type, String source, Integer priority,
            String tenant, String region, String imageUrl, String nightImageUrl) {
        this.id = id;
        this.tag = tag;
        this.label = label;
        this.type = type;
        this.source = source;
        this.priority = priority;
        this.tenant = tenant;
        this.region = region;
        this.imageUrl = imageUrl;
        this.nightImageUrl = nightImageUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLabel() {
        return label;
    }

    /** The LABEL value, the same as getLabel. */
    public String getTitle() {
        return label;
    }

    /** The LABEL value, the same as getLabel. */
    public String getName() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNightImageUrl() {
        return nightImageUrl;
    }

    public void setNightImageUrl(String nightImageUrl) {
        this.nightImageUrl = nightImageUrl;
    }

    /**
     * Returns 0 both for the first topic and for one whose position was never set, because an int
     * field starts at 0.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

}
