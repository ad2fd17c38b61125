/*
 * Turns epoch-millisecond times into display strings. formatTime(long) uses the device locale;
 * formatTime with a Language, and formatTimestamp which forwards to it, use that language's locale
 * through localeOf. formatRelativeTime, and formatTimeAgo which forwards to it, use Android's
 * relative span formatter against the current clock.
 */
package com.lorvetro.mini.app.share;

import com.lorvetro.mini.app.feed.Language;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times shown with news: clock times in notifications, news times in the content
 * language, and relative times ("5 minutes ago"). Times are epoch milliseconds.
 */
public final class DateUtils {

    /**
     * Clock time, e.g. "09:45 AM".
     */
    private static final String TIME_PATTERN = "hh:mm a";

    /**
     * Clock time and date, e.g. "09:45 AM, 12 Mar 2018".
     */
    private static final String NEWS_TIME_PATTERN = "hh:mm a, dd MMM yyyy";

    private DateUtils() {
    }

    /**
     * The clock time in the device's locale, e.g. "09:45 AM", as shown beside a notification.
     */
    public static String formatTime(long timeMillis) {
        // A new SimpleDateFormat is made on each call, because that class keeps mutable state and
        // is not safe to share between threads.
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Time and date in the content language, e.g. "09:45 AM, 12 Mar 2018" for English; Hindi
     * uses Hindi month names. A null language formats in English.
     */
    public static String formatTime(long timeMillis, Language language) {
        return new SimpleDateFormat(NEWS_TIME_PATTERN, localeOf(language)).format(new Date(timeMillis));
    }

    /**
     * A news item's published time as listed in search results, in the same form as
     * formatTime(long, Language).
     */
    public static String formatTimestamp(long timeMillis, Language language) {
        return formatTime(timeMillis, language);
    }

    /**
     * Time relative to now to the minute, e.g. "5 minutes ago", "2 hours ago" or "yesterday",
     * in the device's language.
     */
    public static String formatRelativeTime(long timeMillis) {
        // Measured against System.currentTimeMillis() at call time, so the text goes stale as time
        // passes; a time in the future reads as "in 5 minutes".
        return android.text.format.DateUtils.getRelativeTimeSpanString(timeMillis,
                System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String formatTimeAgo(long timeMillis) {
        return formatRelativeTime(timeMillis);
    }

    private static Locale localeOf(Language language) {
        // The locale is built from the language code alone, with no country, so month names follow
        // the language only.
        return new Locale((language == null ? Language.ENGLISH : language).getCode());
    }
}
