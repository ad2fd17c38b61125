/*
 * Ad slot entry that holds one loaded ad object and exposes its named fields as strings. Each
 * field getter goes through readAsset, then readSlotAsset, then readNativeAsset, which returns
 * null when the slot or the ad is missing and otherwise passes nativeAd.a(key) through
 * TextFormatter.toStringOrNull. Flag getters turn a field into a boolean, and display type and
 * position are parsed by CustomImageView.
 */
package com.lorvetro.mini.app.ads.slot;

import com.google.android.gms.ads.formats.i;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.network.models.config.AdSlotDfp;
import com.lorvetro.mini.app.ui.customView.CustomImageView;

/**
 * Data Entry Class for caching and other operation on Dfp Ad Slot
 */

public class NativeAdSlot extends AdSlotEntry {

    private i nativeAd;

    public i getNativeAd() {
        return nativeAd;
    }

    public NativeAdSlot(AdSlotDfp adSlot, long loadedAt, long expiresAt, boolean enabled, int priority, i nativeAd) {
        super(adSlot, loadedAt, expiresAt, enabled, priority);
        this.nativeAd = nativeAd;
    }

    /**
     * Null-safe lookup; keys are exact, case-sensitive strings, such as CTA in this class.
     */
    public static String readNativeAsset(i nativeAd, String key) {
        if (nativeAd == null)
            return null;
        return TextFormatter.toStringOrNull(nativeAd.a(key));
    }

    public static String readSlotAsset(NativeAdSlot slot, String key) {
        if (slot == null)
            return null;
        return readNativeAsset(slot.getNativeAd(), key);
    }

    /**
     * Unlike the field getters, this calls nativeAd.c directly without a null check, so it needs a
     * non-null nativeAd.
     */
    public String getBody() {
        return nativeAd.c();
    }

    public String readAsset(String key) {
        return readSlotAsset(this, key);
    }

    public String getClickThroughUrl() {
        return readAsset("ClickThroughUrl");
    }

    public String getDeeplink() {
        return readAsset("Deeplink");
    }

    public String getCampaign() {
        return readAsset("Campaign");
    }

    public String getImage() {
        return readAsset("Image");
    }

    public String getGifImage() {
        return readAsset("GifImage");
    }

    public String getCta() {
        return readAsset("CTA");
    }

    public String getVideoBackgroundImage() {
        return readAsset("VideoBackgroundImage");
    }

    public boolean isShowVideoBackgroundImage() {
        // True only when the field is exactly "1", so "true" or " 1" give false. Because equals is
        // called on the literal, a null field gives false and cannot throw.
        return Integer.toString(1).equals(readAsset("ShowVideoBackgroundImage"));
    }

    public String getBottomImage() {
        return readAsset("BottomImage");
    }

    public String getCtaBackgroundColor() {
        return readAsset("CTABackgroundColor");
    }

    /**
     * A null field is still passed on, so CustomImageView.parseDisplayType decides what null maps
     * to.
     */
    public int getDisplayType() {
        String displayType = readAsset("DisplayType");
        return CustomImageView.parseDisplayType(displayType);
    }

    public float getDisplayPosition() {
        String position = readAsset("DisplayPosition");

        return CustomImageView.parsePosition(position);
    }

    public String getCustomCardUrl() {
        return readAsset("CustomCardURL");
    }

    public String getWebViewLinkHandler() {
        return readAsset("WebViewLinkHandler");
    }

    public boolean isWebViewConsumeTouches() {
        return Integer.toString(1).equals(readAsset("WebViewConsumeTouches"));
    }

    public boolean isWebViewConsumeVerticalTouches() {
        return Integer.toString(1).equals(readAsset("WebViewConsumeVerticalTouches"));
    }

    public boolean isWebViewConsumeHorizontalTouches() {
        return Integer.toString(1).equals(readAsset("WebViewConsumeHorizontalTouches"));
    }
}
