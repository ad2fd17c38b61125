/*
 * Data holder for one tag record: a nullable id, name, code, description and enabled flag, plus a
 * primitive sortOrder that is 0 when the no-arg constructor is used. Plain accessors read and
 * write each field. setSource attaches a DaoSession and caches the RelevancyTagOptionDao that the
 * session supplies.
 */
package com.lorvetro.mini.app.database.dao;

public class RelevancyTag2 {
    private Long id;
    private String name;
    private String code;
    private String description;
    private Boolean enabled;
    private long sortOrder;
    /**
     * Both session fields are transient, so Java serialization leaves them out and a deserialized
     * copy has no session until setSource is called again.
     */
    private transient DaoSession source;
    private transient RelevancyTagOptionDao tagOptionDao;

    public RelevancyTag2() {
    }

    public RelevancyTag2(Long id, String name, String code, String description, Boolean enabled, long sortOrder) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.description = description;
        this.enabled = enabled;
        this.sortOrder = sortOrder;
    }

    public void setSource(DaoSession source) {
        this.source = source;
        // Passing null detaches the entity: the session and the cached option DAO both become
        // null.
        tagOptionDao = source != null ? source.getRelevancyTagOptionDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public long getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

}
