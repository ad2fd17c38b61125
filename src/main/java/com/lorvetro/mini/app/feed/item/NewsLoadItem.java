/*
 * Feed placeholder tagged NEWS_LOAD. It keeps a NewsTemp that is fixed in the constructor, and a
 * loaded flag that starts false and changes only through setLoaded.
 */
package com.lorvetro.mini.app.feed.item;

import com.lorvetro.mini.app.network.models.news.NewsTemp;

public class NewsLoadItem extends FeedItem {
    private final NewsTemp newsTemp;

    private boolean loaded;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public NewsTemp getNewsTemp() {
        return newsTemp;
    }

    public NewsLoadItem(NewsTemp newsData) {
        super(ItemType.NEWS_LOAD);
        this.newsTemp = newsData;
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
