/*
 * Ad slot entry that adds one object of type c_2 from the ads formats package. The object is set
 * at construction and returned unchanged by getTemplateAd, with no setter.
 */
package com.lorvetro.mini.app.ads.slot;

import com.lorvetro.mini.app.network.models.config.AdSlot;

public class TemplateAdSlot extends AdSlotEntry {
    private com.google.android.gms.ads.formats.c_2 templateAd;

    public com.google.android.gms.ads.formats.c_2 getTemplateAd() {
        return templateAd;
    }

    public TemplateAdSlot(AdSlot adSlot, long loadedAt, long expiresAt, boolean enabled, int priority, com.google.android.gms.ads.formats.c_2 templateAd) {
        super(adSlot, loadedAt, expiresAt, enabled, priority);
        this.templateAd = templateAd;
    }
}
