/*
 * Wraps a notification's payload object, carrying only a nested news item, which
 * NotificationModel.setNewsFromPayload copies to its top level.
 */
package com.lorvetro.mini.app.network.models.notification;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.network.models.news.NewsFromApi;

public class PayloadModel {

    @SerializedName(value = "news")
    private NewsFromApi news;

    public NewsFromApi getNews() {
        return news;
    }

}
