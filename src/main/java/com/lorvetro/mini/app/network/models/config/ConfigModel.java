/*
 * Maps the app's remote configuration JSON onto fields through Gson SerializedName keys and
 * exposes each value through a plain getter, with no setters, validation or defaults of its own.
 * Apart from one primitive boolean, every field has a reference type, so a key missing from the
 * JSON leaves the field null and callers must check before unboxing. Nested BottomBarDfp and
 * SponsoredFooterButton values are built by Gson's reflection, so their own fromJson checks do not
 * run here. Many settings come as a base key plus a _hi key, stored independently with nothing
 * here choosing between them.
 */
package com.lorvetro.mini.app.network.models.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every field keeps its Java default until a
 * JSON key fills it.
 */
public class ConfigModel {

    /**
     * A missing key leaves the list null, not empty. The getter hands back the same list object
     * Gson built, so a caller's change to it changes this model too.
     */
    @SerializedName(value = "ad_slots")
    private List<AdSlotAdMob> adSlots;

    /**
     * dfpAdSlots and dfpAdSlotsHi share the AdSlotDfp element type but come from separate keys.
     * Nothing here merges them or falls back from one to the other.
     */
    @SerializedName(value = "dfp_ad_slots")
    private List<AdSlotDfp> dfpAdSlots;

    @SerializedName(value = "dfp_ad_slots_hi")
    private List<AdSlotDfp> dfpAdSlotsHi;

    /**
     * The only primitive field: an absent key leaves it false, so unlike the Boolean fields it
     * cannot show that the key was not sent.
     */
    @SerializedName(value = "analytics_screens_foreground_check")
    private boolean analyticsScreensForegroundCheck;

    /**
     * Built by Gson directly, so BottomBarDfp's isValid and setDefaults have not run on it. adUnit
     * or refreshInterval may be null and templates may be unfiltered, and only the getters' own
     * fallbacks apply, such as getMaxAds returning 50.
     */
    @SerializedName(value = "bottom_bar_dfp")
    private BottomBarDfp bottomBarDfp;

    @SerializedName(value = "bottom_bar_dfp_hi")
    private BottomBarDfp bottomBarDfpHi;

    /**
     * Boolean rather than boolean, so a missing key stays null. Unboxing it into a boolean without
     * a null check throws NullPointerException.
     */
    @SerializedName(value = "clear_notifications_on_app_open")
    private Boolean clearNotificationsOnAppOpen;

    /**
     * Thresholds stay null when absent. No default is substituted here, so each consumer decides
     * what a missing threshold means.
     */
    @SerializedName(value = "enable_my_feed_after_session_number")
    private Integer enableMyFeedAfterSessionNumber;

    @SerializedName(value = "enable_my_feed_after_card_read")
    private Integer enableMyFeedAfterCardRead;

    /**
     * Copied as plain Integers from the JSON. This class does not compare latestVersion with
     * lastMajorVersion or with anything else.
     */
    @SerializedName(value = "latest_version")
    private Integer latestVersion;

    @SerializedName(value = "last_major_version")
    private Integer lastMajorVersion;

    @SerializedName(value = "save_state_hours")
    private Integer saveStateHours;

    @SerializedName(value = "switch_to_my_feed_hours")
    private Integer switchToMyFeedHours;

    @SerializedName(value = "enable_external_links")
    private Boolean enableExternalLinks;

    @SerializedName(value = "enable_segment")
    private Boolean enableSegment;

    /**
     * Strings keep whatever the JSON sent, including empty strings; only an absent key gives null.
     */
    @SerializedName(value = "force_update_message_en")
    private String forceUpdateMessageEn;

    @SerializedName(value = "force_update_message_hi")
    private String forceUpdateMessageHi;

    @SerializedName(value = "news_share_text")
    private String newsShareText;

    @SerializedName(value = "news_share_text_hi")
    private String newsShareTextHi;

    /**
     * The field name drops the "override_" part of its key. Only the annotation value has to match
     * the JSON, so renaming the field is harmless, but editing the key string stops it from being
     * read.
     */
    @SerializedName(value = "override_user_agent")
    private String userAgent;

    /**
     * Numbers are stored as sent, with no conversion or range check, so zero or negative values
     * reach callers unchanged.
     */
    @SerializedName(value = "refresh_interval_seconds")
    private Integer refreshIntervalSeconds;

    @SerializedName(value = "read_sync_interval_seconds")
    private Integer readSyncIntervalSeconds;

