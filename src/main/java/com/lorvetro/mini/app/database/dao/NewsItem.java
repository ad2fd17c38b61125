/*
 * Holds one news item as a plain mutable bean. The NEWS columns go into fields set by the long
 * constructor, and six more fields (read, bookmark, like, sync time, own rating and poll) are left
 * unset by it. Many fields are readable through several getters, and some are written only through
 * setters named after API fields, so one field can be reached under three or four names and a
 * change through any setter shows in every alias. The hash id, kept in title, is the identity the
 * static helpers use: isTitleEmpty tests it, extractTitles collects it, and CountComparator looks
 * it up in a caller-supplied map to sort by time.
 */
package com.lorvetro.mini.app.database.dao;

import android.text.TextUtils;

import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Entity mapped to table "NEWS", one stored news item. Fields follow the NEWS columns in order,
 * but most carry other names: the hash id is the title, the old hash id the summary, the tenant
 * (language code) the content, the region the source, the version the sort order and the creation
 * time the publish time, and so on down to the relevancy tags, which are the version. Where the
 * API converter writes a column under its own name (setCtaButtonText and the rest of the card
 * fields), that setter fills the field the matching getter reads.
 *
 * <p>flagA (read), flagB (bookmarked), flagC (liked), createdAt (last sync time), userRating (the
 * reader's own rating, which overrides the like count from the server) and owner (the poll
 * attached to the item) come from other tables or from the API and are not stored in NEWS.
 */
public class NewsItem {

    /**
     * Shared instance with every field null, returned when no news item is available.
     */
    public static final NewsItem EMPTY = new NewsItem();

    /** Column _id. */
    private Long newsId;
    /** Column HASH_ID. */
    private String title;
    /** Column OLD_HASH_ID. */
    private String summary;
    /** Column TENANT. */
    private String content;
    /** Column REGION. */
    private String source;
    /** Column VERSION. */
    private Integer sortOrder;
    /** Column CREATED_AT. */
    private Long publishTime;
    /** Column TITLE. */
    private String imageUrl;
    /** Column CONTENT. */
    private String author;
    /** Column AUTHOR_NAME. */
    private String category;
    /** Column IMAGE_URL. */
    private String link;
    /** Column SHORTENED_URL. */
    private String tagNames;
    /** Column SOURCE_NAME. */
    private String region;
    /** Column SOURCE_URL. */
    private String url;
    /** Column VIDEO_URL. */
    private String thumbnail;
    /** Column SCORE. */
    private Integer viewCount;
    /** Column SHOW_EXACT_IMAGE. */
    private Boolean liked;
    /** Column BACKGROUND_COLOR. */
    private String shareUrl;
    /** Column LIKE_COUNT. */
    private Integer commentCount;
    /** Column NATIVE_SOURCE_URL. */
    private String tagline;
    /** Column SHOW_VIDEO_AS_IMAGE. */
    private Boolean favorite;
    /** Column VIDEO_LENGTH. */
    private String keyword;
    /** Column THUMBNAIL_IMAGE. */
    private String location;
    /** Column THUMBNAIL_LINK. */
    private String channel;
    /** Column RAW_URL. */
    private String language;
    /** Column GALLERY_IMAGE_URLS. */
    private String headline;
    /** Column FULL_GALLERY_URLS. */
    private String subhead;
    /** Column TRENDING_LABEL. */
    private String dateline;
    /** Column TRENDING_LABEL_LINK. */
    private String byline;
    /** Column BOTTOM_HEADLINE. */
    private String credit;
    /** Column BOTTOM_TEXT. */
    private String caption;
    /** Column BOTTOM_PANEL_LINK. */
    private String topic;
    /** Column FOOTER_IMAGE_BACKGROUND. */
    private String rating;
    /** Column IMAGE_HW_RATIO. */
    private Double score;
    /** Column CTA_BUTTON_TEXT. */
    private String note;
    /** Column CTA_BUTTON_LINK. */
    private String reference;
    /** Column BOTTOM_FONT_COLOR. */
    private String editorNote;
    /** Column ADS_VENDOR_TAG. */
    private String extra;
    /** Column DARKER_FONTS. */
    private Boolean pinned;
    /** Column BOTTOM_TEXT_COLOR. */
    private String status;
    /** Column BOTTOM_TYPE. */
    private String bucket;
    /** Column FOOTER_HEADLINE. */
    private String group;
    /** Column FOOTER_BODY. */
    private String label;
    /** Column FOOTER_FOLLOW_ID. */
    private String footerFollowId;
    /** Column FOOTER_BTN_TEXT. */
    private String kicker;
    /** Column FOOTER_BTN_POST_TEXT. */
    private String deck;
    /** Column FOOTER_TAG_LABEL. */
    private String standfirst;
    /** Column FOOTER_TAG_ID. */
    private String teaser;
    /** Column FOOTER_TAG_TYPE. */
    private String blurb;
    /** Column BYLINE1. */
    private String abstractText;
    /** Column BYLINE2. */
    private String outline;
    /** Column CTA_SHOW_SPONSORED. */
    private Boolean readLater;
    /** Column EMBEDDED_VIDEO_URL. */
    private String cover;
    /** Column TRACKERS. */
    private String badge;
    /** Column SHOW_EXACT_TEXT. */
    private Boolean visible;
    /** Column WEBVIEW_LINK_HANDLER. */
    private String attachment;
    /** Column DFP_TAGS. */
    private String origin;
    /** Column GIF_IMAGE_URL. */
    private String mirror;
    /** Column QUESTION_ID. */
    private String extraInfo;
    /** Column IMAGE_FOR_REPRESENTATION. */
    private Boolean archived;
    /** Column RELEVANCY_TAGS. */
    private String version;

