package com.lorvetro.mini.app.feed;

import com.lorvetro.mini.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * Predefined feed categories available in the app.
 * Each category maps to a specific feed type.
 */
public enum Category {
    ALL_NEWS(R.string.category_all_news_label, R.drawable.cat_all_news, FeedType.ALL_NEWS),

    TOP_STORIES(R.string.category_top_stories_label, R.drawable.cat_top_stories, FeedType.TOP_STORIES),

    BOOKMARKS(R.string.category_bookmarks_label, R.drawable.cat_bookmark, FeedType.BOOKMARKS),

    UNREAD(R.string.category_unread_stories_label, R.drawable.cat_unread, FeedType.UNREAD),

    TRENDING(R.string.category_trending_label, R.drawable.cat_trending, FeedType.TRENDING),

    MY_FEED(R.string.category_my_feed_label, R.drawable.cat_my_feed, FeedType.MY_FEED);

    /**
     * Filled lazily from values() so lookups don't allocate a new array on each call. It is never
     * returned to callers.
     */
    private static Category[] cachedValues;

    private final int labelRes;
    private final int iconRes;
    private final FeedType feedType;

    Category(int labelRes, int iconRes, FeedType feedType) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.feedType = feedType;
    }

    /**
     * Gets the label string resource ID.
     * @return Resource ID for the category label
     */
    public int getLabelRes() {
        return labelRes;
    }

    /**
     * Gets the icon drawable resource ID.
     * @return Resource ID for the category icon
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Gets the associated feed type.
     * @return The FeedType for this category
     */
    public FeedType getFeedType() {
        return feedType;
    }

    /**
     * Not synchronized. Concurrent first calls may each build an array, but both hold the same
     * constants.
     */
    private static Category[] values2() {
        if (cachedValues == null) {
            cachedValues = values();
        }
        return cachedValues;
    }

    /**
     * Finds a category by its feed type.
     * @param feedType The feed type to look up
     * @return The matching category, or null if not found
     */
    public static Category fromFeedType(FeedType feedType) {
        // A null feed type returns null. The scan takes the first match. TOSS and MY_LIKES have no
        // category and also return null.
        if (feedType != null) {
            for (Category c : values2()) {
                if (feedType == c.getFeedType()) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Gets the default ordering of categories.
     * @return List of categories in default display order
     */
    public static List<Category> defaultOrder() {
        // Display order differs from declaration order. The list is fixed-size, so add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(MY_FEED, ALL_NEWS, TOP_STORIES, TRENDING, BOOKMARKS, UNREAD);
    }
}
