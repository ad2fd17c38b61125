/*
 * Feed footer tagged LOAD_MORE. Its LoadMoreState can be changed through setState after creation,
 * while hasMore is fixed in the constructor.
 */
package com.lorvetro.mini.app.feed.item;

public class LoadMoreItem extends FeedItem {
    private LoadMoreState state;
    private final boolean hasMore;

    public void setState(LoadMoreState state) {
        this.state = state;
    }

    public LoadMoreState getState() {
        return state;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public LoadMoreItem(LoadMoreState state, boolean hasMore) {
        super(ItemType.LOAD_MORE);
        this.state = state;
        this.hasMore = hasMore;
    }

    /**
     * Progress states for the footer; LoadOnboardingItem reuses this same enum.
     */
    public enum LoadMoreState {
        STATE_LOADING,
        STATE_FAILURE,
        STATE_NO_INTERNET,
        STATE_SUCCESS,
        STATE_FINISHED
    }
}
