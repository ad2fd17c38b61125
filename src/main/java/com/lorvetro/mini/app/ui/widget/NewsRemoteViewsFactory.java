/*
 * Supplies the rows of a home-screen collection widget: it loads feed articles from the
 * repository, wraps them as WidgetItem rows with one trailing load-more row, and renders each row
 * as RemoteViews with a click fill-in intent. One factory serves one widget id, read from the
 * binding intent. A broadcast receiver is registered in onCreate and removed in onDestroy; it
 * listens for load-more and refresh broadcasts for that widget, stores the requested page and
 * reloads. The page field is shared by three methods: the receiver sets it, onDataSetChanged uses
 * it to size the request, and getViewAt echoes it into the load-more click.
 */
package com.lorvetro.mini.app.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.DateUtils;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class NewsRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final AppPreferences prefs;
    private final NewsRepository2 newsRepository;

    /**
     * The application context from WidgetService; used to register the receiver and to build every
     * RemoteViews.
     */
    private Context context;
    /**
     * The widget this factory serves, or INVALID_APPWIDGET_ID if the intent lacks one; broadcasts
     * for any other id are ignored.
     */
    int widgetId;
    /**
     * Zero-based page number; each page adds 10 articles to the 25 loaded at page 0.
     */
    int page = 0;
    /**
     * The current rows; buildItems replaces the whole list and never edits it in place.
     */
    private List<WidgetItem> items = new ArrayList<>();
    /**
     * Null while unregistered, so repeated register or unregister calls act only once.
     */
    private BroadcastReceiver refreshReceiver;

    public NewsRemoteViewsFactory(Context context, Intent intent, AppPreferences prefs, NewsRepository2 newsRepository) {
        this.context = context;
        this.prefs = prefs;
        this.widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Get the page info from the intent
        this.page = intent.getIntExtra("EXTRA_PAGE", 0);
        this.newsRepository = newsRepository;
    }

    @Override
    public void onCreate() {
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
    }

    private void registerReceiver() {
        if (refreshReceiver == null) {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing widget id reads as 0 and a missing page as -1, so a broadcast
                    // without a page fails the check below instead of resetting to page 0.
                    int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                    int page = intent.getIntExtra("EXTRA_PAGE", -1);
                    String action = intent.getAction();
                    // Each widget has its own factory and receiver, so only the matching one
                    // reacts. For example, LOAD_MORE with page 2 sets page to 2 and reloads 45
                    // articles.
                    if (widgetId == NewsRemoteViewsFactory.this.widgetId && page >= 0) {
                        NewsRemoteViewsFactory.this.page = page;
                        onDataSetChanged();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lorvetro.mini.app.widget.LOAD_MORE");
            filter.addAction("com.lorvetro.mini.app.widget.REFRESH_CLICKED");
            // These action strings match the ones WidgetProvider sends from requestLoadMore and
            // updateWidgets.
            context.registerReceiver(refreshReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (refreshReceiver != null) {
            context.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows, which makes the host show the widget's empty view.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        try {
            // Positions outside the current list get the loading view
            int count = getCount();
            // Out-of-range positions fall back to the loading view. A NEWS item with a null entry
            // skips both branches and ends at the final loading view too.
            WidgetItem item = (position >= 0 && position < count ? this.items.get(position) : null);
            if (item == null) {
                return getLoadingView();
            } else if (WidgetItem.ItemType.LOAD_MORE == item.getType()
                    || (WidgetItem.ItemType.NEWS == item.getType() && item.getEntry() != null)) {
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_item);

                // The load-more row carries the current page; WidgetProvider turns it into page +
                // 1 and broadcasts that back to the receiver above.
                if (WidgetItem.ItemType.LOAD_MORE == item.getType()) {
                    view.setViewVisibility(R.id.stackWidgetLoadMore, View.VISIBLE);
                    Bundle extras = new Bundle();
                    extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    extras.putInt("EXTRA_PAGE", page);
                    Intent fillInIntent = new Intent();
                    fillInIntent.putExtras(extras);
                    fillInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fillInIntent.setAction("com.lorvetro.mini.app.widget.LOAD_MORE");
                    // This intent is merged with the template PendingIntent that WidgetProvider
                    // sets on the stack view, so the tap reaches WidgetProvider.onReceive with
                    // this action and extras.
                    view.setOnClickFillInIntent(R.id.stackWidgetItem, fillInIntent);
                    return view;
                }
                FeedArticle article = item.getEntry();
                // The image key is the first non-empty of source id and headline, combined with
                // the HD-image preference.
                String imageUrl = ImageUrlUtils.screenImageUrl(
                        TextFormatter.firstNonEmpty(article.getSourceId(), article.getHeadline()),
                        prefs.getPreferenceHdImage());
                try {
                    // Blocks on the Glide future to get the bitmap synchronously, since a
                    // RemoteViews row must be complete when returned. Any load failure leaves the
                    // placeholder image instead.
                    Bitmap bitmap = (Bitmap) GlideHelper.with(InShortsApp.getInstance().getApplicationContext())
                            .asBitmap()
                            .load(imageUrl)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .submit()
                            .get();
                    view.setImageViewBitmap(R.id.stackWidgetNewsPicture, bitmap);
                } catch (Exception e) {
                    view.setImageViewResource(R.id.stackWidgetNewsPicture, R.drawable.placeholder);
                }
                String title = Html.fromHtml(article.dao.getImageUrl()).toString();

                view.setTextViewText(R.id.stackWidgetNewsTitle, title);
                view.setTextViewText(R.id.stackWidgetNewsTime,
                        DateUtils.formatTime(article.getPublishedAt(), Language.fromCode(article.dao.getLanguageCode())));


                // On NEWS_CLICKED, WidgetProvider copies these extras into the HomeActivity launch
                // intent.
                Bundle extras = new Bundle();
                extras.putString("com.lorvetro.mini.app.EXTRA_HASH_ID", article.dao.getHashId());
                extras.putString("com.lorvetro.mini.app.EXTRA_TITLE", title);
                extras.putString("com.lorvetro.mini.app.EXTRA_TENANT", Language.fromCode(article.dao.getLanguageCode()).getDisplayName());
                extras.putString("entry-from-widget", article.dao.getHashId());
                extras.putString("entry-from", "widget");

                Intent fillInIntent = new Intent();
                fillInIntent.putExtras(extras);
                fillInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fillInIntent.setAction("com.lorvetro.mini.app.widget.NEWS_CLICKED");
                view.setOnClickFillInIntent(R.id.stackWidgetItem, fillInIntent);
                return view;
            }
        } catch (Exception e) {
            // Any failure falls back to the loading view below
        }
        return getLoadingView();
    }

    @Override
    public RemoteViews getLoadingView() {
        // Also returned for out-of-range or failed rows: a placeholder image, a "Loading..." title
        // and an empty time.
        RemoteViews newsView = new RemoteViews(context.getPackageName(),
                R.layout.widget_item);
        newsView.setTextViewText(R.id.stackWidgetNewsTitle, "loading");
        newsView.setImageViewResource(R.id.stackWidgetNewsPicture, R.drawable.placeholder);
        newsView.setTextViewText(R.id.stackWidgetNewsTitle, Html.fromHtml("Loading..."));
        newsView.setTextViewText(R.id.stackWidgetNewsTime, "");

        return newsView;
    }

    @Override
    public int getViewTypeCount() {
        // Every row, including load-more and loading rows, uses the widget_item layout, so one
        // view type suffices.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and are declared unstable, because the list is rebuilt on every
        // reload.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onDataSetChanged() {
        // Requests 25 + 10 × page articles: page 0 gives 25, page 1 gives 35, page 2 gives 45.
        // Rows are replaced only in onNext; errors and completion are ignored, so a failed load
        // keeps the previous rows.
        newsRepository.getFeedItems(page * 10 + 25)
                .subscribe(new Observer<List<FeedArticle>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FeedArticle> entries) {
                        this.buildItems(entries);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void buildItems(List<FeedArticle> articles) {

                        List<WidgetItem> items = new ArrayList<WidgetItem>();

                        // An empty or missing result yields no rows at all, not even load-more, so
                        // the host shows the empty view. Otherwise the load-more row is always
                        // last.
                        if (!Utilities.isEmpty(articles)) {
                            for (FeedArticle article : articles) {
                                items.add(new WidgetItem(article));
                            }
                            items.add(new WidgetItem(WidgetItem.ItemType.LOAD_MORE));
                        }

                        NewsRemoteViewsFactory.this.items = items;
                    }
                });
    }

}
