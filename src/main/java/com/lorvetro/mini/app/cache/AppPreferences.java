/*
 * Stores the app's settings, counters, server-sent config values, feed positions and device
 * identifiers in the default SharedPreferences of the given Context, with a typed getter and
 * setter for each value. Every public accessor goes through a few private primitives that read
 * with a default or write through an editor with apply(), so a write is seen by the next read at
 * once while the disk write runs in the background. Many keys are scoped: keyForLanguage,
 * keyForRegion and keyForLocale append ':'-separated locale parts, and keyForFeedType also appends
 * a FeedType ordinal, so one setting keeps a separate value per language, region and feed. A few
 * getters compute a value and cache it on the first read (device id, Android id, device name), and
 * several mark "no value" with sentinels such as -1 or the empty string. Methods that need a
 * locale but take none, such as incrementSessionCount and getShareTemplate, use the stored tenant
 * and region.
 */
package com.lorvetro.mini.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Utilities;

public class AppPreferences {

    /**
     * Each constant is the literal key written to storage, so changing a string here leaves data
     * saved under the old name unreachable through this class. Many of these keys are only
     * prefixes: the keyFor* helpers below extend them with locale and feed suffixes before any
     * read or write.
     */
    private static final String SENT_TOKEN_TO_SERVER = "SENT_TOKEN_TO_SERVER";
    private static final String LAST_APP_OPEN_TIME = "LAST_APP_OPEN_TIME";
    private static final String LAST_CLEAN_TIME = "LAST_CLEAN_TIME";
    private static final String GCM_REGISTRATION_TOKEN = "GCM_REGISTRATION_TOKEN";
    private static final String APP_SHARE_MESSAGE = "APP_SHARE_MESSAGE";
    private static final String APP_SHARE_IMAGE_URL = "APP_SHARE_IMAGE_URL";
    private static final String NEWS_SHARE_TEXT_2 = "NEWS_SHARE_TEXT_2";
    private static final String LAST_DATABASE_CLEAN_TIME = "LAST_DATABASE_CLEAN_TIME";
    private static final String DEVICE_ID_2 = "DEVICE_ID_2";
    private static final String DEVICE_NAME = "DEVICE_NAME";
    private static final String ADVERTISING_ID = "ADVERTISING_ID";
    private static final String TENANT = "TENANT";
    private static final String REGION = "REGION";
    private static final String CONFIG_LATEST_VERSION = "CONFIG_LATEST_VERSION";
    private static final String CONFIG_LAST_MAJOR_VERSION = "CONFIG_LAST_MAJOR_VERSION";
    private static final String CONFIG_STATE_SAVE_HOURS = "CONFIG_STATE_SAVE_HOURS";
    private static final String CONFIG_FORCE_UPDATE_MESSAGE = "CONFIG_FORCE_UPDATE_MESSAGE";
    private static final String LAST_APP_USED_AT = "LAST_APP_USED_AT";
    private static final String APP_SHARE_IMAGE_URL_DOWNLOADED = "APP_SHARE_IMAGE_URL_DOWNLOADED";
    private static final String LAST_VERSION_CODE_2 = "LAST_VERSION_CODE_2";
    private static final String ONBOARDING_COMPLETED_2 = "ONBOARDING_COMPLETED_2";
    private static final String ONBOARDING_NEWS_LOADED = "ONBOARDING_NEWS_LOADED";
    private static final String LAST_WIDGET_REFRESH_CLICKED = "LAST_WIDGET_REFRESH_CLICKED";
    private static final String ANDROID_ID = "ANDROID_ID";

    private static final String APP_FIRST_OPEN_TIME = "APP_FIRST_OPEN_TIME";

    /**
     * Flags for one-time app-open events; each mark method below only ever writes true, and no
     * method in this class sets them back to false.
     */
    private static final String AF_SECOND_DAY_EVENT_SENT = "AF_SECOND_DAY_EVENT_SENT";
    private static final String APP_OPENED_ON_SEVENTH_DAY_EVENT_SENT = "APP_OPENED_ON_SEVENTH_DAY_EVENT_SENT";
    private static final String APP_OPENED_ON_FOURTEENTH_DAY_EVENT_SENT = "APP_OPENED_ON_FOURTEENTH_DAY_EVENT_SENT";
    private static final String APP_OPENED_ON_30TH_DAY_EVENT_SENT = "APP_OPENED_ON_30TH_DAY_EVENT_SENT";
    private static final String APP_OPENED_ON_90TH_DAY_EVENT_SENT = "APP_OPENED_ON_90TH_DAY_EVENT_SENT";

    private static final String LAST_CONFIG_FETCH_TIME = "LAST_CONFIG_FETCH_TIME";
    private static final String LAST_BUCKETING_CONFIG_FETCH_TIME = "LAST_BUCKETING_CONFIG_FETCH_TIME";

    private static final String DEVICE_REG_ID = "device_reg_id";
    private static final String AUTH_TOKEN = "auth_token";

    private static final String IS_PHONE_VERIFIED_BY_ACCOUNT_KIT = "is_phone_verified_by_account_kit";
    private static final String IS_FACEBOOK_VERIFIED_2 = "is_facebook_read_verified";
    private static final String IS_FACEBOOK_PUBLISH_VERIFIED = "is_facebook_publish_verified";
    private static final String FACEBOOK_USER_PROFILE_ID = "facebook_user_profile_id";
    private static final String LAST_INTERNET_EVENT_STATUS = "last_internet_event_status";
    private static final String INSTALLATION_ID = "installation_id";

    private static final String CONFIG_SWITCH_TO_MY_FEED_HOURS = "CONFIG_SWITCH_TO_MY_FEED_HOURS";
    private static final String NUM_TIMES_SWITCHED_TO_MY_FEED = "NUM_TIMES_SWITCHED_TO_MY_FEED";
    private static final String MY_FEED_ENABLED = "MY_FEED_ENABLED";
    private static final String CONFIG_ENABLE_EXTERNAL_LINKS = "CONFIG_ENABLE_EXTERNAL_LINKS";

    private static final String AUTO_START_PERMISSION_ASKED = "AUTO_START_PERMISSION_ASKED";

    private static final String CONFIG_USER_AGENT = "CONFIG_USER_AGENT";

    private static final String GCM_REGISTRATION_OBJECT_ID = "GCM_REGISTRATION_OBJECT_ID";
    private static final String MQTT_NOTIFICATION_HOST = "MQTT_NOTIFICATION_HOST";
    private static final String MQTT_NOTIFICATION_USERNAME = "MQTT_NOTIFICATION_USERNAME";
    private static final String MQTT_NOTIFICATION_PASSWORD = "MQTT_NOTIFICATION_PASSWORD";
    private static final String MQTT_NOTIFICATION_TOPIC_EN = "MQTT_NOTIFICATION_TOPIC_EN";
    private static final String MQTT_NOTIFICATION_TOPIC_HI = "MQTT_NOTIFICATION_TOPIC_HI";
    private static final String MQTT_NOTIFICATION_TOPIC_DEVICE_HASH = "MQTT_NOTIFICATION_TOPIC_DEVICE_HASH";
    /**
     * These two keys are the base device-hash key with a suffix:
     * MQTT_NOTIFICATION_TOPIC_DEVICE_HASH_EN and MQTT_NOTIFICATION_TOPIC_DEVICE_HASH_HI. No method
     * reads or writes the base key MQTT_NOTIFICATION_TOPIC_DEVICE_HASH on its own.
     */
    private static final String MQTT_NOTIFICATION_TOPIC_DEVICE_HASH_EN = MQTT_NOTIFICATION_TOPIC_DEVICE_HASH + "_EN";
    private static final String MQTT_NOTIFICATION_TOPIC_DEVICE_HASH_HI = MQTT_NOTIFICATION_TOPIC_DEVICE_HASH + "_HI";
    private static final String MQTT_NOTIFICATION_DISABLED = "MQTT_NOTIFICATION_DISABLED";
    private static final String POLL_NOTIFICATION_DISABLED = "POLL_NOTIFICATION_DISABLED";
    private static final String GCM_PUSH_TTL_TIME = "GCM_PUSH_TTL_TIME";
    private static final String GCM_PUSH_TTL_DURATION = "GCM_PUSH_TTL_DURATION";
    private static final String LAST_GCM_POLLING_TIME = "LAST_GCM_POLLING_TIME";
    private static final String IS_SEARCH_INTRO_PUGMARK_SHOWN = "IS_SEARCH_INTRO_PUGMARK_SHOWN";
    private static final String TRENDING_TOPICS_LOADED_ONCE = "TRENDING_TOPICS_LOADED_ONCE";
    private static final String GCM_TOKEN_SENT_TO_SERVER_TIME = "GCM_TOKEN_SENT_TO_SERVER_TIME";
    private static final String CONFIG_GCM_UPDATE_GAP_HOURS = "CONFIG_GCM_UPDATE_GAP_HOURS";

    /**
     * The bucketing values use sentinels for "no value": BUCKETING_RATIO stores -1f for null, and
     * BUCKETING_IMMERSIVE and BUCKETING_NAVBAR store -1 through putNullableBoolean.
     */
    private static final String BUCKETING_BUCKET = "BUCKETING_BUCKET";
    private static final String BUCKETING_RATIO = "BUCKETING_RATIO";
    private static final String BUCKETING_IMMERSIVE = "BUCKETING_IMMERSIVE";
    private static final String BUCKETING_NAVBAR = "BUCKETING_NAVBAR";

    private static final String RATED_OR_NOT = "RATED_OR_NOT";
    private static final String HAS_SHARED_APP = "HAS_SHARED_APP";
    private static final String APP_OPENING_COUNT = "APP_OPENING_COUNT";
    private static final String NIGHT_MODE = "NIGHT_MODE";

    private static final String SWIPE_UP_COUNT = "SWIPE_UP_COUNT";
    private static final String SWIPE_DOWN_COUNT = "SWIPE_DOWN_COUNT";
    private static final String SWIPE_ENABLED = "SWIPE_ENABLED";
    private static final String ADS_ENABLED = "ADS_ENABLED";
    private static final String FEED_ANALYTICS_ENABLED = "FEED_ANALYTICS_ENABLED";
    private static final String TRACKING_ENABLED = "TRACKING_ENABLED";

    private static final String NEXT_RATE_US_CARD_MILESTONE = "NEXT_RATE_US_CARD_MILESTONE";
    private static final String NEXT_SHARE_US_CARD_MILESTONE = "NEXT_SHARE_US_CARD_MILESTONE";

