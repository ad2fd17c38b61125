/*
 * Handles the widget's broadcasts. It lays out each widget, binding its stack view to
 * WidgetService and wiring the click intents, and it reacts to taps routed back to it. Row taps
 * arrive through the stack view's template intent, with the action set by the row's fill-in
 * intent; the refresh button, the empty view and the empty view's reload button use their own
 * broadcasts. Refresh and load-more reach NewsRemoteViewsFactory through plain broadcasts carrying
 * a widget id and page. prefs and feedSyncer are filled by injection at the start of every
 * onReceive.
 */
package com.lorvetro.mini.app.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Holds the refresh-throttle timestamp; stays null until injection runs in onReceive.
     */
    AppPreferences prefs;
    /**
     * Analytics only; every call on it is wrapped in try/catch so tracking failures never stop the
     * action.
     */
    AnalyticsManager feedSyncer;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs first in every onReceive because a receiver instance is created per broadcast
        // and prefs is read below.
        InShortsApp.getInstance().getAdComponent().inject(this);
        AppWidgetManager appWidgetManager =
                AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName thisWidget = new ComponentName(context.getApplicationContext(),
                WidgetProvider.class);

        // The ids of every placed widget of this provider; refresh and reload act on all of them,
        // not only the tapped one.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        if ("com.lorvetro.mini.app.widget.REFRESH_CLICKED".equals(intent.getAction())) {
            long lastWidgetRefreshClicked = prefs.getLastWidgetRefreshClicked();
            // Taps within 3000 ms of the last recorded one are dropped. For example, last at
            // 10,000 and now 12,500 gives 2,500, which is dropped; now 13,100 gives 3,100, which
            // proceeds.
            if (System.currentTimeMillis() - lastWidgetRefreshClicked < 3000) {
                // Returns before the trailing onUpdate and super.onReceive, so a throttled tap
                // changes nothing.
                return;
            }
            prefs.updateLastWidgetRefreshClicked();
            updateWidgets(context, appWidgetManager, appWidgetIds);
            try { //This should not cause a crash
                feedSyncer.trackWidgetRefreshClicked();
            } catch (Exception ignored) {
            }
        } else if ("com.lorvetro.mini.app.widget.NEWS_CLICKED".equals(intent.getAction())) {
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Carries the row's hash id, title, tenant and entry-from extras into HomeActivity.
            homeIntent.putExtras(intent.getExtras());
            // Uses the intent's own URI, which encodes its extras, as its data.
            homeIntent.setData(Uri.parse(homeIntent.toUri(Intent.URI_INTENT_SCHEME)));
            context.startActivity(homeIntent);
        } else if ("com.lorvetro.mini.app.widget.LOAD_MORE".equals(intent.getAction())) {
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            int page = intent.getIntExtra("EXTRA_PAGE", 0);
            // The page here is the one the row was built with; requestLoadMore sends page + 1.
            requestLoadMore(context, widgetId, page);
            try { //This should not cause a crash
                feedSyncer.trackWidgetLoadMoreClicked(page);
            } catch (Exception ignored) {
            }
        } else if ("com.lorvetro.mini.app.widget.RELOAD_WIDGET".equals(intent.getAction())) {
            // Lays out all widgets again and notifies their data changed, so each factory reloads.
            onUpdate(context, appWidgetManager, appWidgetIds);
            try { //This should not cause a crash
                feedSyncer.trackEmptyWidgetReloadClicked();
            } catch (Exception ignored) {
            }
        } else if ("com.lorvetro.mini.app.widget.EMPTY_CLICKED".equals(intent.getAction())) {
            Intent homeIntent = new Intent(context, HomeActivity.class).setAction("com.lorvetro.mini.app.widget.EMPTY_CLICKED");
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(homeIntent);
        }
        // Runs after every handled action and after any other broadcast whenever at least one
        // widget exists; only the throttled refresh skips it.
        if (appWidgetIds != null && appWidgetIds.length > 0)
            onUpdate(context, appWidgetManager, appWidgetIds);
        // The base class dispatches the standard widget broadcasts, such as update and delete, to
        // onUpdate, onDeleted and the others.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Builds the full layout and click wiring for each placed widget.
        for (int i = 0; i < appWidgetIds.length; ++i) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout);

            Intent svcIntent = new Intent(context, WidgetService.class);

            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Putting the intent's URI in its data makes intents for different widget ids unequal
            // under Intent.filterEquals, which ignores extras, so each widget binds its own
            // factory.
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

            remoteViews.setRemoteAdapter(R.id.stackWidgetView, svcIntent);
            // The host shows the empty view when the factory's getCount is 0.
            remoteViews.setEmptyView(R.id.stackWidgetView, R.id.stackWidgetEmptyView);

            PendingIntent emptyPendingClickIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, WidgetProvider.class).setAction("com.lorvetro.mini.app.widget.RELOAD_WIDGET"), 0);
            remoteViews.setOnClickPendingIntent(R.id.widget_empty_refresh, emptyPendingClickIntent);

            emptyPendingClickIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, WidgetProvider.class).setAction("com.lorvetro.mini.app.widget.EMPTY_CLICKED"), 0);
            remoteViews.setOnClickPendingIntent(R.id.stackWidgetEmptyView, emptyPendingClickIntent);

            // The template has no action; each row's fill-in intent supplies NEWS_CLICKED or
            // LOAD_MORE and the extras.
            PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(
                    context, 0, new Intent(context, WidgetProvider.class), 0);
            remoteViews.setPendingIntentTemplate(R.id.stackWidgetView,
                    clickPendingIntentTemplate);

            Intent refreshIntent = new Intent(context, WidgetProvider.class)
                    .setAction("com.lorvetro.mini.app.widget.REFRESH_CLICKED");
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            PendingIntent pendingClickIntent = PendingIntent.getBroadcast(context, 0,
                    refreshIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button, pendingClickIntent);
            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
            // Causes the host to call onDataSetChanged on the widgets' factories.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds,
                    R.id.stackWidgetView);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Lays out the widgets like onUpdate, but also jumps each widget back to the first card and
     * broadcasts a page-0 refresh to its factory.
     */
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                              int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; ++i) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout);

            Intent svcIntent = new Intent(context, WidgetService.class);

            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

            remoteViews.setRemoteAdapter(R.id.stackWidgetView, svcIntent);
            remoteViews.setEmptyView(R.id.stackWidgetView, R.id.stackWidgetEmptyView);

            PendingIntent emptyPendingClickIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, WidgetProvider.class).setAction("com.lorvetro.mini.app.widget.RELOAD_WIDGET"), 0);
            remoteViews.setOnClickPendingIntent(R.id.widget_empty_refresh, emptyPendingClickIntent);

            emptyPendingClickIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, WidgetProvider.class).setAction("com.lorvetro.mini.app.widget.EMPTY_CLICKED"), 0);
            remoteViews.setOnClickPendingIntent(R.id.stackWidgetEmptyView, emptyPendingClickIntent);

            PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(
                    context, 0, new Intent(context, WidgetProvider.class), 0);
            remoteViews.setPendingIntentTemplate(R.id.stackWidgetView,
                    clickPendingIntentTemplate);

            Intent refreshIntent = new Intent(context, WidgetProvider.class)
                    .setAction("com.lorvetro.mini.app.widget.REFRESH_CLICKED");
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            PendingIntent pendingClickIntent = PendingIntent.getBroadcast(context, 0,
                    refreshIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button, pendingClickIntent);

            // Shows the first card, so the refreshed list starts at the top.
            remoteViews.setDisplayedChild(R.id.stackWidgetView, 0);

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,
                    R.id.stackWidgetView);

            // An implicit broadcast that the factory's receiver picks up; it resets page to 0, so
            // the factory reloads 25 articles.
            Intent reloadIntent = new Intent("com.lorvetro.mini.app.widget.REFRESH_CLICKED");
            reloadIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            reloadIntent.putExtra("EXTRA_PAGE", 0);
            context.sendBroadcast(reloadIntent);

        }
    }

    /**
     * Asks the widget's views factory to load the page after the given one.
     */
    public void requestLoadMore(Context context, int widgetId, int page) {
        Intent mIntent = new Intent("com.lorvetro.mini.app.widget.LOAD_MORE");
        mIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // For example, a tap on the load-more row at page 1 sends page 2, and the factory then
        // requests 45 articles.
        mIntent.putExtra("EXTRA_PAGE", page + 1);
        context.sendBroadcast(mIntent);
    }

}