    @SerializedName(value = "inbox_app_side_cache_time")
    private Integer inboxAppSideCacheTime;

    @SerializedName(value = "inbox_valid_time")
    private Integer inboxValidTime;

    @SerializedName(value = "category_response_valid_time")
    private Integer categoryResponseValidTime;

    @SerializedName(value = "bucketing_config")
    private Boolean bucketingConfig;

    @SerializedName(value = "gcm_update_gap_hours")
    private Integer gcmUpdateGapHours;

    @SerializedName(value = "location_update_days")
    private Integer locationUpdateDays;

    @SerializedName(value = "app_share_message")
    private String appShareMessage;

    @SerializedName(value = "app_share_message_hi")
    private String appShareMessageHi;

    @SerializedName(value = "app_share_image_url")
    private String appShareImageUrl;

    @SerializedName(value = "app_share_image_url_hi")
    private String appShareImageUrlHi;

    @SerializedName(value = "new_feed_button_display_time")
    private Integer newFeedButtonDisplayTime;

    @SerializedName(value = "new_feed_button_swipes_default")
    private Integer newFeedButtonSwipesDefault;

    @SerializedName(value = "new_feed_button_swipes_new")
    private Integer newFeedButtonSwipesNew;

    @SerializedName(value = "manual_refresh_threshold_seconds")
    private Integer manualRefreshThresholdSeconds;

    @SerializedName(value = "preemptive_feed_fetch_time")
    private Integer preemptiveFeedFetchTime;

    @SerializedName(value = "block_refresh_time_auto")
    private Integer blockRefreshTimeAuto;

    @SerializedName(value = "block_refresh_time_manual")
    private Integer blockRefreshTimeManual;

    @SerializedName(value = "block_refresh_feed")
    private Boolean blockRefreshFeed;

    @SerializedName(value = "ga_auto_activity_tracking")
    private Boolean gaAutoActivityTracking;

    @SerializedName(value = "analytics_send_every_screen")
    private Boolean analyticsSendEveryScreen;

    @SerializedName(value = "auto_new_feed_switch")
    private Boolean autoNewFeedSwitch;

    @SerializedName(value = "poll_notification_disabled")
    private Boolean pollNotificationDisabled;

    /**
     * The MQTT settings are independent nullable strings. Nothing here checks that host, username
     * and topics arrive together.
     */
    @SerializedName(value = "mqtt_notification_host")
    private String mqttNotificationHost;

    @SerializedName(value = "mqtt_notification_username")
    private String mqttNotificationUsername;

    @SerializedName(value = "mqtt_notification_password")
    private String mqttNotificationPassword;

    @SerializedName(value = "mqtt_notification_topic_en")
    private String mqttNotificationTopicEn;

    @SerializedName(value = "mqtt_notification_topic_hi")
    private String mqttNotificationTopicHi;

    @SerializedName(value = "mqtt_notification_topic_device_hash_en")
    private String mqttNotificationTopicDeviceHashEn;

    @SerializedName(value = "mqtt_notification_topic_device_hash_hi")
    private String mqttNotificationTopicDeviceHashHi;

    @SerializedName(value = "mqtt_notification_disabled")
    private Boolean mqttNotificationDisabled;

    @SerializedName(value = "auto_play_youtube_video_enabled")
    private Boolean autoPlayYoutubeVideoEnabled;

    /**
     * Bookmark and unbookmark texts and trackers each come as a base and a _hi key; picking one of
     * the pair is left to callers.
     */
    @SerializedName(value = "bookmark_message")
    private String bookmarkMessage;

    @SerializedName(value = "bookmark_message_hi")
    private String bookmarkMessageHi;

    @SerializedName(value = "unbookmark_message")
    private String unbookmarkMessage;

    @SerializedName(value = "unbookmark_message_hi")
    private String unbookmarkMessageHi;

    @SerializedName(value = "bookmark_toast_duration")
    private Integer bookmarkToastDuration;

    @SerializedName(value = "bookmark_tracker")
    private String bookmarkTracker;

    @SerializedName(value = "unbookmark_tracker")
    private String unbookmarkTracker;

    @SerializedName(value = "bookmark_tracker_hi")
    private String bookmarkTrackerHi;

    @SerializedName(value = "unbookmark_tracker_hi")
    private String unbookmarkTrackerHi;

    @SerializedName(value = "placeholder_image")
    private String placeholderImage;

    @SerializedName(value = "full_page_ads_fetch_range")
    private Integer fullPageAdsFetchRange;

