/*
 * Four overloads hand a Context, an Activity, a support Fragment or a View to Glide.with and cast
 * the result to InshortsGlideRequests. The cast holds only when Glide's request manager is of that
 * type; otherwise each call throws ClassCastException.
 */
package com.lorvetro.mini.app.application;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Entry points that return the application's typed request managers.
 */
public final class GlideHelper {

    public static InshortsGlideRequests with(Context context) {
        return (InshortsGlideRequests) com.bumptech.glide.Glide.with(context);
    }

    public static InshortsGlideRequests with(Activity activity) {
        return (InshortsGlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    public static InshortsGlideRequests with(Fragment host) {
        return (InshortsGlideRequests) com.bumptech.glide.Glide.with(host);
    }

    public static InshortsGlideRequests with(View view) {
        return (InshortsGlideRequests) com.bumptech.glide.Glide.with(view);
    }
}
