/*
 * Ad slot entry whose content is a News record from the database layer, fixed at construction, in
 * place of a loaded ad object.
 */
package com.lorvetro.mini.app.ads.slot;

import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.network.models.config.AdSlot;

public class CachedAdSlot extends AdSlotEntry {
    News cacheEntry;

    public News getCacheEntry() {
        return cacheEntry;
    }

    public CachedAdSlot(AdSlot adSlot, long loadedAt, long expiresAt, boolean enabled, int priority, News cacheEntry) {
        super(adSlot, loadedAt, expiresAt, enabled, priority);

        this.cacheEntry = cacheEntry;
    }
}