    private static final String LEARNED_ABOUT_TOP_BUTTON = "LEARNED_ABOUT_TOP_BUTTON";
    private static final String LEARNED_ABOUT_RELEVANCY = "LEARNED_ABOUT_RELEVANCY";
    private static final String LEARNED_ABOUT_FULL_STORY = "LEARNED_ABOUT_FULL_STORY";
    private static final String LEARNED_ABOUT_BOOKMARKS = "LEARNED_ABOUT_BOOKMARKS";
    private static final String LEARNED_ABOUT_VIDEO = "LEARNED_ABOUT_VIDEO";

    private static final String NUM_NEWS_READ = "NUM_NEWS_READ";
    private static final String NUM_NEWS_READ_SPECIFIC = "NUM_NEWS_READ_SPECIFIC";

    private static final String SESSION_COUNT = "SESSION_COUNT";
    private static final String SESSION_COUNT_SPECIFIC = "SESSION_COUNT_SPECIFIC";
    private static final String SESSION_ID = "SESSION_ID";

    private static final String PREFERENCE_NOTIFICATION = "PREFERENCE_NOTIFICATION";
    private static final String PREFERENCE_HDIMAGE = "PREFERENCE_HDIMAGE";
    private static final String MAX_NEWS_ID = "MAX_NEWS_ID";
    private static final String LAST_ACTVE_TAG = "LAST_ACTVE_TAG";
    private static final String LAST_ACTIVE_NEWS_HASHID = "LAST_ACTIVE_NEWS_HASHID";
    private static final String LAST_ACTIVE_CUSTOM_CARD_HASHID = "LAST_ACTIVE_CUSTOM_CARD_HASHID";
    private static final String MIN_NEWS_ID = "MIN_NEWS_ID";
    private static final String TEMP_MIN_NEWS_ID = "TEMP_MIN_NEWS_ID";
    private static final String LAST_CATEGORY_REFRESH_TIME = "LAST_CATEGORY_REFRESH_TIME";
    private static final String LAST_CATEGORY_USE_TIME = "LAST_CATEGORY_USE_TIME";
    private static final String CONFIG_CATEGORY_RESPONSE_VALID_TIME = "CONFIG_CATEGORY_RESPONSE_VALID_TIME";
    private static final String CONFIG_BUCKETING_CONFIG = "CONFIG_BUCKETING_CONFIG";
    private static final String CONFIG_MANUAL_REFRESH_THRESHOLD_SECONDS = "CONFIG_MANUAL_REFRESH_THRESHOLD_SECONDS";
    private static final String CONFIG_AD_SLOTS = "CONFIG_AD_SLOTS";
    private static final String CONFIG_DFP_AD_SLOTS = "CONFIG_DFP_AD_SLOTS";
    private static final String CONFIG_BOTTOM_BAR_DFP = "CONFIG_BOTTOM_BAR_DFP";
    private static final String CONFIG_AUTO_PLAY_ENABLED = "CONFIG_AUTO_PLAY_ENABLED";
    private static final String CONFIG_ANALYTICS_SCREENS_FOREGROUND_CHECK = "CONFIG_ANALYTICS_SCREENS_FOREGROUND_CHECK";
    private static final String CONFIG_CLEAR_NOTIFICATIONS_ON_APP_OPEN = "CONFIG_CLEAR_NOTIFICATIONS_ON_APP_OPEN";

    private static final String AUTOPLAY_PREFERENCE = "AUTOPLAY_PREFERENCE";
    private static final String CONFIG_REFRESH_INTERVAL_SECONDS = "CONFIG_REFRESH_INTERVAL_SECONDS";
    private static final String CONFIG_READ_SYNC_INTERVAL_SECONDS = "CONFIG_READ_SYNC_INTERVAL_SECONDS";
    private static final String LAST_READ_SYNC_TIME = "LAST_READ_SYNC_TIME";

    /**
     * The eight feed-state keys starting here are locale-scoped through keyForLocale, so each
     * language and region pair keeps its own feed ids, times, offsets and read count.
     * RELOAD_REQUIRED is also scoped by feed type.
     */
    private static final String CURRENT_FEED_ID = "CURRENT_FEED_ID";
    private static final String CURRENT_FEED_TIME = "CURRENT_FEED_TIME";
    private static final String LATEST_FEED_ID = "LATEST_FEED_ID";
    private static final String LATEST_FEED_TIME = "LATEST_FEED_TIME";
    private static final String FEED_SWITCH_TIME = "FEED_SWITCH_TIME";
    private static final String FEED_OFFSET = "FEED_OFFSET";
    private static final String FEED_TEMP_OFFSET = "FEED_TEMP_OFFSET";
    private static final String FEED_CARDS_READ = "FEED_CARDS_READ";
    private static final String CONFIG_INBOX_APP_SIDE_CACHE_TIME = "CONFIG_INBOX_APP_SIDE_CACHE_TIME";
    private static final String CONFIG_INBOX_VALID_TIME = "CONFIG_INBOX_VALID_TIME";
    private static final String RELOAD_REQUIRED = "RELOAD_REQUIRED";

    private static final String QUICK_ARTICLE_PUGMARK_SHOWN_COUNT = "QUICK_ARTICLE_PUGMARK_SHOWN_COUNT";
    private static final String QUICK_ARTICLE_PUGMARK_CARDS_COUNT = "QUICK_ARTICLE_PUGMARK_CARDS_COUNT";
    private static final String QUICK_ARTICLE_PUGMARK_SESSION_COUNT = "QUICK_ARTICLE_PUGMARK_SESSION_COUNT";

    private static final String CONFIG_NEW_FEED_BUTTON_DISPLAY_TIME = "CONFIG_NEW_FEED_BUTTON_DISPLAY_TIME";
    private static final String CONFIG_NEW_FEED_BUTTON_SWIPES_DEFAULT = "CONFIG_NEW_FEED_BUTTON_SWIPES_DEFAULT";
    private static final String CONFIG_NEW_FEED_BUTTON_SWIPES_NEW = "CONFIG_NEW_FEED_BUTTON_SWIPES_NEW";
    private static final String CONFIG_PREEMPTIVE_FEED_FETCH_TIME = "CONFIG_PREEMPTIVE_FEED_FETCH_TIME";
    private static final String CONFIG_BLOCK_REFRESH_TIME_AUTO = "CONFIG_BLOCK_REFRESH_TIME_AUTO";
    private static final String CONFIG_BLOCK_REFRESH_TIME_MANUAL = "CONFIG_BLOCK_REFRESH_TIME_MANUAL";
    private static final String CONFIG_BLOCK_REFRESH_FEED = "CONFIG_BLOCK_REFRESH_FEED";

    private static final String CONFIG_GA_AUTO_ACTIVITY_TRACKING = "CONFIG_GA_AUTO_ACTIVITY_TRACKING";
    private static final String CONFIG_ANALYTICS_SEND_EVERY_SCREEN = "CONFIG_ANALYTICS_SEND_EVERY_SCREEN";
    private static final String CONFIG_AUTO_NEW_FEED_SWITCH = "CONFIG_AUTO_NEW_FEED_SWITCH";

    private static final String READ_SESSION_TIME = "READ_SESSION_TIME";
    private static final String LOGIN_STATE_SYNCED = "LOGIN_STATE_SYNCED";

    private static final String FIREBASE_USER_ID = "FIREBASE_USER_ID";
    private static final String FIREBASE_USER_TOKEN = "FIREBASE_USER_TOKEN";

    private static final String CONFIG_BOOKMARK_MESSAGE = "CONFIG_BOOKMARK_MESSAGE";
    private static final String CONFIG_UNBOOKMARK_MESSAGE = "CONFIG_UNBOOKMARK_MESSAGE";
    private static final String CONFIG_BOOKMARK_TOAST_DURATION = "CONFIG_BOOKMARK_TOAST_DURATION";
    private static final String CONFIG_BOOKMARK_TRACKER = "CONFIG_BOOKMARK_TRACKER";
    private static final String CONFIG_UNBOOKMARK_TRACKER = "CONFIG_UNBOOKMARK_TRACKER";

    private static final String CONFIG_PLACEHOLDER_IMAGE = "CONFIG_PLACEHOLDER_IMAGE";
    private static final String DOWNLOADED_PLACEHOLDER_IMAGE = "DOWNLOADED_PLACEHOLDER_IMAGE";

    private static final String CONFIG_FULL_PAGE_ADS_FETCH_RANGE = "CONFIG_FULL_PAGE_ADS_FETCH_RANGE";
    private static final String CONFIG_FULL_PAGE_ADS_POSITION_DELAY = "CONFIG_FULL_PAGE_ADS_POSITION_DELAY";
    private static final String CONFIG_STACK_ADS_NOTIFICATION_OPEN_FETCH = "CONFIG_STACK_ADS_NOTIFICATION_OPEN_FETCH";
    private static final String CONFIG_DFP_VIDEO_ADS_START_MUTED = "CONFIG_DFP_VIDEO_ADS_START_MUTED";
    private static final String CONFIG_DFP_CUSTOM_CARD_DISABLED = "CONFIG_DFP_CUSTOM_CARD_DISABLED";
    private static final String CONFIG_SPONSORED_FOOTER_BUTTON = "CONFIG_SPONSORED_FOOTER_BUTTON";

    private static final String CONFIG_IMAGE_USED_FOR_REPRESENTATION = "CONFIG_IMAGE_USED_FOR_REPRESENTATION";

    private static final String CONFIG_RELEVANCY_ENABLED = "CONFIG_RELEVANCY_ENABLED";

    private static final String TAG_OFFSET = "TAG_OFFSET";

    private static final String HAS_SELECTED_DISTRICT = "HAS_SELECTED_DISTRICT";
    private static final String CURRENT_DISTRICT = "CURRENT_DISTRICT";
    private static final String CURRENT_DISTRICT_LABEL = "CURRENT_DISTRICT_LABEL";
    private static final String HAS_REGISTERED_LOCATION = "HAS_REGISTERED_LOCATION";

    /**
     * The one store behind every accessor. getDefaultSharedPreferences returns the app's default
     * preferences file, so separate AppPreferences instances read and write the same data.
     */
    private SharedPreferences preferences;

