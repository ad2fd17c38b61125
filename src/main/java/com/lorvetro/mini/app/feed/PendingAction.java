/*
 * Holds at most one deferred item: an article, a News record, a news load item or a custom card
 * load item. Each setter clears the others first, so only the last one set is kept. isEmpty
 * reports whether anything is waiting, and clear drops it.
 */
package com.lorvetro.mini.app.feed;

import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.feed.item.CustomCardLoadItem;
import com.lorvetro.mini.app.feed.item.NewsLoadItem;
import com.lorvetro.mini.app.network.models.news.NewsTemp;

public class PendingAction {
    private FeedArticle article = null;
    private News bookmark = null;
    private NewsLoadItem newsCard = null;
    private CustomCardLoadItem searchQuery = null;

    public FeedArticle getNews() {
        return article;
    }

    public News getCard() {
        return bookmark;
    }

    public NewsLoadItem getNewsLoadItem() {
        return newsCard;
    }

    public CustomCardLoadItem getCardLoadItem() {
        return searchQuery;
    }

    public void clear() {
        this.article = null;
        this.bookmark = null;
        this.newsCard = null;
        this.searchQuery = null;
    }

    public void setNews(FeedArticle article) {
        clear();
        this.article = article;
    }

    public void setCard(News bookmark) {
        clear();
        this.bookmark = bookmark;
    }

    /**
     * The NewsTemp is wrapped in a new NewsLoadItem rather than stored as is, and getNewsLoadItem
     * returns that wrapper.
     */
    public void setNewsTemp(NewsTemp newsCard) {
        clear();
        this.newsCard = new NewsLoadItem(newsCard);
    }

    /**
     * The string is handed to a new CustomCardLoadItem, which is read back through
     * getCardLoadItem, not through a string getter.
     */
    public void setCardId(String query) {
        clear();
        this.searchQuery = new CustomCardLoadItem(query);
    }

    /**
     * True right after construction or clear, and false once any setter has run.
     */
    public boolean isEmpty() {
        return article == null &&
                bookmark == null &&
                newsCard == null &&
                searchQuery == null;
    }
}
