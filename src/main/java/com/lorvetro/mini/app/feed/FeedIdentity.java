/*
 * Holds an id, name, slug and URL that are final, plus a label and a BottomBarAdData value that
 * can be supplied only through the six-argument constructor.
 */
package com.lorvetro.mini.app.feed;

import com.lorvetro.mini.app.ads.slot.BottomBarAdData;

public class FeedIdentity {
    private final String id;
    private final String name;
    private final String slug;
    private final String url;
    private String label;
    private BottomBarAdData language;

    public FeedIdentity(String id, String name, String slug, String url, String label, BottomBarAdData language) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.url = url;
        this.label = label;
        this.language = language;
    }

    /**
     * Leaves label and language null, so callers of getLabel and getLanguage must handle null for
     * identities built this way.
     */
    public FeedIdentity(String id, String name, String slug, String url) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public BottomBarAdData getLanguage() {
        return language;
    }
}
