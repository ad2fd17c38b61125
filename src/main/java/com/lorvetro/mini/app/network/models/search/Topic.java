/*
 * Describes one tag-style topic with a label, a type, a priority, and day and night image URLs.
 * The fields are public and final, so Java code cannot reassign them after construction.
 * PriorityIncreasingComparator orders topics by priority and is used by
 * SearchResponse.getTopicsOrdered.
 */
package com.lorvetro.mini.app.network.models.search;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.share.Utilities;

import java.util.Comparator;

@SuppressWarnings("unused")
public class Topic {

    @SerializedName("tag")
    public final String tag;
    @SerializedName("label")
    public final String label;
    @SerializedName("type")
    public final String type;
    /**
     * Ordering key, used both by the comparator below and by TrendingTopics when it sorts the
     * TrendingTopic rows it builds.
     */
    @SerializedName("priority")
    public final int priority;
    @SerializedName("image_url")
    public final String imageUrl;
    @SerializedName("night_image_url")
    public final String nightImageUrl;

    public Topic(String tag, String label, String type, int priority, String imageUrl, String nightImageUrl) {
        this.tag = tag;
        this.label = label;
        this.type = type;
        this.priority = priority;
        this.imageUrl = imageUrl;
        this.nightImageUrl = nightImageUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNightImageUrl() {
        return nightImageUrl;
    }

    /**
     * Delegates to Utilities.compare on the two priorities and reads t1 and t2 directly, so
     * neither may be null.
     */
    public static class PriorityIncreasingComparator implements Comparator<Topic> {
        @Override
        public int compare(Topic t1, Topic t2) {
            return Utilities.compare(t1.priority, t2.priority);
        }
    }
}
