package com.lorvetro.mini.app.network.models.districts;

import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.search.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserPreferencesResponse {

    @SerializedName("user_preferences")
    public List<Topic> userPreferences = new ArrayList<>();

    public UserPreferencesResponse() {
    }

    /**
     * Converts {@link #userPreferences} to a list of {@link TrendingTopic}
     *
     * @param language Current language
     * @param country  Current country
     * @return list of {@link TrendingTopic}, sorted by priority
     */
    public List<TrendingTopic> getTrendingTopics(Language language, Country country) {
        return getTrendingTopics(userPreferences, language, country);
    }

    /**
     * Static utility method which converts a list of {@link Topic} to a list of {@link TrendingTopic}
     *
     * @param userPreferences list of {@link Topic}
     * @param language        Current language
     * @param country         Current country
     * @return list of {@link TrendingTopic}, sorted by priority
     */
    public static List<TrendingTopic> getTrendingTopics(List<Topic> userPreferences, Language language, Country country) {
        List<TrendingTopic> trendingTopics = new ArrayList<>();
        if (userPreferences != null) {
            for (Topic topic : userPreferences) {
                // Null topics and topics with an empty label or tag are skipped. language and
                // country are only dereferenced here, so they may be null only if no topic passes.
                if (topic != null && !TextUtils.isEmpty(topic.label) && !TextUtils.isEmpty(topic.tag)) {
                    // Strips markup and decodes entities: "A &amp; B" becomes "A & B".
                    String label = Html.fromHtml(topic.label).toString();
                    trendingTopics.add(new TrendingTopic(null, topic.tag, label, topic.type, "USER_PREFERENCE", topic.priority, language.getCode(), country.getApiCode(), topic.imageUrl, topic.nightImageUrl));
                }
            }
        }
        if (!trendingTopics.isEmpty()) {
            // Sorts by ascending priority. The sort is stable, so equal priorities keep their
            // input order.
            Collections.sort(trendingTopics, (t1, t2) -> Integer.compare(t1.getPriority(), t2.getPriority()));
        }

        return trendingTopics;
    }
}
