/*
 * Builds a feed item from a stored news item, optionally merged with a metadata record. Without
 * metadata every field is copied straight from the news item. With metadata, most fields take the
 * metadata value when it is non-empty and fall back to the news item. Two groups are chosen as a
 * whole instead: the three source fields and a block of twenty display fields. The comma-separated
 * tag and keyword strings are split into a set and an array.
 */
package com.lorvetro.mini.app.feed;

import android.text.TextUtils;

import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents a feed article with all metadata and properties.
 * Built from a database news item; values from the metadata entity take precedence where present.
 */
public class FeedArticle implements FeedMarker {
    private String articleId;
    private String headline;
    private Long publishedAt;
    private String sourceName;
    private String sourceUrl;
    private String sourceId;
    private String imageUrl;
    private String imageThumb;
    private String location;
    private String topic;
    private String summary;
    private String body;
    private String author;
    private String section;
    private String category;
    private String tag;
    private String shareUrl;
    private Boolean bookmarked;
    private String liked;
    private String shortDescription;
    private String thumbnail;
    private String sourceLogo;
    private String commentCount;
    private String deck;
    private String tags;
    private String category2;
    private String region;
    private Boolean sponsored;
    private String location2;
    private String topic2;
    private String feedSource;
    private Boolean pinned;
    /**
     * Null rather than an empty set when the source string yields no tags; see parseTags.
     */
    private Set<String> relatedIds;
    private OpenTarget recommendation;
    private String priority;
    /**
     * Always split from the news item's version value, in both construction paths; metadata never
     * supplies it.
     */
    private String[] keywords;
    /**
     * The news item this article was built from, set in both construction paths; it is public and
     * can be reassigned from outside.
     */
    public NewsItem dao;

    public String getHeadline() {
        return articleId;
    }

    public String getArticleId() {
        return headline;
    }

