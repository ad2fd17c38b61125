/*
 * Plain mutable holder for one FEED_ID row. The only constructor takes all four fields, and every
 * field, the id included, can be changed afterwards through its setter.
 */
package com.lorvetro.mini.app.database.dao;

/**
 * Entity mapped to table "FEED_ID": a feed id known for one tenant and region.
 */
public class FeedId {

    /**
     * Nullable row id; none of the fields is checked for null.
     */
    private Long id;
    private String feedId;
    private String tenant;
    private String region;

    public FeedId(Long id, String feedId, String tenant, String region) {
        this.id = id;
        this.feedId = feedId;
        this.tenant = tenant;
        this.region = region;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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

}
