/*
 * Holds one page of search results: suggested topics and suggested news items, a page count for
 * each, the total page count and the current page number. getTopicsOrdered() sorts the topic list
 * in place by priority and then returns it.
 */
package com.lorvetro.mini.app.network.models.search;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.network.models.news.MetadataItem;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class SearchResponse {
    @SerializedName("suggested_tags")
    public final List<Topic> topics;
    @SerializedName("suggested_news")
    public final List<MetadataItem> news;
    @SerializedName("total_tag_page")
    public int topicPages;
    @SerializedName("total_news_page")
    public int newsPages;
    @SerializedName("total_page")
    public int totalPages;
    @SerializedName("page_num")
    public int currentPage;

    public SearchResponse(List<Topic> topics, List<MetadataItem> news, int topicPages, int newsPages, int totalPages, int currentPage) {
        this.topics = topics;
        this.news = news;
        this.topicPages = topicPages;
        this.newsPages = newsPages;
        this.totalPages = totalPages;
        this.currentPage = currentPage;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public List<MetadataItem> getNews() {
        return news;
    }

    public int getTopicPages() {
        return topicPages;
    }

    public int getNewsPages() {
        return newsPages;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Sorts the same list object that getTopics() returns, so after this call both see priority
     * order. A null list is returned as null. The sort is stable, so topics with equal priority
     * keep their order from the response.
     */
    public List<Topic> getTopicsOrdered() {
        if (topics != null) {
            Collections.sort(topics, new Topic.PriorityIncreasingComparator());
            return topics;
        } else return topics;
    }
}
