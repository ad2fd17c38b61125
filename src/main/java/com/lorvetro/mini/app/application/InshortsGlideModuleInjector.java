/*
 * One static setter that assigns the client straight to the module's field, replacing any earlier
 * value; a null client is stored as null.
 */
package com.lorvetro.mini.app.application;

import okhttp3.OkHttpClient;

/**
 * Sets the Glide module's package-private OkHttp client, which it hands to Glide's OkHttp loader
 * right after {@code inject(this)}.
 */
public final class InshortsGlideModuleInjector {
    public static void injectOkHttpClient(InshortsGlideModule module, OkHttpClient okHttpClient) {
        module.okHttpClient = okHttpClient;
    }
}
