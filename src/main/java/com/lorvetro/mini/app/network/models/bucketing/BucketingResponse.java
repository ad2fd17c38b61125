package com.lorvetro.mini.app.network.models.bucketing;

import com.google.b.a.c_2;

/**
 * Fields are boxed, so any getter may return null, and unboxing it without a check throws.
 */
public class BucketingResponse {
  @c_2(a = "bucket")
  private String bucket;
  @c_2(a = "ratio")
  private Float ratio;
  @c_2(a = "navbar")
  private Boolean navbar;
  @c_2(a = "immersive")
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
