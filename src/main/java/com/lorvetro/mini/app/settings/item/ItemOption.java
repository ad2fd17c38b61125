/*
 * Abstract base for settings entries. The constructor fixes the string resources, icons and
 * control type as final fields. Subclasses may set the day and night text colours afterwards, and
 * the list reads all values through getters.
 */
package com.lorvetro.mini.app.settings.item;

/**
 * One entry of the settings list: its label and short description string resources, its icons for
 * day and night mode, and the control it shows.
 */
public abstract class ItemOption {

    /**
     * The control an entry shows: a value list, an on/off switch, or nothing (a plain entry).
     */
    public enum ItemOptionType {
        LIST,
        SWITCH,
        NONE
    }

    private final int titleRes;
    private final int subtitleRes;
    private final int iconRes;
    private final int nightIconRes;
    private final ItemOptionType type;

    /**
     * Label colours for day and night mode; 0, the default, means the settings list's own
     * colour is used.
     */
    protected int textColorRes;
    protected int nightTextColorRes;

    /**
     * Protected, so entries are only made through subclasses. No argument is checked, so a null
     * type is stored and then returned by getType.
     */
    protected ItemOption(int titleRes, int subtitleRes, int iconRes, int nightIconRes, ItemOptionType type) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
        this.nightIconRes = nightIconRes;
        this.type = type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getSubtitleRes() {
        return subtitleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNightIconRes() {
        return nightIconRes;
    }

    public ItemOptionType getType() {
        return type;
    }

    /**
     * Returns 0 unless a subclass assigned a colour, which means the list's own colour is used.
     */
    public int getTextColorRes() {
        return textColorRes;
    }

    public int getNightTextColorRes() {
        return nightTextColorRes;
    }
}