    public AppPreferences(Context context) {
        // Only the default preferences of the Context are looked up, and no other state is kept,
        // so the object is cheap to create wherever a Context is at hand.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Getters never write: when a key is missing they return the caller's default and store
     * nothing, so the same missing key can give different answers to callers that pass different
     * defaults.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        // Each put opens a new editor and finishes it with apply(). This updates the in-memory map
        // at once and writes to disk in the background, so a get right after a put already sees
        // the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    // Nullable booleans are stored as ints: -1 = null, 0 = false, 1 = true
    private Boolean getNullableBoolean(String key) {
        int value = getInt(key, -1);
        // Stored 0 gives FALSE and 1 gives TRUE. A missing key reads as -1 and gives null, and any
        // other int, such as 2 or -5, also gives null rather than being forced to a boolean.
        return value < 0 || value > 1 ? null : value == 1;
    }

    private void putNullableBoolean(String key, Boolean value) {
        // Maps null to -1, false to 0 and true to 1, so a null written here reads back as null
        // from getNullableBoolean and not as false.
        putInt(key, value == null ? -1 : (value ? 1 : 0));
    }

    private int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    private void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    private float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    private void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getRatedOrNot() {
        // Defaults to false when never set.
        return getBoolean(RATED_OR_NOT, false);
    }

    public void setRatedOrNot(boolean value) {
        putBoolean(RATED_OR_NOT, value);
    }

    public int getAppOpeningCount() {
        return getInt(APP_OPENING_COUNT, 0);
    }

    public void incrementAppOpeningCount() {
        // Reads the current count (0 when unset) and stores one more, so the first call stores 1
        // and the tenth stores 10.
        putInt(APP_OPENING_COUNT, getAppOpeningCount() + 1);
    }

    public int getSessionCount() {
        return getInt(SESSION_COUNT, 0);
    }

    public void incrementSessionCount() {
        // Bumps the global count, then the count under the stored tenant and region. The
        // per-locale tally follows whatever getTenant and getRegion return at call time, so after
        // setTenant or setRegion the next sessions are counted under a different key while the old
        // one keeps its total.
        putInt(SESSION_COUNT, getSessionCount() + 1);
        incrementSessionCountSpecific(getTenant(), getRegion());
    }

    public int getSessionCountSpecific(Language language, Country country) {
        // Key looks like SESSION_COUNT_SPECIFIC:T:R for locale tag T and region code R. A language
        // and region pair with no counted session returns 0.
        String key = keyForLocale(SESSION_COUNT_SPECIFIC, language, country);
        return getInt(key, 0);
    }

    private void incrementSessionCountSpecific(Language language, Country country) {
        String key = keyForLocale(SESSION_COUNT_SPECIFIC, language, country);
        // Goes through the public getter for the current value, so the same key and the same
        // default of 0 are used for the read and the write.
        putInt(key, getSessionCountSpecific(language, country) + 1);
    }

    public String getSessionId() {
        // Null until generateSessionId has run once. The id then stays the same across launches
        // until the next generateSessionId call replaces it.
        return getString(SESSION_ID, null);
    }

    public void generateSessionId() {
        // Overwrites any earlier id with a new value from Utilities.generateRandomId.
        putString(SESSION_ID, Utilities.generateRandomId());
    }

    public boolean getPreferenceNotification() {
        // Defaults to true when never set.
        return getBoolean(PREFERENCE_NOTIFICATION, true);
    }

    public void setPreferenceNotification(boolean value) {
        putBoolean(PREFERENCE_NOTIFICATION, value);
    }

    public boolean getPreferenceHdImage() {
        // Defaults to true when never set.
        return getBoolean(PREFERENCE_HDIMAGE, true);
    }

    public void setPreferenceHdImage(boolean value) {
        putBoolean(PREFERENCE_HDIMAGE, value);
    }

    public void updateLastAppOpenTime() {
        // Records wall-clock milliseconds from System.currentTimeMillis; callers cannot pass a
        // time of their own.
        putLong(LAST_APP_OPEN_TIME, System.currentTimeMillis());
    }

    public long getLastCleanTime() {
        // Returns 0 when no clean has been recorded, so the current time minus this value is very
        // large before the first updateLastCleanTime call.
        return getLong(LAST_CLEAN_TIME, 0);
    }

    public void updateLastCleanTime() {
        putLong(LAST_CLEAN_TIME, System.currentTimeMillis());
    }

    private String keyForLanguage(String key, Language language) {
        // Appends ':' and the language's locale tag to the base key. The language goes through
        // Utilities.defaultIfNull with Language.ENGLISH as the fallback. If the resulting tag is
        // null, the base key is returned unchanged. Example: APP_SHARE_MESSAGE with tag T becomes
        // APP_SHARE_MESSAGE:T.
        String langCode = Utilities.defaultIfNull(language, Language.ENGLISH).getLocaleTag();
        if (langCode != null)
            key = key + ":" + langCode;
        return key;
    }

    private String keyForRegion(String key, Country country) {
        // Same pattern as keyForLanguage, with Country.INDIA as the fallback given to
        // Utilities.defaultIfNull and getRegionCode as the suffix. Example: FEED_OFFSET with
        // region code R becomes FEED_OFFSET:R.
        String region = Utilities.defaultIfNull(country, Country.INDIA).getRegionCode();
        if (region != null)
            key = key + ":" + region;
        return key;
    }

    private String keyForLocale(String key, Language language, Country country) {
        // Language suffix first, then region, giving BASE:T:R. A null code drops its segment, so
        // BASE:R, BASE:T or plain BASE are possible. Swapping the order of the two calls would
        // move every locale-scoped value to a new key.
        return keyForRegion(keyForLanguage(key, language), country);
    }

    private String keyForFeedType(String key, Language language, Country country, FeedType feedType) {
        // Adds the FeedType ordinal after the locale suffix. Example: a feed type at ordinal 3
        // turns BASE:T:R into BASE:T:R:3. Because the key holds the ordinal, reordering the
        // FeedType constants would tie saved data to a different feed. feedType must be non-null,
        // or ordinal() throws NullPointerException.
        key = keyForLocale(key, language, country);
        return key + ":" + feedType.ordinal();
    }

    public String getMaxNewsId(Language language, Country country) {
        // Locale-scoped; returns null when nothing has been saved for that language and region.
        String key = keyForLocale(MAX_NEWS_ID, language, country);
        return getString(key, null);
    }

    public String getGcmRegistrationToken() {
        return getString(GCM_REGISTRATION_TOKEN, null);
    }

    public void setGcmRegistrationToken(String value) {
        // Stores the token as given. Passing null to SharedPreferences putString removes the key,
        // so the getter then returns its null default.
        putString(GCM_REGISTRATION_TOKEN, value);
    }

    public void setSentTokenToServer(boolean value) {
        // Writes the flag as given; the class keeps it under SENT_TOKEN_TO_SERVER with the other
        // registration state.
        putBoolean(SENT_TOKEN_TO_SERVER, value);
    }

    public boolean getHasSharedApp() {
        // Defaults to false when never set.
        return getBoolean(HAS_SHARED_APP, false);
    }

    public void setHasSharedApp(boolean value) {
        putBoolean(HAS_SHARED_APP, value);
    }

    public FeedType getLastActiveTag(Language language, Country country) {
        // Stores a FeedType by its ordinal. A missing key defaults to MY_FEED's ordinal. A stored
        // int outside 0 to values().length - 1, for example 7 when only five types exist, also
        // returns MY_FEED instead of throwing ArrayIndexOutOfBoundsException.
        String key = keyForLocale(LAST_ACTVE_TAG, language, country);
        int defaultValue = FeedType.MY_FEED.ordinal();
        int value = getInt(key, defaultValue);
        if (value < 0 || value >= FeedType.values().length)
            return FeedType.MY_FEED;
        return FeedType.values()[value];
    }

    public void setLastActiveTag(FeedType feedType, Language language, Country country) {
        // feedType must be non-null: its ordinal is the value getLastActiveTag later decodes.
        String key = keyForLocale(LAST_ACTVE_TAG, language, country);
        putInt(key, feedType.ordinal());
    }

    public String getLastActiveNewsHashId(FeedType feedType, Language language, Country country) {
        // Returns null for a null feedType before the key is built, because keyForFeedType would
        // call ordinal() on it.
        if (feedType == null)
            return null;
        String key = keyForFeedType(LAST_ACTIVE_NEWS_HASHID, language, country, feedType);
        return getString(key, null);
    }

    public void setLastActiveNewsHashId(FeedType feedType, String value, Language language, Country country) {
        // Writes the news hash id for this feed and locale, then removes the custom-card id for
        // the same feed and locale. putString with null deletes that key, so at most one of the
        // two positions is set after this call. Other feeds and locales are untouched.
        String key = keyForFeedType(LAST_ACTIVE_NEWS_HASHID, language, country, feedType);
        putString(key, value);
        // A new active news position replaces any saved custom card position
        setLastActiveCustomCardHashId(feedType, null, language, country);
    }

    public String getLastActiveCustomCardHashId(FeedType feedType, Language language, Country country) {
        // Same null-feedType guard as getLastActiveNewsHashId, for the same reason.
        if (feedType == null)
            return null;
        String key = keyForFeedType(LAST_ACTIVE_CUSTOM_CARD_HASHID, language, country, feedType);
        return getString(key, null);
    }

    public void setLastActiveCustomCardHashId(FeedType feedType, String value, Language language, Country country) {
        // Leaves the news hash id alone, so a non-null value written here after
        // setLastActiveNewsHashId leaves both set. Passing null removes the key, which is how
        // setLastActiveNewsHashId clears it.
        String key = keyForFeedType(LAST_ACTIVE_CUSTOM_CARD_HASHID, language, country, feedType);
        putString(key, value);
    }

    public boolean isNightMode() {
        // Defaults to false when never set.
        return getBoolean(NIGHT_MODE, false);
    }

    public void setNightMode(boolean value) {
        putBoolean(NIGHT_MODE, value);
    }

    public int getSwipeUpCount() {
        // Returns -1 before any swipe up has been counted; incrementSwipeUpCount reads with
        // default 0, so its first call stores 1.
        return getInt(SWIPE_UP_COUNT, -1);
    }

    public int getSwipeDownCount() {
        // Returns 0 before any swipe down has been counted.
        return getInt(SWIPE_DOWN_COUNT, 0);
    }

    public void incrementSwipeUpCount() {
        // Read-modify-write from a base of 0; each call adds exactly one.
        putInt(SWIPE_UP_COUNT, getInt(SWIPE_UP_COUNT, 0) + 1);
    }

    public void incrementSwipeDownCount() {
        putInt(SWIPE_DOWN_COUNT, getInt(SWIPE_DOWN_COUNT, 0) + 1);
    }

    public boolean isSwipeEnabled() {
        // Defaults to true when never set.
        return getBoolean(SWIPE_ENABLED, true);
    }

    /**
     * Whether the feed places ad slots; on unless stored otherwise.
     */
    public boolean isAdsEnabled() {
        return getBoolean(ADS_ENABLED, true);
    }

    /**
     * Whether the feed reports each page it shows to the ads manager; on unless stored otherwise.
     */
    public boolean isFeedAnalyticsEnabled() {
        return getBoolean(FEED_ANALYTICS_ENABLED, true);
    }

    /**
     * Whether search results report each page they show; on unless stored otherwise.
     */
    public boolean isTrackingEnabled() {
        return getBoolean(TRACKING_ENABLED, true);
    }

    public int getNextRateUsCardMilestone() {
        // Defaults to 512 when no milestone has been stored; setNextRateUsCardMilestone overwrites
        // it with any value.
        return getInt(NEXT_RATE_US_CARD_MILESTONE, 512);
    }

    public void setNextRateUsCardMilestone(int value) {
        putInt(NEXT_RATE_US_CARD_MILESTONE, value);
    }

    public int getNextShareUsCardMilestone() {
        // Defaults to 343 when no milestone has been stored; setNextShareUsCardMilestone
        // overwrites it with any value.
        return getInt(NEXT_SHARE_US_CARD_MILESTONE, 343);
    }

    public void setNextShareUsCardMilestone(int value) {
        putInt(NEXT_SHARE_US_CARD_MILESTONE, value);
    }

    public boolean isGoToTopPugmarkShown() {
        // Reads the LEARNED_ABOUT_TOP_BUTTON flag that setLearnedAboutTopButton writes; the getter
        // and setter have different names but share the key.
        return getBoolean(LEARNED_ABOUT_TOP_BUTTON, false);
    }

    public void setLearnedAboutTopButton(boolean value) {
        putBoolean(LEARNED_ABOUT_TOP_BUTTON, value);
    }

    public boolean getLearnedAboutRelevancy() {
        // The relevancy, full-story and bookmarks flags each default to false and have a matching
        // setter below.
        return getBoolean(LEARNED_ABOUT_RELEVANCY, false);
    }

    public void setLearnedAboutRelevancy(boolean value) {
        putBoolean(LEARNED_ABOUT_RELEVANCY, value);
    }

    public boolean getLearnedAboutFullStory() {
        return getBoolean(LEARNED_ABOUT_FULL_STORY, false);
    }

    public void setLearnedAboutFullStory(boolean value) {
        putBoolean(LEARNED_ABOUT_FULL_STORY, value);
    }

    public boolean getLearnedAboutBookmarks() {
        return getBoolean(LEARNED_ABOUT_BOOKMARKS, false);
    }

    public void setLearnedAboutBookmarks(boolean value) {
        putBoolean(LEARNED_ABOUT_BOOKMARKS, value);
    }

    public void setLearnedAboutVideo(boolean value) {
        // Writes LEARNED_ABOUT_VIDEO with the same boolean encoding as the other learned flags.
        putBoolean(LEARNED_ABOUT_VIDEO, value);
    }

    public String getAppShareMessage(Language language) {
        // The default text is picked by an identity check against Language.HINDI: HINDI gets the
        // Hindi text, and any other value, null included, gets the English text. A newline and the
        // app's store URL follow either one. A stored per-language override replaces the whole
        // default, URL included.
        String defaultMessage = (Language.HINDI == language ?
                "'mini' \u090f\u092a\u094d\u092a \u091a\u0947\u0915 \u0915\u0930\u0947\u0902\u0964 \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u092e\u0941\u091d\u0947 \u092f\u0947 \u090f\u092a\u094d\u092a \u0938\u092c\u0938\u0947 \u092c\u0947\u0939\u0924\u0930\u0940\u0928 \u0932\u0917\u0940\u0964" :
                "Check out mini app. I found it best for reading news.")
                + "\n" + "https://play.google.com/store/apps/details?id=com.lorvetro.mini.app";
        return getString(keyForLanguage(APP_SHARE_MESSAGE, language), defaultMessage);
    }

    public void setAppShareMessage(String value, Language language) {
        // Keyed per language through keyForLanguage, so a message saved for one language does not
        // change another's. A null value removes the key and brings back the built-in default.
        putString(keyForLanguage(APP_SHARE_MESSAGE, language), value);
    }

    public String getAppShareImageUrl(Language language) {
        // The share image URL and the APP_SHARE_IMAGE_URL_DOWNLOADED value have separate
        // per-language keys; each returns null until set.
        return getString(keyForLanguage(APP_SHARE_IMAGE_URL, language), null);
    }

    public void setAppShareImageUrl(String value, Language language) {
        putString(keyForLanguage(APP_SHARE_IMAGE_URL, language), value);
    }

    public String getAppShareImageUrlDownloaded(Language language) {
        // Stored on its own, so changing the URL above does not clear this value.
        return getString(keyForLanguage(APP_SHARE_IMAGE_URL_DOWNLOADED, language), null);
    }

    public void setAppShareImageUrlDownloaded(String value, Language language) {
        putString(keyForLanguage(APP_SHARE_IMAGE_URL_DOWNLOADED, language), value);
    }

    public void setNewsShareText(String value, Language language, Country country) {
        // Takes an explicit locale, while getShareTemplate reads with the stored tenant and
        // region, so a template saved here for another locale is not returned until that locale
        // becomes current.
        putString(keyForLocale(NEWS_SHARE_TEXT_2, language, country), value);
    }

    public String getShareTemplate() {
        // Builds the key from getTenant and getRegion at call time; null when no template is
        // stored for the current locale.
        return getString(keyForLocale(NEWS_SHARE_TEXT_2, getTenant(), getRegion()), null);
    }

    public int getNumNewsRead() {
        // Global total, kept apart from the per-locale counter below; incrementing one does not
        // change the other.
        return getInt(NUM_NEWS_READ, 0);
    }

    public void incrementNumNewsRead() {
        putInt(NUM_NEWS_READ, getNumNewsRead() + 1);
    }

    public int getNumNewsReadSpecific(Language language, Country country) {
        // Returns 0 for a language and region pair with no recorded reads.
        String key = keyForLocale(NUM_NEWS_READ_SPECIFIC, language, country);
        return getInt(key, 0);
    }

    public void addNumNewsReadSpecific(int numToIncrement, Language language, Country country) {
        String key = keyForLocale(NUM_NEWS_READ_SPECIFIC, language, country);
        // Adds numToIncrement, which may be any int, zero and negatives included, to the
        // per-locale total (0 when unset). Example: stored 10 and numToIncrement 3 gives 13.
        putInt(key, getNumNewsReadSpecific(language, country) + numToIncrement);
    }

    public long getLastDatabaseCleanTime() {
        // Returns 0 until setLastDatabaseCleanTime stores a time.
        return getLong(LAST_DATABASE_CLEAN_TIME, 0);
    }

    public void setLastDatabaseCleanTime(long value) {
        putLong(LAST_DATABASE_CLEAN_TIME, value);
    }

    public String getDeviceId() {
        // Computes once and caches. On the first call with nothing stored, it asks
        // Utilities.getDeviceId with the application instance and uses a random id when that
        // result is null or empty. The result is saved under DEVICE_ID_2, and later calls return
        // the saved string without asking the device again, so even a random id stays the same
        // from then on.
        String deviceId = getString(DEVICE_ID_2, null);
        if (deviceId == null) {
            deviceId = Utilities.getDeviceId(InShortsApp.getInstance());
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Utilities.generateRandomId();
            }
            putString(DEVICE_ID_2, deviceId);
        }
        return deviceId;
    }

