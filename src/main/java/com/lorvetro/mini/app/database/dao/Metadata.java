/*
 * Holds one display record of 54 nullable fields, filled through a no-argument, a full or a short
 * constructor and plain accessors. Two nested Comparator classes order lists of these records.
 * ActiveFirstComparator compares rank first, then, when its sort mode is 0, whether each record is
 * active within a time window given at construction, and last priority. PriorityComparator
 * compares priority only. The comparators read only priority, rank, hidden, dismissed, validFrom
 * and validUntil, so the other fields never affect order.
 */
package com.lorvetro.mini.app.database.dao;

import com.lorvetro.mini.app.share.Utilities;

import java.util.Comparator;

public class Metadata {

    /**
     * Every field is a nullable wrapper type, so a field that was never set reads as null. The
     * comparators pass priority, rank, hidden and dismissed through Utilities.defaultIfNull with a
     * fallback before using them.
     */
    private Long id;
    private String title;
    private Integer position;
    private String url;
    private Integer priority;
    private Integer count;
    private Boolean hidden;
    private String label;
    private String description;
    private Boolean enabled;
    private String imageUrl;
    private String iconUrl;
    private Long updatedAt;
    private String subtitle;
    private String footer;
    private String category;
    private String source;
    private String author;
    private String summary;
    private String body;
    private String thumbnail;
    private String link;
    private String tag;
    private String color;
    private String icon;
    private String badge;
    private Boolean featured;
    private String headline;
    private String deepLink;
    private String language;
    private String region;
    private String locale;
    private String campaign;
    private String placement;
    private String template;
    private String theme;
    private String layout;
    private String group;
    private String section;
    private Boolean sticky;
    private String action;
    private Boolean expanded;
    private String badgeText;
    private String badgeImage;
    private String caption;
    private Integer rank;
    private Long expiresAt;
    private Long createdAt;
    private Integer version;
    private String etag;
    /**
     * dismissed, startTime, validFrom and validUntil are set by none of the constructors, so they
     * stay null until their setters run.
     */
    private Boolean dismissed;
    private Long startTime;
    private Long validFrom;
    private Long validUntil;

    /**
     * Leaves all 54 fields null.
     */
    public Metadata() {
    }

