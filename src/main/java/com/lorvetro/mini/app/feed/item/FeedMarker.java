/*
 * Empty marker interface with no methods, usable only as a type tag.
 */
package com.lorvetro.mini.app.feed.item;

public interface FeedMarker {
}
