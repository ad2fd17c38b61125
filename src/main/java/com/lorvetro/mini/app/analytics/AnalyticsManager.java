/*
 * Turns user actions and app lifecycle callbacks into analytics events. It fans them out through
 * one AnalyticsTracker to Segment events and traits, screen names, Facebook and AppsFlyer calls.
 * The activity callbacks drive the session. The first started activity opens a session: it sends
 * App Opened and resets the counters. Stopping the last activity sends App Closed. Feed callbacks
 * set the current card and its start time. Later calls read that shared state to report time
 * spent, positions and hash ids. Tracking-pixel URLs attached to cards are expanded with device
 * macros and sent off the main thread.
 */
package com.lorvetro.mini.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.google.android.gms.ads.formats.h;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.ads.slot.BottomBarAdData;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.ads.slot.TemplateAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.FeedIdentity;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.NotificationPayload;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.OnboardingItem;
import com.lorvetro.mini.app.share.JsonUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.webview.CustomWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Built once with the application and its preference store. Every event method reads and writes
 * the instance fields below, so the order in which lifecycle, card and video callbacks arrive
 * decides what each event reports.
 */
public class AnalyticsManager {
    /**
     * Compiled on the first call to replaceUrlMacros and reused after that. It is static, so all
     * instances share it.
     */
    static Pattern urlMacroPattern = null;

    private final int eventVersion = 1;
    private final InShortsApp app;
    private final AppPreferences userPrefs;
    /**
     * Created in the constructor, but initTracker must run to hand it the device id and
     * preferences before it is initialized through this class.
     */
    private AnalyticsTracker tracker;

    private String deviceId = null;
    private String androidId = null;
    private String deviceName = null;
    private String androidVersion = null;
    private int    androidSdkVersion = 0;
    private String nightModeSetting = null;
    private String notificationsSetting = null;
    private String hdImageSetting = null;
    private String autoplaySetting = null;    // On, Off or Only WiFi
    private String appName = "mini";
    private String appVersion = null;
    private int    appVersionCode = 0;
    /**
     * Cached network label. baseEventWithDeviceInfo refreshes it on every call, while baseEvent
     * reads it through nextNetworkType, so it can be a few events stale.
     */
    private String networkType = null;
    /**
     * The video fields hold the video currently being timed. trackVideoStarted fills them and
     * trackVideoEnded reads them; a null videoHashId means no video is in progress.
     */
    private String videoHashId;
    private boolean videoAutoplay;
    private String videoScreenType;
    private int videoStartOffset;
    private int videoPosition;
    /**
     * Taken from the advertising id in the constructor and replaced by setUserId.
     */
    String userId;

    // track the time when the app was opened via notification
    private long lastNotificationOpenTime = 0;
    /**
     * Set only when a notification opens the app from cold. It is attached to the next App Opened
     * and then cleared in onActivityStarted.
     */
    private String notificationPushId = null;

    /**
     * Variables for Session Events
     */
    private int swipesUp = 0;
    private int swipesDown = 0;
    private int sessionNewsRead = 0;
    private int sessionFullStoryViews = 0;
    private int categoryChanges = 0;
    private int newsShares = 0;
    private int newsBookmarked = 0;
    private int newsUnbookmarked = 0;
    private int goToTopClicks = 0;
    private int refreshClicks = 0;
    /**
     * The category counters mirror the session ones. Category Summary reports them and resets
     * them, and they are also reset at session open and close.
     */
    private int categorySwipesUp = 0;
    private int categorySwipesDown = 0;
    private int categoryNewsRead = 0;
    private int categoryFullStoryViews = 0;
    private int categoryNewsShares = 0;
    /**
     * Start of the current category period in milliseconds. sendCategorySummary turns the time
     * since this stamp into the timeSpent value.
     */
    private long categoryStartTime = 0;
    private int categoryGoToTopClicks = 0;
    private int categoryRefreshClicks = 0;
    private int categoryNewsBookmarked = 0;
    private int categoryNewsUnbookmarked = 0;
    /**
     * Cycles through 0 to 4; nextNetworkType refreshes the network label only when it is 0.
     */
    private int networkTypeCounter = 0;
    private String category;
    private String shareSource = null;

    /**
     * Fields for News Card Related Events
     */
    private long newsCardStartTime = -1;    // Time when the news card is displayed (including ad)
    private long fullStoryStartTime = -1;      // Time when the full story was opened
    private String actionType;
    private String footerType;
    /**
     * Position of the last card passed to trackCardViewed, and -1 before any card. The custom
     * card, video, relevancy and ad click events reuse it.
     */
    private int cardPosition = -1;
    /**
     * Non-null only while the current card is a NEWS item whose article has a dao. The full-story
     * timer, the video buttons and the relevancy events read it.
     */
    private NewsItem currentNewsItem = null;
    /**
     * The last card accepted by trackCardViewed, kept so that trackSelectionCleared and
     * trackFullPageAdClickedCurrent can report on it.
     */
    private FeedItem currentCard = null;

    /**
     * Variables for App Open (Count)
     */
    // track session start time
    private long sessionStartTime = -1;

    /**
     * These three fields suppress duplicate tracking-URL sends. lastCardEventTime is shared by
     * custom cards and articles, so a send for one type moves the 200 ms window for the other.
     */
    private String lastCustomCardId = null;
    private String lastNewsId = null;
    private long lastCardEventTime = 0;

