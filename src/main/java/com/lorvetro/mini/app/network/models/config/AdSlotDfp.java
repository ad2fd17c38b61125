/*
 * DFP variant of an ad slot that adds a set of custom template ids, filtered against a fixed set
 * of accepted ids. toJson and fromJson mirror the AdMob variant: lists pass through getValid, and
 * null is returned for an empty result or a caught failure. getAdLoader always passes both install
 * and content listeners, plus video options built from startMuted. It then passes one custom
 * listener per accepted template, skipping the custom card template when customCardDisabled is
 * set. Unlike the AdMob variant, setDefaults may leave the template set empty.
 */
package com.lorvetro.mini.app.network.models.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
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

public class AdSlotDfp extends AdSlot {

  private static final String TAG = "AdSlotDfp";

  public static final String TEMPLATE_IMAGE_AD = "10135696";
  public static final String TEMPLATE_GIF_AD = "11758771";
  public static final String TEMPLATE_VIDEO_AD = "11745512";
  public static final String TEMPLATE_CUSTOM_CARD = "11762823";
  public static final String TEMPLATE_FULLSCREEN_VIDEO_AD = "11801067";
  /**
   * Filled once by the static block below, so isValidTemplate accepts exactly these five ids.
   */
  public static final Set<String> VALID_TEMPLATES = new HashSet<>();
  static {
    VALID_TEMPLATES.add(TEMPLATE_IMAGE_AD);
    VALID_TEMPLATES.add(TEMPLATE_GIF_AD);
    VALID_TEMPLATES.add(TEMPLATE_VIDEO_AD);
    VALID_TEMPLATES.add(TEMPLATE_CUSTOM_CARD);
    VALID_TEMPLATES.add(TEMPLATE_FULLSCREEN_VIDEO_AD);
  }

  /**
   * Not transient, so it is serialized; after setDefaults it is non-null and holds only ids from
   * VALID_TEMPLATES, though it may be empty.
   */
  @SerializedName(value = "templates") Set<String> templates;

  public static String toJson(List<AdSlotDfp> adSlots) {
    String retStr = null;
    try {
      List<AdSlotDfp> validAdSlots = getValid(adSlots);
      if (!Utilities.isEmpty(validAdSlots)) {
        retStr = InShortsApp.getInstance().getGson().toJson(validAdSlots);
      }
    } catch (Exception | IncompatibleClassChangeError e) {
      Logger.logErrorWithCause(TAG, "exception in toJson", e);
    }
    return retStr;
  }

  public static List<AdSlotDfp> fromJson(String jsonStr) {
    List<AdSlotDfp> retForm = null;
    try {
      if (!TextUtils.isEmpty(jsonStr)) {
        // Slots whose end time has passed since they were stored are removed by the isValid check
        // inside getValid.
        retForm = getValid(InShortsApp.getInstance().getGson().fromJson(jsonStr, new TypeToken<List<AdSlotDfp>>() {
        }.getType()));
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
            .a(new VideoOptions.Builder()
                .a(startMuted)
                .a())
            .a())
        .a(new GoogleAdLoader.AppInstallAdLoadedListener(googleAdLoader))
        .a(new GoogleAdLoader.ContentAdLoadedListener(googleAdLoader));

    // The emptiness check also covers slots that never went through setDefaults.
    Set<String> templateIds = this.getTemplates();
    if (!Utilities.isEmpty(templateIds)) {
      boolean customOverImage = templateIds.contains(AdSlotDfp.TEMPLATE_CUSTOM_CARD);
      // Example: with templates {custom card, image} and customCardDisabled false, the custom card
      // id gets an AppEventListener and the image id gets null; with customCardDisabled true, only
      // the image id is passed.
      for (String templateId : templateIds) {
        boolean isCustom = AdSlotDfp.TEMPLATE_CUSTOM_CARD.equals(templateId);
        // A disabled custom card is skipped entirely, so no builder call is made for that id.
        if (isCustom && customCardDisabled) {
          continue;
        }

        if (isCustom && customOverImage && !customCardDisabled) {
          builder.a(templateId, new GoogleAdLoader.CustomAdLoadedListener(googleAdLoader),
              new GoogleAdLoader.AppEventListener(googleAdLoader));
        } else {
          // Every other accepted template gets the custom listener with null as the third
          // argument.
          builder.a(templateId, new GoogleAdLoader.CustomAdLoadedListener(googleAdLoader), null);
        }
      }
    }

    return builder.a();
  }

  @Override public void requestAd(AdLoader adLoader) {
    adLoader.a(new com.google.android.gms.ads.a.d_2.a_2().a());
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;

    AdSlotDfp adSlot = (AdSlotDfp) o;

    // Template sets compare by content, so element order does not matter.
    return Utilities.equalsNullSafe(templates, adSlot.templates);
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (templates != null ? templates.hashCode() : 0);
    return result;
  }

  @Override public void setDefaults() {
    super.setDefaults();
    templates = getValidTemplates(templates);
  }

  /**
   * Example: {TEMPLATE_IMAGE_AD, "123"} keeps only the image id; if nothing matches, the result is
   * an empty set rather than a default.
   */
  private static Set<String> getValidTemplates(Set<String> templates) {
    Set<String> validTemplates = new HashSet<>();
    if (!Utilities.isEmpty(templates)) {
      for (String template : templates) {
        if (isValidTemplate(template)) {
          validTemplates.add(template);
        }
      }
    }
    return validTemplates;
  }

  private static boolean isValidTemplate(String template) {
    return VALID_TEMPLATES.contains(template);
  }

  public Set<String> getTemplates() {
    return templates;
  }
}