    /**
     * A null value means never set, which is different from false; setFlagA and setRead both write
     * it.
     */
    private Boolean flagA;
    /**
     * Written by setFlagB and setBookmarked; read by isFlagB and three alias getters.
     */
    private Boolean flagB;
    /**
     * Only setFlagC and isFlagC use this field.
     */
    private Boolean flagC;
    /**
     * A primitive long, so it starts at 0 rather than null, including on EMPTY.
     */
    private long createdAt;
    /**
     * An Integer wrapper, so an item with no own rating keeps null, not 0.
     */
    private Integer userRating;
    /**
     * Neither constructor sets it, so it stays null until setOwner is called.
     */
    private Section owner;

    /**
     * Leaves every wrapper field null and createdAt at 0; EMPTY is built this way.
     */
    public NewsItem() {
    }

    /**
     * The n-th argument is stored in the n-th declared field, whose comment names its column, from
     * _id through RELEVANCY_TAGS. The six fields that are not columns keep their defaults.
     */
    public NewsItem(Long newsId, String title, String summary, String content, String source,
            Integer sortOrder, Long publishTime, String imageUrl, String author, String category,
            String link, String tagNames, String region, String url, String thumbnail,
            Integer viewCount, Boolean liked, String shareUrl, Integer commentCount,
            String tagline, Boolean favorite, String keyword, String location, String channel,
            String language, String headline, String subhead, String dateline, String byline,
            String credit, String caption, String topic, String rating, Double score, String note,
            String reference, String editorNote, String extra, Boolean pinned, String status,
            String bucket, String group, String label, String footerFollowId, String kicker,
            String deck, String standfirst, String teaser, String blurb, String abstractText,
            String outline, Boolean readLater, String cover, String badge, Boolean visible,
            String attachment, String origin, String mirror, String extraInfo, Boolean archived,
            String version) {
        // Plain assignments with no checks, so a NULL column arrives as a null field.
        this.newsId = newsId;
        this.title = title;
        this.summary = summary;
        this.content = content;
        this.source = source;
        this.sortOrder = sortOrder;
        this.publishTime = publishTime;
        this.imageUrl = imageUrl;
        this.author = author;
        this.category = category;
        this.link = link;
        this.tagNames = tagNames;
        this.region = region;
        this.url = url;
        this.thumbnail = thumbnail;
        this.viewCount = viewCount;
        this.liked = liked;
        this.shareUrl = shareUrl;
        this.commentCount = commentCount;
        this.tagline = tagline;
        this.favorite = favorite;
        this.keyword = keyword;
        this.location = location;
        this.channel = channel;
        this.language = language;
        this.headline = headline;
        this.subhead = subhead;
        this.dateline = dateline;
        this.byline = byline;
        this.credit = credit;
        this.caption = caption;
        this.topic = topic;
        this.rating = rating;
        this.score = score;
        this.note = note;
        this.reference = reference;
        this.editorNote = editorNote;
        this.extra = extra;
        this.pinned = pinned;
        this.status = status;
        this.bucket = bucket;
        this.group = group;
        this.label = label;
        this.footerFollowId = footerFollowId;
        this.kicker = kicker;
        this.deck = deck;
        this.standfirst = standfirst;
        this.teaser = teaser;
        this.blurb = blurb;
        this.abstractText = abstractText;
        this.outline = outline;
        this.readLater = readLater;
        this.cover = cover;
        this.badge = badge;
        this.visible = visible;
        this.attachment = attachment;
        this.origin = origin;
        this.mirror = mirror;
        this.extraInfo = extraInfo;
        this.archived = archived;
        this.version = version;
    }

