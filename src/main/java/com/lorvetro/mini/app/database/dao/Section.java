/*
 * Holds one stored poll-question row plus two objects attached after loading. Several getters read
 * the same field under a second name, so setSubtitle, setIconUrl, setBannerUrl, setShortName and
 * setConfig each change what two or three getters return. setShortName, for example, changes
 * getShortName, getLanguageCode and getTenant at once. A shared empty instance and a title check
 * let callers handle the case where no question is stored.
 */
package com.lorvetro.mini.app.database.dao;

import android.text.TextUtils;

/**
 * Entity mapped to table "QUESTION": a poll question. The title is the question id and the
 * subtitle the question text; description is the image, imageUrl and colorHex the tags of the yes
 * and no options, iconUrl and bannerUrl their labels, shortName the language code, slug the
 * header, startTime and endTime the creation and expiry time, and enabled whether the news title
 * is shown when sharing. detail (the user's answer) and config (the result) are attached from
 * their own tables and are not stored here.
 */
public class Section {

    /**
     * Shared instance with every field null, returned when no question is stored.
     */
    public static final Section EMPTY = new Section();

    /**
     * id is a boxed Long, so it is null on a Section made with the no-argument constructor, EMPTY
     * included.
     */
    private Long id;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private String colorHex;
    private String bannerUrl;
    private String shortName;
    private String slug;
    private Long startTime;
    private Long endTime;
    /**
     * enabled, like the two Long times above, is boxed, and unboxing a null one throws
     * NullPointerException; if (section.isEnabled()) on a row whose flag is null fails that way,
     * so callers must check for null first.
     */
    private Boolean enabled;

    /**
     * Neither constructor sets detail or config; both stay null until setDetail and setConfig are
     * called after the row is loaded.
     */
    private PageDetail detail;
    private PageConfig config;

    public Section() {
    }

    /**
     * Parameters follow the field order. Seven String parameters sit side by side, so swapping two
     * still compiles and silently stores the values in the wrong columns.
     */
    public Section(Long id, String title, String subtitle, String description, String imageUrl,
            String iconUrl, String colorHex, String bannerUrl, String shortName, String slug,
            Long startTime, Long endTime, Boolean enabled) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.colorHex = colorHex;
        this.bannerUrl = bannerUrl;
        this.shortName = shortName;
        this.slug = slug;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The QUESTION value, the same as getSubtitle. */
    public String getQuestion() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The LABEL_YES value, the same as getIconUrl. */
    public String getYesText() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /** The LABEL_NO value, the same as getBannerUrl. */
    public String getNoText() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getShortName() {
        return shortName;
    }

    /** The TENANT value (language code), the same as getShortName. */
    public String getLanguageCode() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /** The TENANT value, the same as getShortName. */
    public String getTenant() {
        return shortName;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the boxed value as it is, so null stays null and is not read as false.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public PageDetail getDetail() {
        return detail;
    }

    public void setDetail(PageDetail detail) {
        this.detail = detail;
    }

    public PageConfig getConfig() {
        return config;
    }

    /** The attached result, the same value as getConfig. */
    public PageConfig getResult() {
        return config;
    }

    public void setConfig(PageConfig config) {
        this.config = config;
    }

    /**
     * True for a null or empty title. The argument itself must not be null.
     */
    public static boolean isTitleEmpty(Section section) {
        // Reads the field directly rather than through getTitle. TextUtils.isEmpty is true for
        // null and for length zero, so EMPTY gives true, while a title of a single space gives
        // false.
        return TextUtils.isEmpty(section.title);
    }

}
