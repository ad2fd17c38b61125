/*
 * Times each OkHttp call around chain.proceed. It logs the call's start and then either the
 * response code with the elapsed milliseconds or the failure.
 */
package com.lorvetro.mini.app.network.interceptors;

import com.lorvetro.mini.app.share.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application interceptor that logs each request line, the response code and the time taken
 * through Logger. A failed call is logged with its cause and the exception is rethrown, so the
 * request outcome is never changed here.
 */
public class LoggingInterceptor implements Interceptor {

  private static final String TAG = "LoggingInterceptor";

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // Built once and reused in all three log lines, so the start, failure and end entries of one
    // call can be matched.
    String requestLine = request.method() + " " + request.url();
    Logger.logDebug(TAG, "--> " + requestLine);

    // nanoTime is monotonic, so wall-clock changes don't affect the duration. It is read after the
    // first log call, so that call's cost isn't counted.
    long startNs = System.nanoTime();
    Response response;
    try {
      response = chain.proceed(request);
    } catch (IOException e) {
      Logger.logDebugWithError(TAG, "<-- HTTP FAILED: " + requestLine, e);
      throw e;
    }
    // toMillis truncates: a gap of 1,999,999 ns logs as 1ms, and calls under a millisecond log as
    // 0ms.
    long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

    Logger.logDebug(TAG, "<-- " + response.code() + " " + requestLine + " (" + tookMs + "ms)");
    return response;
  }
}