    /**
     * Reads identity and device details once. If any read throws, the error is logged and the
     * fields not yet assigned keep their defaults of null or 0, so construction itself does not
     * fail.
     */
    public AnalyticsManager(final InShortsApp app, final AppPreferences prefs) {
        this.app = app;
        this.userPrefs = prefs;
        tracker =  new AnalyticsTracker();
        try {
            deviceId = prefs.getDeviceId();
            androidId = prefs.getAndroidId();
            userId = prefs.getAdvertisingId();
            deviceName = Utilities.getDeviceName();
            androidVersion = Utilities.getAndroidVersion();
            androidSdkVersion = Utilities.getAndroidSdkVersion();
            // The version name and code are literals here. deviceInfoMap reports both, and App
            // Opened also carries the code.
            appVersion = "7.0.3";
            appVersionCode = 703;
        } catch (Exception ex) {
            Logger.logErrorWithCause("AnalyticsManager", "exception in AnalyticsManager constructor", ex);
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getAndroidSdkVersion() {
        return androidSdkVersion;
    }

    /**
     * The argument, named deviceId, is stored as userId.
     */
    public void setUserId(String deviceId) {
        this.userId = deviceId;
    }

    public void initTracker() {
        tracker.initialize(app, deviceId, userPrefs);
    }

    /**
     * The category is stored even when it is null or empty, so later events carry it as is. The
     * category trait is only sent when the value is non-empty.
     */
    public void setCategory(String category) {
        this.category = category;
        if (!TextUtils.isEmpty(category)) {
            Traits properties = new Traits()
                    .putValue("category", category);
            sendPeopleProperty(properties);
        }
    }

    private void refreshNetworkType() {
        // NetworkUtils' result is passed to Utilities.orDefault with "NO_INTERNET" as the fallback
        // label.
        networkType = Utilities.orDefault(NetworkUtils.getNetworkType(app), "NO_INTERNET");
    }

    /**
     * Runs from baseEventWithDeviceInfo before the event is built, so autoplaySetting reflects the
     * current preference at the time App Opened is sent.
     */
    private void refreshSettingStates() {
        boolean isNightMode = userPrefs.isNightMode();
        boolean isNotifications = userPrefs.getPreferenceNotification();
        boolean isHdImage = userPrefs.getPreferenceHdImage();
        int autoplay = userPrefs.getAutoplayPreference();

        nightModeSetting = isNightMode ? "On" : "Off";
        notificationsSetting = isNotifications ? "On" : "Off";
        hdImageSetting = isHdImage ? "On" : "Off";
        autoplaySetting = autoplayLabel(autoplay);
    }

    /**
     * Maps the stored autoplay code: 0 gives "On", 1 gives "Off", and any other value, such as 2
     * or -1, gives "Only WiFi".
     */
    private static String autoplayLabel(int setting) {
        return setting == 0 ? "On" : ((setting == 1) ? "Off" : "Only WiFi");
    }

    // The network type is refreshed only on every fifth call
    private String nextNetworkType() {
        // Trace of the counter: call 1 sees 0 and refreshes, leaving 1. Calls 2 to 4 raise it to
        // 4. Call 5 raises it to 5, which the modulo turns back to 0. So calls 1, 6, 11 and so on
        // do the refresh.
        if (networkTypeCounter == 0) {
            refreshNetworkType();
        }
        networkTypeCounter++;
        if(networkTypeCounter >= 5) {
            networkTypeCounter %= 5;
        }
        return networkType;
    }

    /**
     * Copies Segment properties into a plain HashMap for the AppsFlyer call. A null argument
     * yields an empty map.
     */
    private static Map<String, Object> toMap(final Properties props) {
        HashMap<String, Object> map = new HashMap<>();
        if (props != null) {
            for (Map.Entry<String, Object> entry : props.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    private Properties baseEvent() {

        // These are the fields every baseEvent-based event shares. The timestamp is taken at build
        // time, and the session count and session id are read fresh from preferences each time.
        Properties properties = new Properties()
                .putValue("deviceId", deviceId)
                .putValue("timestamp", System.currentTimeMillis())
                .putValue("networkType", nextNetworkType())
                .putValue("ads", 1)
                .putValue("sessionCount", userPrefs.getSessionCount())
                .putValue("sessionId", userPrefs.getSessionId())
                .putValue("appName", appName)
                .putValue("firstAppOpen", userPrefs.getAppFirstOpenTime());

        // androidId is left out entirely when null or empty rather than sent as a blank value.
        if (!TextUtils.isEmpty(androidId)) {
            properties.put("androidId", androidId);
        }

        return properties;
    }

    /**
     * Used only for App Opened. It refreshes the setting strings and the network label directly,
     * and it does not touch networkTypeCounter. The notification, HD image and night mode
     * preferences are sent as raw booleans, while autoplay is sent as its label.
     */
    private Properties baseEventWithDeviceInfo() {
        refreshSettingStates();
        refreshNetworkType();
        Properties properties = new Properties()
                .putValue("deviceId", deviceId)
                .putValue("timestamp", System.currentTimeMillis())
                .putValue("networkType", networkType)
                .putValue("ads", 1)
                .putValue("sessionCount", userPrefs.getSessionCount())
                .putValue("sessionId", userPrefs.getSessionId())
                .putValue("firstAppOpen", userPrefs.getAppFirstOpenTime())
                .putValue("deviceName", deviceName)
                .putValue("appVersionCode", appVersionCode)
                .putValue("notifications", userPrefs.getPreferenceNotification())
                .putValue("hdImage", userPrefs.getPreferenceHdImage())
                .putValue("nightMode", userPrefs.isNightMode())
                .putValue("autoplay", String.valueOf(autoplaySetting))
                .putValue("category", category);

        if (!TextUtils.isEmpty(androidId)) {
            properties.put("androidId", androidId);
        }

        return properties;
    }

    /**
     * Onboarding events use this to add the device name to the base fields.
     */
    private Properties baseEventWithDeviceName() {
        return baseEvent().putValue("deviceName", deviceName);
    }

    /**
     * The user traits sent at session start: the tenant language code and the notification
     * preference, plus the category only when one is set.
     */
    private Traits basePeopleProperties() {
        Traits properties = new Traits()
                .putValue("language", userPrefs.getTenant().getCode())
                .putValue("notifications", userPrefs.getPreferenceNotification());

        if (!TextUtils.isEmpty(category)) {
            properties.putValue("category", category);
        }

        return properties;
    }

    private void sendPeopleProperties() {
        Traits properties = basePeopleProperties();
        sendPeopleProperty(properties);
    }

    /**
     * String.valueOf turns any null field into the text "null", so every key is always present.
     */
    public HashMap<String, String> deviceInfoMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("deviceName", String.valueOf(deviceName));
        map.put("androidVersion", String.valueOf(androidVersion));
        map.put("androidSdkVersion", String.valueOf(androidSdkVersion));
        map.put("appVersion", String.valueOf(appVersion));
        map.put("appVersionCode", String.valueOf(appVersionCode));
        map.put("ads", String.valueOf(1));
        return map;
    }

    //Helper methods
    private static Properties putIfPresent(Properties properties, String name, Object value) {
        if (value != null) {
            properties.putValue(name, value);
        }
        return properties;
    }

    /**
     * The search term is stored under the key "topic".
     */
    private static Properties putSearchParams(Properties properties, String searchType, String searchTerm, String queryId) {
        putIfPresent(properties, "searchType", searchType);
        putIfPresent(properties, "topic", searchTerm);
        putIfPresent(properties, "queryId", queryId);
        return properties;
    }

    /**
     * Maps the identity's id, name, slug and label to the adType, adTitle, adUrl and campaign
     * keys. A null identity leaves the properties unchanged.
     */
    private static Properties putFeedIdentity(Properties properties, FeedIdentity feedIdentity) {
        if (feedIdentity != null) {
            putIfPresent(properties, "adType", feedIdentity.getId());
            putIfPresent(properties, "adTitle", feedIdentity.getName());
            putIfPresent(properties, "adUrl", feedIdentity.getSlug());
            putIfPresent(properties, "campaign", feedIdentity.getLabel());
        }
        return properties;
    }

    /**
     * Copies each payload field that is not null. A null payload adds nothing, so the event
     * carries only the base fields.
     */
    private static Properties putNotificationPayload(Properties properties, NotificationPayload payload) {
        if (payload != null) {
            putIfPresent(properties, "source", payload.getSource());
            putIfPresent(properties, "pushId", payload.getPushId());
            putIfPresent(properties, "type", payload.getType());
            putIfPresent(properties, "hashId", payload.getNewsHashId());
            putIfPresent(properties, "cardId", payload.getCardId());
            putIfPresent(properties, "questionId", payload.getQuestionId());
            putIfPresent(properties, "title", payload.getTitle());
            putIfPresent(properties, "shown", payload.isSticky());
            putIfPresent(properties, "share", payload.isShared());
            putIfPresent(properties, "reason", payload.getMessage());
            putIfPresent(properties, "isAppOpen", payload.isRead());
        }
        return properties;
    }

    /**
     * Callers check adSlot for null before calling this. The ad's runtime class decides the
     * labels: the first instanceof branch sets the install-ad type and a title. The second branch
     * sets the content-ad type, a title, and a url only when its location is non-null. Any other
     * class leaves all three unset, so no keys are added.
     */
    private static Properties putTemplateAdSlot(Properties properties, TemplateAdSlot adSlot) {
        String adType = null;
        String adTitle = null;
        String adUrl = null;

        com.google.android.gms.ads.formats.c_2 ad = adSlot.getTemplateAd();

        if (ad instanceof com.google.android.gms.ads.formats.g_2) {
            CharSequence title = ((com.google.android.gms.ads.formats.g_2) ad).b();
            adTitle = title != null ? title.toString() : null;
            adType = "Google Native Install Ad";
        } else if (ad instanceof h) {
            CharSequence title = ((h) ad).b();
            adTitle = title != null ? title.toString() : null;
            CharSequence location = ((h) ad).g();
            if (location != null) {
                adUrl = location.toString();
                adType = "Google Native Content Ad";
            } else {
                adType = "Google Native Content Ad";
            }
        }

        putIfPresent(properties, "type", adType);
        putIfPresent(properties, "title", adTitle);
        putIfPresent(properties, "url", adUrl);
        return properties;
    }

    /**
     * The slot body is stored under "template".
     */
    private static Properties putNativeAdSlot(Properties properties, NativeAdSlot adSlot) {
        putIfPresent(properties, "campaign", adSlot.getCampaign());
        putIfPresent(properties, "template", adSlot.getBody());
        return properties;
    }

    /**
     * Common ( or shared ) event methods
     */
    private void sendEvent(String eventName) {
        sendEventIfAllowed(eventName);
    }

    private void sendEventIfAllowed(String eventName) {
        // When the foreground-check config is off, the screen is always sent. When it is on, the
        // screen is sent only while the app is in the foreground, so screens fired from background
        // work are dropped.
        if (!userPrefs.getConfigAnalyticsScreensForegroundCheck() || app.isAppInForeground()) {
            tracker.sendScreenToGA(eventName);
        }
    }

    /**
     * Every Segment event in this class goes through here, with the application as the Context.
     */
    private void sendTracked(String eventName, Properties properties) {
        tracker.segmentEvent((Context) app, eventName, properties);
    }

    private void sendTrackedEvent(String eventName, Properties properties) {
        sendTracked(eventName, properties);
    }

    private void sendPeopleProperty(Traits pp) {
        tracker.segmentTraits(app, pp);
    }

    /**
     * These one-line forwarders give the day-milestone logic in onActivityStarted named calls into
     * the tracker.
     */
    private void logAppOpened2ndDay() {
        tracker.logAppOpened2ndDay();
    }

    private void logAppOpened7thDay() {
        tracker.logAppOpened7thDay();
    }

    private void logAppOpened14thDay() {
        tracker.logAppOpened14thDay();
    }

    private void logAppOpened30thDay() {
        tracker.logAppOpened30thDay();
    }

    private void logAppOpened90thDay() {
        tracker.logAppOpened90thDay();
    }

    private void logFacebookOpened2ndDay() {
        tracker.logFacebookOpened2ndDay();
    }

    private void logFacebookOpened7thDay() {
        tracker.logFacebookOpened7thDay();
    }

    /**
     * Called from the second-day branch of onActivityStarted, where it logs the AppsFlyer
     * second-day open.
     */
    private void sendDayOneReminder() {
        tracker.logAppsFlyerOpened2ndDay(app);
    }

    private void logAppsFlyerOpened7thDay() {
        tracker.logAppsFlyerOpened7thDay(app);
    }

    private void logAppsFlyerOpened14thDay() {
        tracker.logAppsFlyerOpened14thDay(app);
    }

    private void logAppsFlyerOpened30thDay() {
        tracker.logAppsFlyerOpened30thDay(app);
    }

    private void logAppsFlyerOpened90thDay() {
        tracker.logAppsFlyerOpened90thDay(app);
    }

    private void logAppsFlyerFirstAppOpen() {
        tracker.logAppsFlyerFirstAppOpen(app);
    }

    private void sendFacebookTracked(String eventName, Properties properties) {
        tracker.sendFacebookEventFromMap(eventName, properties, userPrefs);
    }

    private void sendFacebookContentViewedFromMap(String contentID, Language lang, Properties properties) {
        tracker.sendFacebookContentViewedFromMap(contentID, lang, properties);
    }

    private void sendAppsFlyerNewsShared(String newsHashId, String newsTitle, String sharedOn, Language lang) {
        tracker.sendAppsFlyerNewsShared(app, newsHashId, newsTitle, sharedOn, lang);
    }

    private void sendAppsFlyerAppShared(String from, String sharedOn) {
        tracker.sendAppsFlyerAppShared(app, from, sharedOn);
    }

    private void sendAppsFlyerTracked(String event, Properties props) {
        // A null or empty property set is passed to AppsFlyer as a null map rather than as an
        // empty one.
        Map<String, Object> dataMap = (props == null || props.isEmpty()) ? null : toMap(props);
        tracker.sendAppsFlyerEvent(app, event, dataMap);
    }

    private void logAppsFlyerAppClosed(long sessionDuration) {
        tracker.logAppsFlyerAppClosed(app, sessionDuration);
    }

    private void logAppsFlyerNotificationShown(NotificationPayload payload) {
        // The AppsFlyer and Facebook notification calls need a hash id, a title and a type. If any
        // of them is missing, the call is skipped while the Segment event still goes out.
        if (payload == null || payload.getNewsHashId() == null || payload.getTitle() == null
                || payload.getType() == null) {
            return;
        }
        tracker.logAppsFlyerNotificationShown(app, payload.getNewsHashId(), payload.getTitle(), payload.getType());
    }

    private void logAppsFlyerNotificationOpened(NotificationPayload payload) {
        if (payload == null || payload.getNewsHashId() == null || payload.getTitle() == null
                || payload.getType() == null) {
            return;
        }
        tracker.logAppsFlyerNotificationOpened(app, payload.getNewsHashId(), payload.getTitle(), payload.getType());
    }

    private void sendFacebookNotificationShown(NotificationPayload payload) {

        if (payload == null || payload.getNewsHashId() == null || payload.getTitle() == null
                || payload.getType() == null) {
            return;
        }
        tracker.sendFacebookNotificationShown(payload.getNewsHashId(), payload.getTitle(), payload.getType());
    }

    /**
     * Front Events
     */
    private void sendTimeSpentFront(String hashId, String title, long milliSeconds, String searchType,
                                            String searchTerm, String queryId, FeedIdentity feedIdentity, int position,
                                            int version) {
        // sessionCount repeats the value baseEvent already put. category is added here because
        // baseEvent lacks it. timeSpent is in seconds: 2500 ms gives 2.5.
        Properties properties = baseEvent()
                .putValue("hashId", hashId)
                .putValue("title", title)
                .putValue("category", category)
                .putValue("sessionCount", userPrefs.getSessionCount())
                .putValue("timeSpent", milliSeconds / 1000.0)
                .putValue("position", position)
                .putValue("version", version);
        putFeedIdentity(properties, feedIdentity);
        putSearchParams(properties, searchType, searchTerm, queryId);

        // The same properties go to Segment, Facebook as both a custom event and a content view,
        // and AppsFlyer.
        sendTrackedEvent("TimeSpent-Front", properties);
        sendFacebookTracked("TimeSpent-Front", properties);
        sendFacebookContentViewedFromMap(hashId, userPrefs.getTenant(), properties);
        sendAppsFlyerTracked("TimeSpent-Front", properties);
    }

    private void sendNewsScreen(String hashId, String title, String category) {
        // Example: hash "abc", title "T", category "top" and language "en" give
        // "News:abc:T:cat=top:lang=en". A null category appears as "cat=null".
        String eventName = "News" + ":" + hashId + ":" + title +
                ":cat=" + category +
                ":lang=" + userPrefs.getTenant().getCode();
        sendEvent(eventName);
    }

    /**
     * Runs only when the send-every-screen config is on. It picks a screen name from the card
     * type, and a null name sends nothing. Any exception, such as a failed cast, is logged and the
     * screen is skipped.
     */
    private void sendScreenForCard(FeedItem cardPosition) {
        try {
            if (userPrefs.getConfigAnalyticsSendEveryScreen()) {
                String eventName;
                if (FeedItem.ItemType.CUSTOM == cardPosition.getAdItem()) {
                    eventName = "CustomCard" + ":" + ((CustomItem) cardPosition).getCustom().getTitle();
                } else if (FeedItem.ItemType.AD == cardPosition.getAdItem()) {
                    AdSlotEntry ad = ((AdItem) cardPosition).getAd();
                    if (ad instanceof NativeAdSlot) {
                        // A missing campaign becomes an empty string, giving the screen name
                        // "DfpCustomCard:".
                        String campaign = (String) Utilities.orDefault(((NativeAdSlot) ad).getCampaign(), "");
                        eventName = "DfpCustomCard" + ":" + campaign;
                    } else if (ad instanceof TemplateAdSlot) {
                        com.google.android.gms.ads.formats.c_2 g = ((TemplateAdSlot) ad).getTemplateAd();
                        if (g instanceof com.google.android.gms.ads.formats.g_2) {
                            eventName = "GoogleNativeAppInstallAd";
                        } else if (g instanceof h) {
                            eventName = "GoogleNativeContentAd";
                        } else {
                            // Template ads of any class other than the two checked, and any other
                            // slot type, produce no screen.
                            eventName = null;
                        }
                    } else {
                        eventName = null;
                    }
                } else if (FeedItem.ItemType.ONBOARDING == cardPosition.getAdItem()) {
                    eventName = "Onboarding" + ":" + ((OnboardingItem) cardPosition).getPage();
                } else {
                    // Types without a special case use the enum constant's own name as the screen
                    // name.
                    eventName = cardPosition.getAdItem().name();
                }
                if (eventName != null) {
                    sendEvent(eventName);
                }
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("AnalyticsManager", "exception in sendScreenForCard", ex);
        }
    }

    public void trackNewsShared(NewsItem news, String sharedOn) {
        // Both the session and the category share counters move, so App Closed and Category
        // Summary each count this share.
        newsShares++;
        categoryNewsShares++;
        Properties properties = baseEvent()
                .putValue("hashId", news.getTitle())
                .putValue("title", news.getImageUrl())
                .putValue("sharedOn", sharedOn);

        sendTrackedEvent("News Shared", properties);
        sendFacebookTracked("News Shared", properties);
        // The language passed to AppsFlyer is derived with Language.fromCode from the item's
        // getContent() value.
        sendAppsFlyerNewsShared(news.getTitle(), news.getImageUrl(), sharedOn, Language.fromCode(news.getContent()));
    }

    private void sendFullStoryScreen(String hashId, String title, String category, String region) {
        // Like the news screen name, with the region appended as "src=".
        String eventName = "FullStory" + ":" + hashId + ":" + title +
                ":cat=" + category +
                ":lang=" + userPrefs.getTenant().getCode() +
                ":src=" + region;
        sendEvent(eventName);
    }

    /**
     * actionType and footerType are the values last stored by setActionAndFooterType, not values
     * taken from the current call.
     */
    private void sendTimeSpentBack(String hashId, String title, String sourceName, String type, long milliSeconds,
                                           String searchType, String searchTerm, String queryId, String actionType, String footerType) {
        Properties properties = baseEvent()
                .putValue("hashId", hashId)
                .putValue("title", title)
                .putValue("sourceName", sourceName)
                .putValue("type", type)
                .putValue("category", category)
                .putValue("sessionCount", userPrefs.getSessionCount())
                .putValue("timeSpent", milliSeconds / 1000.0)
                .putValue("actionType", actionType)
                .putValue("footerType", footerType);
        putSearchParams(properties, searchType, searchTerm, queryId);

        sendTrackedEvent("TimeSpent-Back", properties);
        sendFacebookTracked("TimeSpent-Back", properties);
        sendAppsFlyerTracked("TimeSpent-Back", properties);
    }

    public void trackNewsBookmarked(NewsItem news) {
        // The bookmark count feeds both the session and category totals. Only bookmarking, not
        // unbookmarking, also calls the tracker's logNewsBookmarked.
        newsBookmarked++;
        categoryNewsBookmarked++;
        Properties properties = baseEvent()
                .putValue("hashId", news.getTitle())
                .putValue("title", news.getImageUrl())
                .putValue("category", category)
                .putValue("sessionCount", userPrefs.getSessionCount());

        sendTrackedEvent("News Bookmarked", properties);
        logNewsBookmarked(news);
    }

    public void trackNewsUnbookmarked(NewsItem news) {
        newsUnbookmarked++;
        categoryNewsUnbookmarked++;
        Properties properties = baseEvent()
                .putValue("hashId", news.getTitle())
                .putValue("title", news.getImageUrl())
                .putValue("category", category)
                .putValue("sessionCount", userPrefs.getSessionCount());

        sendTrackedEvent("News Unbookmarked", properties);
    }

    /**
     * Settings Events
     */

    public void trackNotificationsOn() {
        sendTrackedEvent("Notifications On", baseEvent());
        // The trait reads the stored preference rather than assuming true, so the preference must
        // be saved before this is called.
        Traits properties = new Traits()
                .putValue("notifications", userPrefs.getPreferenceNotification());
        sendPeopleProperty(properties);
    }

    public void trackNotificationsOff() {
        sendTrackedEvent("Notifications Off", baseEvent());
        Traits properties = new Traits()
                .putValue("notifications", userPrefs.getPreferenceNotification());
        sendPeopleProperty(properties);
    }

    public void trackHdImageOn() {
        sendTrackedEvent("HD Image On", baseEvent());
    }

    public void trackCategoryChangedLegacy() {
        sendTrackedEvent("HD Image Off", baseEvent());
    }

    public void trackNightModeOn() {
        sendTrackedEvent("Night Mode On", baseEvent());
    }

    public void trackNightModeOff() {
        sendTrackedEvent("Night Mode Off", baseEvent());
    }

    public void trackAutoplayPreferenceChanged(int newValue) {
        // The label comes from the new value passed in, not from the preference, so the event is
        // correct even if the preference is saved later.
        sendTrackedEvent("Autoplay Preference Changed",
                baseEvent().putValue("autoplay", autoplayLabel(newValue)));
    }

    public void onHeaderItemClick() {
        sendTrackedEvent("Auto Start Clicked", baseEvent());
    }

    public void trackRateApp(String source) {
        Properties properties = baseEvent()
                .putValue("source", source);

        sendTrackedEvent("Rate App", properties);
        sendFacebookTracked("Rate App", properties);
    }

    public void trackFeedbackClick(String source) {
        sendTrackedEvent("Feedback Clicked", baseEvent().putValue("source", source));
    }

    public void setShareSource(String shareSource) {
        // Stays in effect for every later trackShareApp until it is replaced.
        this.shareSource = shareSource;
    }

    public void trackShareApp(String sharedOn) {
        // shareSource may be null if setShareSource was never called. The same value is passed to
        // AppsFlyer as its source.
        Properties properties = baseEvent()
                .putValue("source", shareSource)
                .putValue("package", sharedOn);

        sendTrackedEvent("Share App", properties);
        sendFacebookTracked("Share App", properties);
        sendAppsFlyerAppShared(shareSource, sharedOn);
    }

    public void trackRateUsCard() {
        sendTrackedEvent("Rate Us Card", baseEvent());
    }

    public void trackShareUsCard() {
        sendTrackedEvent("Share Us Card", baseEvent());
    }

    public void trackSettingsClicked() {
        sendTrackedEvent("Settings Clicked", baseEvent());
        // The Segment event is paired with a plain "Settings" screen name.
        String eventName = "Settings";
        sendEvent(eventName);
    }

    public void trackCategoriesClicked(String source) {
        Properties properties = baseEvent()
                .putValue("source", source);

        sendTrackedEvent("Categories Clicked", properties);
        sendAppsFlyerTracked("Categories Clicked", properties);
        String eventName = "Categories";
        sendEvent(eventName);
    }

    /**
     * Only counters move here; the totals reach the server through App Closed and Category
     * Summary.
     */
    public void incrementSwipesUp() {
        swipesUp++;
        categorySwipesUp++;
    }

    public void incrementSwipesDown() {
        swipesDown++;
        categorySwipesDown++;
    }

    /**
     * App State Events
     */
    public void trackNewsShareOpened(NewsItem news) {
        Properties properties = baseEvent()
                .putValue("hashId", news.getTitle())
                .putValue("title", news.getImageUrl());

        sendTrackedEvent("News Share Opened", properties);
    }

    /**
     * Sticky values: they stay until replaced and are attached to every later TimeSpent-Back.
     */
    public void setActionAndFooterType(String actionType, String footerType) {
        this.actionType = actionType;
        this.footerType = footerType;
    }

    public void trackCardViewed(FeedItem cardPos, int position, NewsSyncManager.OnNewsChangedListener listener,
                                ContentRepository.ParamsSender trackUrlSender, StackAdsManager.AdReadyListener adReadyListener,
                                FullPageAdsManager.FullPageAdsListener fullPageAdsListener) {
        // A null card is ignored, leaving the previous card's timing untouched.
        if (cardPos == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // A view callback for the same card within 200 ms is treated as a repeat of one swipe.
        // Example: shown at 1000 ms and again at 1150 ms, it is ignored; at 1250 ms, or for a
        // different card, timing restarts. Because the start time is overwritten, call
        // trackSelectionCleared for the previous card first, or its time spent is lost.
        if (newsCardStartTime >= 0 && now - newsCardStartTime < 200 && FeedItem.areItemsSame(currentCard, cardPos)) {
            return;  // Swipe within the same card
        } else {
            // Initial card setting
            newsCardStartTime = now;
        }

        // Reset the full article start time on new card. It will be set when user goes to Full Article
        fullStoryStartTime = -1;
        // Position, card and news item are replaced together so that later events never mix one
        // card's position with another's item.
        cardPosition = position;
        currentCard = cardPos;
        currentNewsItem = null;
        // Notify the listener of the current card
        listener.onChanged(cardPos);

        if (FeedItem.ItemType.NEWS == cardPos.getAdItem()) {
            // The read counts and the stored total rise for every NEWS card, even when its article
            // has no dao.
            sessionNewsRead++;
            categoryNewsRead++;
            userPrefs.incrementNumNewsRead();

            com.lorvetro.mini.app.feed.item.NewsItem newsItem = (com.lorvetro.mini.app.feed.item.NewsItem) cardPos;
            FeedArticle newsArticle = newsItem.getNewsData();
            currentNewsItem = newsArticle.dao;
            if (currentNewsItem != null) {
                sendNewsScreen(currentNewsItem.getTitle(), currentNewsItem.getImageUrl(), category);
                FeedIdentity feedIdentity = newsItem.getNewsCard();
                BottomBarAdData bottomBarAd = newsItem.getNewsSource();
                // The bottom-bar ad is announced and a Stack Ad View is sent only when both the ad
                // data and the identity exist. The identity's label becomes the campaign.
                if (bottomBarAd != null && feedIdentity != null) {
                    adReadyListener.onAdReady(bottomBarAd);
                    trackStackAdView(feedIdentity.getLabel(), position);
                }
                logNewsReadStart(currentNewsItem);
                // Fires the article's tracking URLs, subject to their own 200 ms repeat check.
                sendArticleUrls(newsArticle, trackUrlSender);
            }
        } else if (FeedItem.ItemType.CUSTOM == cardPos.getAdItem()) {
            sendCustomCardUrls(((CustomItem) currentCard).getCustom(), trackUrlSender);
            sendScreenForCard(cardPos);
        } else if (FeedItem.ItemType.AD == cardPos.getAdItem()) {
            AdSlotEntry ad = ((AdItem) cardPos).getAd();
            if (ad != null) {
                fullPageAdsListener.onAdSelected(ad);
            }
            sendScreenForCard(cardPos);
        } else {
            sendScreenForCard(cardPos);
        }
    }

    /**
     * Closes the timing of the card set by trackCardViewed. It does nothing unless a card is being
     * timed. Both start times are reset at the end, so a second call sends nothing.
     */
    public void trackSelectionCleared(String actionType, String searchType, String searchTerm) {
        if (newsCardStartTime >= 0 && currentCard != null) {
            // Example: a card shown 3200 ms ago is reported with a timeSpent of 3.2 seconds.
            long milliSeconds = System.currentTimeMillis() - newsCardStartTime;
            if (FeedItem.ItemType.NEWS == currentCard.getAdItem() && currentNewsItem != null) {
                FeedIdentity feedIdentity = currentCard == null ? null : ((com.lorvetro.mini.app.feed.item.NewsItem) currentCard).getNewsCard();
                // The version reported is the item's sort order, or -1 through orDefault when that
                // is missing.
                int version = Utilities.orDefault(currentNewsItem.getSortOrder(), -1);
                // The call passes actionType, searchType and searchTerm in the parameter slots
                // named searchType, searchTerm and queryId.
                sendTimeSpentFront(currentNewsItem.getTitle(), currentNewsItem.getImageUrl(), milliSeconds, actionType,
                        searchType, searchTerm, feedIdentity, cardPosition, version);
                logNewsReadEnd(currentNewsItem);
            } else if (FeedItem.ItemType.CUSTOM == currentCard.getAdItem()) {
                News custom = ((CustomItem) currentCard).getCustom();
                if (custom != null) {
                    sendCustomCardView(custom, cardPosition, milliSeconds);
                }
            } else if (FeedItem.ItemType.AD == currentCard.getAdItem()) {
                AdSlotEntry adSlot = ((AdItem) currentCard).getAd();
                if (adSlot instanceof TemplateAdSlot) {
                    sendFullPageAdView((TemplateAdSlot) adSlot, cardPosition, milliSeconds);
                } else if (adSlot instanceof NativeAdSlot) {
                    sendDfpAdView((NativeAdSlot) adSlot, cardPosition, milliSeconds);
                }
            }

            newsCardStartTime = -1;
            fullStoryStartTime = -1;
        }
    }

    /**
     * Starts the full-story timer that trackContentView closes. It does nothing unless the current
     * card is a news item with a dao.
     */
    public void onVideoStarted() {
        if (currentNewsItem != null) {
            sessionFullStoryViews++;
            categoryFullStoryViews++;
            fullStoryStartTime = System.currentTimeMillis();
            sendFullStoryScreen(currentNewsItem.getTitle(), currentNewsItem.getImageUrl(), category, currentNewsItem.getRegion());
        }
    }

    public void trackContentView(String actionType, String searchType, String searchTerm, String queryId) {
        // Reports only while the full-story timer is running, then resets it so that repeated
        // calls do not count the same time twice.
        if (fullStoryStartTime >= 0 && currentNewsItem != null) {
            long milliSeconds = System.currentTimeMillis() - fullStoryStartTime;
            sendTimeSpentBack(currentNewsItem.getTitle(), currentNewsItem.getImageUrl(), currentNewsItem.getRegion(),
                    actionType, milliSeconds, searchType, searchTerm, queryId, this.actionType, this.footerType);
            fullStoryStartTime = -1;
        }
    }

    public void trackWidgetOpened(String hashId, String title) {
        Properties properties = baseEvent()
                .putValue("hashId", hashId)
                .putValue("title", title);
        sendTrackedEvent("Widget Opened", properties);
        sendFacebookTracked("Widget Opened", properties);
    }

    public void trackDeepLinkOpened(String action, String gcmSource, boolean success, String admUrl,
                                    String hashId, String title, String cardId) {
        // admUrl is stored under the key "oldHashId".
        Properties properties = baseEvent()
                .putValue("type", action)
                .putValue("source", gcmSource)
                .putValue("success", success)
                .putValue("oldHashId", admUrl)
                .putValue("hashId", hashId)
                .putValue("title", title)
                .putValue("cardId", cardId);

        sendTrackedEvent("Deep Link Opened", properties);
        sendFacebookTracked("Deep Link Opened", properties);
    }

    public void trackRefreshClicked() {
        refreshClicks++;
        categoryRefreshClicks++;

        sendTrackedEvent("Refresh Clicked", baseEvent());
    }

    public void trackTopClicked(int numNewsReadBeforeScroll, int newNewsCount) {
        goToTopClicks++;
        categoryGoToTopClicks++;

        // "position" carries numNewsReadBeforeScroll.
        sendTrackedEvent("Top Clicked", baseEvent()
                .putValue("position", numNewsReadBeforeScroll)
                .putValue("newNewsCount", newNewsCount));
    }

    /**
     * App State Events
     */

    private void startSession() {
        sessionStartTime = System.currentTimeMillis();
        sendAppOpened();
    }

    private void sendAppOpened() {
        Properties properties = baseEventWithDeviceInfo();
        // The push id is set only when a notification opened the app from cold, so only that
        // session's App Opened carries it.
        if (notificationPushId != null) {
            properties.putValue("notificationPushId", notificationPushId);
        }

        sendTrackedEvent("App Opened", properties);

        // Sends the language, notification and category traits once per session.
        sendPeopleProperties();

        // Reset per session counters
        refreshClicks = 0;
        goToTopClicks = 0;
        newsUnbookmarked = 0;
        newsBookmarked = 0;
        newsShares = 0;
        sessionFullStoryViews = 0;
        sessionNewsRead = 0;
        swipesDown = 0;
        swipesUp = 0;

        // Reset per category counters
        categoryRefreshClicks = 0;
        categoryGoToTopClicks = 0;
        categoryNewsUnbookmarked = 0;
        categoryNewsBookmarked = 0;
        categoryNewsShares = 0;
        categoryFullStoryViews = 0;
        categoryNewsRead = 0;
        categorySwipesDown = 0;
        categorySwipesUp = 0;
        // The first category period of the session starts now.
        categoryStartTime = System.currentTimeMillis();
    }

    public void trackAppClosed() {
        // The duration is measured from the start stamped in startSession.
        long sessionDuration = System.currentTimeMillis() - sessionStartTime;
        sendAppClosed(sessionDuration);
    }

    private void sendAppClosed(long sessionDuration) {
        String gcmRegistrationToken = userPrefs.getGcmRegistrationToken();
        // The session counters are sent as they stand. "swipes" is their sum; for example, 12 up
        // and 3 down give 15.
        Properties properties = baseEvent()
                .putValue("sessionTime", sessionDuration / 1000.0)
                .putValue("category", category)
                .putValue("sessionCount", userPrefs.getSessionCount())
                .putValue("swipesUp", swipesUp)
                .putValue("swipesDown", swipesDown)
                .putValue("swipes", swipesDown + swipesUp)
                .putValue("sessionNewsRead", sessionNewsRead)
                .putValue("sessionFullStoryViews", sessionFullStoryViews)
                .putValue("newsShares", newsShares)
                .putValue("newsBookmarked", newsBookmarked)
                .putValue("newsUnbookmarked", newsUnbookmarked)
                .putValue("goToTopClicks", goToTopClicks)
                .putValue("refreshClicks", refreshClicks)
                .putValue("categoryChanges", categoryChanges)
                .putValue("gcmToken", gcmRegistrationToken);

        sendTrackedEvent("App Closed", properties);
        logAppsFlyerAppClosed(sessionDuration);

        Language lang = userPrefs.getTenant();
        Country region = userPrefs.getRegion();
        // Adds the category reads to the stored total for this language and region.
        // onActivityStopped sends the summary for HomeActivity first, and that summary already
        // adds and zeroes this count, so here only the reads since then are added. Example: 7
        // reads, then HomeActivity stops: the summary adds 7 and App Closed adds 0.
        userPrefs.addNumNewsReadSpecific(categoryNewsRead, lang, region);

        // Reset per session counters
        refreshClicks = 0;
        goToTopClicks = 0;
        newsUnbookmarked = 0;
        newsBookmarked = 0;
        newsShares = 0;
        sessionFullStoryViews = 0;
        sessionNewsRead = 0;
        swipesDown = 0;
        swipesUp = 0;

        // Reset per category counters
        categoryRefreshClicks = 0;
        categoryGoToTopClicks = 0;
        categoryNewsUnbookmarked = 0;
        categoryNewsBookmarked = 0;
        categoryNewsShares = 0;
        categoryFullStoryViews = 0;
        categoryNewsRead = 0;
        categorySwipesDown = 0;
        categorySwipesUp = 0;
        categoryStartTime = System.currentTimeMillis();
    }

    private void sendCategorySummary() {
        // Seconds since the category period began; 90500 ms gives 90.5.
        double categoryDuration = (System.currentTimeMillis() - categoryStartTime) / 1000.0;
        Properties properties = baseEvent()
                .putValue("category", category)
                .putValue("sessionCount", userPrefs.getSessionCount())
                .putValue("swipesUp", categorySwipesUp)
                .putValue("swipesDown", categorySwipesDown)
                .putValue("swipes", categorySwipesDown + categorySwipesUp)
                .putValue("categoryNewsRead", categoryNewsRead)
                .putValue("categoryFullStoryViews", categoryFullStoryViews)
                .putValue("newsShares", categoryNewsShares)
                .putValue("newsBookmarked", categoryNewsBookmarked)
                .putValue("newsUnbookmarked", categoryNewsUnbookmarked)
                .putValue("goToTopClicks", categoryGoToTopClicks)
                .putValue("refreshClicks", categoryRefreshClicks)
                .putValue("timeSpent", categoryDuration);

        sendTrackedEvent("Category Summary", properties);

        Language lang = userPrefs.getTenant();
        Country region = userPrefs.getRegion();
        // The same per-language and per-region store as App Closed. The zeroing below keeps the
        // two from adding the same reads twice.
        userPrefs.addNumNewsReadSpecific(categoryNewsRead, lang, region);

        // Reset per category counters
        categoryRefreshClicks = 0;
        categoryGoToTopClicks = 0;
        categoryNewsUnbookmarked = 0;
        categoryNewsBookmarked = 0;
        categoryNewsShares = 0;
        categoryFullStoryViews = 0;
        categoryNewsRead = 0;
        categorySwipesDown = 0;
        categorySwipesUp = 0;
        categoryStartTime = System.currentTimeMillis();
    }

    /**
     * The summary and the Category Changed event both use the stored category, which is still the
     * old one. This method never updates it, so callers must call setCategory afterwards.
     */
    public void trackCategoryChanged(String newCategory) {
        categoryChanges++;

        sendCategorySummary();  // Send summary for the category that just ended

        Properties properties = baseEvent()
                .putValue("newCategory", newCategory)
                .putValue("category", category);

        sendTrackedEvent("Category Changed", properties);
    }

    /**
     * Widget (Home Screen) Events
     */
    public void trackEmptyWidgetClicked() {
        sendTrackedEvent("Empty Widget Clicked", baseEvent());
    }

    public void trackEmptyWidgetReloadClicked() {
        sendTrackedEvent("Empty Widget Reload Clicked", baseEvent());
    }

    public void trackWidgetRefreshClicked() {
        sendTrackedEvent("Widget Refresh Clicked", baseEvent());
    }

    public void trackWidgetLoadMoreClicked(int position) {
        sendTrackedEvent("Widget Load More Clicked", baseEvent().putValue("page", position));
    }

    /**
     * Trending Events
     */
    public void trackTrendingFinished(int viewedStories) {
        sendTrackedEvent("Trending Finished", baseEvent().putValue("count", viewedStories));
    }

    private void logNewsReadStart(NewsItem news) {
        tracker.logNewsReadStart(news);
    }

    private void logNewsReadEnd(NewsItem news) {
        tracker.logNewsReadEnd(news);
    }

    private void logNewsBookmarked(NewsItem news) {
        tracker.logNewsBookmarked(news);
    }

    public void trackLanguageChanged(Language language) {
        // The event records the choice, and the language trait is updated to match.
        Properties properties = baseEvent()
                .putValue("selectedLanguage", language.getCode());

        sendTrackedEvent("Language Changed", properties);

        Traits people = new Traits()
                .putValue("language", language.getCode());
        sendPeopleProperty(people);
    }

    public void trackOnboardingLanguageSelected(Language language) {
        Properties properties = baseEvent()
                .putValue("selectedLanguage", language.getCode());

        sendTrackedEvent("Onboarding Language Selected", properties);

        Traits people = new Traits()
                .putValue("language", language.getCode());
        sendPeopleProperty(people);
    }

    public void trackNotification(NotificationPayload payload) {
        // Segment always gets the event. The AppsFlyer and Facebook helpers drop it when the
        // payload lacks a hash id, title or type.
        sendTrackedEvent("Notification Shown", putNotificationPayload(baseEvent(), payload));
        logAppsFlyerNotificationShown(payload);
        sendFacebookNotificationShown(payload);
    }

    public void trackNotificationOpened(NotificationPayload payload) {
        // With no activity started yet, the app is being launched from the notification. Here the
        // open time and push id are recorded and a new session id is made. The following
        // onActivityStarted then keeps that id because it arrives within 500 ms.
        if (InShortsApp.getInstance().getStartedActivityCount() < 1) {
            // no activity is started yet, so the app is being opened from the notification
            lastNotificationOpenTime = System.currentTimeMillis();
            notificationPushId = (payload == null) ? null : payload.getPushId();
            userPrefs.generateSessionId();
        }

        Properties properties = putNotificationPayload(baseEvent(), payload);

        sendTrackedEvent("Notification Opened", properties);
        sendFacebookTracked("Notification Opened", properties);
        logAppsFlyerNotificationOpened(payload);
    }

    public void trackNotificationCancelled(NotificationPayload payload) {
        Properties properties = putNotificationPayload(baseEvent(), payload);

        sendTrackedEvent("Notification Cancelled", properties);
    }

    public void trackNotificationRegistered() {
        String gcmRegistrationToken = userPrefs.getGcmRegistrationToken();
        Properties properties = baseEvent()
                .putValue("gcmToken", gcmRegistrationToken);

        sendTrackedEvent("Notification Registered", properties);
    }

    public void trackForceUpdatePressed() {
        sendTrackedEvent("Force Update Pressed", baseEvent());
    }

    /**
     * These lifecycle forwarders pass each activity straight to the tracker; only the start and
     * stop callbacks add session logic of their own.
     */
    public void onActivityCreated(Activity activity) {
        tracker.onActivityCreated(activity, app);
    }

    public void onActivityStarted(Activity activity) {
        // The app's started-activity count must already include this activity, since a count of
        // exactly 1 marks the start of a session.
        int numActivitiesStarted = InShortsApp.getInstance().getStartedActivityCount();

        if (numActivitiesStarted == 1) {

            long timeOfOpeningTheApp = System.currentTimeMillis();
            long resumeSessionThreshold = 500;
            // A session count of zero means this is the first launch
            if (userPrefs.getSessionCount() == 0) {
                userPrefs.setAppFirstOpenTime(timeOfOpeningTheApp);
                logAppsFlyerFirstAppOpen();
            } else {
                // Milliseconds since the first open; every milestone below compares this one
                // value.
                long timeSinceFirstLaunch = timeOfOpeningTheApp - userPrefs.getAppFirstOpenTime();
                if (!userPrefs.getAfSecondDayEventSent()) {
                    // The event fires only when the elapsed time falls in (86400000, 172800000].
                    // Example: 100000000 fires it and sets the flag. 200000000 only sets the flag,
                    // so a late open never sends it. 50000000 does neither, so a later open can
                    // still send it.
                    if (timeSinceFirstLaunch > 172800000L - 86400000L && timeSinceFirstLaunch <= 172800000L) {
                        sendDayOneReminder();
                        logAppOpened2ndDay();
                        logFacebookOpened2ndDay();
                        userPrefs.markAfSecondDayEventSent();
                    } else if (timeSinceFirstLaunch > 172800000L) {
                        userPrefs.markAfSecondDayEventSent();
                    }
                }
                // Same window rule ending at 604800000. This milestone also sends the Facebook
                // event.
                if (!userPrefs.getAppOpenedOnSeventhDayEventSent()) {
                    if (timeSinceFirstLaunch > 604800000L - 86400000L && timeSinceFirstLaunch <= 604800000L) {
                        logAppsFlyerOpened7thDay();
                        logAppOpened7thDay();
                        logFacebookOpened7thDay();
                        userPrefs.markAppOpenedOnSeventhDayEventSent();
                    } else if (timeSinceFirstLaunch > 604800000L) {
                        userPrefs.markAppOpenedOnSeventhDayEventSent();
                    }
                }
                // The 14th, 30th and 90th day milestones use the same rule ending at 1209600000,
                // 2592000000 and 7776000000. They have no Facebook call.
                if (!userPrefs.getAppOpenedOnFourteenthDayEventSent()) {
                    if (timeSinceFirstLaunch > 1209600000L - 86400000L && timeSinceFirstLaunch <= 1209600000L) {
                        logAppsFlyerOpened14thDay();
                        logAppOpened14thDay();
                        userPrefs.markAppOpenedOnFourteenthDayEventSent();
                    } else if (timeSinceFirstLaunch > 1209600000L) {
                        userPrefs.markAppOpenedOnFourteenthDayEventSent();
                    }
                }
                if (!userPrefs.getAppOpenedOn30thDayEventSent()) {
                    if (timeSinceFirstLaunch > 2592000000L - 86400000L && timeSinceFirstLaunch <= 2592000000L) {
                        logAppsFlyerOpened30thDay();
                        logAppOpened30thDay();
                        userPrefs.markAppOpenedOn30thDayEventSent();
                    } else if (timeSinceFirstLaunch > 2592000000L) {
                        userPrefs.markAppOpenedOn30thDayEventSent();
                    }
                }
                if (!userPrefs.getAppOpenedOn90thDayEventSent()) {
                    if (timeSinceFirstLaunch > 7776000000L - 86400000L && timeSinceFirstLaunch <= 7776000000L) {
                        logAppsFlyerOpened90thDay();
                        logAppOpened90thDay();
                        userPrefs.markAppOpenedOn90thDayEventSent();
                    } else if (timeSinceFirstLaunch > 7776000000L) {
                        userPrefs.markAppOpenedOn90thDayEventSent();
                    }
                }
            }
            // Counts rise only after the milestone checks, so the zero test above saw the value
            // from before this launch. App Opened, sent from startSession, reports the new count.
            userPrefs.incrementSessionCount();
            userPrefs.incrementAppOpeningCount();
            // Set a new session ID only if it has been more than some time since the notification.
            if (timeOfOpeningTheApp - lastNotificationOpenTime > resumeSessionThreshold) {
                // Example: notification opened at 10000 ms and first activity started at 10300 ms:
                // 300 does not exceed 500, so the id is kept. A start at 10700 ms gets a new id.
                userPrefs.generateSessionId();
            }
            startSession();
            // Cleared after App Opened so the push id is attached to that one event only.
            notificationPushId = null;
        }
        // The tracker sees every activity start, not only the one that opens a session.
        tracker.onActivityStarted(activity, app, userPrefs);
    }

    public void onActivityResumed(Activity activity) {
        tracker.onActivityResumed(activity, app);
    }

    public void onActivityPaused(Activity activity) {
        tracker.onActivityPaused(activity, app);
    }

    public void onActivityStopped(Activity activity) {
        // send category summary when the home activity stops.
        if (activity instanceof HomeActivity) {
            // Each HomeActivity stop closes the current category period, even if other activities
            // remain started.
            sendCategorySummary();
        }
        // The count must already exclude the stopping activity; App Closed goes out only when it
        // reaches 0.
        int numActivitiesStarted = InShortsApp.getInstance().getStartedActivityCount();
        // App Closed is sent only when the started-activity count is 0 at the time of a stop.
        if (numActivitiesStarted == 0) {
            trackAppClosed();
        }
        tracker.onActivityStopped(activity, app);
    }

    /**
     * Events for Login Funnel
     */
    public void trackPugmarkDisplayed(String type) {
        sendTrackedEvent("Pugmark Displayed", baseEvent().putValue("type", type));
    }

    public void trackLoginClicked() {
        sendTrackedEvent("Login Clicked", baseEvent());
    }

    public void trackLoginCancelled() {sendTrackedEvent("Login Cancelled", baseEvent());
    }

    public void trackLoginSuccess() {
        sendTrackedEvent("Login Success", baseEvent());
    }

    public void trackLoginFailure() {

        sendTrackedEvent("Login Failure", baseEvent());
    }

    public void trackLogoutClicked() {
        sendTrackedEvent("Logout Clicked", baseEvent());
    }

    /**
     * Auto Start Permission Events
     */
    public void logPermissionDialogShown() {
        sendTrackedEvent("Auto Start Permission Asked", baseEvent());
    }

    public void logPermissionDialogAction(boolean success) {
        // The boolean is sent as "Allowed" or "Denied".
        Properties properties = baseEvent()
                .putValue("type", success ? "Allowed" : "Denied");
        sendTrackedEvent("Auto Start Permission Result", properties);
    }

    /**
     * Onboarding Events - they include the device name
     */
    public void trackOnboardingStart() {
        sendTrackedEvent("Onboarding Start", baseEventWithDeviceName());
    }

    public void trackOnboardingFailed(String language, int position, Language lang, Country region, boolean success) {
        // The language string goes under "card" and the success flag under "retry". lang and
        // region must not be null, because their codes are read directly.
        sendTrackedEvent("Onboarding Failed", baseEventWithDeviceName()
                .putValue("position", position)
                .putValue("card", language)
                .putValue("retry", success)
                .putValue("language", lang.getCode())
                .putValue("region", region.getApiCode()));
    }

    public void trackOnboardingSuccess(String language, int position) {
        sendTrackedEvent("Onboarding Success", baseEventWithDeviceName()
                .putValue("position", position)
                .putValue("card", language));
    }

    public void trackOnboardingNewsLoaded(Language lang, Country region, String card, int position, NewsItem newsItem) {
        String newsTitle = null;
        String cardTitle = null;

        // With no news item, title and hashId are left null.
        if (newsItem != null) {
            cardTitle = newsItem.getImageUrl();
            newsTitle = newsItem.getTitle();
        }
        sendTrackedEvent("Onboarding News Loaded", baseEventWithDeviceName()
                .putValue("language", lang.getCode())
                .putValue("region", region.getApiCode())
                .putValue("card", card)
                .putValue("position", position)
                .putValue("title", cardTitle)
                .putValue("hashId", newsTitle));
    }

    public void trackOnboardingCardView(String card) {
        sendTrackedEvent("Onboarding Card View", baseEventWithDeviceName().putValue("type", card));
    }

    private void sendCustomCardView(News custom, int position, long milliSeconds) {
        // timeSpent is in seconds, and version falls back to -1 through orDefault when the
        // priority is missing.
        Properties properties = baseEvent()
                .putValue("cardId", custom.getTitle())
                .putValue("type", custom.getType())
                .putValue("campaign", custom.getCardAction())
                .putValue("position", position)
                .putValue("timeSpent", (milliSeconds / 1000.0))
                .putValue("version", Utilities.orDefault(custom.getPriority(), -1));

        sendTrackedEvent("Custom Card View", properties);
        sendAppsFlyerTracked("Custom Card View", properties);
    }

    public void trackSearch(String searchType, String searchTerm, String userTerm, String queryId) {
        Properties properties = baseEvent()
                        .putValue("queryId", queryId)
                        .putValue("searchType", searchType)
                        .putValue("searchTerm", searchTerm)
                        .putValue("userTerm", userTerm);
        sendTrackedEvent("Search", properties);
    }

    public void trackSearchNewsClicked(String hashId, int position, String queryId) {
        Properties properties = baseEvent()
                .putValue("queryId", queryId)
                .putValue("hashId", hashId)
                .putValue("position", position);
        sendTrackedEvent("Search News Clicked", properties);
    }

    public void trackSearchTopicClicked(String topicId, int position, String searchType, String queryId) {
        Properties properties = baseEvent()
                .putValue("queryId", queryId)
                .putValue("topicId", topicId)
                .putValue("searchType", searchType)
                .putValue("position", position);
        sendTrackedEvent("Search Topic Clicked", properties);
    }

    public void logSearchFailure(String type, String queryId) {
        Properties properties = baseEvent()
                .putValue("queryId", queryId)
                .putValue("searchType", type);
        sendTrackedEvent("Search Error", properties);
    }

    public void logSearchTabSelected(String searchType, String queryId) {
        Properties properties = baseEvent()
                .putValue("queryId", queryId)
                .putValue("tab", searchType);
        sendTrackedEvent("Search Tab Clicked", properties);
    }

    public void trackSuggestedTopicClicked(String topicId, int position, String searchType) {
        Properties properties = baseEvent()
                .putValue("topicId", topicId)
                .putValue("position", position)
                .putValue("searchType", searchType);
        sendTrackedEvent("Suggested Topic Clicked", properties);
    }

    public void trackTopicSummary(long startTime, int numNewsRead, String searchType, String searchTerm, String queryId) {
        // startTime is supplied by the caller in milliseconds; a topic opened 45000 ms ago reports
        // 45.0.
        double timeSpent = (System.currentTimeMillis() - startTime) / 1000.0;
        Properties properties = baseEvent()
                .putValue("newsRead", numNewsRead)
                .putValue("timeSpent", timeSpent);
        putSearchParams(properties, searchType, searchTerm, queryId);
        sendTrackedEvent("Topic Summary", properties);
    }

    public void trackAdClicked(FeedIdentity feedIdentity) {
        // The identity's URL is added under "hashId" on top of the fields putFeedIdentity maps.
        Properties properties = putFeedIdentity(baseEvent(), feedIdentity);
        if (feedIdentity != null) {
            properties.putValue("hashId", feedIdentity.getUrl());
        }
        sendTrackedEvent("Ad Clicked", properties);
    }

    public void trackNativeImageGalleryOpen(String hashId, int nativeCount) {
        Properties properties = baseEvent();
        properties.putValue("hashId", hashId);
        properties.putValue("animatedImageCount", nativeCount);
        sendTrackedEvent("Native Image Gallery Open", properties);
    }

    public void trackNativeImageGalleryClose(String hashId, int nativeAdsViewed, int nativeItemsAvailable, String dismissedActionStatus, long timeSpent) {
        // timeSpent arrives in milliseconds and is sent in seconds.
        Properties properties = baseEvent()
                .putValue("hashId", hashId)
                .putValue("nativeGalleryImageViewed", nativeAdsViewed)
                .putValue("nativeGalleryImageCount", nativeItemsAvailable)
                .putValue("nativeGalleryDismissAction", dismissedActionStatus)
        .putValue("timeSpent", timeSpent/1000.0);
        sendTrackedEvent("Native Image Gallery Close", properties);
    }

    public void trackCustomCardAction(String cardId, String action) {
        // Events with a null or empty card id are dropped. The position is that of the last card
        // shown, not necessarily this card.
        if (!TextUtils.isEmpty(cardId)) {
            Properties properties = baseEvent()
                    .putValue("customCardId", cardId)
                    .putValue("position", cardPosition)
                    .putValue("action", action);
            sendTrackedEvent("Custom Card Action", properties);
        }
    }

    public void trackCustomCardShareOpen(String cardId, String shareEventName) {
        // Unlike trackCustomCardAction, the share events do not check the card id.
        Properties properties = baseEvent()
                .putValue("customCardId", cardId)
                .putValue("position", cardPosition)
                .putValue("shareEventName", shareEventName)
                .putValue("action", "share_open");
        sendTrackedEvent("Custom Card Action", properties);
    }

    public void trackCustomCardShareDone(String cardId, String shareEventName, String sharedOn) {
        Properties properties = baseEvent()
                .putValue("customCardId", cardId)
                .putValue("position", cardPosition)
                .putValue("action", "share_done")
                .putValue("shareEventName", shareEventName)
                .putValue("sharedOn", sharedOn);
        sendTrackedEvent("Custom Card Action", properties);
    }

    public void trackTrendingLabelClicked(String hashId, String trendingTag, String type) {
        // The type argument is stored under "url".
        Properties properties = baseEvent()
                .putValue("hashId", hashId)
                .putValue("trendingLabel", trendingTag)
                .putValue("url", type);
        sendTrackedEvent("Trending Label Clicked", properties);
    }

    private void sendCustomCardUrls(News custom, ContentRepository.ParamsSender sender) {
        // getCategory() supplies the JSON list of tracking URLs here. Cards without one send
        // nothing.
        if (custom == null || TextUtils.isEmpty(custom.getCategory())) {
            return;
        }
        long now = System.currentTimeMillis();
        // If the clock has gone backwards, the difference is negative and fails the >= 0 test, so
        // the URLs are sent.
        long lastSendTime = now - lastCardEventTime;
        // distinguish multiple callback triggered by the same swipe by time difference
        if (lastSendTime >= 0 && lastSendTime < 200 && lastCustomCardId != null &&
                lastCustomCardId.equals(custom.getTitle())) {
            return;
        } else {
            // Initial card setting
            lastCustomCardId = custom.getTitle();
            lastCardEventTime = now;
        }
        sendTrackingUrls(custom.getCategory(), sender);
    }

    private void sendArticleUrls(FeedArticle article, ContentRepository.ParamsSender sender) {
        // getPublisher() supplies the article's JSON URL list. The repeat check below keys on the
        // dao's title, so the dao must be non-null, as trackCardViewed ensures.
        if (article == null || TextUtils.isEmpty(article.getPublisher())) {
            return;
        }
        long now = System.currentTimeMillis();
        long lastSendTime = now - lastCardEventTime;
        // distinguish multiple callback triggered by the same swipe by time difference
        if (lastSendTime >= 0 && lastSendTime < 200 && lastNewsId != null &&
                lastNewsId.equals(article.dao.getTitle())) {
            return;
        } else {
            // Initial card setting
            lastNewsId = article.dao.getTitle();
            lastCardEventTime = now;
        }
        sendTrackingUrls(article.getPublisher(), sender);
    }

    /**
     * Fire and forget: the URLs are parsed from JSON and each one is sent on the io scheduler.
     * Failures are absorbed by onErrorComplete and the subscription is never kept.
     */
    private void sendTrackingUrls(String urlsJson, ContentRepository.ParamsSender sender) {
        if (!TextUtils.isEmpty(urlsJson)) {
            List<String> urlList = JsonUtils.fromJson(urlsJson);

            Observable.fromArray(urlList.toArray(new String[urlList.size()]))
                    .flatMapCompletable(url -> {
                        String userAgent = CustomWebView.buildUserAgent(userPrefs);
                        Map<String, String> headers = new HashMap<>();
                        // The User-Agent header is added only when the agent is non-empty and
                        // printable ASCII; otherwise the request goes without it.
                        if (!TextUtils.isEmpty(userAgent) && TextFormatter.isAsciiPrintable(userAgent)) {
                            headers.put("User-Agent", userAgent);
                        }

                        url = replaceUrlMacros(url, userPrefs);
                        return sender.send(headers, url);
                    })
                    .onErrorComplete()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe();
        }
    }

    /**
     * Replaces the device id, advertising id, timestamp and random macros in their all-uppercase
     * or all-lowercase forms. Any other bracketed token is then removed. A null or empty URL is
     * returned as given.
     */
    public static String replaceUrlMacros(String url, AppPreferences user) {
        if (!TextUtils.isEmpty(url)) {
            String deviceId = user.getDeviceId();
            // A missing advertising id gives an empty string through firstNonEmpty.
            String google_ad_id = TextFormatter.firstNonEmpty(user.getAdvertisingId(), "");
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The random value lies in 0 to Integer.MAX_VALUE - 1.
            String random = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));

            url = url.replace("[DEVICE_ID]", deviceId)
                    .replace("[device_id]", deviceId)
                    .replace("[ADV_ID]", google_ad_id)
                    .replace("[adv_id]", google_ad_id)
                    .replace("[TIMESTAMP]", timestamp)
                    .replace("[timestamp]", timestamp)
                    .replace("[RAND]", random)
                    .replace("[rand]", random);
            // strip any macros that are left unreplaced
            if (urlMacroPattern == null) {
                // The non-greedy match removes each bracketed token on its own, so "a[b]c[d]"
                // becomes "ac" rather than losing the "c".
                urlMacroPattern = Pattern.compile("\\[.*?\\]");
            }
            url = urlMacroPattern.matcher(url).replaceAll("");
        }
        return url;
    }

    private void sendFullPageAdView(TemplateAdSlot adSlot, int position, long milliSeconds) {
        if (adSlot != null) {
            Properties properties = baseEvent()
                    .putValue("position", position)
                    .putValue("timeSpent", milliSeconds / 1000.0);
            putTemplateAdSlot(properties, adSlot);

            sendTrackedEvent("Full Page Ad View", properties);
        }
    }

    /**
     * Reports a click on whatever ad card is current. Template and native slots go to separate
     * events, and any other card type sends nothing.
     */
    public void trackFullPageAdClickedCurrent() {
        if (currentCard != null && currentCard.getAdItem() == FeedItem.ItemType.AD) {
            AdSlotEntry adSlot = ((AdItem) currentCard).getAd();
            if (adSlot instanceof TemplateAdSlot) {
                trackFullPageAdClicked((TemplateAdSlot) adSlot, cardPosition);
            } else if (adSlot instanceof NativeAdSlot) {
                trackDfpAdClicked((NativeAdSlot) adSlot, cardPosition);
            }
        }
    }

    private void trackFullPageAdClicked(TemplateAdSlot adSlot, int position) {
        if (adSlot != null) {
            Properties properties = baseEvent()
                    .putValue("position", position);
            putTemplateAdSlot(properties, adSlot);

            sendTrackedEvent("Full Page Ad Clicked", properties);
        }
    }

    private void sendDfpAdView(NativeAdSlot adSlot, int position, long milliSeconds) {
        if (adSlot != null) {
            Properties properties = baseEvent()
                    .putValue("position", position)
                    .putValue("timeSpent", milliSeconds / 1000.0);
            putNativeAdSlot(properties, adSlot);

            sendTrackedEvent("Dfp Ad View", properties);
        }
    }

    private void trackDfpAdClicked(NativeAdSlot adSlot, int position) {
        if (adSlot != null) {
            Properties properties = baseEvent()
                    .putValue("position", position);
            putNativeAdSlot(properties, adSlot);

            sendTrackedEvent("Dfp Ad Clicked", properties);
        }
    }

    public void trackCustomEvent(String eventName, Map<String, Object> eventProperties) {
        if (!TextUtils.isEmpty(eventName) && eventProperties != null) {
            Properties properties = baseEvent();
            // Caller keys are put after the base fields, so a caller key that repeats one, such as
            // "timestamp", replaces the base value.
            for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
                properties.putValue(entry.getKey(), entry.getValue());
            }
            sendTrackedEvent(eventName, properties);
        }
    }

    public void trackStackAdView(String label, int position) {
        // label becomes "campaign"; trackCardViewed calls this with the identity's label when a
        // bottom-bar ad is shown.
        Properties props = baseEvent().putValue("position", position).putValue("campaign", label);
        sendTrackedEvent("Stack Ad View", props);
    }

    public void trackMyFeedRefreshShown(int viewedStories) {
        Properties props = baseEvent().putValue("swipes", viewedStories);
        sendTrackedEvent("My Feed Refresh Shown", props);
    }

    public void trackMyFeedRefreshClicked(int refreshPosition, int viewedStories) {
        Properties props = baseEvent().putValue("refreshPosition", refreshPosition).putValue("swipes", viewedStories);
        sendTrackedEvent("My Feed Refresh Clicked", props);
    }

    public void trackPugmarkTapped(String pugmarkType) {
        Properties props = baseEvent().putValue("type", pugmarkType);
        sendTrackedEvent("Pugmark Tapped", props);
    }

    public void trackPugmarkSwiped(String pugmarkType) {
        Properties props = baseEvent().putValue("type", pugmarkType);
        sendTrackedEvent("Pugmark Swiped", props);
    }

    public void trackVideoStarted(String hashId, boolean isAutoplay, String screenType, int videoPositionOffsetMillis) {
        // A repeat start of the same video on the same screen type sends nothing. A new hash id or
        // a change of screen type starts a new record and resets the offset. Both arguments must
        // be non-null, since equals is called on them.
        if (!hashId.equals(videoHashId) || !screenType.equals(videoScreenType)) {
            // Only track when the video or the screen type changes
            videoHashId = hashId;
            videoAutoplay = isAutoplay;
            videoScreenType = screenType;
            videoStartOffset = videoPositionOffsetMillis;
            // The position is taken from the current card, not passed in.
            videoPosition = cardPosition;

            Properties props = baseEvent()
                    .putValue("category", category)
                    .putValue("hashId", hashId)
                    .putValue("autoplay", isAutoplay)
                    .putValue("screenType", screenType)
                    .putValue("position", videoPosition);

            sendTrackedEvent("Video Started", props);
        }
    }

    public void trackVideoEnded(int videoDuration, int totalWatchTimeMillis) {
        if (videoHashId != null) {
            // Watch time excludes the offset where playback started. Example: total 45000 ms and
            // offset 5000 ms give a timeSpent of 40.0; a videoDuration of 60000 ms is sent as
            // 60.0.
            int watchTimeMillis = totalWatchTimeMillis - videoStartOffset;
            Properties props = baseEvent()
                    .putValue("category", category)
                    .putValue("hashId", videoHashId)
                    .putValue("autoplay", videoAutoplay)
                    .putValue("screenType", videoScreenType)
                    .putValue("position", videoPosition)
                    .putValue("videoDuration", videoDuration / 1000.0)
                    .putValue("timeSpent", watchTimeMillis / 1000.0);

            sendTrackedEvent("Video Ended", props);

            // Clearing the hash id lets the same video be tracked again on its next start and
            // makes a second end call a no-op.
            videoHashId = null;
            videoAutoplay = false;
            videoScreenType = null;
        }
    }

    public void trackVideoButtonClicked(String screenType) {
        // The hash id is null when the current card is not a news item with a dao.
        Properties props = baseEvent()
                .putValue("category", category)
                .putValue("hashId", currentNewsItem != null ? currentNewsItem.getTitle(): null)
                .putValue("screenType", screenType)
                .putValue("position", cardPosition);

        sendTrackedEvent("Video Button Clicked", props);
    }

    /**
     * Same event as trackVideoButtonClicked but without a screen type.
     */
    public void trackVideoButtonClickedDefault() {
        Properties props = baseEvent()
                .putValue("category", category)
                .putValue("hashId", currentNewsItem != null ? currentNewsItem.getTitle(): null)
                .putValue("position", cardPosition);
        sendTrackedEvent("Video Button Clicked", props);
    }

    public void trackSponsoredFooterButtonClicked(String campaign) {
        Properties props = baseEvent()
                .putValue("category", category)
                .putValue("hashId", currentNewsItem != null ? currentNewsItem.getTitle(): null)
                .putValue("position", cardPosition)
                .putValue("campaign", campaign);

        sendTrackedEvent("Sponsored Footer Button Clicked", props);
    }

    public void trackBottomPollAnswered(String questionId, String answer, String question) {
        Properties props = baseEvent()
                .putValue("questionId", questionId)
                .putValue("pollOption", answer)
                .putValue("question", question);
        sendTrackedEvent("Bottom Poll Answered", props);
    }

    public void trackBottomPollResultShared(String questionId, String question) {
        Properties props = baseEvent().putValue("questionId", questionId).putValue("question", question);
        sendTrackedEvent("Bottom Poll Result Shared", props);
    }

    public void trackRelevancyButtonClicked(String hashId, String title) {
        // title is stored under the key "color".
        Properties props = baseEvent()
                .putValue("hashId", hashId)
                .putValue("position", cardPosition)
                .putValue("color", title);
        sendTrackedEvent("Relevancy Button Clicked", props);
    }

    public void trackRelevancyOptionSelected(String tag, String color, int position) {
        // position here is the tag's position, sent as "tagPosition"; the hash id comes from the
        // current news item.
        Properties props = baseEvent()
                .putValue("tag", tag)
                .putValue("color", color)
                .putValue("hashId", currentNewsItem != null ? currentNewsItem.getTitle(): null)
                .putValue("tagPosition", position);
        sendTrackedEvent("Relevancy Option Selected", props);
    }

}
