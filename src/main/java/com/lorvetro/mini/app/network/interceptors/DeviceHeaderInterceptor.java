/*
 * Adds a fixed set of device and app headers to every outgoing OkHttp request, then passes the
 * rewritten request on down the chain. Values come from the injected preferences, the app
 * singleton's foreground state and the platform SDK level. The Android id header is appended in a
 * second builder pass, and only when the stored value passes both text checks.
 */
package com.lorvetro.mini.app.network.interceptors;

import android.os.Build;
import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.share.TextFormatter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceHeaderInterceptor implements Interceptor {

  private static final String HEADER_DEVICE_ID = "X-DEVICE-ID";
  private static final String HEADER_APP_LOCATION = "X-APP-LOCATION";
  private static final String HEADER_OS_TYPE = "X-OS-TYPE";
  private static final String HEADER_OS_VERSION = "X-OS-VERSION";
  private static final String HEADER_APP_VERSION = "X-APP-VERSION";
  private static final String HEADER_APP_NAME = "X-APP-NAME";
  private static final String OS_TYPE = "ANDROID"; // Type of Mobile OS
  private static final String APP_NAME = "mini";
  private static final String HEADER_ANDROID_ID = "X-ANDROID-ID";
  private static final String HEADER_ACTIVE_REFRESH = "X-ACTIVE-REFRESH";

  /**
   * Queried on every intercept call, so headers reflect what the preferences hold when each
   * request is made.
   */
  private final AppPreferences preferences;

  public DeviceHeaderInterceptor(AppPreferences preferences) {
    this.preferences = preferences;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // Evaluated per request, so a call issued while the app is in the background sends "false".
    String activeRefresh = InShortsApp.getInstance().isAppInForeground() ?"true" : "false";
    // addHeader appends rather than replaces, so a header of the same name already on the incoming
    // request would be sent twice.
    Request request = chain.request().newBuilder()
        .addHeader(HEADER_DEVICE_ID, preferences.getDeviceId())
        .addHeader(HEADER_APP_LOCATION, Utilities.orDefault(preferences.getCurrentDistrict(),
            ""))
        .addHeader(HEADER_OS_TYPE, OS_TYPE)
        .addHeader(HEADER_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT))
        .addHeader(HEADER_APP_VERSION, String.valueOf(703))
        .addHeader(HEADER_APP_NAME, APP_NAME)
        .addHeader(HEADER_ACTIVE_REFRESH,activeRefresh)
        .build();

    String androidId = preferences.getAndroidId();
    // Only ASCII-printable values are sent as a header
    if (!TextUtils.isEmpty(androidId) && TextFormatter.isAsciiPrintable(androidId)) {
      // Rebuilding from the already built request keeps every header added above and appends this
      // one.
      request = request.newBuilder().addHeader(HEADER_ANDROID_ID, androidId).build();
    }

    return chain.proceed(request);
  }
}