    public String getAndroidId() {
        // Cached on the first call too, but an unavailable id is saved as the empty string. The
        // next call finds "" (not null), skips the lookup, and still returns null through the
        // final isEmpty check, so the platform is asked only once even when it has no id.
        String androidId = getString(ANDROID_ID, null);
        if (androidId == null) {
            androidId = Utilities.getAndroidId(InShortsApp.getInstance());
            if (TextUtils.isEmpty(androidId)) {
                putString(ANDROID_ID, "");
            } else {
                putString(ANDROID_ID, androidId);
            }
        }
        return TextUtils.isEmpty(androidId) ? null : androidId;
    }

    public String getDeviceName() {
        // Asks Utilities.getDeviceName on the first call and saves the result, or "" when it is
        // null or empty. From then on the saved string is returned without a lookup.
        String deviceName = getString(DEVICE_NAME, null);
        if (deviceName == null) {
            deviceName = Utilities.getDeviceName();
            putString(DEVICE_NAME, TextUtils.isEmpty(deviceName) ? "" : deviceName);
        }
        return deviceName;
    }

    public String getAdvertisingId() {
        // Null until setAdvertisingId stores a value; null passed to the setter removes it again.
        return getString(ADVERTISING_ID, null);
    }

    public void setAdvertisingId(String value) {
        putString(ADVERTISING_ID, value);
    }

    public Language getTenant() {
        // The key holds the output of Language.getCode(). When it is absent, Language.HINDI's code
        // goes to Language.fromCode instead, so an unset tenant resolves the same way as a stored
        // HINDI.
        String defaultCode = Language.HINDI.getCode();
        return Language.fromCode(getString(TENANT, defaultCode));
    }

    public void setTenant(Language language) {
        // language must be non-null, since getCode() is called on it.
        putString(TENANT, language.getCode());
    }

    public Country getRegion() {
        // Stored as Country.getApiCode() output; when absent, Country.INDIA's api code goes to
        // Country.fromCode.
        return Country.fromCode(getString(REGION, Country.INDIA.getApiCode()));
    }

    public void setRegion(Country region) {
        // region must be non-null, since getApiCode() is called on it.
        putString(REGION, region.getApiCode());
    }

    public void setConfigLatestVersion(int value) {
        // Stores the value as given under CONFIG_LATEST_VERSION.
        putInt(CONFIG_LATEST_VERSION, value);
    }

    public int getConfigLastMajorVersion() {
        // Defaults to 703 when unset.
        return getInt(CONFIG_LAST_MAJOR_VERSION, 703);
    }

    public void setConfigLastMajorVersion(int value) {
        putInt(CONFIG_LAST_MAJOR_VERSION, value);
    }

