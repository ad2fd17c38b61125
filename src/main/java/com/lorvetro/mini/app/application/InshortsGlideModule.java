/*
 * Glide module that skips manifest module parsing and swaps the GlideUrl-to-InputStream loader for
 * an OkHttp loader built on the injected client. It calls
 * InShortsApp.getInstance().getAdComponent(), so InShortsApp.onCreate must have run before Glide
 * sets up.
 */
package com.lorvetro.mini.app.application;

import android.content.Context;

import com.bumptech.glide.Registry;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class InshortsGlideModule extends com.bumptech.glide.module.AppGlideModule {

    OkHttpClient okHttpClient;

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        InShortsApp.getInstance().getAdComponent().inject(this);
        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(okHttpClient));
    }
}
