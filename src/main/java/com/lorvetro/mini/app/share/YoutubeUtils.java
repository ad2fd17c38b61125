/*
 * Reads a YouTube video id out of a string. A bare id is accepted as it is; anything else is
 * parsed with android.net.Uri, and the id is taken from the first path segment on youtu.be or from
 * the v query parameter on a youtube.com watch page. Every candidate must match the 11-character
 * id pattern, and isYoutubeNews applies the same test to a news item's thumbnail.
 */
package com.lorvetro.mini.app.share;

import android.net.Uri;
import android.text.TextUtils;

import com.lorvetro.mini.app.database.dao.NewsItem;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Recognises YouTube videos in news items and reads video ids from YouTube URLs. A news item's
 * video URL (the API's video_url) is held in its thumbnail property, column VIDEO_URL in NewsDao.
 */
public final class YoutubeUtils {

    /**
     * YouTube video ids are 11 characters of letters, digits, "-" and "_".
     */
    private static final Pattern VIDEO_ID = Pattern.compile("[A-Za-z0-9_-]{11}");

    private YoutubeUtils() {
    }

    /**
     * Whether the news item's video is on YouTube.
     */
    public static boolean isYoutubeNews(NewsItem news) {
        return news != null && extractVideoId(news.getThumbnail()) != null;
    }

    public static boolean isYoutubeArticle(NewsItem news) {
        return isYoutubeNews(news);
    }

    /**
     * The video id of a YouTube URL, or null when url is not one. Understands
     * youtube.com/watch?v=ID (also on www. and m.) and youtu.be/ID; a bare 11-character id is
     * returned as it is.
     */
    public static String extractVideoId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String trimmed = url.trim();
        if (VIDEO_ID.matcher(trimmed).matches()) {
            return trimmed;
        }
        Uri uri = Uri.parse(trimmed.contains("://") ? trimmed : "https://" + trimmed);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        // Locale.US keeps the case folding the same whatever the device language is.
        host = host.toLowerCase(Locale.US);
        List<String> segments = uri.getPathSegments();
        String candidate = null;
        if (host.equals("youtu.be")) {
            candidate = segments.isEmpty() ? null : segments.get(0);
        } else if (host.matches("((www|m)\\.)?youtube\\.com")
                && !segments.isEmpty() && "watch".equals(segments.get(0))) {
            candidate = uri.getQueryParameter("v");
        }
        // This final check rejects, for example, a youtu.be path of "channel" or a v value of ten
        // characters.
        return candidate != null && VIDEO_ID.matcher(candidate).matches() ? candidate : null;
    }

    public static String getVideoId(String url) {
        return extractVideoId(url);
    }
}
