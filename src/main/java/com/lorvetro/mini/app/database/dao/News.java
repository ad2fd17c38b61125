/*
 * Carries one feed card as a flat set of boxed fields, any of which may be null, plus a few tests
 * built on them. The 23-argument constructor fills the display and state fields but leaves synced,
 * ready, pendingRequest and retryCount null, so those are set only through their setters.
 * isGenericShareCard recognises share cards by type, link and card body. shouldRetry combines
 * pinned, pendingRequest, retryCount and priority with that test. DEFAULT is one shared empty
 * instance that isDefault recognises by identity.
 */
package com.lorvetro.mini.app.database.dao;

import android.text.TextUtils;

import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.share.Utilities;

import java.io.Serializable;

public class News implements FeedMarker, Serializable {


    /**
     * isDefault compares by reference, so a separate News with the same empty fields is not the
     * default. Being static, this field is not written by Java serialization, and deserializing a
     * stream that holds this instance produces a new object that isDefault rejects. Its setters
     * stay callable, so any change made to it is seen by every holder.
     */
    public static final News DEFAULT = new News();
    private Long id;
    private String title;
    private String subtitle;
    private String source;
    /**
     * Besides its own getter, shouldRetry uses this as the limit for retryCount while a pending
     * request exists.
     */
    private Integer priority;
    private String region;
    private Long timestamp;
    private String type;
    private String imageUrl;
    private String nightImageUrl;
    private String link;
    /**
     * shouldRetry requires this to be true; a null value is passed to Utilities.orDefault with
     * false as the fallback.
     */
    private Boolean pinned;
    private String category;
    private String author;
    private String cardTitle;
    private String cardBody;
    private String cardImage;
    private String cardAction;
    private String cardFooter;
    private Boolean read;
    private Boolean liked;
    private Boolean hidden;
    private String extra;
    private Boolean synced;
    private Boolean ready;
    /**
     * In shouldRetry, a null or zero-length value allows a retry without comparing retryCount with
     * priority.
     */
    private String pendingRequest;
    /**
     * Compared with priority in shouldRetry; a retry stays allowed only while this count is below
     * the priority.
     */
    private Integer retryCount;

    public News() {
    }

    public News(Long id, String title, String subtitle, String source, Integer priority, String region, Long timestamp,
             String type, String imageUrl, String nightImageUrl, String link, Boolean pinned, String category, String author,
             String cardTitle, String cardBody, String cardImage, String cardAction, String cardFooter,
             Boolean read, Boolean liked, Boolean hidden, String extra) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.source = source;
        this.priority = priority;
        this.region = region;
        this.timestamp = timestamp;
        this.type = type;
        this.imageUrl = imageUrl;
        this.nightImageUrl = nightImageUrl;
        this.link = link;
        this.pinned = pinned;
        this.category = category;
        this.author = author;
        this.cardTitle = cardTitle;
        this.cardBody = cardBody;
        this.cardImage = cardImage;
        this.cardAction = cardAction;
        this.cardFooter = cardFooter;
        this.read = read;
        this.liked = liked;
        this.hidden = hidden;
        this.extra = extra;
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

    /** The CARD_ID value, the same as getTitle. */
    public String getHashId() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /** The TENANT value (language code), the same as getSubtitle. */
    public String getTenant() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNightImageUrl() {
        return nightImageUrl;
    }

    public void setNightImageUrl(String nightImageUrl) {
        this.nightImageUrl = nightImageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardBody() {
        return cardBody;
    }

    public void setCardBody(String cardBody) {
        this.cardBody = cardBody;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getCardAction() {
        return cardAction;
    }

    public void setCardAction(String cardAction) {
        this.cardAction = cardAction;
    }

    public String getCardFooter() {
        return cardFooter;
    }

    public void setCardFooter(String cardFooter) {
        this.cardFooter = cardFooter;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Boolean getSynced() {
        return synced;
    }

    public void setSynced(Boolean synced) {
        this.synced = synced;
    }

    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    public String getPendingRequest() {
        return pendingRequest;
    }

    public void setPendingRequest(String pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isGenericShareCard(){
        // TextUtils.isEmpty treats null and zero-length strings alike, so the card qualifies only
        // when the type equals the literal and both link and card body have at least one
        // character. Calling equals on the literal also keeps a null type from throwing.
        return "generic_share_greetings_card".equals(getType())
                && !TextUtils.isEmpty(getLink())
                && !TextUtils.isEmpty(getCardBody());
    }

    /** The same test as isGenericShareCard. */
    public boolean isShareGreetings() {
        return isGenericShareCard();
    }

    public boolean shouldRetry(){
        // All three parts must hold, with false and 0 as the fallbacks given to
        // Utilities.orDefault. Example: pinned true, a non-empty pendingRequest, retryCount 2 and
        // priority 3 give 2 < 3, so a retry is allowed unless this is a generic share card; at
        // retryCount 3 it is refused. With an empty pendingRequest, the counts are not compared at
        // all.
        return Utilities.orDefault(getPinned(), false) &&
                (TextUtils.isEmpty(getPendingRequest()) || Utilities.orDefault(getRetryCount(), 0) < Utilities.orDefault(getPriority(), 0)) &&
                !isGenericShareCard();
    }

    public static boolean isTitleEmpty(News news) {
        // Reads the field directly, so a null news throws NullPointerException; a null title and a
        // zero-length title both count as empty.
        return TextUtils.isEmpty(news.title);
    }

    /**
     * True only for the shared DEFAULT instance, which convert and the lookups return when there
     * is no card.
     */
    public static boolean isDefault(News news) {
        return news == DEFAULT;
    }

}