    @SerializedName(value = "full_page_ads_position_delay")
    private Integer fullPageAdsPositionDelay;

    @SerializedName(value = "stack_ads_notification_open_fetch")
    private Boolean stackAdsNotificationOpenFetch;

    @SerializedName(value = "dfp_video_ads_start_muted")
    private Boolean dfpVideoAdsStartMuted;

    @SerializedName(value = "dfp_custom_card_disabled")
    private Boolean dfpCustomCardDisabled;

    /**
     * Read without SponsoredFooterButton.fromJson, so a button that fails isValid (zero times, or
     * a missing link or image) can still be stored here. Callers need isValid and isLive before
     * using it.
     */
    @SerializedName(value = "sponsored_footer_button")
    private SponsoredFooterButton sponsoredFooterButton;

    @SerializedName(value = "sponsored_footer_button_hi")
    private SponsoredFooterButton sponsoredFooterButtonHi;

    @SerializedName(value = "image_used_for_representation")
    private String imageUsedForRepresentation;

    @SerializedName(value = "image_used_for_representation_hi")
    private String imageUsedForRepresentationHi;

    /**
     * The field name has no suffix but reads the key relevancy_enabled_en, while
     * relevancyEnabledHi reads relevancy_enabled_hi.
     */
    @SerializedName(value = "relevancy_enabled_en")
    private Boolean relevancyEnabled;

    @SerializedName(value = "relevancy_enabled_hi")
    private Boolean relevancyEnabledHi;


    /**
     * Getters return the raw field, so any value whose key was absent reaches the caller as null.
     */
    public Integer getLatestVersion() {
        return latestVersion;
    }

    public Integer getLastMajorVersion() {
        return lastMajorVersion;
    }

    public Integer getSaveStateHours() {
        return saveStateHours;
    }

    public Integer getSwitchToMyFeedHours() {
        return switchToMyFeedHours;
    }

    public Boolean getEnableExternalLinks() {
        return enableExternalLinks;
    }

    public Boolean getEnableSegment() {
        return enableSegment;
    }

    public String getForceUpdateMessageEn() {
        return forceUpdateMessageEn;
    }

    public String getForceUpdateMessageHi() {
        return forceUpdateMessageHi;
    }

    public String getNewsShareText() {
        return newsShareText;
    }

