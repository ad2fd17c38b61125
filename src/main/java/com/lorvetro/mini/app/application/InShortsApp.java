/*
 * Application singleton that, at start-up, stores itself for getInstance and builds the dependency
 * component that fills its fields. It then starts tracking, advertising-id loading, the bus
 * subscription, screen measurement and background jobs. It also receives every activity's
 * lifecycle callbacks and counts created, started and resumed activities. The started count tells
 * whether the app is in the foreground: the first start loads a cached background image and the
 * last stop drops it. When the last activity is destroyed, resetTargetAdCount is called on the
 * StackAdsManager.
 */
package com.lorvetro.mini.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.i;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AdvertisingIdLoader;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.cache.GlobalBusObserver;
import com.lorvetro.mini.app.di.AppComponent;
import com.lorvetro.mini.app.di.ApplicationComponent;
import com.lorvetro.mini.app.jobs.AppJobCreator;
import com.lorvetro.mini.app.jobs.NotificationPollJob;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.share.DiskUtils;
import com.lorvetro.mini.app.share.Logger;

import java.io.File;

/**
 * Application class for making a singleton referance
 */

public class InShortsApp extends android.support.multidex.MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Set at the start of onCreate and null before that.
     */
    private static InShortsApp mInstance;

    /**
     * Filled once by updateScreenMetrics in onCreate; these getters, density included, return zero
     * until then.
     */
    private static int longSidePx = 0;
    private static int shortSidePx = 0;
    private static float longSideDp = 0;
    private static float shortSideDp = 0;
    private static float diagonalInches = 0;
    private static float density;
    Drawable backgroundDrawable;
    private ApplicationComponent adComponent;
    private DisplayAgent appDependencies;
    private int createdActivityCount = 0;
    private int startedActivityCount = 0;
    private int resumedActivityCount = 0;
    /**
     * Used only after adComponent.inject(this) in onCreate, and never assigned in this class.
     */
    GlobalBusObserver initializer;
    StackAdsManager cleanupManager;
    com.google.gson.Gson gson;
    AnalyticsManager activityTracker;
    AppPreferences preferences;
    AdvertisingIdLoader startupHelper;

    public static InShortsApp getInstance() {
        return mInstance;
    }

    public static int getLongSidePx() {
        return longSidePx;
    }

    public static int getShortSidePx() {
        return shortSidePx;
    }

    public static float getLongSideDp() {
        return longSideDp;
    }

    public static float getShortSideDp() {
        return shortSideDp;
    }

    public static float getScreenDiagonalInches() {
        return diagonalInches;
    }

    public static float getDensity() {
        return density;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public ApplicationComponent getAdComponent() {
        return adComponent;
    }

    public DisplayAgent getAppDependencies() {
        return appDependencies;
    }

    public int getCreatedActivityCount() {
        return createdActivityCount;
    }

    public int getStartedActivityCount() {
        return startedActivityCount;
    }

    public com.google.gson.Gson getGson() {
        return gson;
    }

    /**
     * The long and short sides are swapped into order so the values do not depend on rotation, and
     * the diagonal is estimated from densityDpi. Example: 1080x1920 px at density 3 and densityDpi
     * 480 gives a long side of 1920 px, a short side of 1080 px, 640 dp and 360 dp, and a diagonal
     * of sqrt(2.25² + 4²), about 4.59 inches.
     */
    private static void updateScreenMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        longSidePx = metrics.heightPixels;
        shortSidePx = metrics.widthPixels;
        if (longSidePx < shortSidePx) {
            int swap = longSidePx;
            longSidePx = shortSidePx;
            shortSidePx = swap;
        }

        longSideDp = longSidePx / metrics.density;
        shortSideDp = shortSidePx / metrics.density;

        double x = Math.pow(metrics.widthPixels / (double) metrics.densityDpi, 2);
        double y = Math.pow(metrics.heightPixels / (double) metrics.densityDpi, 2);
        diagonalInches = (float) Math.sqrt(x + y);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that anything reached during the rest of start-up can find the instance,
        // such as InshortsGlideModule calling getInstance().getAdComponent().
        mInstance = this;
        // A failure here is only logged, so start-up continues.
        try {
            c.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());
        } catch (Exception e) {
            Log.e("InShortsApp", "exception in createViewModel() fabric crashlytics initialize" , e);
        }
        // With this handler set, RxJava errors that have nowhere to go are logged instead of
        // reaching the thread's uncaught-exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> Logger.logErrorWithCause("InShortsApp", "RxJava Error Handler", throwable));
        // The component must be built and must inject this object before the injected fields are
        // used on the following lines.
        adComponent = AppComponent.builder().build();
        adComponent.inject(this);
        activityTracker.initTracker();
        startupHelper.fetchAdvertisingId(this);
        initializer.subscribe();

        try {
            com.crashlytics.android.a_2.a(preferences.getDeviceId());
        } catch (Exception ignored) {
        }

        registerActivityLifecycleCallbacks(this);
        updateScreenMetrics(this);
        appDependencies = new DisplayAgent(this, preferences);
        i.a(getApplicationContext(), getString(com.lorvetro.mini.app.R.string.admob_app_id));
        setupJobManager();
    }

    /**
     * JobManager.create must succeed before the two schedule calls, and if it throws they are
     * skipped. A JobManagerCreateException is dropped silently, while any other exception is
     * logged.
     */
    private void setupJobManager() {
        try {
            com.evernote.android.job.JobManager.create(this)
                    .addJobCreator(new AppJobCreator());
            SyncJob.schedule();
            NotificationPollJob.schedule();
        } catch (com.evernote.android.job.JobManagerCreateException jobException) {
            // do nothing
        } catch (Exception ex) {
            Logger.logErrorWithCause("InShortsApp", "exception in setupJobManager", ex);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivityCount += 1;
        activityTracker.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount += 1;
        activityTracker.onActivityStarted(activity);
        // A count of 1 means the app has just come to the foreground, so the image loads once each
        // time the app comes to the foreground, not once per activity.
        if (startedActivityCount == 1)
            loadBackgroundImage();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityCount += 1;
        activityTracker.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivityCount -= 1;
        activityTracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount -= 1;
        activityTracker.onActivityStopped(activity);
        // The last started activity has stopped, so the app is in the background and the drawable
        // is released.
        if (startedActivityCount == 0)
            backgroundDrawable = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivityCount -= 1;
        // resetTargetAdCount is called only when no created activity remains.
        if (createdActivityCount == 0) {
            cleanupManager.resetTargetAdCount();
        }
    }

    public boolean isAppInForeground() {
        return startedActivityCount > 0;
    }

    /**
     * The signed-in user's id as the app stores it at sign-in, null while nobody is signed in.
     */
    public String getAppUserId() {
        return preferences.getFirebaseUserId();
    }

    /**
     * Loads only when the configured placeholder image equals the one recorded as downloaded;
     * otherwise, or when the configured value is empty, the drawable is cleared. The load is
     * asynchronous, so backgroundDrawable keeps its previous value until onResourceReady runs.
     */
    public void loadBackgroundImage() {
        String configPlaceHolderImage = preferences.getConfigPlaceholderImage();
        String configPlaceHolderImagePath = preferences.getDownloadedPlaceholderImage();
        if (TextUtils.isEmpty(configPlaceHolderImage) ||
                !configPlaceHolderImage.equals(configPlaceHolderImagePath)) {
            backgroundDrawable = null;
        } else {
            String downloadedFileName = DiskUtils.toFileName(configPlaceHolderImage);
            final File cachedFile = DiskUtils.getCachedFile(InShortsApp.getInstance(),
                    downloadedFileName);
            if (cachedFile == null) {
                backgroundDrawable = null;
            }
            // Integer.MIN_VALUE for both sides is Glide's marker for the original size, so the
            // image is decoded at its own size. The target has no view and only stores the result
            // in the callback.
            GlideHelper.with(this)
                    .load(cachedFile)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            backgroundDrawable = resource;
                        }
                    });
        }
    }
}
