/*
 * Holds one record with an id, a value, an enabled flag, a timestamp and a synced flag, all boxed
 * so any of them can be null. The value has no setter, so it comes only from the five-argument
 * constructor; the empty constructor leaves every field null.
 */
package com.lorvetro.mini.app.database.dao;

public class SyncRecord {

    private Long id;
    private String value;
    private Boolean enabled;
    private Long timestamp;
    private Boolean synced;

    public SyncRecord() {
    }

    public SyncRecord(Long id, String value, Boolean enabled, Long timestamp, Boolean synced) {
        this.id = id;
        this.value = value;
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.synced = synced;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getSynced() {
        return synced;
    }

    public void setSynced(Boolean synced) {
        this.synced = synced;
    }

}
