/*
 * Maps one news object from the feed JSON onto Gson fields, then turns it into the app's stored
 * NewsItem or a lighter NewsTemp. Gson fills the fields by their serialized keys. convert() checks
 * the required values, resolves the tenant and country code to a Language and a Country, and
 * copies each field into a NewsItem setter, joining list fields into strings and building an
 * optional poll Section. The static convert(List) runs that for each element and drops items whose
 * title is empty. convertToNewsTemp() keeps only the identifiers a notification needs and returns
 * null when they fail NewsTemp's check.
 */
package com.lorvetro.mini.app.network.models.news;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.JsonUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsFromApi {

    @SerializedName(value = "hash_id")
    private String hashId;
    @SerializedName(value = "author_name")
    private String authorName;
    @SerializedName(value = "content")
    private String content;
    @SerializedName(value = "source_url")
    private String sourceUrl;
    @SerializedName(value = "source_name")
    private String sourceName;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "image_url")
    private String imageUrl;
    @SerializedName(value = "shortened_url")
    private String shortenedUrl;
    @SerializedName(value = "video_url")
    private String videoUrl;
    /**
     * Boxed, so a missing created_at stays null; convert() rejects such items, while
     * convertToNewsTemp() substitutes 0.
     */
    @SerializedName(value = "created_at")
    private Long createdAt;
    @SerializedName(value = "score")
    private Integer score;
    @SerializedName(value = "old_hash_id")
    private String oldHashId;
    @SerializedName(value = "tenant")
    private String tenant;
    /**
     * Null when the key is absent; convert() passes it through defaultIfNull with false as the
     * fallback for the item's liked flag.
     */
    @SerializedName(value = "show_exact_image")
    private Boolean showExactImage;
    @SerializedName(value = "background_color")
    private String backgroundColor;
    @SerializedName(value = "fb_like_count")
    private Integer fbLikeCount;
    @SerializedName(value = "native_source_url")
    private String nativeSourceUrl;
    @SerializedName(value = "country_code")
    private String countryCode;
    /**
     * Null when absent; convert() uses false as the fallback when it stores this as the item's
     * favorite flag.
     */
    @SerializedName(value = "show_video_as_image")
    private Boolean showVideoAsImage;
    @SerializedName(value = "video_length")
    private String videoLength;
    @SerializedName(value = "thumbnail_image")
    private String thumbnailImage;

    @SerializedName(value = "thumbnail_link")
    private String thumbnailLink;
    @SerializedName(value = "raw_url")
    private String rawUrl;
    /**
     * Joined with "||" into the item's headline; a null or empty list leaves the headline unset.
     */
    @SerializedName(value = "gallery_image_urls")
    private List<String> galleryImageUrls;
    /**
     * Joined with "||" into the item's subhead, under the same null or empty rule as the gallery
     * list above.
     */
    @SerializedName(value = "full_gallery_urls")
    private List<String> fullGalleryUrls;
    @SerializedName(value = "trending_label")
    private String trendingLabel;
    @SerializedName(value = "trending_label_link")
    private String trendingLabelLink;

    @SerializedName(value = "bottom_headline")
    private String bottomHeadline;
    @SerializedName(value = "bottom_text")
    private String bottomText;
    @SerializedName(value = "bottom_panel_link")
    private String bottomPanelLink;
    @SerializedName(value = "footer_image_background")
    private String footerImageBackground;
    /**
     * Primitive, so a missing image_hw_ratio reads as 0.0 rather than null, and convert() stores
     * it as the item's score.
     */
    @SerializedName(value = "image_hw_ratio")
    private double imageHwRatio;
    @SerializedName(value = "cta_button_text")
    private String ctaButtonText;
    @SerializedName(value = "cta_button_link")
    private String ctaButtonLink;

    @SerializedName(value = "bottom_font_color")
    private String bottomFontColor;
    @SerializedName(value = "ads_vendor_tag")
    private String adsVendorTag;
    @SerializedName(value = "darker_fonts")
    private boolean darkerFonts;
    @SerializedName(value = "bottom_text_color")
    private String bottomTextColor;
    @SerializedName(value = "bottom_type")
    private String bottomType;
    @SerializedName(value = "footer_headline")
    private String footerHeadline;
    @SerializedName(value = "footer_body")
    private String footerBody;
    @SerializedName(value = "footer_follow_id")
    private String footerFollowId;
    @SerializedName(value = "footer_btn_text")
    private String footerBtnText;
    @SerializedName(value = "footer_btn_posttext")
    private String footerBtnPostText;
    @SerializedName(value = "footer_tag_label")
    private String footerTagLabel;
    @SerializedName(value = "footer_tag_id")
    private String footerTagId;
    @SerializedName(value = "footer_tag_type")
    private String footerTagType;
    /**
     * A missing version stays 0; convert() stores it as the item's sort order and
     * convertToNewsTemp() copies it.
     */
    @SerializedName(value = "version")
    private int version;
    @SerializedName(value = "byline_1")
    private List<NewsCustomText> byline1;
    @SerializedName(value = "byline_2")
    private List<NewsCustomText> byline2;
    @SerializedName(value = "news_cdn_url")
    private String newsCdnUrl;
    @SerializedName(value = "cta_show_sponsored")
    private boolean ctaShowSponsored;
    @SerializedName(value = "embedded_video")
    private String embeddedVideoUrl;
    @SerializedName(value = "trackers")
    private List<String> trackers;
    @SerializedName(value = "show_exact_text")
    private Boolean showExactText;
    @SerializedName(value = "webview_link_handler")
    private String webviewLinkHandler;
    @SerializedName(value = "dfp_tags")
    private String dfpTags;
    @SerializedName(value = "gif_image_url")
    private String gifImageUrl;

    @SerializedName(value = "question_id")
    private String questionId;
    @SerializedName(value = "question")
    private String question;
    @SerializedName(value = "poll_image")
    private String pollImage;
    @SerializedName(value = "poll_header")
    private String pollHeader;
    @SerializedName(value = "poll_tenant")
    private String pollTenant;
    /**
     * A poll is built only when this list holds at least two entries, and only the first two are
     * read.
     */
    @SerializedName(value = "poll_options")
    private List<PollOption> pollOptions;
    /**
     * Null when absent, in which case the poll ends 30 days after created_at.
     */
    @SerializedName(value = "poll_expiry")
    private Long pollExpiry;

    /**
     * Null when absent; convert() uses true as the fallback for the poll's enabled flag.
     */
    @SerializedName(value = "share_show_title")
    private Boolean shareShowTitle;
    @SerializedName(value = "image_for_representation")
    private Boolean imageForRepresentation;
    /**
     * Joined with commas into the item's relevancy tags; only a null list is skipped.
     */
    @SerializedName(value = "relevancy_tags")
    private List<String> relevancyTags;

    public String getHashId() {
        return hashId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getContent() {
        return content;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShortenedUrl() {
        return shortenedUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Integer getScore() {
        return score;
    }

    public String getOldHashId() {
        return oldHashId;
    }

    public String getTenant() {
        return tenant;
    }

    public Boolean getShowExactImage() {
        return showExactImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getFbLikeCount() {
        return fbLikeCount;
    }

    public String getNativeSourceUrl() {
        return nativeSourceUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Boolean getShowVideoAsImage() {
        return showVideoAsImage;
    }

    public String getVideoLength() {
        return videoLength;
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

    public List<String> getGalleryImageUrls() {
        return galleryImageUrls;
    }

    public List<String> getFullGalleryUrls() {
        return fullGalleryUrls;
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

    public double getImageHwRatio() {
        return imageHwRatio;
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

    public int getVersion() {
        return version;
    }

    public List<NewsCustomText> getByline1() {
        return byline1;
    }

    public List<NewsCustomText> getByline2() {
        return byline2;
    }

    public String getNewsCdnUrl() {
        return newsCdnUrl;
    }

    public boolean isCtaShowSponsored() {
        return ctaShowSponsored;
    }

    public String getEmbeddedVideoUrl() {
        return embeddedVideoUrl;
    }

    public List<String> getTrackers() {
        return trackers;
    }

    public Boolean getShowExactText() {
        return showExactText;
    }

    public String getWebviewLinkHandler() {
        return webviewLinkHandler;
    }

    public String getDfpTags() {
        return dfpTags;
    }

    public String getGifImageUrl() {
        return gifImageUrl;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getPollImage() {
        return pollImage;
    }

    public String getPollHeader() {
        return pollHeader;
    }

    public String getPollTenant() {
        return pollTenant;
    }

    public List<PollOption> getPollOptions() {
        return pollOptions;
    }

    public Long getPollExpiry() {
        return pollExpiry;
    }

    public Boolean getShareShowTitle() {
        return shareShowTitle;
    }

    public Boolean getImageForRepresentation() {
        return imageForRepresentation;
    }

    public List<String> getRelevancyTags() {
        return relevancyTags;
    }

    //<editor-fold desc="Helper Methods">
    public String getTrackersJson() {
        // Serializes the trackers list through JsonUtils so it can be kept as one string on the
        // NewsItem.
        return JsonUtils.toJson(trackers);
    }

    /**
     * Create a {@link NewsItem} object from this particular instance.
     *
     * @return the created {@link NewsItem} object.
     */
    public NewsItem convert() {
        NewsItem newsItem;
        // Hash id, old hash id, content and title must be non-empty and createdAt non-null.
        // Otherwise the shared NewsItem.EMPTY is returned and no other field is read.
        if (TextUtils.isEmpty(getHashId()) || TextUtils.isEmpty(getOldHashId())
                || getCreatedAt() == null || TextUtils.isEmpty(getContent())
                || TextUtils.isEmpty(getTitle())) {
            newsItem = NewsItem.EMPTY;
        } else {
            // The tenant is matched as a language display name and the country code through
            // Country.findByCode. If either lookup fails the result is also NewsItem.EMPTY, so
            // from here on language and country are non-null.
            Language language = Language.fromDisplayName(getTenant());
            Country country = Country.findByCode(getCountryCode());
            if (language == null || country == null) {
                newsItem = NewsItem.EMPTY;
            } else {
                // Each API value goes into the setter beside it even where the names differ, for
                // example the hash id into title and the old hash id into summary. Change both
                // sides of a pair together.
                newsItem = new NewsItem();
                newsItem.setTitle(getHashId());
                newsItem.setSummary(getOldHashId());
                // The item stores the resolved language code and country API code, not the raw
                // tenant and country strings.
                newsItem.setContent(language.getCode());
                newsItem.setSource(country.getApiCode());

                newsItem.setSortOrder(getVersion());
                // createdAt is known to be non-null here because of the check at the top.
                newsItem.setPublishTime(getCreatedAt());

                newsItem.setImageUrl(getTitle());
                newsItem.setAuthor(getContent());
                newsItem.setCategory(getAuthorName());
                newsItem.setLink(getImageUrl());

                newsItem.setTagNames(getShortenedUrl());
                newsItem.setRegion(getSourceName());
                newsItem.setUrl(getSourceUrl());

                newsItem.setThumbnail(getVideoUrl());
                newsItem.setViewCount(getScore());
                newsItem.setLiked(Utilities.defaultIfNull(getShowExactImage(), false));

                newsItem.setShareUrl(getBackgroundColor());
                newsItem.setCommentCount(getFbLikeCount());

                newsItem.setTagline(getNativeSourceUrl());

                newsItem.setFavorite(Utilities.defaultIfNull(getShowVideoAsImage(), false));
                newsItem.setKeyword(getVideoLength());

                newsItem.setLocation(getThumbnailImage());
                newsItem.setChannel(getThumbnailLink());

                newsItem.setLanguage(getRawUrl());

                // Gallery URLs are flattened with "||" as the separator, so ["a.jpg", "b.jpg"]
                // becomes "a.jpg||b.jpg". A null or empty list leaves headline untouched instead
                // of writing an empty string.
                List<String> galleryImageUrlList = getGalleryImageUrls();
                if (!Utilities.isNullOrEmpty(galleryImageUrlList)) {
                    newsItem.setHeadline(TextUtils.join("||", galleryImageUrlList));
                }

                // The same "||" join is used for the full-size gallery, which is stored in
                // subhead.
                List<String> fullGalleryImageUrlList = getFullGalleryUrls();
                if (!Utilities.isNullOrEmpty(fullGalleryImageUrlList)) {
                    newsItem.setSubhead(TextUtils.join("||", fullGalleryImageUrlList));
                }

                newsItem.setDateline(getTrendingLabel());
                newsItem.setByline(getTrendingLabelLink());

                newsItem.setCredit(getBottomHeadline());
                newsItem.setCaption(getBottomText());
                newsItem.setTopic(getBottomPanelLink());

                newsItem.setRating(getFooterImageBackground());
                newsItem.setScore(getImageHwRatio());

                newsItem.setCtaButtonText(getCtaButtonText());
                newsItem.setCtaButtonLink(getCtaButtonLink());

                newsItem.setBottomFontColor(getBottomFontColor());
                newsItem.setAdsVendorTag(getAdsVendorTag());
                newsItem.setPinned(isDarkerFonts());
                newsItem.setBottomTextColor(getBottomTextColor());

                newsItem.setBottomType(getBottomType());
                newsItem.setFooterHeadline(getFooterHeadline());
                newsItem.setFooterBody(getFooterBody());

                newsItem.setFooterFollowId(getFooterFollowId());
                newsItem.setFooterBtnText(getFooterBtnText());
                newsItem.setFooterBtnPostText(getFooterBtnPostText());

                newsItem.setFooterTagLabel(getFooterTagLabel());
                newsItem.setFooterTagId(getFooterTagId());
                newsItem.setFooterTagType(getFooterTagType());

                // Bylines are kept as JSON strings produced by NewsCustomText.toJson.
                newsItem.setByline1Json(NewsCustomText.toJson(getByline1()));
                newsItem.setByline2Json(NewsCustomText.toJson(getByline2()));

                newsItem.setReadLater(isCtaShowSponsored());
                newsItem.setEmbeddedVideoUrl(getEmbeddedVideoUrl());

                // Trackers are stored as JSON from getTrackersJson(), while the gallery and
                // relevancy lists use plain string joins.
                newsItem.setTrackersJson(getTrackersJson());
                newsItem.setVisible(getShowExactText());

                newsItem.setWebviewLinkHandler(getWebviewLinkHandler());
                newsItem.setDfpTags(getDfpTags());

                newsItem.setGifImageUrl(getGifImageUrl());
                // Only a null list is skipped. An empty list is joined to an empty string, and
                // ["a", "b"] becomes "a,b".
                if (getRelevancyTags() != null) {
                    newsItem.setRelevancyTags(TextUtils.join(",", getRelevancyTags()));
                }

                newsItem.setQuestionId(getQuestionId());

                // A poll is attached only when it has a question and at least two options.
                Section poll = null;
                // The question id must also be non-empty. The size check runs before the two get()
                // calls below, so they cannot go out of bounds.
                if (!TextUtils.isEmpty(getQuestionId()) && !TextUtils.isEmpty(getQuestion())
                        && getPollOptions() != null
                        && getPollOptions().size() >= 2) {
                    poll = new Section();
                    poll.setTitle(getQuestionId());
                    poll.setSubtitle(getQuestion());
                    poll.setDescription(getPollImage());
                    poll.setSlug(getPollHeader());
                    // The poll's start time is the article's createdAt, which was already checked
                    // to be non-null.
                    poll.setStartTime(getCreatedAt());

                    // poll_tenant is resolved on its own. If it names no known language, the
                    // article's language, which is non-null at this point, is used instead.
                    Language pollLanguage = Language.fromDisplayName(getPollTenant());
                    if (pollLanguage != null) {
                        poll.setShortName(pollLanguage.getCode());
                    } else {
                        poll.setShortName(language.getCode());
                    }

                    List<PollOption> pollOptionList = getPollOptions();
                    // index is incremented once, so pollOption1 is element 0 and pollOption2 is
                    // element 1; any further options are ignored.
                    int index = 0;
                    PollOption pollOption1 = pollOptionList.get(index++);
                    PollOption pollOption2 = pollOptionList.get(index);


                    // The labels and tags of the two options are spread over the Section's icon,
                    // banner, image and color fields as shown, so readers of the Section must use
                    // the same pairing.
                    poll.setIconUrl(pollOption1.getLabel());
                    poll.setBannerUrl(pollOption2.getLabel());
                    poll.setImageUrl(pollOption1.getTag());
                    poll.setColorHex(pollOption2.getTag());


                    // An explicit poll_expiry takes precedence. Otherwise 30 days adds
                    // 2,592,000,000 ms, so a createdAt of 1,000 gives an end time of
                    // 2,592,001,000. createdAt is non-null here, so the sum cannot unbox a null.
                    if (getPollExpiry() != null) {
                        poll.setEndTime(getPollExpiry());
                    } else {
                        // Default expiry: 30 days after creation.
                        poll.setEndTime(getCreatedAt() + TimeUnit.DAYS.toMillis(30));
                    }

                    // A null share_show_title falls back to true, the opposite of the false
                    // fallback used for the liked and favorite flags.
                    poll.setEnabled(Utilities.defaultIfNull(getShareShowTitle(), true));
                }
                // Owner is set even when no poll was built, so those items carry a null owner.
                newsItem.setOwner(poll);
                newsItem.setArchived(getImageForRepresentation());
            }
        }
        // Every branch assigns newsItem, so the result is either NewsItem.EMPTY or a newly
        // populated item, never null.
        return newsItem;
    }

    public NewsTemp convertToNewsTemp() {
        // Only the identifiers and display fields a notification needs are copied. A null
        // createdAt becomes 0L because NewsTemp holds a primitive long.
        NewsTemp newsTemp = new NewsTemp(
                getHashId(),
                getOldHashId(),
                getTenant(),
                getCountryCode(),
                getTitle(),
                getImageUrl(),
                Utilities.defaultIfNull(getCreatedAt(), 0L),
                getNewsCdnUrl(),
                getVersion()
        );
        // Unlike convert(), this check needs only a hash id plus a tenant and a country code that
        // resolve; title and old hash id may be empty. A failing item yields null, so callers must
        // check the result.
        if (!NewsTemp.isValidNotification(newsTemp)) {
            newsTemp = null;
        }
        return newsTemp;
    }
    //</editor-fold>

    public static List<NewsItem> convert(List<NewsFromApi> newsFromApiList) {
        // A new list is always returned: empty for null or empty input, otherwise in the input's
        // order.
        List<NewsItem> newsItemList = new ArrayList<>();
        if (!Utilities.isNullOrEmpty(newsFromApiList)) {
            for (NewsFromApi newsFromApi : newsFromApiList) {
                NewsItem newsItem = newsFromApi.convert();
                // Items are kept only when NewsItem.isTitleEmpty returns false. A built item's
                // title holds its non-empty hash id, so built items pass this filter.
                if (!NewsItem.isTitleEmpty(newsItem)) {
                    newsItemList.add(newsItem);
                }
            }
        }
        return newsItemList;
    }
}
