/*
 * Holds one parsed page of feed metadata: the item list, a minimum news id, the feed id and a
 * reload flag. Because MetadataItem skips its own feed id during parsing, setFeedIdInItems copies
 * the response's feed id onto each item and should run after parsing and before the items are
 * converted.
 */
package com.lorvetro.mini.app.network.models.news;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.share.Utilities;

import java.util.List;

public class MetadataResponse {

    @SerializedName("news_list")
    private List<MetadataItem> newsList;

    @SerializedName("min_news_id")
    private String minNewsId;

    @SerializedName("feed_id")
    private String feedId;

    @SerializedName("reload_required")
    private boolean reloadRequired;

    public String getMinNewsId() {
        return minNewsId;
    }

    public void setNewsList(List<MetadataItem> metadataResponseNewsList) {
        this.newsList = metadataResponseNewsList;
    }

    public List<MetadataItem> getNewsList() {
        return newsList;
    }

    public String getFeedId() {
        return feedId;
    }

    public boolean isReloadRequired() {
        return reloadRequired;
    }

    /**
     * Returns with the items untouched when feedId is null or empty or Utilities.isEmpty reports
     * the list empty, leaving each item's feed id as it was.
     */
    public void setFeedIdInItems() {
        if (TextUtils.isEmpty(feedId) || Utilities.isEmpty(newsList)) {
            return;
        }
        for (MetadataItem item : newsList) {
            item.setFeedId(feedId);
        }
    }
}
