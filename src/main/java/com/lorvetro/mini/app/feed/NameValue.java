/*
 * Holds one key and value string pair; hasKey is false when the key is null or empty.
 */
package com.lorvetro.mini.app.feed;

import android.text.TextUtils;

public class NameValue {
    private String key;
    private String value;

    public NameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(key);
    }
}
