/*
 * Maps a status label to a colour with a priority. fromLabel falls back to UNKNOWN for null or
 * unmatched labels, and matching is case-sensitive.
 */
package com.lorvetro.mini.app.feed;

public enum StatusColor {
    /**
     * UNKNOWN has priority 0 and the three colours share priority 1. Priority therefore separates
     * known from unknown, but not one colour from another.
     */
    UNKNOWN("UNKNOWN", 0),
    GREEN("GREEN", 1),
    YELLOW("YELLOW", 1),
    RED("RED", 1);

    private final String label;
    private final int priority;

    StatusColor(String label, int priority) {
        this.label = label;
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public static StatusColor fromLabel(String label) {
        StatusColor fallback = UNKNOWN;
        for (StatusColor color : StatusColor.values()) {
            if (color.label.equals(label)) {
                return color;
            }
        }
        return fallback;
    }
}
