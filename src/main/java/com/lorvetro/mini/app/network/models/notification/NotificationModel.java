/*
 * Holds one notification decoded by Gson from the snake_case keys named in each annotation,
 * exposing every field through a getter and offering no setters. The news item can arrive either
 * at the top level or nested inside the payload object. setNewsFromPayload folds the nested one
 * into the top-level field, so getNews reflects the payload only after that call has run.
 */
package com.lorvetro.mini.app.network.models.notification;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.network.models.news.CustomCardFromApi;
import com.lorvetro.mini.app.network.models.news.NewsFromApi;

import java.util.ArrayList;

public class NotificationModel {

    @SerializedName(value = "notification_key")
    private String notificationKey;

    @SerializedName(value = "news")
    private NewsFromApi news;

    @SerializedName(value = "force_show")
    private Boolean forceShow = false;

    @SerializedName(value = "image_url")
    private String imageUrl;

    @SerializedName(value = "alert")
    private String alert;

    @SerializedName(value = "notification_type")
    private String notificationType;

    @SerializedName(value = "analytics_type")
    private String analyticsType;

    @SerializedName(value = "event_name")
    private String eventName;

    @SerializedName(value = "news_hash_id")
    private ArrayList<String> newsHashIds;

    @SerializedName(value = "ttl")
    private long gcmTtl;

    @SerializedName(value = "custom_card")
    private CustomCardFromApi customCard;

    @SerializedName(value = "payload")
    private PayloadModel payloadModel;

    @SerializedName(value = "push_id")
    private String previousPushId;

    @SerializedName(value = "action")
    private String action;

    @SerializedName(value = "full_news")
    private boolean fullNews;

    public NewsFromApi getNews() {
        return news;
    }

    public String getAlert() {
        return alert;
    }

    public Boolean getForceShow() {
        return forceShow;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getAnalyticsType() {
        return analyticsType;
    }

    public String getEventName() {
        return eventName;
    }

    public ArrayList<String> getNewsHashIds() {
        return newsHashIds;
    }

    public long getGcmTtl() {
        return gcmTtl;
    }

    public CustomCardFromApi getCustomCard() {
        return customCard;
    }

    public PayloadModel getPayloadModel() {
        return payloadModel;
    }

    public String getPreviousPushId() {
        return previousPushId;
    }

    public String getAction() {
        return action;
    }

    public boolean isFullNews() {
        return fullNews;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    /**
     * Overrides the top-level news with the payload's news only when both the payload and its news
     * are present; otherwise the existing value, which may be null, is kept. Example: JSON with
     * news A and payload.news B yields B after this call, while JSON with only news A keeps A.
     */
    public void setNewsFromPayload() {
        if (payloadModel != null && payloadModel.getNews() != null) {
            news = payloadModel.getNews();
        }
    }

}
