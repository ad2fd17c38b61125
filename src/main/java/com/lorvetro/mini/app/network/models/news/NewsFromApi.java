package com.lorvetro.mini.app.network.models.news;

import android.text.TextUtils;

import com.google.b.a.c_2;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.JsonUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * API model of one news entry. convert() turns it into a NewsItem for storage, and
 * convertToNewsTemp() turns it into a NewsTemp.
 */
public class NewsFromApi {

    @c_2(a = "hash_id")
    private String hashId;
    @c_2(a = "author_name")
    private String authorName;
    @c_2(a = "content")
    private String content;
    @c_2(a = "source_url")
    private String sourceUrl;
    @c_2(a = "source_name")
    private String sourceName;
    @c_2(a = "title")
    private String title;
    @c_2(a = "image_url")
    private String imageUrl;
    @c_2(a = "shortened_url")
    private String shortenedUrl;
    @c_2(a = "video_url")
    private String videoUrl;
    @c_2(a = "created_at")
    private Long createdAt;
    @c_2(a = "score")
    private Integer score;
    @c_2(a = "old_hash_id")
    private String oldHashId;
    @c_2(a = "tenant")
    private String tenant;
    @c_2(a = "show_exact_image")
    private Boolean showExactImage;
    @c_2(a = "background_color")
    private String backgroundColor;
    @c_2(a = "fb_like_count")
    private Integer fbLikeCount;
    @c_2(a = "native_source_url")
    private String nativeSourceUrl;
    @c_2(a = "country_code")
    private String countryCode;
    @c_2(a = "show_video_as_image")
    private Boolean showVideoAsImage;
    @c_2(a = "video_length")
    private String videoLength;
    @c_2(a = "thumbnail_image")
    private String thumbnailImage;

    @c_2(a = "thumbnail_link")
    private String thumbnailLink;
    @c_2(a = "raw_url")
    private String rawUrl;
    @c_2(a = "gallery_image_urls")
    private List<String> galleryImageUrls;
    @c_2(a = "full_gallery_urls")
    private List<String> fullGalleryUrls;
    @c_2(a = "trending_label")
    private String trendingLabel;
    @c_2(a = "trending_label_link")
    private String trendingLabelLink;

    @c_2(a = "bottom_headline")
    private String bottomHeadline;
    @c_2(a = "bottom_text")
    private String bottomText;
    @c_2(a = "bottom_panel_link")
    private String bottomPanelLink;
    @c_2(a = "footer_image_background")
    private String footerImageBackground;
    @c_2(a = "image_hw_ratio")
    private double imageHwRatio;
    @c_2(a = "cta_button_text")
    private String ctaButtonText;
    @c_2(a = "cta_button_link")
    private String ctaButtonLink;

    @c_2(a = "bottom_font_color")
    private String bottomFontColor;
    @c_2(a = "ads_vendor_tag")
    private String adsVendorTag;
    @c_2(a = "darker_fonts")
    private boolean darkerFonts;
    @c_2(a = "bottom_text_color")
    private String bottomTextColor;
    @c_2(a = "bottom_type")
    private String bottomType;
    @c_2(a = "footer_headline")
    private String footerHeadline;
    @c_2(a = "footer_body")
    private String footerBody;
    @c_2(a = "footer_follow_id")
    private String footerFollowId;
    @c_2(a = "footer_btn_text")
    private String footerBtnText;
    @c_2(a = "footer_btn_posttext")
    private String footerBtnPostText;
    @c_2(a = "footer_tag_label")
    private String footerTagLabel;
    @c_2(a = "footer_tag_id")
    private String footerTagId;
    @c_2(a = "footer_tag_type")
    private String footerTagType;
    @c_2(a = "version")
    private int version;
    @c_2(a = "byline_1")
    private List<NewsCustomText> byline1;
    @c_2(a = "byline_2")
    private List<NewsCustomText> byline2;
    @c_2(a = "news_cdn_url")
    private String newsCdnUrl;
    @c_2(a = "cta_show_sponsored")
    private boolean ctaShowSponsored;
    @c_2(a = "embedded_video")
    private String embeddedVideoUrl;
    @c_2(a = "trackers")
    private List<String> trackers;
    @c_2(a = "show_exact_text")
    private Boolean showExactText;
    @c_2(a = "webview_link_handler")
    private String webviewLinkHandler;
    @c_2(a = "dfp_tags")
    private String dfpTags;
    @c_2(a = "gif_image_url")
    private String gifImageUrl;

