/*
 * Feed placeholder tagged CUSTOM_CARD_LOAD that keeps a fixed id string and a loaded flag; the
 * flag starts false and changes only through setLoaded.
 */
package com.lorvetro.mini.app.feed.item;

public class CustomCardLoadItem extends FeedItem {
    private final String text;

    private boolean loaded;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getCardId() {
        return text;
    }

    public CustomCardLoadItem(String text) {
        super(ItemType.CUSTOM_CARD_LOAD);
        this.text = text;
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
