/*
 * Abstract base for a loaded ad slot: it keeps the slot config, the load and expiry times, an
 * enabled flag and a priority, and each subclass adds the content it was loaded with. Only enabled
 * and priority can change after construction, and loadedAt has no getter.
 */
package com.lorvetro.mini.app.ads.slot;

import com.lorvetro.mini.app.network.models.config.AdSlot;

/**
 * Base class for saving AdSlot information.
 * Keep track of {@link #expiresAt}
 * Also tracks whether the slot is enabled
 */

public abstract class AdSlotEntry {
    protected AdSlot adSlot;

    protected long loadedAt;

    protected long expiresAt;

    protected boolean enabled;

    protected int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores each value as given, with no check that expiresAt comes after loadedAt.
     */
    public AdSlotEntry(AdSlot adSlot, long loadedAt, long expiresAt, boolean enabled, int priority) {
        this.adSlot = adSlot;
        this.loadedAt = loadedAt;
        this.expiresAt = expiresAt;
        this.enabled = enabled;
        this.priority = priority;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPriority() {
        return priority;
    }
}
