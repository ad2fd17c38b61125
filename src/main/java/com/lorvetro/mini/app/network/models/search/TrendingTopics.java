/*
 * Converts the trending_tags list from the server into TrendingTopic database rows for a given
 * language and country, marks each with the TRENDING_TOPIC category, and sorts them by priority.
 * The instance method passes its own list to the static one, which other code can also call with
 * any topic list.
 */
package com.lorvetro.mini.app.network.models.search;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class TrendingTopics {
    @SerializedName("trending_tags")
    private List<Topic> topics;

    /**
     * Starts with an empty list so getTopics() is non-null for an instance built directly; a JSON
     * body with an explicit null still sets it to null.
     */
    public TrendingTopics() {
        topics = new ArrayList<>();
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public List<TrendingTopic> getTrendingTopics(Language language, Country country) {
        return getTrendingTopics(topics, language, country);
    }

    public static List<TrendingTopic> getTrendingTopics(List<Topic> topics, Language language, Country country) {
        List<TrendingTopic> trendingTopics = new ArrayList<>();
        if (topics != null) {
            for (Topic topic : topics) {
                // Skips null topics and topics with an empty label or tag. Every other topic
                // becomes one row that stores language.getCode() and country.getApiCode().
                if (topic != null && !TextUtils.isEmpty(topic.label) && !TextUtils.isEmpty(topic.tag)) {
                    // Labels may carry HTML markup, and only the plain text is stored. For
                    // example, "A &amp; B" becomes "A & B".
                    Spanned topicLabel = Html.fromHtml(topic.label);
                    trendingTopics.add(
                            new TrendingTopic(null, topic.tag, topicLabel.toString(),
                                    topic.type, "TRENDING_TOPIC", topic.priority,
                                    language.getCode(), country.getApiCode(),
                                    topic.imageUrl, topic.nightImageUrl));
                }
            }
        }

        if (!trendingTopics.isEmpty()) {
            Collections.sort(trendingTopics, (t1, t2) -> Integer.compare(
                    t1.getPriority(), t2.getPriority()));
        }

        return trendingTopics;
    }
}
