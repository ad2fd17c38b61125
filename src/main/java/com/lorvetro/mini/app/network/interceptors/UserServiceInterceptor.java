/*
 * Adds user and device identity headers to each outgoing OkHttp request before passing it down the
 * chain. The auth token, user id, user token and device name come from the injected preferences,
 * and each is added only when non-empty. The id and token pair also requires a non-null result
 * from the FirebaseAuth instance. The device type header comes from the app's shortest-side width,
 * and the device type and sync headers are added on every request.
 */
package com.lorvetro.mini.app.network.interceptors;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.TextFormatter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserServiceInterceptor implements Interceptor {

  private static final String HEADER_AUTH_TOKEN = "X-AUTH-TOKEN";
  private static final String HEADER_USER_ID = "X-USER-ID";
  private static final String HEADER_USER_TOKEN = "X-USER-TOKEN";
  private static final String HEADER_DEVICE_TYPE = "X-DEVICE-TYPE";
  private static final String HEADER_DEVICE_NAME = "X-DEVICE-NAME";
  private static final String HEADER_SYNC_ENABLED = "X-SYNC-ENABLED";

  private final AppPreferences preferences;

  public UserServiceInterceptor(AppPreferences preferences) {
    this.preferences = preferences;
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request.Builder requestBuilder = chain.request().newBuilder();

    String authToken = preferences.getAuthToken();
    if (!TextUtils.isEmpty(authToken)) {
      requestBuilder.addHeader(HEADER_AUTH_TOKEN, authToken);
    }

    // A null FirebaseAuth instance is logged but not fatal: the user object below becomes null and
    // the user headers are skipped.
    FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
    if (mFirebaseAuth == null) {
      Logger.logErrorWithCause("UserServiceInterceptor", "FirebaseAuth instance null",
          new NullPointerException("FirebaseAuth instance null"));
    }
    Object mFirebaseUser = mFirebaseAuth == null ? null : mFirebaseAuth.a();

    if (mFirebaseUser != null) {
      String userId = preferences.getFirebaseUserId();
      String userToken = preferences.getFirebaseUserToken();
      // Both values must be present; if either is empty, neither header is sent, so the pair never
      // goes out half-filled.
      if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
        requestBuilder.addHeader(HEADER_USER_ID, userId);
        requestBuilder.addHeader(HEADER_USER_TOKEN, userToken);
      }
    }

    // The threshold is inclusive: a short side of 600 gives "Tablet", and 599 gives "Phone".
    boolean isInShortsTablet = InShortsApp.getShortSideDp() >= 600;
    String deviceType = isInShortsTablet ? "Tablet" : "Phone";
    requestBuilder.addHeader(HEADER_DEVICE_TYPE, deviceType);

    String deviceName = preferences.getDeviceName();
    // Uses the same empty and ASCII-printable filter that DeviceHeaderInterceptor applies to the
    // Android id.
    if (!TextUtils.isEmpty(deviceName) && TextFormatter.isAsciiPrintable(deviceName)) {
      requestBuilder.addHeader(HEADER_DEVICE_NAME, deviceName);
    }
    // Sent unconditionally with a constant value.
    requestBuilder.addHeader(HEADER_SYNC_ENABLED, "true");

    return chain.proceed(requestBuilder.build());
  }
}
