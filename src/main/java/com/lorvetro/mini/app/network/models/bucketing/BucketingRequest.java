package com.lorvetro.mini.app.network.models.bucketing;

import com.google.b.a.c_2;

public class BucketingRequest {
  @c_2(a = "device")
  private String device;
  @c_2(a = "navbar")
  private boolean navbar;
  @c_2(a = "immersive")
  private boolean immersive;
  @c_2(a = "screen_size_in")
  private float screenSizeIn;
  @c_2(a = "screen_width_px")
  private int screenWidthPx;
  @c_2(a = "screen_height_px")
  private int screenHeightPx;
  @c_2(a = "ratio")
  private float ratio;
  @c_2(a = "android_sdk_version")
  private int androidSdkVersion;
  @c_2(a = "bucket")
  private String bucket;

  /**
   * Leaves every field at its Java default: null strings, false flags, zero numbers.
   */
  public BucketingRequest() {
  }

  /**
   * Argument order differs from field order (width before height, bucket before ratio), so check
   * positions when calling.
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