    /**
     * The Long _id row key. It is unrelated to getId, which returns the hash id string.
     */
    public Long getNewsId() {
        return newsId;
    }

    /**
     * Changes only newsId; the hash id is changed through setTitle.
     */
    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    /** The HASH_ID value, the news id; the same as getTitle. */
    public String getId() {
        // Returns the String hash id, not the Long row id that getNewsId holds.
        return title;
    }

    /** The HASH_ID value, the same as getTitle. */
    public String getArticleId() {
        return title;
    }

    public void setTitle(String title) {
        // getId, getArticleId and getHashId read this same field, as do isTitleEmpty,
        // extractTitles and CountComparator, so a new value changes the item's identity for all of
        // them.
        this.title = title;
    }

    /** The HASH_ID value, the same as getTitle. */
    public String getHashId() {
        return title;
    }

    public String getSummary() {
        // The OLD_HASH_ID column, kept alongside the current hash id in title.
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    /** The TENANT value (language code), the same as getContent. */
    public String getLanguageCode() {
        return content;
    }

    public void setContent(String content) {
        // Also changes what getLanguageCode returns.
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getSortOrder() {
        // The VERSION column as a nullable Integer.
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Long getPublishTime() {
        // The CREATED_AT column. It is a different value from getCreatedAt, which holds the last
        // sync time.
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public String getImageUrl() {
        // The TITLE column, not the hash id that getTitle returns.
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthor() {
        // The CONTENT column; getContent returns TENANT instead.
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // getSourceUrl reads the same field, so it changes too.
        this.url = url;
    }

    /** The SOURCE_URL value, the same as getUrl. */
    public String getSourceUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        // getVideoContent reads the same field, so it changes too.
        this.thumbnail = thumbnail;
    }

    /** The VIDEO_URL value, the same as getThumbnail. */
    public String getVideoContent() {
        return thumbnail;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * A Boolean wrapper from SHOW_EXACT_IMAGE, null for a NULL column. Unboxing it directly in a
     * condition throws NullPointerException, and the same holds for the other is-getters here.
     */
    public Boolean isLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Integer getCommentCount() {
        // The server's LIKE_COUNT. Nothing in this class combines it with userRating, so the
        // caller decides which one to show.
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getTagline() {
        return tagline;
    }

    /** The NATIVE_SOURCE_URL value, the same as getTagline. */
    public String getNativeStoryUrl() {
        return tagline;
    }

    /** The NATIVE_SOURCE_URL value, the same as getTagline. */
    public String getNativeContent() {
        return tagline;
    }

    public void setTagline(String tagline) {
        // getNativeStoryUrl and getNativeContent both read this field, so both change with it.
        this.tagline = tagline;
    }

    public Boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getHeadline() {
        return headline;
    }

    /** The GALLERY_IMAGE_URLS value, "||"-joined; the same as getHeadline. */
    public String getTags() {
        // The value is a single string. Splitting it with String.split needs the bars escaped, as
        // the regex \|\|, because an unescaped || matches the empty string.
        return headline;
    }

    public void setHeadline(String headline) {
        // Also changes what getTags returns.
        this.headline = headline;
    }

    public String getSubhead() {
        return subhead;
    }

    /** The FULL_GALLERY_URLS value, "||"-joined; the same as getSubhead. */
    public String getKeywords() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        // Also changes what getKeywords returns.
        this.subhead = subhead;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getByline() {
        return byline;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Double getScore() {
        // The IMAGE_HW_RATIO column as a nullable Double; null when the column was NULL.
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getNote() {
        return note;
    }

    /** Sets the value getNote returns. */
    public void setCtaButtonText(String note) {
        // There is no setNote, so after construction this is the only writer of the
        // CTA_BUTTON_TEXT field. The other column-named setters below follow the same pattern.
        this.note = note;
    }

    public String getReference() {
        return reference;
    }

    /** Sets the value getReference returns. */
    public void setCtaButtonLink(String reference) {
        // Writes the CTA_BUTTON_LINK field; there is no setReference.
        this.reference = reference;
    }

    public String getEditorNote() {
        return editorNote;
    }

    /** Sets the value getEditorNote returns. */
    public void setBottomFontColor(String editorNote) {
        // Writes the BOTTOM_FONT_COLOR field.
        this.editorNote = editorNote;
    }

    public String getExtra() {
        return extra;
    }

    /** Sets the value getExtra returns. */
    public void setAdsVendorTag(String extra) {
        // Writes the ADS_VENDOR_TAG field.
        this.extra = extra;
    }

    public Boolean isPinned() {
        // The DARKER_FONTS column; null when unset.
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public String getStatus() {
        return status;
    }

    /** Sets the value getStatus returns. */
    public void setBottomTextColor(String status) {
        // setBottomTextColor, setBottomType, setFooterHeadline and setFooterBody fill status,
        // bucket, group and label, in that order.
        this.status = status;
    }

    public String getBucket() {
        return bucket;
    }

    /** Sets the value getBucket returns. */
    public void setBottomType(String bucket) {
        this.bucket = bucket;
    }

    public String getGroup() {
        return group;
    }

    /** Sets the value getGroup returns. */
    public void setFooterHeadline(String group) {
        this.group = group;
    }

    public String getLabel() {
        return label;
    }

    /** Sets the value getLabel returns. */
    public void setFooterBody(String label) {
        this.label = label;
    }

    public String getFooterFollowId() {
        return footerFollowId;
    }

    public void setFooterFollowId(String footerFollowId) {
        // getSourceLogo reads the same field, so it changes too.
        this.footerFollowId = footerFollowId;
    }

    /** The FOOTER_FOLLOW_ID value, the same as getFooterFollowId. */
    public String getSourceLogo() {
        return footerFollowId;
    }

    public String getKicker() {
        return kicker;
    }

    /** Sets the value getKicker returns. */
    public void setFooterBtnText(String kicker) {
        // setFooterBtnText, setFooterBtnPostText, setFooterTagLabel, setFooterTagId and
        // setFooterTagType fill kicker, deck, standfirst, teaser and blurb, in that order.
        this.kicker = kicker;
    }

    public String getDeck() {
        return deck;
    }

    /** Sets the value getDeck returns. */
    public void setFooterBtnPostText(String deck) {
        this.deck = deck;
    }

    public String getStandfirst() {
        return standfirst;
    }

    /** Sets the value getStandfirst returns. */
    public void setFooterTagLabel(String standfirst) {
        this.standfirst = standfirst;
    }

    public String getTeaser() {
        return teaser;
    }

    /** Sets the value getTeaser returns. */
    public void setFooterTagId(String teaser) {
        this.teaser = teaser;
    }

    public String getBlurb() {
        return blurb;
    }

    /** Sets the value getBlurb returns. */
    public void setFooterTagType(String blurb) {
        this.blurb = blurb;
    }

    public String getAbstract() {
        return abstractText;
    }

    /** Sets the value getAbstract returns. */
    public void setByline1Json(String abstractText) {
        // The BYLINE1 column. There is no setAbstract, so this is the only setter for it.
        this.abstractText = abstractText;
    }

    public String getOutline() {
        return outline;
    }

    /** Sets the value getOutline returns. */
    public void setByline2Json(String outline) {
        // getCopyright reads the same field, so it changes too.
        this.outline = outline;
    }

    /** The BYLINE2 value, the same as getOutline. */
    public String getCopyright() {
        return outline;
    }

    public Boolean isReadLater() {
        // The CTA_SHOW_SPONSORED column as a nullable Boolean.
        return readLater;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }

    public String getCover() {
        return cover;
    }

    /** Sets the value getCover returns. */
    public void setEmbeddedVideoUrl(String cover) {
        // setEmbeddedVideoUrl and setTrackersJson fill cover and badge.
        this.cover = cover;
    }

    public String getBadge() {
        return badge;
    }

    /** Sets the value getBadge returns. */
    public void setTrackersJson(String badge) {
        this.badge = badge;
    }

    public Boolean isVisible() {
        // The SHOW_EXACT_TEXT column. A null value is neither true nor false, so use
        // Boolean.TRUE.equals when null can occur.
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public String getAttachment() {
        return attachment;
    }

    /** Sets the value getAttachment returns. */
    public void setWebviewLinkHandler(String attachment) {
        // setWebviewLinkHandler, setDfpTags and setGifImageUrl fill attachment, origin and mirror.
        this.attachment = attachment;
    }

    public String getOrigin() {
        return origin;
    }

    /** Sets the value getOrigin returns. */
    public void setDfpTags(String origin) {
        this.origin = origin;
    }

    public String getMirror() {
        return mirror;
    }

    /** Sets the value getMirror returns. */
    public void setGifImageUrl(String mirror) {
        this.mirror = mirror;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /** The QUESTION_ID value (the poll id), the same as getExtraInfo. */
    public String getPollId() {
        return extraInfo;
    }

    /** The QUESTION_ID value (the poll id), the same as getExtraInfo. */
    public String getSectionId() {
        return extraInfo;
    }

    /** Sets the value getExtraInfo returns. */
    public void setQuestionId(String extraInfo) {
        // getPollId and getSectionId both read this field, so both change with it.
        this.extraInfo = extraInfo;
    }

    public Boolean isArchived() {
        // The IMAGE_FOR_REPRESENTATION column as a nullable Boolean.
        return archived;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public String getVersion() {
        return version;
    }

    /** Sets the value getVersion returns. */
    public void setRelevancyTags(String version) {
        // Writes the RELEVANCY_TAGS field; there is no setVersion.
        this.version = version;
    }

    /** Read state, set from the READ table. */
    public void setFlagA(Boolean flagA) {
        // setRead writes the same field; getRead and getIsRead read it.
        this.flagA = flagA;
    }

    /** The read state, the same value setFlagA stores. */
    public Boolean getRead() {
        return flagA;
    }

    /** The read state, the same value as getRead. */
    public Boolean getIsRead() {
        return flagA;
    }

    public void setRead(Boolean read) {
        // Has the same effect as setFlagA.
        this.flagA = read;
    }

    /** Bookmark state, set from the BOOKMARK table. */
    public Boolean isFlagB() {
        return flagB;
    }

    public void setFlagB(Boolean flagB) {
        // Has the same effect as setBookmarked.
        this.flagB = flagB;
    }

    /** The bookmark state, the same value as isFlagB. */
    public Boolean isNewsBookmarked() {
        return flagB;
    }

    /** The bookmark state, the same value as isFlagB. */
    public Boolean getBookmarked() {
        return flagB;
    }

    /** The bookmark state, the same value as isFlagB. */
    public Boolean isBookmarked() {
        return flagB;
    }

    public void setBookmarked(Boolean bookmarked) {
        // Has the same effect as setFlagB.
        this.flagB = bookmarked;
    }

    /** Like state, set from the NEWS_LIKED table. */
    public Boolean isFlagC() {
        return flagC;
    }

    public void setFlagC(Boolean flagC) {
        // There is no alias getter; isFlagC is the only reader.
        this.flagC = flagC;
    }

    /** Last sync time, set from the NEWS_SYNC table; 0 when there is none. */
    public long getCreatedAt() {
        return createdAt;
    }

    /** The last fetch time from NEWS_SYNC, the same value as getCreatedAt. */
    public long getFetchedTime() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        // Being primitive, it cannot hold null, so 0 stands for no sync time.
        this.createdAt = createdAt;
    }

    /** The reader's own rating, null when there is none. */
    public Integer getUserRating() {
        return userRating;
    }

    public void setUserRating(Integer userRating) {
        // Null clears the own rating; the server value in getCommentCount is left unchanged.
        this.userRating = userRating;
    }

    /** The poll that came with this item, or null. */
    public Section getOwner() {
        return owner;
    }

    public void setOwner(Section owner) {
        // Stored as given; null removes the poll.
        this.owner = owner;
    }

    /**
     * True for a null or empty title (hash id). The argument itself must not be null.
     */
    public static boolean isTitleEmpty(NewsItem news) {
        // Reads the field rather than a getter. TextUtils.isEmpty is true for null and for a
        // zero-length string, so EMPTY gives true.
        return TextUtils.isEmpty(news.title);
    }

    /**
     * Titles (hash ids) of the given items in list order; null items are skipped.
     */
    public static List<String> extractTitles(List<NewsItem> newsList) {
        // Always a new ArrayList and never null, so callers may add to it.
        List<String> titles = new ArrayList<>();
        // A null list gives an empty result.
        if (newsList != null) {
            for (NewsItem news : newsList) {
                // Only null items are skipped. An item with a null title still adds a null entry,
                // so [a, null, b with no title] gives [a's title, null].
                if (news != null) {
                    titles.add(news.getTitle());
                }
            }
        }
        return titles;
    }

    /**
     * Orders items by the time their title maps to, newest first. A title missing from the map
     * counts as 0 and so sorts last.
     */
    public static class CountComparator implements Comparator<NewsItem> {
        /**
         * Held by reference, not copied, so entries are read at each comparison.
         */
        private final Map<String, Long> orders;

        public CountComparator(Map<String, Long> orders) {
            // A null map makes the first compare throw NullPointerException.
            this.orders = orders;
        }

        private long orderOf(NewsItem news) {
            // get returns null for a title missing from the map, and defaultIfNull turns that into
            // 0. For example, with {x=500}, an item titled y orders at 0 and sorts after x.
            return Utilities.defaultIfNull(orders.get(news.getTitle()), 0L);
        }

        @Override
        public int compare(NewsItem n1, NewsItem n2) {
            // The arguments are swapped to sort newest first. With n1 at 100 and n2 at 200, this
            // compares 200 with 100, so n2 comes first.
            return Utilities.compareLongs(orderOf(n2), orderOf(n1));
        }
    }

}
