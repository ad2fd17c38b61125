/*
 * Maps language codes and display names to the two supported languages. fromCode never returns
 * null and falls back to ENGLISH, whereas fromDisplayName returns null for an empty or unknown
 * name.
 */
package com.lorvetro.mini.app.feed;

import android.text.TextUtils;

/**
 * Model for language choice
 */
public enum Language {
    /**
     * ENGLISH has no locale tag, so getLocaleTag returns null for it.
     */
    ENGLISH("en", null, "ENGLISH"),
    HINDI("hi", "hi", "HINDI");

    private final String code;
    private final String localeTag;
    private final String displayName;

    Language(String code, String localeTag, String displayName) {
        this.code = code;
        this.localeTag = localeTag;
        this.displayName = displayName;
    }

    public String getCode() {
        return code;
    }

    public String getLocaleTag() {
        return localeTag;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * A null or unmatched code, such as "fr", gives ENGLISH because equals on a non-null code
     * never matches null.
     */
    public static Language fromCode(String code) {
        Language fallback = ENGLISH;
        for (Language language : Language.values()) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return fallback;
    }

    /**
     * Matching is exact and case-sensitive against the upper-case names, so "Hindi" yields null.
     */
    public static Language fromDisplayName(String displayName) {
        if (!TextUtils.isEmpty(displayName)) {
            for (Language language : Language.values()) {
                if (language.displayName.equals(displayName)) {
                    return language;
                }
            }
            return null;
        }
        return null;
    }
}