    public boolean isMajorVersionNewer() {
        // Compares against the same 703 literal used as the default above, so it returns false
        // until setConfigLastMajorVersion stores a value greater than 703.
        return getConfigLastMajorVersion() > 703;
    }

    public int getConfigStateSaveHours() {
        // Defaults to 1 when unset.
        return getInt(CONFIG_STATE_SAVE_HOURS, 1);
    }

    public void setConfigStateSaveHours(int value) {
        putInt(CONFIG_STATE_SAVE_HOURS, value);
    }

    public long getLastAppUsedAt(Language language, Country country) {
        // Locale-scoped; returns 0 for a language and region pair never marked.
        return getLong(keyForLocale(LAST_APP_USED_AT, language, country), 0);
    }

    public void setLastAppUsedAt(Language language, Country country) {
        // Takes no time argument and records System.currentTimeMillis under the locale-scoped key.
        putLong(keyForLocale(LAST_APP_USED_AT, language, country), System.currentTimeMillis());
    }

    public int getLastVersionCode() {
        // Returns 0 before markVersionCodeCurrent has ever run.
        return getInt(LAST_VERSION_CODE_2, 0);
    }

    public void markVersionCodeCurrent() {
        // Writes the literal 703, the same number used by getConfigLastMajorVersion and
        // isMajorVersionNewer.
        putInt(LAST_VERSION_CODE_2, 703);
    }

    public boolean getOnboardingCompleted() {
        // Defaults to false, so onboarding counts as not done until setOnboardingCompleted(true).
        return getBoolean(ONBOARDING_COMPLETED_2, false);
    }

    public void setOnboardingCompleted(boolean value) {
        putBoolean(ONBOARDING_COMPLETED_2, value);
    }

    public boolean isOnboardingNewsLoaded(Language language) {
        // isOnboardingNewsLoaded and setFeedLoaded share the per-language ONBOARDING_NEWS_LOADED
        // key even though their names differ; defaults to false.
        return getBoolean(keyForLanguage(ONBOARDING_NEWS_LOADED, language), false);
    }

    public void setFeedLoaded(boolean value, Language language) {
        putBoolean(keyForLanguage(ONBOARDING_NEWS_LOADED, language), value);
    }

    public long getLastWidgetRefreshClicked() {
        // Returns 0 until updateLastWidgetRefreshClicked records the current time.
        return getLong(LAST_WIDGET_REFRESH_CLICKED, 0);
    }

    public void updateLastWidgetRefreshClicked() {
        putLong(LAST_WIDGET_REFRESH_CLICKED, System.currentTimeMillis());
    }

    public long getAppFirstOpenTime() {
        // Holds whatever time the caller passes to setAppFirstOpenTime; 0 means never set.
        return getLong(APP_FIRST_OPEN_TIME, 0L);
    }

    public void setAppFirstOpenTime(long time) {
        putLong(APP_FIRST_OPEN_TIME, time);
    }

    public boolean getAfSecondDayEventSent() {
        // Each day-N event flag below reads false until its mark method runs, and then stays true.
        return getBoolean(AF_SECOND_DAY_EVENT_SENT, false);
    }

    public void markAfSecondDayEventSent() {
        putBoolean(AF_SECOND_DAY_EVENT_SENT, true);
    }

    public boolean getAppOpenedOnSeventhDayEventSent() {
        return getBoolean(APP_OPENED_ON_SEVENTH_DAY_EVENT_SENT, false);
    }

    public void markAppOpenedOnSeventhDayEventSent() {
        putBoolean(APP_OPENED_ON_SEVENTH_DAY_EVENT_SENT, true);
    }

    public boolean getAppOpenedOnFourteenthDayEventSent() {
        return getBoolean(APP_OPENED_ON_FOURTEENTH_DAY_EVENT_SENT, false);
    }

    public void markAppOpenedOnFourteenthDayEventSent() {
        putBoolean(APP_OPENED_ON_FOURTEENTH_DAY_EVENT_SENT, true);
    }

    public boolean getAppOpenedOn30thDayEventSent() {
        return getBoolean(APP_OPENED_ON_30TH_DAY_EVENT_SENT, false);
    }

    public void markAppOpenedOn30thDayEventSent() {
        putBoolean(APP_OPENED_ON_30TH_DAY_EVENT_SENT, true);
    }

    public boolean getAppOpenedOn90thDayEventSent() {
        return getBoolean(APP_OPENED_ON_90TH_DAY_EVENT_SENT, false);
    }

    public void markAppOpenedOn90thDayEventSent() {
        putBoolean(APP_OPENED_ON_90TH_DAY_EVENT_SENT, true);
    }

    public long getLastConfigFetchTime() {
        // Returns 0 until the first updateLastConfigFetchTime, which records wall-clock
        // milliseconds. The bucketing variant below stores a time the caller supplies instead.
        return getLong(LAST_CONFIG_FETCH_TIME, 0L);
    }

    public void updateLastConfigFetchTime() {
        putLong(LAST_CONFIG_FETCH_TIME, System.currentTimeMillis());
    }

    public long getLastBucketingConfigFetchTime() {
        return getLong(LAST_BUCKETING_CONFIG_FETCH_TIME, 0L);
    }

    public void setLastBucketingConfigFetchTime(long time) {
        putLong(LAST_BUCKETING_CONFIG_FETCH_TIME, time);
    }

    public String getDeviceRegId() {
        // Returns "" rather than null when unset, so callers can test it with isEmpty.
        return getString(DEVICE_REG_ID, "");
    }

    public String getAuthToken() {
        // Returns "" when unset. setAuthToken(null) removes the key, so the next read gives ""
        // again.
        return getString(AUTH_TOKEN, "");
    }

    public void setAuthToken(String token) {
        putString(AUTH_TOKEN, token);
    }

    @Deprecated
    public String getInstallationId() {
        // Returns "" when unset.
        return getString(INSTALLATION_ID, "");
    }

    public String getConfigForceUpdateMessage(Language language, Country country) {
        // Locale-scoped; null when no message is stored for that language and region.
        return getString(keyForLocale(CONFIG_FORCE_UPDATE_MESSAGE, language, country), null);
    }

    public void setConfigForceUpdateMessage(String value, Language language, Country country) {
        putString(keyForLocale(CONFIG_FORCE_UPDATE_MESSAGE, language, country), value);
    }

    public long getConfigSwitchToMyFeedHours() {
        // Stored as an int and widened to long on return; defaults to 1.
        return getInt(CONFIG_SWITCH_TO_MY_FEED_HOURS, 1);
    }

    public void setConfigSwitchToMyFeedHours(int value) {
        putInt(CONFIG_SWITCH_TO_MY_FEED_HOURS, value);
    }

    public int getNumTimesSwitchedToMyFeed() {
        // Defaults to 0; the setter overwrites it with any value.
        return getInt(NUM_TIMES_SWITCHED_TO_MY_FEED, 0);
    }

    public void setNumTimesSwitchedToMyFeed(int value) {
        putInt(NUM_TIMES_SWITCHED_TO_MY_FEED, value);
    }

    public void setMyFeedEnabled(boolean value) {
        putBoolean(MY_FEED_ENABLED, value);
    }

    public boolean getConfigEnableExternalLinks() {
        // Defaults to true when never set.
        return getBoolean(CONFIG_ENABLE_EXTERNAL_LINKS, true);
    }

    public void setConfigEnableExternalLinks(boolean value) {
        putBoolean(CONFIG_ENABLE_EXTERNAL_LINKS, value);
    }

    @Deprecated
    public boolean isPhoneOrFacebookVerified() {
        // Delegates straight to isAccountVerified, so both always give the same answer.
        return isAccountVerified();
    }

    @Deprecated
    public boolean isAccountVerified() {
        // True when isFacebookVerified or isPhoneVerifiedByAccountKit is true. Example: read flag
        // true, publish flag false, phone flag false gives false.
        return isFacebookVerified() || isPhoneVerifiedByAccountKit();
    }

    public int getLastInternetEventStatus() {
        // Returns -1 when no status has been stored.
        return getInt(LAST_INTERNET_EVENT_STATUS, -1);
    }

    public void setLastInternetEventStatus(int status) {
        putInt(LAST_INTERNET_EVENT_STATUS, status);
    }

    @Deprecated
    public boolean isPhoneVerifiedByAccountKit() {
        return getBoolean(IS_PHONE_VERIFIED_BY_ACCOUNT_KIT, false);
    }

    @Deprecated
    public void setPhoneVerifiedByAccountKit(boolean value) {
        putBoolean(IS_PHONE_VERIFIED_BY_ACCOUNT_KIT, value);
    }

    @Deprecated
    public boolean isFacebookVerified() {
        // Needs both the read and the publish flag; either one alone gives false.
        return isFacebookReadVerified() && isFacebookPublishVerified();
    }

    @Deprecated
    public boolean isFacebookReadVerified() {
        return getBoolean(IS_FACEBOOK_VERIFIED_2, false);
    }

    @Deprecated
    public boolean isFacebookPublishVerified() {
        return getBoolean(IS_FACEBOOK_PUBLISH_VERIFIED, false);
    }

    @Deprecated
    public String getFacebookUserProfileId() {
        // Returns "" when unset.
        return getString(FACEBOOK_USER_PROFILE_ID, "");
    }

    public boolean getAutoStartPermissionAsked() {
        // Defaults to false when never set.
        return getBoolean(AUTO_START_PERMISSION_ASKED, false);
    }

    public void setAutoStartPermissionAsked(boolean value) {
        putBoolean(AUTO_START_PERMISSION_ASKED, value);
    }

    public String getConfigUserAgent() {
        // The default is a template whose brace fields ({release}, {model}, {build},
        // {app_version}) are returned as literal text by this getter. A value stored through
        // setConfigUserAgent replaces the whole template.
        String defaultUserAgent = "Mozilla/5.0 (Linux; Android {release}; {model} {build}) "
                + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36 "
                + "newsreader(v,{app_version})";
        return getString(CONFIG_USER_AGENT, defaultUserAgent);
    }

    public void setConfigUserAgent(String value) {
        putString(CONFIG_USER_AGENT, value);
    }

    public String getGcmRegistrationObjectId() {
        // Returns "" when unset.
        return getString(GCM_REGISTRATION_OBJECT_ID, "");
    }

    public void setGcmRegistrationObjectId(String value) {
        putString(GCM_REGISTRATION_OBJECT_ID, value);
    }

