package com.lorvetro.mini.app.application;

import android.content.Context;

import com.bumptech.glide.i_2;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class InshortsGlideModule extends com.bumptech.glide.e.a_2 {

    OkHttpClient okHttpClient;

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(Context context, com.bumptech.glide.d_2 glide, i_2 registry) {
        // Injection must happen before okHttpClient is read on the next line. It requires
        // InShortsApp.onCreate to have built the component already.
        InShortsApp.getInstance().getAdComponent().inject(this);
        registry.b(com.bumptech.glide.c.c.g_2.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a_2(okHttpClient));
    }
}
