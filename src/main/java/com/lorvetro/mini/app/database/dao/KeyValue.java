/*
 * Holds one key-value row with an id, an enabled flag and a version. In this class the key and
 * version have getters only, so they can be given only through the five-argument constructor; the
 * empty constructor leaves all five fields null.
 */
package com.lorvetro.mini.app.database.dao;

public class KeyValue {

    private Long id;
    private String key;
    private String value;
    private Boolean enabled;
    private Integer version;

    public KeyValue() {
    }

    public KeyValue(Long id, String key, String value, Boolean enabled, Integer version) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.enabled = enabled;
        this.version = version;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getVersion() {
        return version;
    }

}