    public String getMqttNotificationHost() {
        // Each MQTT connection setting below falls back to a fixed default when no config value
        // has been stored. Setting one to null removes its key and brings the default back.
        return getString(MQTT_NOTIFICATION_HOST, "mqtt.broker.example");
    }

    public void setMqttNotificationHost(String value) {
        putString(MQTT_NOTIFICATION_HOST, value);
    }

    public String getMqttNotificationUsername() {
        return getString(MQTT_NOTIFICATION_USERNAME, "newsreader");
    }

    public void setMqttNotificationUsername(String value) {
        putString(MQTT_NOTIFICATION_USERNAME, value);
    }

    public String getMqttNotificationPassword() {
        return getString(MQTT_NOTIFICATION_PASSWORD, "YOUR_MQTT_PASSWORD");
    }

    public void setMqttNotificationPassword(String value) {
        putString(MQTT_NOTIFICATION_PASSWORD, value);
    }

    public String getMqttNotificationTopicEn() {
        // The two language topics have fixed defaults, while the device-hash topics below default
        // to "".
        return getString(MQTT_NOTIFICATION_TOPIC_EN, "inshorts/en");
    }

    public void setMqttNotificationTopicEn(String value) {
        putString(MQTT_NOTIFICATION_TOPIC_EN, value);
    }

    public String getMqttNotificationTopicHi() {
        return getString(MQTT_NOTIFICATION_TOPIC_HI, "inshorts/hi");
    }

    public void setMqttNotificationTopicHi(String value) {
        putString(MQTT_NOTIFICATION_TOPIC_HI, value);
    }

    public String getMqttNotificationTopicDeviceHashEn() {
        return getString(MQTT_NOTIFICATION_TOPIC_DEVICE_HASH_EN, "");
    }

    public void setMqttNotificationTopicDeviceHashEn(String value) {
        putString(MQTT_NOTIFICATION_TOPIC_DEVICE_HASH_EN, value);
    }

    public String getMqttNotificationTopicDeviceHashHi() {
        return getString(MQTT_NOTIFICATION_TOPIC_DEVICE_HASH_HI, "");
    }

    public void setMqttNotificationTopicDeviceHashHi(String value) {
        putString(MQTT_NOTIFICATION_TOPIC_DEVICE_HASH_HI, value);
    }

    public boolean getMqttNotificationDisabled() {
        // Defaults to false when never set.
        return getBoolean(MQTT_NOTIFICATION_DISABLED, false);
    }

    public void setMqttNotificationDisabled(Boolean value) {
        putBoolean(MQTT_NOTIFICATION_DISABLED, value);
    }

    public boolean getPollNotificationDisabled() {
        // Defaults to false when never set.
        return getBoolean(POLL_NOTIFICATION_DISABLED, false);
    }

    public void setPollNotificationDisabled(boolean disabled) {
        putBoolean(POLL_NOTIFICATION_DISABLED, disabled);
    }

    public long getGcmPushTtlTime() {
        // Returns -1 when no TTL time has been stored.
        return getLong(GCM_PUSH_TTL_TIME, -1);
    }

    public void setGcmPushTtlTime(long value) {
        putLong(GCM_PUSH_TTL_TIME, value);
    }

    public long getGcmPushTtlDuration() {
        // Defaults to 14400000 when unset.
        return getLong(GCM_PUSH_TTL_DURATION, 14400000L);
    }

    public long getLastGcmPollingTime() {
        // Returns 0 until setLastGcmPollingTime stores a time.
        return getLong(LAST_GCM_POLLING_TIME, 0);
    }

    public void setLastGcmPollingTime(long value) {
        putLong(LAST_GCM_POLLING_TIME, value);
    }

    public boolean getSearchIntroPugmarkShown() {
        // Defaults to false when never set.
        return getBoolean(IS_SEARCH_INTRO_PUGMARK_SHOWN, false);
    }

    public void setSearchIntroPugmarkShown(boolean value) {
        putBoolean(IS_SEARCH_INTRO_PUGMARK_SHOWN, value);
    }

    public boolean hasTrendingTopicsLoadedOnce(Language language, Country country) {
        // Per-locale flag; false for any language and region pair not yet marked.
        return getBoolean(keyForLocale(TRENDING_TOPICS_LOADED_ONCE, language, country), false);
    }

    public void setTrendingTopicsLoadedOnce(boolean value, Language language, Country country) {
        putBoolean(keyForLocale(TRENDING_TOPICS_LOADED_ONCE, language, country), value);
    }

    public long getGcmTokenSentToServerTime() {
        // Holds a time the caller supplies; 0 when no send has been recorded.
        return getLong(GCM_TOKEN_SENT_TO_SERVER_TIME, 0);
    }

    public void setGcmTokenSentToServerTime(long time) {
        putLong(GCM_TOKEN_SENT_TO_SERVER_TIME, time);
    }

    public int getConfigGcmUpdateGapHours() {
        // Defaults to 2 when unset.
        return getInt(CONFIG_GCM_UPDATE_GAP_HOURS, 2);
    }

    public void setConfigGcmUpdateGapHours(int hours) {
        putInt(CONFIG_GCM_UPDATE_GAP_HOURS, hours);
    }

    public String getBucketingBucket() {
        // Null until a bucket is set; passing null to the setter removes the key.
        return getString(BUCKETING_BUCKET, null);
    }

    public void setBucketingBucket(String bucket) {
        putString(BUCKETING_BUCKET, bucket);
    }

    public Float getBucketingRatio() {
        // Reads with -1 as the default and maps any value <= 0 to null, so a stored 0f or negative
        // ratio reads back as null, not as that number. Example: stored 0.25 returns 0.25, and
        // stored -1 returns null.
        float value = getFloat(BUCKETING_RATIO, -1);
        return value <= 0 ? null : value;
    }

    public void setBucketingRatio(Float ratio) {
        // A null ratio reaches Utilities.defaultIfNull with -1f as the fallback, and the getter
        // maps that sentinel back to null.
        putFloat(BUCKETING_RATIO, Utilities.defaultIfNull(ratio, -1f));
    }

    public Boolean getBucketingImmersive() {
        // Three states through the int encoding of getNullableBoolean: null when never set or set
        // to null, otherwise TRUE or FALSE.
        return getNullableBoolean(BUCKETING_IMMERSIVE);
    }

    public void setBucketingImmersive(Boolean immersive) {
        putNullableBoolean(BUCKETING_IMMERSIVE, immersive);
    }

    public Boolean getBucketingNavbar() {
        // Same three-state encoding as the immersive value, under its own key.
        return getNullableBoolean(BUCKETING_NAVBAR);
    }

    public void setBucketingNavbar(Boolean navbar) {
        putNullableBoolean(BUCKETING_NAVBAR, navbar);
    }

    public String getMinNewsId(FeedType feedType, Language language, Country country) {
        // Keyed by feed type as well as locale, so each feed keeps its own minimum id; feedType
        // must be non-null.
        String key = keyForFeedType(MIN_NEWS_ID, language, country, feedType);
        return getString(key, null);
    }

    public void setMinNewsId(String newsId, FeedType feedType, Language language, Country country) {
        String key = keyForFeedType(MIN_NEWS_ID, language, country, feedType);
        putString(key, newsId);
    }

    public String getTempMinNewsId(FeedType feedType, Language language, Country country) {
        // A separate key from MIN_NEWS_ID, so writing one leaves the other as it was.
        String key = keyForFeedType(TEMP_MIN_NEWS_ID, language, country, feedType);
        return getString(key, null);
    }

    public void setTempMinNewsId(String newsId, FeedType feedType, Language language, Country country) {
        String key = keyForFeedType(TEMP_MIN_NEWS_ID, language, country, feedType);
        putString(key, newsId);
    }

    public long getLastCategoryRefreshTime(FeedType feedType, Language language, Country country) {
        // Returns 0 when this feed and locale have never had a refresh time stored.
        String key = keyForFeedType(LAST_CATEGORY_REFRESH_TIME, language, country, feedType);
        return getLong(key,  0);
    }

    public void setLastCategoryRefreshTime(long timeInMillis, FeedType feedType, Language language, Country country) {
        String key = keyForFeedType(LAST_CATEGORY_REFRESH_TIME, language, country, feedType);
        putLong(key, timeInMillis);
    }

    public void setLastCategoryUseTime(long timeInMillis, FeedType feedType, Language language, Country country) {
        // Keyed per feed type and locale like the refresh time, but under its own prefix.
        String key = keyForFeedType(LAST_CATEGORY_USE_TIME, language, country, feedType);
        putLong(key, timeInMillis);
    }

    public void setConfigCategoryResponseValidTime(int inSeconds) {
        putInt(CONFIG_CATEGORY_RESPONSE_VALID_TIME, inSeconds);
    }

    public boolean getConfigBucketingConfig() {
        // Defaults to false when never set.
        return getBoolean(CONFIG_BUCKETING_CONFIG, false);
    }

    public void setConfigBucketingConfig(boolean enabled) {
        putBoolean(CONFIG_BUCKETING_CONFIG, enabled);
    }

    public void setConfigManualRefreshThresholdSeconds(int value) {
        putInt(CONFIG_MANUAL_REFRESH_THRESHOLD_SECONDS, value);
    }

    public String getConfigAdSlots() {
        // Global, unlike the DFP slot and bottom-bar values below, which are keyed per language.
        return getString(CONFIG_AD_SLOTS, null);
    }

    public void setConfigAdSlots(String adSlots) {
        putString(CONFIG_AD_SLOTS, adSlots);
    }

    public String getConfigDfpAdSlots(Language language) {
        // Per language; null until a value is stored for that language.
        return getString(keyForLanguage(CONFIG_DFP_AD_SLOTS, language), null);
    }

    public void setConfigDfpAdSlots(String adSlots, Language language) {
        putString(keyForLanguage(CONFIG_DFP_AD_SLOTS, language), adSlots);
    }

    public String getConfigBottomBarDfp(Language language) {
        return getString(keyForLanguage(CONFIG_BOTTOM_BAR_DFP, language), null);
    }

    public void setConfigBottomBarDfp(String adId, Language language) {
        putString(keyForLanguage(CONFIG_BOTTOM_BAR_DFP, language), adId);
    }

    public boolean shouldAutoPlay(boolean checkLikeWifi) {
        // The config flag acts as a master switch: when it is false the result is false whatever
        // the user preference is. When it is on, preference 0 gives true, and preference 2 gives
        // true only when checkLikeWifi is true. Example: preference 2 with checkLikeWifi false
        // gives false, and preference 1 always gives false.
        if (getConfigAutoPlayEnabled()) {
            int preference = getAutoplayPreference();
            return preference == 0 ||
                    (checkLikeWifi && preference == 2);
        }
        return false;
    }

