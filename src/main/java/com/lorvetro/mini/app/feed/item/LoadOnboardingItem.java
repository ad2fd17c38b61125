/*
 * Feed entry tagged LOAD_ONBOARDING that reuses LoadMoreItem's LoadMoreState. The no-argument
 * constructor starts it in STATE_LOADING, and setState can change the state later.
 */
package com.lorvetro.mini.app.feed.item;

public class LoadOnboardingItem extends FeedItem {
    private LoadMoreItem.LoadMoreState state;

    public void setState(LoadMoreItem.LoadMoreState state) {
        this.state = state;
    }

    public LoadMoreItem.LoadMoreState getState() {
        return state;
    }

    public LoadOnboardingItem() {
        this(LoadMoreItem.LoadMoreState.STATE_LOADING);
    }

    public LoadOnboardingItem(LoadMoreItem.LoadMoreState state) {
        super(ItemType.LOAD_ONBOARDING);
        this.state = state;
    }
}