    public Long getPublishedAt() {
        return publishedAt;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getSummary() {
        return summary;
    }

    public String getBody() {
        return body;
    }

    public String getAuthor() {
        return author;
    }

    public String getSection() {
        return section;
    }

    public String getCategory() {
        return category;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Boolean isBookmarked() {
        return bookmarked;
    }

    public String getLocation() {
        return liked;
    }

    public String getTopic() {
        return topic;
    }

    public String getTag() {
        return shortDescription;
    }

    public String getSummaryText() {
        return thumbnail;
    }

    public String getAuthorName() {
        return commentCount;
    }

    public String getSectionName() {
        return tags;
    }

    public String getSourceTag() {
        return category2;
    }

    public String getSourceLogo() {
        return region;
    }

    public Boolean isLiked() {
        return sponsored;
    }

    public String getVideoUrl() {
        return location2;
    }

    public String getVideoThumb() {
        return topic2;
    }

    public String getPublisher() {
        return feedSource;
    }

    public Boolean isSponsored() {
        return pinned;
    }

    public Set<String> getTags() {
        return relatedIds;
    }

    public OpenTarget getMeta() {
        return recommendation;
    }

    public String getLanguage() {
        return priority;
    }

    public String[] getTagList() {
        return keywords;
    }

    /**
     * With a null metadata record this does exactly what the single-argument constructor does.
     * Otherwise each TextFormatter.firstNonEmpty call prefers the metadata value and uses the news
     * item value only when the first is empty, so a metadata record can override single fields.
     */
    public FeedArticle(NewsItem entity2, Metadata entity) {
        if (entity == null) {
            initFrom(entity2);
        } else {
            dao = entity2;
            this.articleId = TextFormatter.firstNonEmpty(entity.getImageUrl(), entity2.getLink());
            this.headline = TextFormatter.firstNonEmpty(entity.getIconUrl(), entity2.getTagNames());
            this.publishedAt = Utilities.valueOrDefault(entity.getUpdatedAt(), entity2.getPublishTime());
            // The three source fields come from one record only: metadata is used only when both
            // its category and subtitle are non-empty, otherwise all three come from the news
            // item. A metadata record with a category but an empty subtitle therefore contributes
            // no source fields, and its footer is ignored.
            if (NewsUtils.areBothNonEmpty(entity.getCategory(), entity.getSubtitle())) {
                this.sourceId = entity.getCategory();
                this.sourceName = entity.getSubtitle();
                this.sourceUrl = entity.getFooter();
            } else {
                this.sourceId = entity2.getLanguage();
                this.sourceName = entity2.getLocation();
                this.sourceUrl = entity2.getChannel();
            }
            this.imageUrl = TextFormatter.firstNonEmpty(entity.getSource(), entity2.getDateline());
            this.imageThumb = TextFormatter.firstNonEmpty(entity.getAuthor(), entity2.getByline());
            this.location = TextFormatter.firstNonEmpty(entity.getBadge(), entity2.getExtra());
            // A non-empty deep link selects the whole block below from metadata, even where single
            // metadata values are empty or null. Without a deep link the same twenty fields come
            // from the news item, so the two sources are never mixed inside this block.
            if (!android.text.TextUtils.isEmpty(entity.getDeepLink())) {
                this.topic = entity.getDeepLink();
                this.summary = entity.getSummary();
                this.body = entity.getBody();
                this.author = entity.getThumbnail();
                this.section = entity.getLink();
                this.category = entity.getTag();
                this.tag = entity.getColor();
                this.shareUrl = entity.getIcon();
                this.location = entity.getBadge();
                this.bookmarked = entity.getFeatured();
                this.liked = entity.getHeadline();
                this.shortDescription = entity.getLanguage();
                this.thumbnail = entity.getRegion();
                this.sourceLogo = entity.getLocale();
                this.commentCount = entity.getCampaign();
                this.deck = entity.getPlacement();
                this.tags = entity.getTemplate();
                this.category2 = entity.getTheme();
                this.region = entity.getLayout();
                this.sponsored = entity.getSticky();
            } else {
                this.topic = entity2.getBucket();
                this.summary = entity2.getCredit();
                this.body = entity2.getCaption();
                this.author = entity2.getTopic();
                this.section = entity2.getRating();
                this.category = entity2.getNote();
                this.tag = entity2.getReference();
                this.shareUrl = entity2.getEditorNote();
                this.location = entity2.getExtra();
                this.bookmarked = entity2.isPinned();
                this.liked = entity2.getStatus();
                this.shortDescription = entity2.getGroup();
                this.thumbnail = entity2.getLabel();
                this.sourceLogo = entity2.getSourceLogo();
                this.commentCount = entity2.getKicker();
                this.deck = entity2.getDeck();
                this.tags = entity2.getStandfirst();
                this.category2 = entity2.getTeaser();
                this.region = entity2.getBlurb();
                this.sponsored = entity2.isReadLater();
            }
            this.location2 = TextFormatter.firstNonEmpty(entity.getGroup(), entity2.getAbstract());
            this.topic2 = TextFormatter.firstNonEmpty(entity.getSection(), entity2.getCopyright());
            this.feedSource = TextFormatter.firstNonEmpty(entity.getAction(), entity2.getBadge());
            // valueOrDefault keeps the news item's visibility flag only when the metadata flag is
            // null; a metadata false still wins over a news item true.
            this.pinned = Utilities.valueOrDefault(entity.getExpanded(), entity2.isVisible());
            this.relatedIds = parseTags(TextFormatter.firstNonEmpty(entity.getBadgeText(), entity2.getOrigin()));
            this.recommendation = OpenTarget.fromValue(TextFormatter.firstNonEmpty(entity.getTarget(), entity2.getAttachment()));
            this.priority = TextFormatter.firstNonEmpty(entity.getEtag(), entity2.getMirror());
            // A null version is replaced by an empty string before splitting, so split never
            // receives null.
            this.keywords = TextUtils.split(Utilities.valueOrDefault(entity2.getVersion(), ""), ",");
        }
    }

    /**
     * Copies every field from the news item; no metadata is consulted.
     */
    public FeedArticle(NewsItem entity2) {
        initFrom(entity2);
    }

    /**
     * Shared by both constructors. It copies each field directly with no fallback, so null values
     * on the news item stay null here, except for tags and keywords, which are parsed.
     */
    private void initFrom(NewsItem entity2) {
        dao = entity2;
        this.articleId = entity2.getLink();
        this.headline = entity2.getTagNames();
        this.publishedAt = entity2.getPublishTime();
        this.sourceName = entity2.getLocation();
        this.sourceUrl = entity2.getChannel();
        this.sourceId = entity2.getLanguage();
        this.imageUrl = entity2.getDateline();
        this.imageThumb = entity2.getByline();
        this.topic = entity2.getBucket();
        this.summary = entity2.getCredit();
        this.body = entity2.getCaption();
        this.author = entity2.getTopic();
        this.section = entity2.getRating();
        this.category = entity2.getNote();
        this.tag = entity2.getReference();
        this.shareUrl = entity2.getEditorNote();
        this.location = entity2.getExtra();
        this.bookmarked = entity2.isPinned();
        this.liked = entity2.getStatus();
        this.shortDescription = entity2.getGroup();
        this.thumbnail = entity2.getLabel();
        this.sourceLogo = entity2.getSourceLogo();
        this.commentCount = entity2.getKicker();
        this.deck = entity2.getDeck();
        this.tags = entity2.getStandfirst();
        this.category2 = entity2.getTeaser();
        this.region = entity2.getBlurb();
        this.sponsored = entity2.isReadLater();
        this.location2 = entity2.getAbstract();
        this.topic2 = entity2.getCopyright();
        this.feedSource = entity2.getBadge();
        this.pinned = entity2.isVisible();
        this.relatedIds = parseTags(entity2.getOrigin());
        this.recommendation = OpenTarget.fromValue(entity2.getAttachment());
        this.priority = entity2.getMirror();
        this.keywords = TextUtils.split(Utilities.valueOrDefault(entity2.getVersion(), ""), ",");
    }

    /**
     * Returns null for a null or empty string, and also when the comma-split list left by
     * nonEmptyList is empty. The HashSet drops duplicates and keeps no order, e.g. "a,b,a" becomes
     * the set {a, b}.
     */
    private static Set<String> parseTags(String tags) {
        if (!TextUtils.isEmpty(tags)) {
            List<String> tagList = TextFormatter.nonEmptyList(tags.split(","));
            if (!Utilities.isEmpty(tagList)) {
                return new HashSet<>(tagList);
            }
        }
        return null;
    }

    /**
     * Returns a new list, empty when Utilities.isEmpty reports the input empty. Each entry uses
     * the single-argument constructor, so metadata plays no part in articles built here.
     */
    public static List<FeedMarker> fromEntities(List<NewsItem> entities) {
        List<FeedMarker> feedItems = new ArrayList<>();
        if (!Utilities.isEmpty(entities)) {
            for (NewsItem item : entities) {
                feedItems.add(new FeedArticle(item));
            }
        }
        return feedItems;
    }
}
