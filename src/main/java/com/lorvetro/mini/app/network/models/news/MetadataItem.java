/*
 * Maps one feed-metadata entry parsed by Gson through its @SerializedName keys and turns it into a
 * Metadata database row. The instance convert picks a Metadata constructor by type: a NEWS entry
 * keeps every display field, with bylines written to JSON by NewsCustomText.toJson and trackers by
 * JsonUtils, while any other type keeps only identity, ranking, locale, feed id and bucket id. The
 * feed id is not parsed, so setFeedId must run before convert, as
 * MetadataResponse.setFeedIdInItems does. The static convert maps whole lists, isValid accepts
 * NEWS and CUSTOM_CARD, and RankComparator orders entries by rank.
 */
package com.lorvetro.mini.app.network.models.news;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.JsonUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MetadataItem {

    /**
     * Marked transient, so Gson neither reads nor writes it by default; it stays null until
     * setFeedId is called, and convert copies whatever it holds at that moment into the Metadata
     * row.
     */
    private transient String feedId;

    @SerializedName("hash_id")
    private String hashId;

    /**
     * A primitive, so an entry without a rank key parses as 0 and is compared with that value in
     * RankComparator; version, readOverride and fixedRank likewise default to 0 or false.
     */
    @SerializedName("rank")
    private int rank;

    @SerializedName("version")
    private int version;

    @SerializedName("type")
    private String type;

    @SerializedName("read_override")
    private boolean readOverride;

    @SerializedName("fixed_rank")
    private boolean fixedRank;

    @SerializedName("card_obj")
    private CustomCardFromApi card;

    @SerializedName("news_obj")
    private NewsFromApi news;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("shortened_url")
    private String shortenedUrl;

    /**
     * Boxed, like showExactText, bucketId, likeDetails, bookmarkDetails and likeCount, so a key
     * missing from the response stays null instead of becoming 0 or false, and that null is passed
     * on to Metadata unchanged.
     */
    @SerializedName("created_at")
    private Long createdAt;

    @SerializedName("thumbnail_image")
    private String thumbnailImage;

    @SerializedName("thumbnail_link")
    private String thumbnailLink;

    @SerializedName("raw_url")
    private String rawUrl;

    @SerializedName("trending_label")
    private String trendingLabel;

    @SerializedName("trending_label_link")
    private String trendingLabelLink;

    @SerializedName("bottom_headline")
    private String bottomHeadline;

    @SerializedName("bottom_text")
    private String bottomText;

    @SerializedName("bottom_panel_link")
    private String bottomPanelLink;

    @SerializedName("footer_image_background")
    private String footerImageBackground;

    @SerializedName("cta_button_text")
    private String ctaButtonText;

    @SerializedName("cta_button_link")
    private String ctaButtonLink;

    @SerializedName("bottom_font_color")
    private String bottomFontColor;

    @SerializedName("ads_vendor_tag")
    private String adsVendorTag;

    @SerializedName("darker_fonts")
    private boolean darkerFonts;

    @SerializedName("bottom_text_color")
    private String bottomTextColor;

    @SerializedName("bottom_type")
    private String bottomType;

    @SerializedName("footer_headline")
    private String footerHeadline;

    @SerializedName("footer_body")
    private String footerBody;

    @SerializedName("footer_follow_id")
    private String footerFollowId;

    @SerializedName("footer_btn_text")
    private String footerBtnText;

    @SerializedName("footer_btn_posttext")
    private String footerBtnPostText;

    @SerializedName("footer_tag_label")
    private String footerTagLabel;

    @SerializedName("footer_tag_id")
    private String footerTagId;

    @SerializedName("footer_tag_type")
    private String footerTagType;

    /**
     * Both byline lists are kept as parsed objects here but reach Metadata as JSON strings;
     * NewsCustomText.toJson returns null for a list that Utilities.isEmpty deems empty.
     */
    @SerializedName("byline_1")
    private List<NewsCustomText> byline1;

    @SerializedName("byline_2")
    private List<NewsCustomText> byline2;

    @SerializedName("cta_show_sponsored")
    private boolean ctaShowSponsored;

    @SerializedName("trackers")
    private List<String> trackers;

    @SerializedName("show_exact_text")
    private Boolean showExactText;

    @SerializedName("dfp_tags")
    private String dfpTags;

    @SerializedName("webview_link_handler")
    private String webviewLinkHandler;

    @SerializedName("bucket_id")
    private Integer bucketId;

    @SerializedName("like_details")
    private Long likeDetails;

    @SerializedName("bookmark_details")
    private Long bookmarkDetails;

    @SerializedName("like_count")
    private Integer likeCount;

    @SerializedName("gif_image_url")
    private String gifImageUrl;

    public String getHashId() {
        return hashId;
    }

    public int getRank() {
        return rank;
    }

    public int getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public boolean isReadOverride() {
        return readOverride;
    }

    public boolean isFixedRank() {
        return fixedRank;
    }

    public NewsFromApi getNews() {
        return news;
    }

    public CustomCardFromApi getCard() {
        return card;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShortenedUrl() {
        return shortenedUrl;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public String getTrendingLabel() {
        return trendingLabel;
    }

    public String getTrendingLabelLink() {
        return trendingLabelLink;
    }

    public String getBottomHeadline() {
        return bottomHeadline;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getBottomPanelLink() {
        return bottomPanelLink;
    }

    public String getFooterImageBackground() {
        return footerImageBackground;
    }

    public String getCtaButtonText() {
        return ctaButtonText;
    }

    public String getCtaButtonLink() {
        return ctaButtonLink;
    }

    public String getBottomFontColor() {
        return bottomFontColor;
    }

    public String getAdsVendorTag() {
        return adsVendorTag;
    }

    public boolean isDarkerFonts() {
        return darkerFonts;
    }

    public String getBottomTextColor() {
        return bottomTextColor;
    }

    public String getBottomType() {
        return bottomType;
    }

    public String getFooterHeadline() {
        return footerHeadline;
    }

    public String getFooterBody() {
        return footerBody;
    }

    public String getFooterFollowId() {
        return footerFollowId;
    }

    public String getFooterBtnText() {
        return footerBtnText;
    }

    public String getFooterBtnPostText() {
        return footerBtnPostText;
    }

    public String getFooterTagLabel() {
        return footerTagLabel;
    }

    public String getFooterTagId() {
        return footerTagId;
    }

    public String getFooterTagType() {
        return footerTagType;
    }

    public List<NewsCustomText> getByline1() {
        return byline1;
    }

    public List<NewsCustomText> getByline2() {
        return byline2;
    }

    public boolean isCtaShowSponsored() {
        return ctaShowSponsored;
    }

    public List<String> getTrackers() {
        return trackers;
    }

    public Boolean getShowExactText() {
        return showExactText;
    }

    public String getDfpTags() {
        return dfpTags;
    }

    public String getWebviewLinkHandler() {
        return webviewLinkHandler;
    }

    public void setFeedId(final String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public Integer getBucketId() {
        return bucketId;
    }

    public Long getLikeDetails() {
        return likeDetails;
    }

    public Long getBookmarkDetails() {
        return bookmarkDetails;
    }


    public Integer getLikeCount() {
        return likeCount;
    }

    public String getGifImageUrl() {
        return gifImageUrl;
    }

    /**
     * Serializes the trackers list with JsonUtils for storage in the Metadata row; only the NEWS
     * branch of convert uses it.
     */
    public String getTrackersJson() {
        return JsonUtils.toJson(trackers);
    }

    /**
     * Uses all three arguments without a null check, so language, country and feedType must be
     * non-null; feedType contributes its order, language its code and country its API code.
     */
    public Metadata convert(final Language language,
                            final Country country,
                            final FeedType feedType) {
        // The constant comes first so a null type does not throw; the match is exact and
        // case-sensitive, so a null, lowercase or unknown type goes to the shorter branch.
        if ("NEWS".equals(getType())) {
            // The first argument is a literal null, a parameter the shorter constructor below
            // lacks; the remaining arguments follow the field order, with the two bylines and the
            // trackers converted to JSON strings.
            return new Metadata(
                    null,
                    getHashId(),
                    feedType.getOrder(),
                    getType(),
                    getRank(),
                    getVersion(),
                    isReadOverride(),
                    language.getCode(),
                    country.getApiCode(),
                    isFixedRank(),
                    getImageUrl(),
                    getShortenedUrl(),
                    getCreatedAt(),
                    getThumbnailImage(),
                    getThumbnailLink(),
                    getRawUrl(),
                    getTrendingLabel(),
                    getTrendingLabelLink(),
                    getBottomHeadline(),
                    getBottomText(),
                    getBottomPanelLink(),
                    getFooterImageBackground(),
                    getCtaButtonText(),
                    getCtaButtonLink(),
                    getBottomFontColor(),
                    getAdsVendorTag(),
                    isDarkerFonts(),
                    getBottomTextColor(),
                    getBottomType(),
                    getFooterHeadline(),
                    getFooterBody(),
                    getFooterFollowId(),
                    getFooterBtnText(),
                    getFooterBtnPostText(),
                    getFooterTagLabel(),
                    getFooterTagId(),
                    getFooterTagType(),
                    NewsCustomText.toJson(getByline1()),
                    NewsCustomText.toJson(getByline2()),
                    isCtaShowSponsored(),
                    getTrackersJson(),
                    getShowExactText(),
                    getDfpTags(),
                    getWebviewLinkHandler(),
                    getFeedId(),
                    getBucketId(),
                    getLikeDetails(),
                    getBookmarkDetails(),
                    getLikeCount(),
                    getGifImageUrl());
        } else {
            // Any type other than NEWS, including CUSTOM_CARD and types that isValid rejects,
            // lands here, since convert does not call isValid; image, footer, byline, tracker and
            // like fields are not copied into the row.
            return new Metadata(
                    getHashId(),
                    feedType.getOrder(),
                    getType(),
                    getRank(),
                    getVersion(),
                    isReadOverride(),
                    language.getCode(),
                    country.getApiCode(),
                    isFixedRank(),
                    getFeedId(),
                    getBucketId());
        }
    }

    /**
     * Parameter order differs from the instance convert, which takes language, country, feedType.
     * Null elements are skipped, so the result can be shorter than the input while keeping input
     * order; for example [A, null, B] yields the rows for A and B. The list itself must be
     * non-null because it is iterated directly.
     */
    public static List<Metadata> convert(final List<MetadataItem> metadataItemsFromApi,
                                         final FeedType feedType,
                                         final Language language, final Country country) {
        List<Metadata> metadataList = new ArrayList<>();
        for (final MetadataItem metadataItem : metadataItemsFromApi) {
            if (metadataItem != null)
                metadataList.add(metadataItem.convert(language, country, feedType));
        }
        return metadataList;
    }

    /**
     * False for null; otherwise true only when the type is exactly NEWS or CUSTOM_CARD, so an
     * entry with a null type is invalid.
     */
    public static boolean isValid(final MetadataItem metadataItem) {
        return metadataItem != null
                && ("NEWS".equals(metadataItem.getType()) || "CUSTOM_CARD".equals(metadataItem.getType()));
    }

    /**
     * Delegates to the static form; this is never null, so only the type check decides.
     */
    public boolean isValid() {
        return isValid(this);
    }

    /**
     * Compares entries by their primitive rank through Utilities.compare; both entries must be
     * non-null because getRank is called on each.
     */
    public static class RankComparator implements
            Comparator<MetadataItem> {
        @Override
        public int compare(final MetadataItem lhs,
                           final MetadataItem rhs) {
            return Utilities.compare(lhs.getRank(), rhs.getRank());
        }
    }
}
