/*
 * Maps server country codes to the two supported countries. fromCode always returns a country,
 * falling back to INDIA, while findByCode returns null when nothing matches, so callers can tell
 * an unknown code apart from a known one.
 */
package com.lorvetro.mini.app.feed;

import android.text.TextUtils;

/**
 * Model for country
 */
public enum Country {
    /**
     * INDIA has no region code, so getRegionCode returns null for it.
     */
    INDIA("IN", null),
    USA("US", "US");

    private final String apiCode;
    private final String regionCode;

    Country(String apiCode, String regionCode) {
        this.apiCode = apiCode;
        this.regionCode = regionCode;
    }

    public String getApiCode() {
        return apiCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Matching is exact and case-sensitive, so "in" or a null code also falls back to INDIA.
     */
    public static Country fromCode(String code) {
        Country fallback = INDIA;
        for (Country country : Country.values()) {
            if (country.apiCode.equals(code)) {
                return country;
            }
        }
        return fallback;
    }

    public static Country findByCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (Country country : Country.values()) {
                if (country.apiCode.equals(code)) {
                    return country;
                }
            }
            return null;
        }
        return null;
    }
}
