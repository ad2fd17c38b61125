/*
 * Holds the artwork for each trending-topic category and builds the default list of topic cards. A
 * static map, filled once when the class loads, links a category key to day and night drawables
 * and remote image addresses, and forKey looks entries up by that key. getTopicCards builds a
 * fresh TrendingTopic list for a language and numbers each card. buildCard fills in the fixed
 * fields that every card shares.
 */
package com.lorvetro.mini.app.feed;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.database.dao.TrendingTopic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Definition of the trending topics feed card.
 */
public class TopicInfo {
    /**
     * This is the bundled drawable for day mode, and nightIconRes is its night-mode counterpart.
     */
    private final int iconRes;
    private final int nightIconRes;
    /**
     * Remote image addresses for day and night mode, kept alongside the bundled drawables.
     */
    private final String imageUrl;
    private final String nightImageUrl;

    /**
     * None of the four values is checked, so a zero resource id or a null address passes straight
     * through to the getters.
     */
    public TopicInfo(int iconRes, int nightIconRes, String imageUrl, String nightImageUrl) {
        this.iconRes = iconRes;
        this.nightIconRes = nightIconRes;
        this.imageUrl = imageUrl;
        this.nightImageUrl = nightImageUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNightIconRes() {
        return nightIconRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNightImageUrl() {
        return nightImageUrl;
    }

    /**
     * Keyed by category string. The same keys are passed as categories to buildCard, so each
     * default card has an entry here. Only the static block below fills the map, and this class
     * never changes it afterwards.
     */
    private static final Map<String, TopicInfo> topics = new HashMap<String, TopicInfo>();

    static {
        // Each entry pairs a category key with its day and night drawables and images. A category
        // added to getTopicCards without a matching entry here would make forKey return null for
        // it.
        topics.put("national", new TopicInfo(
                R.drawable.topic_india,
                R.drawable.topic_night_india,
                "http://images.cdn.example/app_assets/images/2017/8aug/topic_image_1502193689579_942.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/india.png?resize=1024px:*&"
        ));
        topics.put("business", new TopicInfo(
                R.drawable.topic_business,
                R.drawable.topic_night_business,
                "http://images.cdn.example/app_assets/images/trending_topics/business.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/business.png?resize=1024px:*&"
        ));
        topics.put("politics", new TopicInfo(
                R.drawable.topic_politics,
                R.drawable.topic_night_politics,
                "http://images.cdn.example/app_assets/images/trending_topics/politics.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/politics.png?resize=1024px:*&"
        ));
        topics.put("sports", new TopicInfo(
                R.drawable.topic_sports,
                R.drawable.topic_night_sports,
                "http://images.cdn.example/app_assets/images/trending_topics/sports.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/sports.png?resize=1024px:*&"
        ));
        topics.put("technology", new TopicInfo(
                R.drawable.topic_technology,
                R.drawable.topic_night_technology,
                "http://images.cdn.example/app_assets/images/trending_topics/technology.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/technology.png?resize=1024px:*&"
        ));
        topics.put("startup", new TopicInfo(
                R.drawable.topic_startup,
                R.drawable.topic_night_startup,
                "http://images.cdn.example/app_assets/images/trending_topics/startup.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/startup.png?resize=1024px:*&"
        ));
        topics.put("entertainment", new TopicInfo(
                R.drawable.topic_entertainment,
                R.drawable.topic_night_entertainment,
                "http://images.cdn.example/app_assets/images/trending_topics/entertainment.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/entertainment.png?resize=1024px:*&"
        ));
        topics.put("hatke", new TopicInfo(
                R.drawable.topic_hatke,
                R.drawable.topic_night_hatke,
                "http://images.cdn.example/app_assets/images/trending_topics/hatke.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/hatke.png?resize=1024px:*&"
        ));
        // The world key uses the international drawables and images.
        topics.put("world", new TopicInfo(
                R.drawable.topic_international,
                R.drawable.topic_night_international,
                "http://images.cdn.example/app_assets/images/trending_topics/international.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/international.png?resize=1024px:*&"
        ));
        topics.put("automobile", new TopicInfo(
                R.drawable.topic_automobile,
                R.drawable.topic_night_automobile,
                "http://images.cdn.example/app_assets/images/trending_topics/automobile.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/automobile.png?resize=1024px:*&"
        ));
        topics.put("science", new TopicInfo(
                R.drawable.topic_science,
                R.drawable.topic_night_science,
                "http://images.cdn.example/app_assets/images/trending_topics/science.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/science.png?resize=1024px:*&"
        ));
        topics.put("travel", new TopicInfo(
                R.drawable.topic_travel,
                R.drawable.topic_night_travel,
                "http://images.cdn.example/app_assets/images/trending_topics/travel.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/travel.png?resize=1024px:*&"
        ));
        // The miscellaneous key uses the misc drawables and images.
        topics.put("miscellaneous", new TopicInfo(
                R.drawable.topic_misc,
                R.drawable.topic_night_misc,
                "http://images.cdn.example/app_assets/images/trending_topics/misc.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/misc.png?resize=1024px:*&"
        ));
        topics.put("fashion", new TopicInfo(
                R.drawable.topic_fashion,
                R.drawable.topic_night_fashion,
                "http://images.cdn.example/app_assets/images/trending_topics/fashion.jpg?resize=1024px:*&",
                "http://images.cdn.example/app_assets/images/trending_topics/night_mode/fashion.png?resize=1024px:*&"
        ));
    }

    /**
     * Returns null for any key not in the map, including null. Lookups are case-sensitive, so
     * "Sports" misses while "sports" hits.
     */
    public static TopicInfo forKey(String key) {
        return topics.get(key);
    }

    /**
     * Builds the default trending topic cards for the given language.
     *
     * @param language Desired language
     * @return Newly built list of topic cards
     */
    public static List<TrendingTopic> getTopicCards(Language language) {
        // A new list is built on each call, so a caller can change or reorder it without affecting
        // later results.
        List<TrendingTopic> trendingTopics = new ArrayList<>();
        // Only HINDI gets the shorter list, and any other language gets the English one. A null
        // language also takes the else branch, but buildCard then throws NullPointerException on
        // language.getCode().
        if (language == Language.HINDI) {
            // The Hindi list has ten cards and skips startup, science, travel and fashion. Its
            // titles are kept as Unicode escapes.
            trendingTopics.add(buildCard("national", "\u092d\u093e\u0930\u0924", language));
            trendingTopics.add(buildCard("business", "\u092c\u093f\u091c\u093c\u0928\u0947\u0938", language));
            trendingTopics.add(buildCard("politics", "\u0930\u093e\u091c\u0928\u0940\u0924\u093f", language));
            trendingTopics.add(buildCard("sports", "\u0916\u0947\u0932", language));
            trendingTopics.add(buildCard("technology", "\u0935\u093f\u091c\u094d\u091e\u093e\u0928 \u090f\u0935\u0902 \u0924\u0915\u0928\u0940\u0915", language));
            trendingTopics.add(buildCard("entertainment", "\u092e\u0928\u094b\u0930\u0902\u091c\u0928", language));
            trendingTopics.add(buildCard("hatke", "\u0939\u091f\u0915\u0947", language));
            trendingTopics.add(buildCard("world", "\u0926\u0941\u0928\u093f\u092f\u093e", language));
            trendingTopics.add(buildCard("automobile", "\u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932", language));
            trendingTopics.add(buildCard("miscellaneous", "\u0935\u093f\u0935\u093f\u0927", language));
        } else {
            // The English list has fourteen cards, one for every map entry, in this display order.
            trendingTopics.add(buildCard("national", "India", language));
            trendingTopics.add(buildCard("business", "Business", language));
            trendingTopics.add(buildCard("politics", "Politics", language));
            trendingTopics.add(buildCard("sports", "Sports", language));
            trendingTopics.add(buildCard("technology", "Technology", language));
            trendingTopics.add(buildCard("startup", "Startups", language));
            trendingTopics.add(buildCard("entertainment", "Entertainment", language));
            trendingTopics.add(buildCard("hatke", "Hatke", language));
            trendingTopics.add(buildCard("world", "International", language));
            trendingTopics.add(buildCard("automobile", "Automobile", language));
            trendingTopics.add(buildCard("science", "Science", language));
            trendingTopics.add(buildCard("travel", "Travel", language));
            trendingTopics.add(buildCard("miscellaneous", "Miscellaneous", language));
            trendingTopics.add(buildCard("fashion", "Fashion", language));
        }
        // This runs after both branches, so numbering follows each list's own order. Positions
        // start at 0 and display orders start at 1. For example, entertainment is sixth in Hindi
        // (position 5, order 6) but seventh in English (position 6, order 7).
        for (int i = 0; i < trendingTopics.size(); i++) {
            TrendingTopic card = trendingTopics.get(i);
            card.setPosition(i);
            card.setDisplayOrder(Integer.valueOf(i + 1));
        }
        return trendingTopics;
    }

    /**
     * Every card gets the two fixed type strings and Country.INDIA's api code, "IN", whatever the
     * language. The language supplies only its code, and the null arguments pass through
     * unchanged.
     */
    private static TrendingTopic buildCard(String category, String title, Language language) {
        return new TrendingTopic(
                null,
                category,
                title,
                "NEWS_CATEGORY", "TRENDING_TOPIC",
                null,
                language.getCode(), Country.INDIA.getApiCode(), null, null);
    }
}