    @c_2(a = "question_id")
    private String questionId;
    @c_2(a = "question")
    private String question;
    @c_2(a = "poll_image")
    private String pollImage;
    @c_2(a = "poll_header")
    private String pollHeader;
    @c_2(a = "poll_tenant")
    private String pollTenant;
    @c_2(a = "poll_options")
    private List<PollOption> pollOptions;
    @c_2(a = "poll_expiry")
    private Long pollExpiry;

    @c_2(a = "share_show_title")
    private Boolean shareShowTitle;
    @c_2(a = "image_for_representation")
    private Boolean imageForRepresentation;
    @c_2(a = "relevancy_tags")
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
        // Serialises the tracker list so it can be stored as a single string on the NewsItem.
        return JsonUtils.toJson(trackers);
    }

    /**
     * Create a {@link NewsItem} object from this particular instance.
     *
     * @return the created {@link NewsItem} object.
     */
    public NewsItem convert() {
        // Never returns null. An entry lacking hash id, old hash id, created time, content or
        // title gets NewsItem.EMPTY instead.
        NewsItem newsItem;
        // All five of these must be present before any lookup runs. Content and title are strings,
        // so an empty string counts as missing, just like null.
        if (TextUtils.isEmpty(getHashId()) || TextUtils.isEmpty(getOldHashId())
                || getCreatedAt() == null || TextUtils.isEmpty(getContent())
                || TextUtils.isEmpty(getTitle())) {
            newsItem = NewsItem.EMPTY;
        } else {
            // Tenant is resolved by display name and country by code. If either lookup comes back
            // null, the entry is replaced by NewsItem.EMPTY.
            Language language = Language.fromDisplayName(getTenant());
            Country country = Country.findByCode(getCountryCode());
            if (language == null || country == null) {
                newsItem = NewsItem.EMPTY;
            } else {
                // Many values below go into a NewsItem setter whose name differs from the source
                // field. Any code reading them back must use this same pairing.
                newsItem = new NewsItem();
                // The hash id goes into the title slot and is non-empty here. Every item built in
                // this branch therefore has a non-empty title, and the list convert() filters on
                // title.
                newsItem.setTitle(getHashId());
                newsItem.setSummary(getOldHashId());
                // The language code is stored, not the tenant display name the API sent.
                newsItem.setContent(language.getCode());
                newsItem.setSource(country.getApiCode());

                newsItem.setSortOrder(getVersion());
                // createdAt is non-null here because of the check above. The poll end time further
                // down depends on that.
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
                // Null booleans from the API become false, both here and for showVideoAsImage
                // below.
                newsItem.setLiked(Utilities.defaultIfNull(getShowExactImage(), false));

                newsItem.setShareUrl(getBackgroundColor());
                newsItem.setCommentCount(getFbLikeCount());

                newsItem.setTagline(getNativeSourceUrl());

                newsItem.setFavorite(Utilities.defaultIfNull(getShowVideoAsImage(), false));
                newsItem.setKeyword(getVideoLength());

                newsItem.setLocation(getThumbnailImage());
                newsItem.setChannel(getThumbnailLink());

                newsItem.setLanguage(getRawUrl());

                List<String> galleryImageUrlList = getGalleryImageUrls();
                if (!Utilities.isNullOrEmpty(galleryImageUrlList)) {
                    // Joined with "||", so ["a.jpg", "b.jpg"] becomes "a.jpg||b.jpg". A null or
                    // empty list leaves the field unset.
                    newsItem.setHeadline(TextUtils.join("||", galleryImageUrlList));
                }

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

                // Each byline list is stored as JSON text.
                newsItem.setByline1Json(NewsCustomText.toJson(getByline1()));
                newsItem.setByline2Json(NewsCustomText.toJson(getByline2()));

                newsItem.setReadLater(isCtaShowSponsored());
                newsItem.setEmbeddedVideoUrl(getEmbeddedVideoUrl());

                newsItem.setTrackersJson(getTrackersJson());
                newsItem.setVisible(getShowExactText());

                newsItem.setWebviewLinkHandler(getWebviewLinkHandler());
                newsItem.setDfpTags(getDfpTags());

                newsItem.setGifImageUrl(getGifImageUrl());
                // Tags are joined with commas, so ["x", "y"] becomes "x,y".
                newsItem.setRelevancyTags(TextUtils.join(",", getRelevancyTags()));

                newsItem.setQuestionId(getQuestionId());

                // A poll is attached only when it has a question and at least two options.
                Section poll = null;
                // The size check guarantees the two get() calls below stay in range.
                if (!TextUtils.isEmpty(getQuestionId()) && !TextUtils.isEmpty(getQuestion())
                        && getPollOptions() != null
                        && getPollOptions().size() >= 2) {
                    poll = new Section();
                    poll.setTitle(getQuestionId());
                    poll.setSubtitle(getQuestion());
                    poll.setDescription(getPollImage());
                    poll.setSlug(getPollHeader());
                    // The poll starts at the news item's creation time.
                    poll.setStartTime(getCreatedAt());

                    // If the poll tenant does not resolve, the poll uses the item's language. A
                    // bad poll tenant alone never drops the poll.
                    Language pollLanguage = Language.fromDisplayName(getPollTenant());
                    if (pollLanguage != null) {
                        poll.setShortName(pollLanguage.getCode());
                    } else {
                        poll.setShortName(language.getCode());
                    }

                    List<PollOption> pollOptionList = getPollOptions();
                    int index = 0;
                    // Only options 0 and 1 are read, and any further options are ignored. index++
                    // reads position 0 first, then 1.
                    PollOption pollOption1 = pollOptionList.get(index++);
                    PollOption pollOption2 = pollOptionList.get(index);


                    // Labels and tags from both options are stored in the poll's icon, banner,
                    // image and color slots.
                    poll.setIconUrl(pollOption1.getLabel());
                    poll.setBannerUrl(pollOption2.getLabel());
                    poll.setImageUrl(pollOption1.getTag());
                    poll.setColorHex(pollOption2.getTag());


                    // The value is in milliseconds. For example, createdAt 1,000,000 with no
                    // expiry gives 1,000,000 + 2,592,000,000 = 2,593,000,000.
                    if (getPollExpiry() != null) {
                        poll.setEndTime(getPollExpiry());
                    } else {
                        // Default expiry: 30 days after creation.
                        poll.setEndTime(getCreatedAt() + TimeUnit.DAYS.toMillis(30));
                    }

                    // Unlike the flags above, a null value here defaults to true, so the poll is
                    // enabled.
                    poll.setEnabled(Utilities.defaultIfNull(getShareShowTitle(), true));
                }
                // Owner stays null when the entry does not carry a complete poll.
                newsItem.setOwner(poll);
                newsItem.setArchived(getImageForRepresentation());
            }
        }
        return newsItem;
    }

    /**
     * A missing created time becomes 0. Returns null unless isValidNotification passes, and that
     * check ignores title, image and old hash id.
     */
    public NewsTemp convertToNewsTemp() {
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
        if (!NewsTemp.isValidNotification(newsTemp)) {
            newsTemp = null;
        }
        return newsTemp;
    }
    //</editor-fold>

    public static List<NewsItem> convert(List<NewsFromApi> newsFromApiList) {
        // Null or empty input gives an empty list, never null. Entries whose converted item has an
        // empty title are skipped, and the rest keep their input order.
        List<NewsItem> newsItemList = new ArrayList<>();
        if (!Utilities.isNullOrEmpty(newsFromApiList)) {
            for (NewsFromApi newsFromApi : newsFromApiList) {
                NewsItem newsItem = newsFromApi.convert();
                if (!NewsItem.isTitleEmpty(newsItem)) {
                    newsItemList.add(newsItem);
                }
            }
        }
        return newsItemList;
    }
}
