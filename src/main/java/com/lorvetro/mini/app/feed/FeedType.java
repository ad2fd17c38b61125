package com.lorvetro.mini.app.feed;

/**
 * Enum representing different types of news feeds.
 * Each feed type has a title and a number.
 */
public enum FeedType {
    /**
     * Order values run 1 to 8 in declaration order. The title is the key returned by
     * CategoryItem.getKey, so renaming one changes that key.
     */
    ALL_NEWS("All News", 1),

    TOP_STORIES("Top Stories", 2),

    BOOKMARKS("Bookmarks", 3),

    TRENDING("Trending", 4),

    UNREAD("Unread", 5),

    MY_FEED("My Feed", 6),

    TOSS("Toss", 7),

    MY_LIKES("My Likes", 8);

    private final String title;
    private final int order;

    FeedType(String title, int order) {
        this.title = title;
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }

}
