/*
 * AdMob variant of an ad slot that adds a set of supported native ad types. toJson and fromJson
 * convert lists through the app's Gson and pass them through getValid, so only valid, defaulted
 * slots are written or returned. Both return null for empty input or a caught failure. getAdLoader
 * builds an AdLoader for the placement id and gives the builder an install or content listener
 * depending on the supported types. setDefaults trims the type set to valid entries, or to both
 * types when none remain.
 */
package com.lorvetro.mini.app.network.models.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.fullpageads.GoogleAdLoader;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.share.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdSlotAdMob extends AdSlot {

  private static final String TAG = "AdSlotAdMob";

  /**
   * Not transient, so it is written by toJson; after setDefaults it is non-empty and holds only
   * INSTALL, CONTENT or both.
   */
  @SerializedName(value = "supported_ad_types") private Set<String> supportedAdTypes;

  public static String toJson(List<AdSlotAdMob> adSlots) {
    String retStr = null;
    try {
      // getValid also drops expired slots and mutates the kept ones before they are serialized.
      List<AdSlotAdMob> validAdSlots = getValid(adSlots);
      if (!Utilities.isEmpty(validAdSlots)) {
        retStr = InShortsApp.getInstance().getGson().toJson(validAdSlots);
      }
    } catch (Exception | IncompatibleClassChangeError e) {
      // IncompatibleClassChangeError is caught alongside exceptions, so a class linkage failure
      // also yields null instead of propagating.
      Logger.logErrorWithCause(TAG, "exception in toJson", e);
    }
    return retStr;
  }

  public static List<AdSlotAdMob> fromJson(String jsonStr) {
    List<AdSlotAdMob> retForm = null;
    try {
      if (!TextUtils.isEmpty(jsonStr)) {
        // Slots that have expired since they were stored are dropped here, because getValid
        // rechecks isValid against the current time.
        retForm = getValid(InShortsApp.getInstance().getGson().fromJson(jsonStr, new TypeToken<List<AdSlotAdMob>>() {}.getType()));
      }
    } catch (Exception | IncompatibleClassChangeError e) {
      Logger.logErrorWithCause(TAG, "exception in fromJson", e);
    }
    return retForm;
  }

  @Override public AdLoader getAdLoader(Context context, GoogleAdLoader googleAdLoader, boolean startMuted, boolean customCardDisabled) {

    AdLoader.Builder builder = new AdLoader.Builder(context, this.getPlacementId())
        .a(new GoogleAdLoader.GoogleAdListener(googleAdLoader))
        .a(new NativeAdOptions.Builder()
            .a(1)
            .a(true)
            .b(false)
            .b(3)
            .a());

    // This set is non-null only after setDefaults, so this method expects a slot returned by
    // getValid.
    Set<String> supportedAdTypes = this.getSupportedAdTypes();
    // Each type present adds its own listener; with the default set, both are added.
    if (supportedAdTypes.contains(AdSlot.AD_TYPE_INSTALL)) {
      builder.a(new GoogleAdLoader.AppInstallAdLoadedListener(googleAdLoader));
    }
    if (supportedAdTypes.contains(AdSlot.AD_TYPE_CONTENT)) {
      builder.a(new GoogleAdLoader.ContentAdLoadedListener(googleAdLoader));
    }

    return builder.a();
  }

  @Override public void requestAd(AdLoader adLoader) {
    adLoader.a(new AdRequest.Builder().a());
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;

    AdSlotAdMob that = (AdSlotAdMob) o;

    return supportedAdTypes.equals(that.supportedAdTypes);
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + supportedAdTypes.hashCode();
    return result;
  }

  @Override public void setDefaults() {
    super.setDefaults();
    supportedAdTypes = getValidAdTypesOrDefault(supportedAdTypes);
  }

  /**
   * Example: {"INSTALL", "VIDEO"} keeps {"INSTALL"}, while {"VIDEO"} or an empty set becomes
   * {"INSTALL", "CONTENT"}.
   */
  private static Set<String> getValidAdTypesOrDefault(Set<String> adTypes) {
    Set<String> types = new HashSet<>();
    if (!Utilities.isEmpty(adTypes)) {
      for (String adType : adTypes) {
        if (isValidAdType(adType)) {
          types.add(adType);
        }
      }
    }

    if (types.isEmpty()) {
      types.add(AdSlot.AD_TYPE_INSTALL);
      types.add(AdSlot.AD_TYPE_CONTENT);
    }

    return types;
  }

  private static boolean isValidAdType(String adType) {
    // Comparison is case-sensitive, so "install" is rejected.
    return !TextUtils.isEmpty(adType)
        && (AdSlot.AD_TYPE_INSTALL.equals(adType)
        || AdSlot.AD_TYPE_CONTENT.equals(adType));
  }

  public Set<String> getSupportedAdTypes() {
    return supportedAdTypes;
  }
}
