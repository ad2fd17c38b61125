/*
 * Wraps one lazily created Segment client and turns each named app event into a Segment track,
 * screen or identify call. The integration options on each call decide which destinations receive
 * it. Every public method goes through client(), which creates the client from a context when none
 * exists yet and otherwise returns the stored one. Calls made before any context has produced a
 * client are therefore dropped silently. initialize, when it runs first, also identifies the
 * device. The activity callbacks keep retrying client creation and flush queued events once the
 * app is no longer in the foreground.
 */
package com.lorvetro.mini.app.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.api.ApiEndpoint;
import com.lorvetro.mini.app.share.Logger;
import com.segment.analytics.Analytics;
import com.segment.analytics.ConnectionFactory;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends the calls AnalyticsManager builds through the Segment client. Plain events and traits go
 * to every Segment destination except Facebook App Events and AppsFlyer, which get their own
 * calls here, routed to that one destination through the integration options; screens go to
 * Google Analytics only. Until initialize has found a Segment write key (the
 * analytics_write_key string resource), every call is dropped.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    /**
     * Integration keys placed in the Options maps; each must equal the name Segment uses for that
     * destination for its on or off flag to take effect.
     */
    private static final String GOOGLE_ANALYTICS = "Google Analytics";
    private static final String FACEBOOK = "Facebook App Events";
    private static final String APPSFLYER = "AppsFlyer";

    /**
     * Null until a client is obtained, and set back to null when initialize fails; while it is
     * null, client() retries creation whenever it is given a non-null context.
     */
    private Analytics analytics;

    /**
     * Creates (or reuses) the Segment singleton and identifies the user by the device id when one
     * is known. A missing write key is logged and leaves the tracker disabled.
     */
    public void initialize(InShortsApp app, String deviceId, AppPreferences userPrefs) {
        try {
            analytics = segment(app);
            // A null or empty device id skips identify, and the client is kept without a user id.
            if (!TextUtils.isEmpty(deviceId)) {
                analytics.identify(deviceId);
            }
        } catch (Exception e) {
            // Cleared rather than left half-set, so the next client(context) call that has a
            // context tries creating the client again.
            analytics = null;
            Logger.logErrorWithCause(TAG, "exception in initialize", e);
        }
    }

    /**
     * Segment's singleton. With the backend.url setting given, it is built first so that its
     * settings fetch and uploads go to that backend (same paths) instead of Segment's hosts, as
     * ApiEndpoint does for the API; a second build in the process is refused by Segment and the
     * singleton already made is kept.
     */
    private static Analytics segment(Context context) {
        // Only the presence of the backend.url system property is checked; the redirect target
        // itself comes from ApiEndpoint, not from the property's value.
        if (!TextUtils.isEmpty(System.getProperty("backend.url"))) {
            final String backend = ApiEndpoint.NEWS_API_ENDPOINT.getUrl();
            try {
                // The write key comes from the same string resource the default client uses, so
                // only the transport differs.
                Analytics.setSingletonInstance(new Analytics.Builder(context, context.getString(R.string.analytics_write_key))
                        .connectionFactory(new ConnectionFactory() {
                            @Override
                            protected HttpURLConnection openConnection(String url) throws IOException {
                                return super.openConnection(backend + new URL(url).getPath().substring(1));
                            }
                        })
                        .build());
            } catch (IllegalStateException alreadyBuilt) {
                // Not fatal: the singleton installed earlier is returned below, keeping whichever
                // connection factory it was built with.
                Logger.logDebugWithError(TAG, "segment client built already", alreadyBuilt);
            }
        }
        // Returns the installed singleton, or lets Segment build its default one from the write
        // key resource when none was installed.
        return Analytics.with(context);
    }

    /**
     * The context-free methods call this with null, so they can only use an existing client and
     * never create one.
     */
    private Analytics client(Context context) {
        if (analytics == null && context != null) {
            try {
                analytics = segment(context);
            } catch (Exception e) {
                // Only logged at debug level; the field stays null and the event at hand is
                // dropped.
                Logger.logDebugWithError(TAG, "segment client unavailable", e);
            }
        }
        return analytics;
    }

    /**
     * Options for the plain Segment calls: Facebook and AppsFlyer are left out because they are
     * sent their own events below.
     */
    private static Options segmentOptions() {
        // Only the two named destinations are switched off; every other destination keeps
        // Segment's default.
        return new Options().setIntegration(FACEBOOK, false).setIntegration(APPSFLYER, false);
    }

    /**
     * Switches everything off first and then turns the given names back on. only(FACEBOOK,
     * APPSFLYER) gives All=false, Facebook App Events=true and AppsFlyer=true, so the event
     * reaches those two destinations and nothing else.
     */
    private static Options only(String... integrations) {
        Options options = new Options().setIntegration(Options.ALL_INTEGRATIONS_KEY, false);
        for (String integration : integrations) {
            options.setIntegration(integration, true);
        }
        return options;
    }

    /**
     * Copies into a fresh Properties so that later putValue calls never change the caller's map; a
     * null map gives an empty one.
     */
    private static Properties copyOf(Map<String, Object> values) {
        Properties properties = new Properties();
        if (values != null) {
            properties.putAll(values);
        }
        return properties;
    }

    /**
     * Null properties are replaced by an empty Properties; with no client the event is discarded,
     * not queued.
     */
    private void track(Context context, String eventName, Properties properties, Options options) {
        Analytics client = client(context);
        if (client != null) {
            client.track(eventName, properties == null ? new Properties() : properties, options);
        }
    }

    public void sendScreenToGA(String screenName) {
        if (TextUtils.isEmpty(screenName)) {
            return;
        }
        // Passes no context, so screens are sent only once some other call has created the client.
        // The category argument is null and no properties are attached.
        Analytics client = client(null);
        if (client != null) {
            client.screen(null, screenName, new Properties(), only(GOOGLE_ANALYTICS));
        }
    }

    public void segmentEvent(Context context, String eventName, Properties properties) {
        track(context, eventName, properties, segmentOptions());
    }

    public void segmentTraits(Context context, Traits traits) {
        Analytics client = client(context);
        if (client != null && traits != null) {
            // The user id argument is null, so only traits are sent, with the same Facebook- and
            // AppsFlyer-free options as segmentEvent; null traits send nothing.
            client.identify(null, traits, segmentOptions());
        }
    }

    /**
     * Each day milestone has separate methods per route. These reach every destination except
     * Facebook and AppsFlyer, so a caller that wants a milestone everywhere must also call the
     * matching Facebook and AppsFlyer methods, which send the same event name.
     */
    public void logAppOpened2ndDay() {
        track(null, "App Opened 2nd Day", null, segmentOptions());
    }

    public void logAppOpened7thDay() {
        track(null, "App Opened 7th Day", null, segmentOptions());
    }

    public void logAppOpened14thDay() {
        track(null, "App Opened 14th Day", null, segmentOptions());
    }

    public void logAppOpened30thDay() {
        track(null, "App Opened 30th Day", null, segmentOptions());
    }

    public void logAppOpened90thDay() {
        track(null, "App Opened 90th Day", null, segmentOptions());
    }

    /**
     * Facebook has only the 2nd and 7th day milestones; like these, they pass no context and so
     * need an existing client.
     */
    public void logFacebookOpened2ndDay() {
        track(null, "App Opened 2nd Day", null, only(FACEBOOK));
    }

    public void logFacebookOpened7thDay() {
        track(null, "App Opened 7th Day", null, only(FACEBOOK));
    }

    public void logAppsFlyerOpened2ndDay(Context context) {
        track(context, "App Opened 2nd Day", null, only(APPSFLYER));
    }

    public void logAppsFlyerOpened7thDay(Context context) {
        track(context, "App Opened 7th Day", null, only(APPSFLYER));
    }

    public void logAppsFlyerOpened14thDay(Context context) {
        track(context, "App Opened 14th Day", null, only(APPSFLYER));
    }

    public void logAppsFlyerOpened30thDay(Context context) {
        track(context, "App Opened 30th Day", null, only(APPSFLYER));
    }

    public void logAppsFlyerOpened90thDay(Context context) {
        track(context, "App Opened 90th Day", null, only(APPSFLYER));
    }

    public void logAppsFlyerFirstAppOpen(Context context) {
        // Like the AppsFlyer milestones, First App Open is sent only to AppsFlyer here.
        track(context, "First App Open", null, only(APPSFLYER));
    }

    /**
     * The properties are copied, and the app language is added when they do not carry one.
     */
    public void sendFacebookEventFromMap(String eventName, Properties properties, AppPreferences userPrefs) {
        Properties facebookProperties = copyOf(properties);
        // A language the caller supplied wins: with properties {language: hi} the tenant code is
        // not used, and with no userPrefs no language is added.
        if (userPrefs != null && !facebookProperties.containsKey("language")) {
            facebookProperties.putValue("language", userPrefs.getTenant().getCode());
        }
        track(null, eventName, facebookProperties, only(FACEBOOK));
    }

    public void sendFacebookContentViewedFromMap(String contentId, Language language, Properties properties) {
        // contentId is always set, replacing any value under that key in the given properties; a
        // non-null language likewise replaces the caller's value.
        Properties facebookProperties = copyOf(properties)
                .putValue("contentId", contentId);
        if (language != null) {
            facebookProperties.putValue("language", language.getCode());
        }
        track(null, "Content Viewed", facebookProperties, only(FACEBOOK));
    }

    public void sendAppsFlyerNewsShared(Context context, String newsHashId, String newsTitle, String sharedOn,
                                        Language language) {
        Properties properties = new Properties()
                .putValue("hashId", newsHashId)
                .putValue("title", newsTitle)
                .putValue("sharedOn", sharedOn);
        // Without a language the event carries only hashId, title and sharedOn.
        if (language != null) {
            properties.putValue("language", language.getCode());
        }
        track(context, "News Shared", properties, only(APPSFLYER));
    }

    public void sendAppsFlyerAppShared(Context context, String from, String sharedOn) {
        Properties properties = new Properties()
                .putValue("from", from)
                .putValue("sharedOn", sharedOn);
        track(context, "Share App", properties, only(APPSFLYER));
    }

    /**
     * A null map sends the event without properties.
     */
    public void sendAppsFlyerEvent(Context context, String eventName, Map<String, Object> data) {
        track(context, eventName, copyOf(data), only(APPSFLYER));
    }

    public void logAppsFlyerAppClosed(Context context, long sessionDuration) {
        // The duration is sent exactly as given; no unit conversion happens here.
        track(context, "App Closed", new Properties().putValue("sessionDuration", sessionDuration),
                only(APPSFLYER));
    }

    public void logAppsFlyerNotificationShown(Context context, String newsHashId, String title, String type) {
        track(context, "Notification Shown", notificationProperties(newsHashId, title, type), only(APPSFLYER));
    }

    public void logAppsFlyerNotificationOpened(Context context, String newsHashId, String title, String type) {
        track(context, "Notification Opened", notificationProperties(newsHashId, title, type), only(APPSFLYER));
    }

    public void sendFacebookNotificationShown(String newsHashId, String title, String type) {
        track(null, "Notification Shown", notificationProperties(newsHashId, title, type), only(FACEBOOK));
    }

    /**
     * Shared by the shown and opened events for both destinations, so all of them carry the same
     * three keys.
     */
    private static Properties notificationProperties(String newsHashId, String title, String type) {
        return new Properties()
                .putValue("hashId", newsHashId)
                .putValue("title", title)
                .putValue("type", type);
    }

    /**
     * The news events below go to Facebook and AppsFlyer only; Segment gets its own "News ..."
     * events from AnalyticsManager. The item's title holds the hash id, its image url the
     * headline and its content the language code, as AnalyticsManager reads them.
     */
    public void logNewsReadStart(NewsItem news) {
        track(null, "News Read Started", newsProperties(news), only(FACEBOOK, APPSFLYER));
    }

    public void logNewsReadEnd(NewsItem news) {
        track(null, "News Read Ended", newsProperties(news), only(FACEBOOK, APPSFLYER));
    }

    public void logNewsBookmarked(NewsItem news) {
        track(null, "News Bookmarked", newsProperties(news), only(FACEBOOK, APPSFLYER));
    }

    private static Properties newsProperties(NewsItem news) {
        Properties properties = new Properties();
        // A null item still sends the event, just with no properties.
        if (news != null) {
            properties.putValue("hashId", news.getTitle())
                    .putValue("title", news.getImageUrl())
                    .putValue("language", news.getContent());
        }
        return properties;
    }

    /**
     * Segment registers its own activity callbacks and forwards them to its device-mode
     * integrations, so nothing more is needed on create, resume and pause.
     */
    public void onActivityCreated(Activity activity, InShortsApp app) {
        // Passing the app as context lets a client be created here when initialize failed or has
        // not run.
        client(app);
    }

    /**
     * With automatic activity tracking on in config, each started activity is sent to Google
     * Analytics as a screen named after its class.
     */
    public void onActivityStarted(Activity activity, InShortsApp app, AppPreferences userPrefs) {
        // The client check runs last, so when the flag is off or there are no preferences, no
        // client creation is attempted. The screen name is the activity's simple class name, for
        // example MainActivity.
        if (userPrefs != null && userPrefs.getConfigGaAutoActivityTracking() && client(app) != null) {
            sendScreenToGA(activity.getClass().getSimpleName());
        }
    }

    public void onActivityResumed(Activity activity, InShortsApp app) {
        client(app);
    }

    public void onActivityPaused(Activity activity, InShortsApp app) {
        client(app);
    }

    /**
     * When the last started activity stops, the app goes to the background, and the events
     * queued so far are flushed.
     */
    public void onActivityStopped(Activity activity, InShortsApp app) {
        Analytics client = client(app);
        // app is dereferenced whenever a client exists, so it must be non-null here; while the app
        // is still in the foreground nothing is flushed.
        if (client != null && !app.isAppInForeground()) {
            client.flush();
        }
    }
}
