/*
 * Immutable feed entry tagged SEARCH_LOADING. It carries a SearchState and a showInfo flag, and
 * both are fixed in the constructor.
 */
package com.lorvetro.mini.app.feed.item;

public class SearchLoadingItem extends FeedItem {
    private final SearchState state;
    private final boolean showInfo;

    public SearchState getState() {
        return state;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    /**
     * The one-argument form leaves showInfo false.
     */
    public SearchLoadingItem(SearchState state) {
        this(state, false);
    }

    public SearchLoadingItem(SearchState state, boolean showInfo) {
        super(ItemType.SEARCH_LOADING);
        this.state = state;
        this.showInfo = showInfo;
    }

    public enum SearchState {
        LOADING,
        INFO,
        DONE,
    }
}