    /**
     * The parameters map one-to-one by position to the fields of the same name, so callers must
     * pass all 50 in declaration order. Two same-typed String arguments swapped by mistake still
     * compile and are stored in the wrong fields.
     */
    public Metadata(Long id, String title, Integer position, String url, Integer priority, Integer count, Boolean hidden, String label, String description, Boolean enabled, String imageUrl, String iconUrl, Long updatedAt, String subtitle, String footer, String category, String source, String author, String summary, String body, String thumbnail, String link, String tag, String color, String icon, String badge, Boolean featured, String headline, String deepLink, String language, String region, String locale, String campaign, String placement, String template, String theme, String layout, String group, String section, Boolean sticky, String action, Boolean expanded, String badgeText, String badgeImage, String caption, Integer rank, Long expiresAt, Long createdAt, Integer version, String etag) {
        this.id = id;
        this.title = title;
        this.position = position;
        this.url = url;
        this.priority = priority;
        this.count = count;
        this.hidden = hidden;
        this.label = label;
        this.description = description;
        this.enabled = enabled;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.updatedAt = updatedAt;
        this.subtitle = subtitle;
        this.footer = footer;
        this.category = category;
        this.source = source;
        this.author = author;
        this.summary = summary;
        this.body = body;
        this.thumbnail = thumbnail;
        this.link = link;
        this.tag = tag;
        this.color = color;
        this.icon = icon;
        this.badge = badge;
        this.featured = featured;
        this.headline = headline;
        this.deepLink = deepLink;
        this.language = language;
        this.region = region;
        this.locale = locale;
        this.campaign = campaign;
        this.placement = placement;
        this.template = template;
        this.theme = theme;
        this.layout = layout;
        this.group = group;
        this.section = section;
        this.sticky = sticky;
        this.action = action;
        this.expanded = expanded;
        this.badgeText = badgeText;
        this.badgeImage = badgeImage;
        this.caption = caption;
        this.rank = rank;
        this.expiresAt = expiresAt;
        this.createdAt = createdAt;
        this.version = version;
        this.etag = etag;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPosition() {
        return this.position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getCount() {
        return this.count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Boolean getHidden() {
        return this.hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBadge() {
        return this.badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public Boolean getFeatured() {
        return this.featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public String getHeadline() {
        return this.headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCampaign() {
        return this.campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getPlacement() {
        return this.placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getTemplate() {
        return this.template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTheme() {
        return this.theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLayout() {
        return this.layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSection() {
        return this.section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Boolean getSticky() {
        return this.sticky;
    }

    public void setSticky(Boolean sticky) {
        this.sticky = sticky;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Boolean getExpanded() {
        return this.expanded;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public String getBadgeText() {
        return this.badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public String getBadgeImage() {
        return this.badgeImage;
    }

    /** The WEBVIEW_LINK_HANDLER value, the same as getBadgeImage. */
    public String getTarget() {
        return this.badgeImage;
    }

    /**
     * Also changes what getTarget returns, since that getter reads this same field.
     */
    public void setBadgeImage(String badgeImage) {
        this.badgeImage = badgeImage;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Integer getRank() {
        return this.rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getExpiresAt() {
        return this.expiresAt;
    }

    public void setExpiresAt(Long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getEtag() {
        return this.etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    /**
     * Short form for new records: id is set to null, the 11 given fields are stored, and every
     * other field stays null. Because validUntil is still null, such a record is never active in
     * ActiveFirstComparator until setValidUntil is called.
     */
    public Metadata(String title, Integer position, String url, Integer priority, Integer count, Boolean hidden, String label, String description, Boolean enabled, String caption, Integer rank) {
        this.id = null;
        this.title = title;
        this.position = position;
        this.url = url;
        this.priority = priority;
        this.count = count;
        this.hidden = hidden;
        this.label = label;
        this.description = description;
        this.enabled = enabled;
        this.caption = caption;
        this.rank = rank;
    }


    /**
     * Read by isActive, where only a value that comes out true after defaultIfNull lets a record
     * count as active.
     */
    public Boolean getDismissed() {
        return dismissed;
    }

    public void setDismissed(Boolean dismissed) {
        this.dismissed = dismissed;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Long validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * Read by isActive, where a null value makes the record inactive whatever the other fields
     * hold.
     */
    public Long getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(Long validUntil) {
        this.validUntil = validUntil;
    }


    // Orders by rank descending, then (in sort mode 0) by active state, then by priority ascending.
    public static class ActiveFirstComparator implements Comparator<Metadata> {
        /**
         * start and end bound the time window that isActive tests validFrom and validUntil
         * against. They are set once in the constructor, and no code here changes them.
         */
        private long start;
        private long end;
        /**
         * A value of 0 turns on the active-state tie-break. Any other value skips it, so records
         * of equal rank go straight to the priority comparison.
         */
        private int sortMode;

        public ActiveFirstComparator(long start, long end, int sortMode) {
            this.start = start;
            this.end = end;
            this.sortMode = sortMode;
        }

        /**
         * A record is active only when all four tests hold. hidden, read through defaultIfNull,
         * must come out false, and dismissed, read the same way, must come out true. validFrom
         * must be absent or strictly between start and end, and validUntil must be present and
         * below end. Example with start 100 and end 200: validFrom 150 and validUntil 180 pass.
         * validFrom 100 fails because the bound is exclusive, and a null validUntil fails whatever
         * the other fields hold.
         */
        private boolean isActive(Metadata metadata) {
            Long validFrom = metadata.getValidFrom();
            Long validUntil = metadata.getValidUntil();
            // The clauses are joined by &&, so evaluation stops at the first false one, and a
            // hidden record never has its dates examined.
            return !Utilities.defaultIfNull(metadata.getHidden(), false) &&
                    Utilities.defaultIfNull(metadata.getDismissed(), false) &&
                    (validFrom == null || (validFrom > start && validFrom < end)) &&
                    (validUntil != null && validUntil < end);
        }

        /**
         * Public, so it can be called without going through compare, which only delegates here.
         * Three steps run in fixed order, and each later step is reached only on a tie in the
         * earlier ones.
         */
        public int compareItems(Metadata i1, Metadata i2) {

            // Both pairs are read before any branch, even though a rank difference returns without
            // using priority. Each value goes through Utilities.defaultIfNull with 0 as the
            // fallback and is unboxed to int.
            int i1Priority = Utilities.defaultIfNull(i1.getPriority(), 0);
            int i2Priority = Utilities.defaultIfNull(i2.getPriority(), 0);

            int i1Rank = Utilities.defaultIfNull(i1.getRank(), 0);
            int i2Rank = Utilities.defaultIfNull(i2.getRank(), 0);

            // Rank is checked first and decides the result alone whenever it differs. Its
            // arguments go to compareInts as (i2, i1), the reverse of the priority call at the
            // end, so rank and priority order in opposite directions. As a result, isActive runs
            // only for pairs of equal rank.
            if (i1Rank != i2Rank) {
                return Utilities.compareInts(i2Rank, i1Rank);
            }

            // Example: two records with rank 2, sortMode 0, the first active and the second not.
            // The method returns -1 here and priority is never compared. If both are active, both
            // are inactive, or sortMode is 1, control falls through to the priority comparison.
            if (sortMode == 0) {
                boolean i1Active = isActive(i1);
                boolean i2Active = isActive(i2);
                // When only one side is active, the active item compares lower, so an ascending
                // sort places it before the inactive one.
                if (i1Active != i2Active) {
                    return i1Active ? -1 : 1;
                }
            }

            // Final tie-break, with the arguments in (i1, i2) order.
            return Utilities.compareInts(i1Priority, i2Priority);
        }

        @Override
        public int compare(Metadata o1, Metadata o2) {
            return compareItems(o1, o2);
        }
    }

    /**
     * Orders by priority alone, with no regard to rank, time window or active state. It uses the
     * same defaulted priority values and the same compareInts call as the last step of
     * ActiveFirstComparator. On records of equal rank and equal active state, both comparators
     * therefore agree.
     */
    public static class PriorityComparator implements Comparator<Metadata> {

        public int compareByPriority(Metadata i1, Metadata i2) {
            int val1 = Utilities.defaultIfNull(i1.getPriority(), 0);
            int val2 = Utilities.defaultIfNull(i2.getPriority(), 0);
            return Utilities.compareInts(val1, val2);
        }

        @Override
        public int compare(Metadata o1, Metadata o2) {
            return compareByPriority(o1, o2);
        }
    }

}