    public String getNewsShareTextHi() {
        return newsShareTextHi;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Integer getLocationUpdateDays() {
        return locationUpdateDays;
    }

    public Integer getGcmUpdateGapHours() {
        return gcmUpdateGapHours;
    }

    public Integer getCategoryResponseValidTime() {
        return categoryResponseValidTime;
    }

    public Boolean getBucketingConfig() {
        return bucketingConfig;
    }

    public Integer getManualRefreshThresholdSeconds() {
        return manualRefreshThresholdSeconds;
    }

    public List<AdSlotAdMob> getAdSlots() {
        return adSlots;
    }

    public List<AdSlotDfp> getDfpAdSlots() {
        return dfpAdSlots;
    }

    public List<AdSlotDfp> getDfpAdSlotsHi() {
        return dfpAdSlotsHi;
    }

    /**
     * Uses the "is" prefix because the field is primitive; the Boolean getters use "get" and can
     * return null.
     */
    public boolean isAnalyticsScreensForegroundCheck() {
        return analyticsScreensForegroundCheck;
    }

    /**
     * Returns the shared Gson-built instance. Passing it to BottomBarDfp.toJson runs setDefaults
     * and so changes the object held by this model.
     */
    public BottomBarDfp getBottomBarDfp() {
        return bottomBarDfp;
    }

    public BottomBarDfp getBottomBarDfpHi() {
        return bottomBarDfpHi;
    }

    public Boolean getClearNotificationsOnAppOpen() {
        return clearNotificationsOnAppOpen;
    }

    public Integer getEnableMyFeedAfterSessionNumber() {
        return enableMyFeedAfterSessionNumber;
    }

    public Integer getEnableMyFeedAfterCardRead() {
        return enableMyFeedAfterCardRead;
    }

    /**
     * Returned boxed; assigning it straight to an int throws NullPointerException when the key was
     * missing.
     */
    public Integer getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public Integer getReadSyncIntervalSeconds() {
        return readSyncIntervalSeconds;
    }

    public Integer getInboxAppSideCacheTime() {
        return inboxAppSideCacheTime;
    }

    public Integer getInboxValidTime() {
        return inboxValidTime;
    }

    public String getAppShareMessage() {
        return appShareMessage;
    }

    public String getAppShareMessageHi() {
        return appShareMessageHi;
    }

    public String getAppShareImageUrl() {
        return appShareImageUrl;
    }

    public String getAppShareImageUrlHi() {
        return appShareImageUrlHi;
    }

    public Integer getNewFeedButtonDisplayTime() {
        return newFeedButtonDisplayTime;
    }

    public Integer getNewFeedButtonSwipesDefault() {
        return newFeedButtonSwipesDefault;
    }

    public Integer getNewFeedButtonSwipesNew() {
        return newFeedButtonSwipesNew;
    }

    public Integer getPreemptiveFeedFetchTime() {
        return preemptiveFeedFetchTime;
    }

    public Integer getBlockRefreshTimeAuto() {
        return blockRefreshTimeAuto;
    }

    public Integer getBlockRefreshTimeManual() {
        return blockRefreshTimeManual;
    }

    public Boolean getBlockRefreshFeed() {
        return blockRefreshFeed;
    }

    public Boolean getGaAutoActivityTracking() {
        return gaAutoActivityTracking;
    }

    public Boolean getAnalyticsSendEveryScreen() {
        return analyticsSendEveryScreen;
    }

    public Boolean getAutoNewFeedSwitch() {
        return autoNewFeedSwitch;
    }

    public Boolean getPollNotificationDisabled() {
        return pollNotificationDisabled;
    }

    public String getMqttNotificationHost() {
        return mqttNotificationHost;
    }

    public String getMqttNotificationUsername() {
        return mqttNotificationUsername;
    }

    public String getMqttNotificationPassword() {
        return mqttNotificationPassword;
    }

    public String getMqttNotificationTopicEn() {
        return mqttNotificationTopicEn;
    }

    public String getMqttNotificationTopicHi() {
        return mqttNotificationTopicHi;
    }

    public String getMqttNotificationTopicDeviceHashEn() {
        return mqttNotificationTopicDeviceHashEn;
    }

    public String getMqttNotificationTopicDeviceHashHi() {
        return mqttNotificationTopicDeviceHashHi;
    }

    public Boolean getMqttNotificationDisabled() {
        return mqttNotificationDisabled;
    }

    public Boolean getAutoPlayYoutubeVideoEnabled() {
        return autoPlayYoutubeVideoEnabled;
    }

    public String getBookmarkMessage() {
        return bookmarkMessage;
    }

    public String getBookmarkMessageHi() {
        return bookmarkMessageHi;
    }

    public String getUnbookmarkMessage() {
        return unbookmarkMessage;
    }

    public String getUnbookmarkMessageHi() {
        return unbookmarkMessageHi;
    }

    public Integer getBookmarkToastDuration() {
        return bookmarkToastDuration;
    }

    public String getBookmarkTracker() {
        return bookmarkTracker;
    }

    public String getUnbookmarkTracker() {
        return unbookmarkTracker;
    }

    public String getBookmarkTrackerHi() {
        return bookmarkTrackerHi;
    }

    public String getUnbookmarkTrackerHi() {
        return unbookmarkTrackerHi;
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public Integer getFullPageAdsFetchRange() {
        return fullPageAdsFetchRange;
    }

    public Integer getFullPageAdsPositionDelay() {
        return fullPageAdsPositionDelay;
    }

    public Boolean getStackAdsNotificationOpenFetch() {
        return stackAdsNotificationOpenFetch;
    }

    public Boolean getDfpVideoAdsStartMuted() {
        return dfpVideoAdsStartMuted;
    }

    public Boolean getDfpCustomCardDisabled() {
        return dfpCustomCardDisabled;
    }

    /**
     * Returns the same instance on every call. SponsoredFooterButton has no setters, so callers
     * cannot alter what this model holds.
     */
    public SponsoredFooterButton getSponsoredFooterButton() {
        return sponsoredFooterButton;
    }

    public SponsoredFooterButton getSponsoredFooterButtonHi() {
        return sponsoredFooterButtonHi;
    }

    public String getImageUsedForRepresentation() {
        return imageUsedForRepresentation;
    }

    public String getImageUsedForRepresentationHi() {
        return imageUsedForRepresentationHi;
    }

    public Boolean getRelevancyEnabled() {
        return relevancyEnabled;
    }

    /**
     * Reads the _hi key; its _en counterpart is returned by getRelevancyEnabled.
     */
    public Boolean getRelevancyEnabledHi() {
        return relevancyEnabledHi;
    }
}