    public int getAutoplayPreference() {
        // Defaults to 0, which shouldAutoPlay treats as allowed whenever the config flag is on.
        return getInt(AUTOPLAY_PREFERENCE, 0);
    }

    public void setAutoplayPreference(int setting) {
        putInt(AUTOPLAY_PREFERENCE, setting);
    }

    public boolean getConfigAutoPlayEnabled() {
        // Defaults to true when never set.
        return getBoolean(CONFIG_AUTO_PLAY_ENABLED, true);
    }

    public void setConfigAutoPlayEnabled(boolean value) {
        putBoolean(CONFIG_AUTO_PLAY_ENABLED, value);
    }

    public boolean getConfigAnalyticsScreensForegroundCheck() {
        // Defaults to false when never set.
        return getBoolean(CONFIG_ANALYTICS_SCREENS_FOREGROUND_CHECK, false);
    }

    public void setConfigAnalyticsScreensForegroundCheck(boolean value) {
        putBoolean(CONFIG_ANALYTICS_SCREENS_FOREGROUND_CHECK, value);
    }

    public boolean getConfigClearNotificationsOnAppOpen() {
        // Defaults to false when never set.
        return getBoolean(CONFIG_CLEAR_NOTIFICATIONS_ON_APP_OPEN, false);
    }

    public void setConfigClearNotificationsOnAppOpen(boolean value) {
        putBoolean(CONFIG_CLEAR_NOTIFICATIONS_ON_APP_OPEN, value);
    }

    public void setConfigRefreshIntervalSeconds(int value) {
        putInt(CONFIG_REFRESH_INTERVAL_SECONDS, value);
    }

    public int getConfigReadSyncIntervalSeconds() {
        // Defaults to 10 * 60 = 600 when unset.
        return getInt(CONFIG_READ_SYNC_INTERVAL_SECONDS, 10 * 60);
    }

    public void setConfigReadSyncIntervalSeconds(int value) {
        putInt(CONFIG_READ_SYNC_INTERVAL_SECONDS, value);
    }

    public long getLastReadSyncTime() {
        // Returns 0 until setLastReadSyncTime stores a time.
        return getLong(LAST_READ_SYNC_TIME, 0);
    }

    public void setLastReadSyncTime(long ts) {
        putLong(LAST_READ_SYNC_TIME, ts);
    }

    public String getCurrentFeedId(Language language, Country country) {
        // Current and latest feed ids are separate per-locale keys; each returns null until set.
        return getString(keyForLocale(CURRENT_FEED_ID, language, country), null);
    }

    public void setCurrentFeedId(String feedId, Language language, Country country) {
        putString(keyForLocale(CURRENT_FEED_ID, language, country), feedId);
    }

    public long getCurrentFeedTime(Language language, Country country) {
        // Feed times are per-locale longs that default to 0 when unset.
        return getLong(keyForLocale(CURRENT_FEED_TIME, language, country), 0L);
    }

    public void setCurrentFeedTime(long time, Language language, Country country) {
        putLong(keyForLocale(CURRENT_FEED_TIME, language, country), time);
    }

    public String getLatestFeedId(Language language, Country country) {
        return getString(keyForLocale(LATEST_FEED_ID, language, country), null);
    }

    public void setLatestFeedId(String feedId, Language language, Country country) {
        putString(keyForLocale(LATEST_FEED_ID, language, country), feedId);
    }

    public long getLatestFeedTime(Language language, Country country) {
        return getLong(keyForLocale(LATEST_FEED_TIME, language, country), 0L);
    }

    public void setLatestFeedTime(long time, Language language, Country country) {
        putLong(keyForLocale(LATEST_FEED_TIME, language, country), time);
    }

    public long getFeedSwitchTime(Language language, Country country) {
        return getLong(keyForLocale(FEED_SWITCH_TIME, language, country), 0L);
    }

    public void setFeedSwitchTime(long time, Language language, Country country) {
        putLong(keyForLocale(FEED_SWITCH_TIME, language, country), time);
    }

    public int getFeedOffset(Language language, Country country) {
        // Returns -1 when no offset is stored for this locale. The temp offset below uses a
        // separate key with the same -1 default.
        return getInt(keyForLocale(FEED_OFFSET, language, country), -1);
    }

    public void setFeedOffset(int offset, Language language, Country country) {
        putInt(keyForLocale(FEED_OFFSET, language, country), offset);
    }

    public int getFeedTempOffset(Language language, Country country) {
        return getInt(keyForLocale(FEED_TEMP_OFFSET, language, country), -1);
    }

    public void setFeedTempOffset(int offset, Language language, Country country) {
        putInt(keyForLocale(FEED_TEMP_OFFSET, language, country), offset);
    }

    public int getFeedCardsRead(Language language, Country country) {
        // Returns 0 for a locale with no recorded reads; setFeedCardsRead overwrites it with any
        // value, such as 0 to reset.
        return getInt(keyForLocale(FEED_CARDS_READ, language, country), 0);
    }

    public void setFeedCardsRead(int cardsRead, Language language, Country country) {
        putInt(keyForLocale(FEED_CARDS_READ, language, country), cardsRead);
    }

    public int incrementFeedCardsRead(Language language, Country country) {
        // Returns the value it stores. Example: stored 4 stores and returns 5, and an unset key
        // stores and returns 1.
        String key = keyForLocale(FEED_CARDS_READ, language, country);
        int value = getInt(key, 0) + 1;
        putInt(key, value);
        return value;
    }

    public int getConfigInboxAppSideCacheTime() {
        // Defaults to 120 when unset.
        return getInt(CONFIG_INBOX_APP_SIDE_CACHE_TIME, 120);
    }

    public void setConfigInboxAppSideCacheTime(int milis) {
        putInt(CONFIG_INBOX_APP_SIDE_CACHE_TIME, milis);
    }

    public int getConfigInboxValidTime() {
        // Defaults to 3600 when unset.
        return getInt(CONFIG_INBOX_VALID_TIME, 3600);
    }

    public void setConfigInboxValidTime(int milis) {
        putInt(CONFIG_INBOX_VALID_TIME, milis);
    }

    public boolean isReloadRequired(FeedType feedType, Language language, Country country) {
        String key = keyForFeedType(RELOAD_REQUIRED, language, country, feedType);
        // Defaults to true, so any feed and locale pair never marked reports that a reload is
        // required; setReloadRequired(false, ...) clears it for that pair only.
        return getBoolean(key, true);
    }

    public void setReloadRequired(boolean value, FeedType feedType, Language language, Country country) {
        String key = keyForFeedType(RELOAD_REQUIRED, language, country, feedType);
        putBoolean(key, value);
    }

    public int getQuickArticlePugmarkShownCount() {
        return getInt(QUICK_ARTICLE_PUGMARK_SHOWN_COUNT, 0);
    }

    private void setQuickArticlePugmarkShownCount(int shownCount) {
        // Private, so outside code can raise the shown count only one step at a time through
        // incrementQuickArticlePugmarkShownCount.
        putInt(QUICK_ARTICLE_PUGMARK_SHOWN_COUNT, shownCount);
    }

    public void incrementQuickArticlePugmarkShownCount() {
        // Reads the count (0 when unset) and stores one more.
        int count = getQuickArticlePugmarkShownCount();
        setQuickArticlePugmarkShownCount(count + 1);
    }

    public int getQuickArticlePugmarkCardsCount() {
        // The cards and session counts default to 0 and are overwritten as given by their setters.
        return getInt(QUICK_ARTICLE_PUGMARK_CARDS_COUNT, 0);
    }

    public void setQuickArticlePugmarkCardsCount(int cardsCount) {
        putInt(QUICK_ARTICLE_PUGMARK_CARDS_COUNT, cardsCount);
    }

    public int getQuickArticlePugmarkSessionCount() {
        return getInt(QUICK_ARTICLE_PUGMARK_SESSION_COUNT, 0);
    }

    public void setQuickArticlePugmarkSessionCount(int sessionCount) {
        putInt(QUICK_ARTICLE_PUGMARK_SESSION_COUNT, sessionCount);
    }

    public int getConfigNewFeedButtonDisplayTime() {
        // Defaults to 5000 when unset.
        return getInt(CONFIG_NEW_FEED_BUTTON_DISPLAY_TIME, 5000);
    }

    public void setConfigNewFeedButtonDisplayTime(int time) {
        putInt(CONFIG_NEW_FEED_BUTTON_DISPLAY_TIME, time);
    }

    public int getConfigNewFeedButtonSwipesDefault() {
        // Defaults to 0 swipes when unset; the value for a new feed below defaults to 2.
        return getInt(CONFIG_NEW_FEED_BUTTON_SWIPES_DEFAULT, 0);
    }

    public void setConfigNewFeedButtonSwipesDefault(int swipes) {
        putInt(CONFIG_NEW_FEED_BUTTON_SWIPES_DEFAULT, swipes);
    }

    public int getConfigNewFeedButtonSwipesNew() {
        return getInt(CONFIG_NEW_FEED_BUTTON_SWIPES_NEW, 2);
    }

    public void setConfigNewFeedButtonSwipesNew(int swipes) {
        putInt(CONFIG_NEW_FEED_BUTTON_SWIPES_NEW, swipes);
    }

    public int getConfigPreemptiveFeedFetchTime() {
        // Defaults to 10 * 60 = 600 when unset.
        return getInt(CONFIG_PREEMPTIVE_FEED_FETCH_TIME, 10 * 60);
    }

    public void setConfigPreemptiveFeedFetchTime(int timeSec) {
        putInt(CONFIG_PREEMPTIVE_FEED_FETCH_TIME, timeSec);
    }

    public void setConfigBlockRefreshTimeAuto(int timeSec) {
        putInt(CONFIG_BLOCK_REFRESH_TIME_AUTO, timeSec);
    }

    public void setConfigBlockRefreshTimeManual(int timeSec) {
        putInt(CONFIG_BLOCK_REFRESH_TIME_MANUAL, timeSec);
    }

    public void setConfigBlockRefreshFeed(boolean value) {
        putBoolean(CONFIG_BLOCK_REFRESH_FEED, value);
    }

    public boolean getConfigGaAutoActivityTracking() {
        // Defaults to true when never set.
        return getBoolean(CONFIG_GA_AUTO_ACTIVITY_TRACKING, true);
    }

