/*
 * Base for ad slot configurations parsed from JSON, holding placement, positions, time window,
 * reuse flag, refresh interval, priority and a layouts map. getValid filters a parsed list down to
 * slots that pass isValid and calls setDefaults on each one kept. setDefaults sorts positions,
 * fills reuse and resolves the transient layout resource ids. Subclasses extend setDefaults and
 * supply how an AdLoader is built and an ad requested. comparePriority orders two slots by kind,
 * then priority, then end time.
 */
package com.lorvetro.mini.app.network.models.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.fullpageads.GoogleAdLoader;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class AdSlot {

  public static final String AD_TYPE_INSTALL = "INSTALL";
  public static final String AD_TYPE_CONTENT = "CONTENT";

  @SerializedName(value = "placement_id") protected String placementId;
  @SerializedName(value = "positions") protected List<Integer> positions;
  @SerializedName(value = "start_time") protected Long startTime;
  @SerializedName(value = "end_time") protected Long endTime;
  @SerializedName(value = "reuse") protected Boolean reuse;
  @SerializedName(value = "refresh_interval") protected Long refreshInterval;
  @SerializedName(value = "priority") protected Integer priority;

  @SerializedName(value = "layouts") protected Map<String, String> layouts;

  /**
   * Gson skips transient fields, so these resource ids never appear in JSON and are set only by
   * setDefaults.
   */
  protected transient int layoutInstallAd;
  protected transient int layoutContentAd;

  public abstract AdLoader getAdLoader(Context context, GoogleAdLoader googleAdLoader, boolean startMuted, boolean customCardDisabled);

  public abstract void requestAd(AdLoader adLoader);

  public String getPlacementId() {
    return placementId;
  }

  public List<Integer> getPositions() {
    return positions;
  }

  public Long getStartTime() {
    return startTime;
  }

  public Long getEndTime() {
    return endTime;
  }

  public Boolean getReuse() {
    return reuse;
  }

  public Long getRefreshInterval() {
    return refreshInterval;
  }

  public Integer getPriority() {
    return priority;
  }

  public Map<String, String> getLayouts() {
    return layouts;
  }

  public int getLayoutInstallAd() {
    return layoutInstallAd;
  }

  /**
   * Returns a new list, and changes each kept slot in place through setDefaults, so the caller's
   * slot objects are modified too.
   */
  public static <T extends AdSlot> List<T> getValid(List<T> adSlots) {
    List<T> validAdSlots = new ArrayList<>();
    if (!Utilities.isEmpty(adSlots)) {
      for (T adSlot : adSlots) {
        if (adSlot != null && adSlot.isValid()) {
          adSlot.setDefaults();
          validAdSlots.add(adSlot);
        }
      }
    }
    return validAdSlots;
  }

  /**
   * Example: an AdSlotDfp lhs against an AdSlotAdMob rhs maps to compareInts(0, 1). Two DFP slots
   * map to (0, 0) and two AdMob slots map to (1, 1), and both pairs fall through to the priority
   * check.
   */
  public static int comparePriority(AdSlot lhs, AdSlot rhs) {
    // DFP slots before AdMob slots
    int ret = Utilities.compareInts(lhs instanceof AdSlotDfp ? 0 : 1, rhs instanceof AdSlotDfp ? 0 : 1);
    // The priority comparison swaps its operands relative to the kind check, which is what puts
    // the larger priority first.
    if (ret == 0) {
      // Higher priority first when both are of the same kind
      ret = Utilities.compareInts(rhs.getPriority(), lhs.getPriority());
      if (ret == 0) {
        // Earlier end time first when priority is the same
        ret = Utilities.compareLongs(lhs.getEndTime(), rhs.getEndTime());
      }
    }
    return ret;
  }

  /**
   * Only the end of the window is checked against the clock. With a start of 1000 and an end of
   * 5000, the slot is valid at any current time below 5000, including times before 1000. Reuse and
   * layouts are not required.
   */
  public boolean isValid() {
    return !TextUtils.isEmpty(this.placementId)
        && !Utilities.isEmpty(this.positions)
        && this.startTime != null
        && this.endTime != null
        && this.endTime > this.startTime
        && System.currentTimeMillis() < this.endTime
        && this.refreshInterval != null
        && this.priority != null;
  }

  /**
   * All fields except layouts are dereferenced directly on this slot, so it needs them non-null,
   * as holds after getValid, where isValid checks most of them and setDefaults fills reuse.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AdSlot adSlot = (AdSlot) o;

    if (!placementId.equals(adSlot.placementId)) return false;
    if (!positions.equals(adSlot.positions)) return false;
    if (!startTime.equals(adSlot.startTime)) return false;
    if (!endTime.equals(adSlot.endTime)) return false;
    if (!reuse.equals(adSlot.reuse)) return false;
    if (!refreshInterval.equals(adSlot.refreshInterval)) return false;
    if (!priority.equals(adSlot.priority)) return false;
    return Utilities.equalsNullSafe(layouts, adSlot.layouts);
  }

  /**
   * Uses the same fields as equals, so equal slots hash alike, and it has the same non-null
   * requirement.
   */
  @Override public int hashCode() {
    int result = placementId.hashCode();
    result = 31 * result + positions.hashCode();
    result = 31 * result + startTime.hashCode();
    result = 31 * result + endTime.hashCode();
    result = 31 * result + reuse.hashCode();
    result = 31 * result + refreshInterval.hashCode();
    result = 31 * result + priority.hashCode();
    result = 31 * result + (layouts != null ? layouts.hashCode() : 0);
    return result;
  }

  public void setDefaults() {
    // Sorts in place; when called from getValid, isValid has already ensured the list is
    // non-empty.
    Collections.sort(this.positions);
    if (this.reuse == null) {
      this.reuse = false;
    }
    // A missing layouts map or a missing INSTALL key resolves to the default install layout.
    this.layoutInstallAd = getLayoutInstallAd(this.layouts == null ? null : this.layouts.get(AD_TYPE_INSTALL));
    this.layoutContentAd = getLayoutContentAd();
  }

  private static int getLayoutInstallAd(String layoutIdString) {
    int layoutId = R.layout.card_ad_install_2;
    if (!TextUtils.isEmpty(layoutIdString)) {
      // Matching is case-sensitive: "layout1" and "layout2" pick alternate layouts, while
      // "layout3" or any other string keeps card_ad_install_2.
      switch (layoutIdString) {
        case "layout1":
          layoutId = R.layout.card_ad_install_0;
          break;
        case "layout2":
          layoutId = R.layout.card_ad_install_1;
          break;
        case "layout3":
        default:
          break;
      }
    }
    return layoutId;
  }

  private static int getLayoutContentAd() {
    return R.layout.card_ad_content_0;
  }
}
