/*
 * Wraps a feed type in a list entry that finds its Category only when first asked, builds a
 * localized title from that category's label resource, and uses the feed type's title as the entry
 * key.
 */
package com.lorvetro.mini.app.feed;

import android.content.Context;

import com.lorvetro.mini.app.share.Utilities;

public class CategoryItem {

    private Category category;
    private FeedType feedType;

    public CategoryItem(Category category, FeedType feedType) {
        this.category = category;
        this.feedType = feedType;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public static CategoryItem of(FeedType feedType) {
        return new CategoryItem(null /* category */, feedType);
    }

    /**
     * Caches the category after the first lookup; if no Category maps to the feed type, the field
     * stays null and the lookup runs again on every later call.
     */
    public Category getCategory() {
        if (category == null) {
            category = Category.fromFeedType(feedType);
        }
        return category;
    }

    /**
     * Returns an empty string, not null, when no category matches, so callers can show the result
     * directly.
     */
    public String getLocalizedTitle(Context context, Language appLanguage) {
        Category category = getCategory();
        return category == null ? "" : Utilities.getLocalizedString(context, appLanguage, category.getLabelRes());
    }

    public String getKey() {
        return feedType == null ? null : feedType.getTitle();
    }
}
