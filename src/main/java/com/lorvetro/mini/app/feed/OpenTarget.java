/*
 * Parses how an item should be opened, from either its string value or an ordinal. Both parsers
 * return DEFAULT instead of null for empty, unknown or out-of-range input.
 */
package com.lorvetro.mini.app.feed;

import android.text.TextUtils;

public enum OpenTarget {
    DEFAULT("default"),
    INTERNAL("internal"),
    ACTIVITY("activity"),
    EXTERNAL("external");

    private final String value;

    OpenTarget(String value) {
        this.value = value;
    }

    static public OpenTarget fromValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (OpenTarget target : OpenTarget.values()) {
                if (target.value.equals(value)) {
                    return target;
                }
            }
            return DEFAULT;
        }
        return DEFAULT;
    }

    /**
     * Ordinals follow declaration order, so 2 gives ACTIVITY, while -1 or 4 give DEFAULT.
     * Reordering the constants changes what each number maps to.
     */
    static public OpenTarget fromOrdinal(int ordinal) {
        OpenTarget[] values = OpenTarget.values();
        if (ordinal >= 0 && ordinal < values.length) {
            return values[ordinal];
        }
        return DEFAULT;
    }
}
