/*
 * Gson request body carrying screen geometry, SDK level, a bucket string and two display flags,
 * each under a snake_case JSON key. The no-argument constructor leaves every field at its Java
 * default, while the full constructor fills all nine.
 */
package com.lorvetro.mini.app.network.models.bucketing;

import com.google.gson.annotations.SerializedName;

public class BucketingRequest {
  @SerializedName(value = "device")
  private String device;
  @SerializedName(value = "navbar")
  private boolean navbar;
  @SerializedName(value = "immersive")
  private boolean immersive;
  @SerializedName(value = "screen_size_in")
  private float screenSizeIn;
  @SerializedName(value = "screen_width_px")
  private int screenWidthPx;
  @SerializedName(value = "screen_height_px")
  private int screenHeightPx;
  @SerializedName(value = "ratio")
  private float ratio;
  @SerializedName(value = "android_sdk_version")
  private int androidSdkVersion;
  @SerializedName(value = "bucket")
  private String bucket;

  public BucketingRequest() {
  }

  /**
   * Argument order differs from field order: width and height come before screen size, and bucket
   * comes before ratio, so callers must follow this signature.
   */
  public BucketingRequest(String device, int androidSdkVersion, int widthPx , int heightPx, float screenSizeIn,
      String bucket, float ratio, boolean navbar, boolean immersive) {
    this.device = device;
    this.androidSdkVersion = androidSdkVersion;
    this.screenWidthPx = widthPx;
    this.screenHeightPx = heightPx;
    this.screenSizeIn = screenSizeIn;
    this.bucket = bucket;
    this.ratio = ratio;
    this.navbar =navbar;
    this.immersive = immersive;
  }

}
