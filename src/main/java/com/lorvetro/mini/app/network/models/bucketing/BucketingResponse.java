/*
 * Gson model of the bucketing reply. Ratio, navbar and immersive are boxed types, so their getters
 * return null when a key is missing, and callers must check before unboxing.
 */
package com.lorvetro.mini.app.network.models.bucketing;

import com.google.gson.annotations.SerializedName;

public class BucketingResponse {
  @SerializedName(value = "bucket")
  private String bucket;
  @SerializedName(value = "ratio")
  private Float ratio;
  @SerializedName(value = "navbar")
  private Boolean navbar;
  @SerializedName(value = "immersive")
  private Boolean immersive;

  public String getBucket() {
    return bucket;
  }

  public Float getRatio() {
    return ratio;
  }

  public Boolean getImmersive() {
    return immersive;
  }

  public Boolean getNavbar() {
    return navbar;
  }
}