    public void setConfigGaAutoActivityTracking(boolean value) {
        putBoolean(CONFIG_GA_AUTO_ACTIVITY_TRACKING, value);
    }

    public boolean getConfigAnalyticsSendEveryScreen() {
        // Defaults to true when never set.
        return getBoolean(CONFIG_ANALYTICS_SEND_EVERY_SCREEN, true);
    }

    public void setConfigAnalyticsSendEveryScreen(boolean value) {
        putBoolean(CONFIG_ANALYTICS_SEND_EVERY_SCREEN, value);
    }

    public void setConfigAutoNewFeedSwitch(boolean value) {
        putBoolean(CONFIG_AUTO_NEW_FEED_SWITCH, value);
    }

    public long getReadSessionTime() {
        // Returns 0 until setReadSessionTime stores a value.
        return getLong(READ_SESSION_TIME, 0);
    }

    public void setReadSessionTime(long timeMilis) {
        putLong(READ_SESSION_TIME, timeMilis);
    }

    public boolean getLoginStateSynced() {
        // Defaults to true, so the state counts as synced until setLoginStateSynced(false) is
        // called.
        return getBoolean(LOGIN_STATE_SYNCED, true);
    }

    public void setLoginStateSynced(boolean value) {
        putBoolean(LOGIN_STATE_SYNCED, value);
    }

    public String getFirebaseUserId() {
        // Null until set; a null passed to the setter removes the key.
        return getString(FIREBASE_USER_ID, null);
    }

    public void setFirebaseUserId(String value) {
        putString(FIREBASE_USER_ID, value);
    }

    public String getFirebaseUserToken() {
        // Null until set; a null passed to the setter removes the key.
        return getString(FIREBASE_USER_TOKEN, null);
    }

    public void setFirebaseUserToken(String value) {
        putString(FIREBASE_USER_TOKEN, value);
    }

    /**
     * The signed-in Firebase user's name (not stored here), or null when nobody is signed in.
     */
    public String getDisplayName() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Reads no preferences: each call queries FirebaseAuth.getInstance() and returns null when
        // the instance or its a() result is null, otherwise the value of a().f().
        return auth == null || auth.a() == null ? null : auth.a().f();
    }

    public String getConfigBookmarkMessage(Language language) {
        // Bookmark messages and trackers are per-language strings; each returns null until a value
        // is stored for that language.
        return getString(keyForLanguage(CONFIG_BOOKMARK_MESSAGE, language), null);
    }

    public void setConfigBookmarkMessage(String value, Language language) {
        putString(keyForLanguage(CONFIG_BOOKMARK_MESSAGE, language), value);
    }

    public String getConfigUnbookmarkMessage(Language language) {
        return getString(keyForLanguage(CONFIG_UNBOOKMARK_MESSAGE, language), null);
    }

    public void setConfigUnbookmarkMessage(String value, Language language) {
        putString(keyForLanguage(CONFIG_UNBOOKMARK_MESSAGE, language), value);
    }

    public int getConfigBookmarkToastDuration() {
        // Defaults to 0 when unset.
        return getInt(CONFIG_BOOKMARK_TOAST_DURATION, 0);
    }

    public void setConfigBookmarkToastDuration(int value) {
        putInt(CONFIG_BOOKMARK_TOAST_DURATION, value);
    }

    public String getConfigBookmarkTracker(Language language) {
        return getString(keyForLanguage(CONFIG_BOOKMARK_TRACKER, language), null);
    }

    public void setConfigBookmarkTracker(String value, Language language) {
        putString(keyForLanguage(CONFIG_BOOKMARK_TRACKER, language), value);
    }

    public String getConfigUnbookmarkTracker(Language language) {
        return getString(keyForLanguage(CONFIG_UNBOOKMARK_TRACKER, language), null);
    }

    public void setConfigUnbookmarkTracker(String value, Language language) {
        putString(keyForLanguage(CONFIG_UNBOOKMARK_TRACKER, language), value);
    }

    public String getConfigPlaceholderImage() {
        // The placeholder image and the DOWNLOADED_PLACEHOLDER_IMAGE value are separate global
        // keys, each null until set.
        return getString(CONFIG_PLACEHOLDER_IMAGE, null);
    }

    public void setConfigPlaceholderImage(String value) {
        putString(CONFIG_PLACEHOLDER_IMAGE, value);
    }

    public String getDownloadedPlaceholderImage() {
        return getString(DOWNLOADED_PLACEHOLDER_IMAGE, null);
    }

    public void setDownloadedPlaceholderImage(String value) {
        putString(DOWNLOADED_PLACEHOLDER_IMAGE, value);
    }

    public int getConfigFullPageAdsFetchRange() {
        // Defaults to 5 when unset.
        return getInt(CONFIG_FULL_PAGE_ADS_FETCH_RANGE, 5);
    }

    public void setConfigFullPageAdsFetchRange(int value) {
        putInt(CONFIG_FULL_PAGE_ADS_FETCH_RANGE, value);
    }

    public int getConfigFullPageAdsPositionDelay() {
        // Defaults to 1500 when unset.
        return getInt(CONFIG_FULL_PAGE_ADS_POSITION_DELAY, 1500);
    }

    public void setConfigFullPageAdsPositionDelay(int value) {
        putInt(CONFIG_FULL_PAGE_ADS_POSITION_DELAY, value);
    }

    public boolean getConfigStackAdsNotificationOpenFetch() {
        // Defaults to true when never set.
        return getBoolean(CONFIG_STACK_ADS_NOTIFICATION_OPEN_FETCH, true);
    }

    public void setConfigStackAdsNotificationOpenFetch(boolean value) {
        putBoolean(CONFIG_STACK_ADS_NOTIFICATION_OPEN_FETCH, value);
    }

    public boolean getConfigDfpVideoAdsStartMuted() {
        // Defaults to true when never set.
        return getBoolean(CONFIG_DFP_VIDEO_ADS_START_MUTED, true);
    }

    public void setConfigDfpVideoAdsStartMuted(boolean value) {
        putBoolean(CONFIG_DFP_VIDEO_ADS_START_MUTED, value);
    }

    public boolean getConfigDfpCustomCardDisabled() {
        // Defaults to false when never set.
        return getBoolean(CONFIG_DFP_CUSTOM_CARD_DISABLED, false);
    }

    public void setConfigDfpCustomCardDisabled(boolean value) {
        putBoolean(CONFIG_DFP_CUSTOM_CARD_DISABLED, value);
    }

    public String getConfigSponsoredFooterButton(Language language) {
        // Per language; null until set for that language.
        return getString(keyForLanguage(CONFIG_SPONSORED_FOOTER_BUTTON, language), null);
    }

    public void setConfigSponsoredFooterButton(String value, Language language) {
        putString(keyForLanguage(CONFIG_SPONSORED_FOOTER_BUTTON, language), value);
    }

    public void setConfigImageUsedForRepresentation(String value, Language language) {
        // Writes the per-language CONFIG_IMAGE_USED_FOR_REPRESENTATION key that getLocalizedLabel
        // reads.
        putString(keyForLanguage(CONFIG_IMAGE_USED_FOR_REPRESENTATION, language), value);
    }

    public String getLocalizedLabel(Language language) {
        String defaultImageUsedForRepresentationSting;
        // The default is the Hindi text only when language is exactly Language.HINDI, and the
        // English text otherwise, null included. A value stored for that language replaces it.
        if (language == Language.HINDI)
            defaultImageUsedForRepresentationSting = "\u091b\u0935\u093f \u0915\u0947\u0935\u0932 \u092a\u094d\u0930\u0924\u093f\u0928\u093f\u0927\u093f\u0924\u094d\u0935 \u0909\u0926\u094d\u0926\u0947\u0936\u094d\u092f \u0915\u0947 \u0932\u093f\u090f \u0909\u092a\u092f\u094b\u0917 \u0915\u0940 \u091c\u093e\u0924\u0940 \u0939\u0948";
        else
            defaultImageUsedForRepresentationSting = "Image used for representational purpose only";
        return getString(keyForLanguage(CONFIG_IMAGE_USED_FOR_REPRESENTATION, language), defaultImageUsedForRepresentationSting);
    }

    public void setConfigRelevancyEnabled(Boolean relevancyEnabled, Language language) {
        // A null relevancyEnabled is stored as false, so the getter cannot tell a null write apart
        // from an explicit false.
        putBoolean(keyForLanguage(CONFIG_RELEVANCY_ENABLED, language), relevancyEnabled == null ? false : relevancyEnabled);
    }

    public boolean getConfigRelevancyEnabled(Language language) {
        // Defaults to false per language when never set.
        return getBoolean(keyForLanguage(CONFIG_RELEVANCY_ENABLED, language), false);
    }

    public String getTagOffset(Language language) {
        // Returns null only before any setTagOffset call for that language.
        return getString(keyForLanguage(TAG_OFFSET, language), null);
    }

    public void setTagOffset(String offset, Language language) {
        // Null is written as "" instead of removing the key, so after setTagOffset(null) the
        // getter returns "" rather than null.
        putString(keyForLanguage(TAG_OFFSET, language), offset == null ? "" : offset);
    }

    public boolean getHasSelectedDistrict() {
        // District and location values are global, not locale-scoped, and each is written by its
        // own setter, so callers update the has-selected flag and the district fields in separate
        // calls.
        return getBoolean(HAS_SELECTED_DISTRICT, false);
    }

    public void setHasSelectedDistrict(boolean value) {
        putBoolean(HAS_SELECTED_DISTRICT, value);
    }

    public String getCurrentDistrict() {
        // Null until a district is stored; a null passed to the setter removes the key.
        return getString(CURRENT_DISTRICT, null);
    }

    public void setCurrentDistrict(String value) {
        putString(CURRENT_DISTRICT, value);
    }

    public String getCurrentDistrictLabel() {
        // Stored apart from the district value, so setting one leaves the other as it was.
        return getString(CURRENT_DISTRICT_LABEL, null);
    }

    public void setCurrentDistrictLabel(String value) {
        putString(CURRENT_DISTRICT_LABEL, value);
    }

    public boolean getHasRegisteredLocation() {
        // Defaults to false when never set.
        return getBoolean(HAS_REGISTERED_LOCATION, false);
    }

    public void setHasRegisteredLocation(boolean value) {
        putBoolean(HAS_REGISTERED_LOCATION, value);
    }
}
