/*
 * Holds the bottom-bar ad settings read from JSON by Gson and decides whether they are usable.
 * fromJson and toJson both run isValid first and then setDefaults. An instance that passes either
 * one therefore has a non-empty adUnit, a refreshInterval, a templates set cut down to
 * TEMPLATE_ID, and non-negative limits. Invalid input and any failure inside Gson give null
 * instead of an object or a JSON string. The getters apply their own null-or-negative fallbacks,
 * which matter for instances that never went through setDefaults.
 */
package com.lorvetro.mini.app.network.models.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.HashSet;
import java.util.Set;

public class BottomBarDfp {

    private static final String TAG = "BottomBarDfp";

    /**
     * The only template value isValidTemplate accepts. setDefaults keeps only entries equal to it,
     * so templates ends with at most one element.
     */
    private static final String TEMPLATE_ID = "11727329";

    @SerializedName(value = "ad_unit")
    private String adUnit;

    @SerializedName(value = "refresh_interval")
    private Long refreshInterval;

    @SerializedName(value = "templates")
    private Set<String> templates;

    @SerializedName(value = "max_ads")
    private Integer maxAds;

    @SerializedName(value = "session_max_ads")
    private Integer sessionMaxAds;

    @SerializedName(value = "session_time")
    private Long sessionTime;

    @SerializedName(value = "notification_ad_unit")
    private String notificationAdUnit;

    public String getAdUnit() {
        return adUnit;
    }

    public Long getRefreshInterval() {
        return refreshInterval;
    }

    public Set<String> getTemplates() {
        return templates;
    }

    /**
     * Calls setDefaults on the argument before serializing, so the caller's object also ends up
     * with filtered templates and filled limits. IncompatibleClassChangeError is an Error, not an
     * Exception, so it needs its own entry in the catch.
     */
    public static String toJson(BottomBarDfp bottomBarDfp) {
        String json = null;
        try {
            if (bottomBarDfp != null && bottomBarDfp.isValid()) {
                bottomBarDfp.setDefaults();
                json = InShortsApp.getInstance().getGson().toJson(bottomBarDfp);
            }
        } catch (Exception | IncompatibleClassChangeError ex) {
            Logger.logErrorWithCause(TAG, "exception", ex);
        }

        return json;
    }

    public static BottomBarDfp fromJson(String json) {
        BottomBarDfp bottomBarDfp = null;
        try {
            // Null or empty json skips parsing, and the method returns null.
            if (!TextUtils.isEmpty(json)) {
                bottomBarDfp = InShortsApp.getInstance().getGson().fromJson(json, BottomBarDfp.class);
                // A null parse result and an invalid one both become null, so callers get either a
                // valid, defaulted instance or null.
                if (bottomBarDfp != null && bottomBarDfp.isValid()) {
                    bottomBarDfp.setDefaults();
                } else {
                    bottomBarDfp = null;
                }
            }
        } catch (Exception | IncompatibleClassChangeError ex) {
            Logger.logErrorWithCause(TAG, "exception", ex);
        }

        return bottomBarDfp;
    }

    public boolean isValid() {
        // Filters the templates without storing the result: {"x", TEMPLATE_ID} passes, while {"x"}
        // filters to an empty set and fails. The limits are not checked here because setDefaults
        // fills them.
        return !TextUtils.isEmpty(adUnit) && refreshInterval != null && !Utilities.isEmpty(getValidTemplates(templates));
    }

    /**
     * Null or negative limits become 10, 100 and 10*60*1000 = 600,000. A zero is kept as given.
     */
    private void setDefaults() {
        templates = getValidTemplates(templates);

        if (maxAds == null || maxAds < 0) {
            maxAds = 10;
        }

        if (sessionMaxAds == null || sessionMaxAds < 0) {
            sessionMaxAds = 100;
        }

        if (sessionTime == null || sessionTime < 0) {
            sessionTime = 10 * 60 * 1000L;
        }
    }

    /**
     * Always returns a new set, empty when no entry matches, so the input set is never edited and
     * the result is never null.
     */
    private static Set<String> getValidTemplates(Set<String> templates) {
        Set<String> validTemplates = new HashSet<>();
        if (!Utilities.isEmpty(templates)) {
            for (String curTemplate : templates) {
                if (isValidTemplate(curTemplate)) {
                    validTemplates.add(curTemplate);
                }
            }
        }

        return validTemplates;
    }

    private static boolean isValidTemplate(String template) {
        return TEMPLATE_ID.equals(template);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BottomBarDfp that = (BottomBarDfp) o;

        // adUnit and refreshInterval are dereferenced directly, so equals relies on this instance
        // having passed isValid. The other fields may be null and go through Utilities.areEqual.
        return adUnit.equals(that.adUnit) && refreshInterval.equals(that.refreshInterval) &&
                Utilities.areEqual(templates, that.templates) &&
                Utilities.areEqual(maxAds, that.maxAds) &&
                Utilities.areEqual(sessionMaxAds, that.sessionMaxAds) &&
                Utilities.areEqual(sessionTime, that.sessionTime) &&
                Utilities.areEqual(notificationAdUnit, that.notificationAdUnit);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, using 0 for each null optional field.
        // It needs a non-null adUnit and refreshInterval just as equals does.
        int result = adUnit.hashCode();
        result = 31 * result + refreshInterval.hashCode();
        result = 31 * result + (templates != null ? templates.hashCode() : 0);
        result = 31 * result + (maxAds != null ? maxAds.hashCode() : 0);
        result = 31 * result + (sessionMaxAds != null ? sessionMaxAds.hashCode() : 0);
        result = 31 * result + (sessionTime != null ? sessionTime.hashCode() : 0);
        result = 31 * result + (notificationAdUnit != null ? notificationAdUnit.hashCode() : 0);
        return result;
    }

    public int getMaxAds() {
        // Returns 50 only when maxAds was never replaced by setDefaults. After setDefaults, a null
        // or negative value has already become 10.
        if (maxAds == null || maxAds < 0) {
            return 50;
        }
        return maxAds;
    }

    public int getSessionMaxAds() {
        if (sessionMaxAds == null || sessionMaxAds < 0) {
            return 100;
        }
        return sessionMaxAds;
    }

    public long getSessionTime() {
        if (sessionTime == null || sessionTime < 0) {
            return 10 * 60 * 1000L;
        }
        return sessionTime;
    }

    public String getNotificationAdUnit() {
        // A null or empty notification ad unit falls back to the main adUnit.
        if (TextUtils.isEmpty(notificationAdUnit)) {
            return getAdUnit();
        }
        return notificationAdUnit;
    }
}
