/*
 * Feed entry tagged LOADING_TRENDING that holds a mutable TrendingState. The state has three
 * values: loading, failure and no internet. There is no success value.
 */
package com.lorvetro.mini.app.feed.item;

public class LoadingTrendingItem extends FeedItem {
    private TrendingState state;

    public void setState(TrendingState state) {
        this.state = state;
    }

    public TrendingState getState() {
        return state;
    }

    public LoadingTrendingItem(TrendingState state) {
        super(ItemType.LOADING_TRENDING);
        this.state = state;
    }

    public enum TrendingState {
        STATE_LOADING,
        STATE_FAILURE,
        STATE_NO_INTERNET
    }
}
