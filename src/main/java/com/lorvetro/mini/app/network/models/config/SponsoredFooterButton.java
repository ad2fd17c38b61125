/*
 * Describes a sponsored button with an image, a link and a time window, read from and written to
 * JSON with Gson. fromJson and toJson both require isValid, giving null instead of an object or
 * JSON text that fails it, and they log any Gson failure. isLive is a separate check against the
 * current clock, so a valid button can still be outside its window.
 */
package com.lorvetro.mini.app.network.models.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.share.Logger;

public class SponsoredFooterButton {
    private static final String TAG = "SponsoredFooterButton";

    @SerializedName(value = "campaign")
    private String campaign;

    /**
     * Primitive long, so a missing key reads 0, which isValid rejects. isLive compares both times
     * with System.currentTimeMillis(), so they must be in epoch milliseconds.
     */
    @SerializedName(value = "start_time")
    private long startTime;

    @SerializedName(value = "end_time")
    private long endTime;

    @SerializedName(value = "image")
    private String image;

    @SerializedName(value = "image_night")
    private String imageNight;

    @SerializedName(value = "text")
    private String text;

    @SerializedName(value = "link")
    private String link;

    public String getCampaign() {
        return campaign;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImage() {
        return image;
    }

    public String getImageNight() {
        return imageNight;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public boolean isValid() {
        // campaign, text and imageNight may be absent. The order of the two times is not checked
        // here, so with endTime <= startTime isLive can never be true.
        return startTime > 0 && endTime > 0 &&
                !TextUtils.isEmpty(link) && !TextUtils.isEmpty(image);
    }

    public boolean isLive() {
        long currentTime = System.currentTimeMillis();
        // Start is inclusive and end exclusive: with startTime 1000 and endTime 2000, time 1000 is
        // live and 2000 is not.
        return startTime <= currentTime && currentTime < endTime;
    }

    public static SponsoredFooterButton fromJson(String json) {
        SponsoredFooterButton footerButton = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                footerButton = InShortsApp.getInstance().getGson().fromJson(json, SponsoredFooterButton.class);
                // A null parse result stays null, and a parsed but invalid button is dropped to
                // null.
                if (footerButton != null && !footerButton.isValid()) {
                    footerButton = null;
                }
            }
        } catch (Exception | IncompatibleClassChangeError ex) {
            Logger.logErrorWithCause(TAG, "exception", ex);
        }

        return footerButton;
    }

    /**
     * Unlike BottomBarDfp.toJson, this does not modify the argument. A null or invalid button
     * gives null.
     */
    public static String toJson(SponsoredFooterButton sponsoredFooterButton) {
        String json = null;
        try {
            if (sponsoredFooterButton != null) {
                if (sponsoredFooterButton.isValid()) {
                    json = InShortsApp.getInstance().getGson().toJson(sponsoredFooterButton);
                }
            }
        } catch (Exception | IncompatibleClassChangeError ex) {
            Logger.logErrorWithCause(TAG, "exception", ex);
        }

        return json;
    }

}
