/*
 * Routes intents that open the home feed into the FeedPresenter host, whether they come from
 * notifications, widgets or view links. The handlers resolve the target article or card, add it to
 * the host's feed adapter, ask the host to fetch the feed around it and set host.isRefreshing.
 * View links look items up synchronously, while notification and widget intents go through RxJava
 * subscriptions. Items that are not found locally are added as placeholders and queued on
 * cardCache. Notification handlers first mark the push and report the open to analytics.
 */
package com.lorvetro.mini.app.ui.activities;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;


import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.NewsHelper;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.NotificationPayload;
import com.lorvetro.mini.app.network.models.news.NewsTemp;
import com.lorvetro.mini.app.share.Utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntentRouter {
    /**
     * Filled by IntentRouterInjector through the injection in the constructor; it receives the ids
     * and placeholders of items that were not found locally.
     */
    NewsHelper cardCache;
    private final FeedPresenter host;

    IntentRouter(FeedPresenter host) {
        this.host = host;
        InShortsApp.getInstance().getAdComponent().inject(this);
    }


    /**
     * Unpins the dispatcher on every non-null intent, then takes only the first matching branch:
     * the three notification actions, then an empty-widget click, then an 'entry-from' extra equal
     * to 'widget', then a VIEW action compared case-insensitively. A null intent returns before
     * unpinning.
     */
    void handleIntent(Intent intent){
        if (intent == null) return;
        host.getDispatcher().unpin();
        String action = intent.getAction();
        boolean notificationResult = false;
        if ("com.lorvetro.mini.app.NOTIFICATION_NEWS".equals(action)) {
            handleNewsIntent(intent);
            notificationResult = true;

        } else if ("com.lorvetro.mini.app.NOTIFICATION_POLL".equals(action)) {
            notificationResult = true;
            handlePollIntent(intent);

        } else if ("com.lorvetro.mini.app.NOTIFICATION_CUSTOM_CARD".equals(action)) {
            notificationResult = true;
            handleCustomCardIntent(intent);

        } else if ("com.lorvetro.mini.app.widget.EMPTY_CLICKED".equals(action)) {
            host.analytics.trackEmptyWidgetClicked();
            Utilities.logIntent(intent);

        } else if ("widget".equals(intent.getStringExtra("entry-from"))) {
            handleWidgetIntent(intent);

        }else if("android.intent.action.VIEW".equalsIgnoreCase(intent.getAction())){
            handleViewLink(intent);
        }

        // Only the three notification branches set notificationResult. A widget or view-link open
        // therefore clears every notification when the config flag is on, while a notification
        // open leaves the others in place.
        if (!notificationResult && host.feedPrefs.getConfigClearNotificationsOnAppOpen()) {
            NotificationHelper.cancelAll(host.getContext());
        }
    }

    /**
     * Extracts an id from the URI string with three patterns tried in order: the news path, the
     * newsid parameter, then the card path. The first hit wins, and a URI that matches none of
     * them opens nothing.
     */
    private void handleViewLink(Intent intent) {
        Uri uri = intent.getData();
        String newsId = null, cardId = null;
        // Counted as a Google Now launch when the intent has no categories but names an explicit
        // package; this only changes the analytics source passed by openNews.
        boolean fromGoogleNow = intent.getCategories() == null && intent.getPackage() != null ;
        if (uri != null) {
            String path = uri.toString();
            // The lazy match stops at the first end, '#', '&', '/' or '?', so
            // '.../news/abc12?src=x' yields 'abc12'.
            Pattern p1 = Pattern.compile("news/(.+?)(?:$|#|&|/|\\?)"); // news/<id>
            Pattern p2 = Pattern.compile("newsid=(.+?)(?:$|&|#|/|\\?)"); //newsid=hashid
            // The id is the last segment before a terminator, so 'card/promo/xyz' and 'card/xyz'
            // both yield 'xyz'.
            Pattern p3 = Pattern.compile("card(?:/.+)?/(.+?)(?:$|#|&|/|\\?)"); // card/<id>, optionally with segments in between
            Matcher m1 = p1.matcher(path);
            Matcher m2 = p2.matcher(path);
            Matcher m3 = p3.matcher(path);
            if (m1.find()){
                newsId = m1.group(1);
            } else if (m2.find()) {
                newsId = m2.group(1);
            } else if (m3.find()) {
                cardId = m3.group(1);
            }
        }

        if (!TextUtils.isEmpty(newsId)) {
            // Decoding turns escapes such as %20 back into characters; any exception drops the
            // link without opening anything.
            try {
                newsId = Uri.decode(newsId);
            } catch (Exception e) {
                return;
            }
            openNews(newsId, fromGoogleNow);
        } else if (!TextUtils.isEmpty(cardId)) {
            try {
                cardId = Uri.decode(cardId);
            } catch (Exception e) {
                return;
            }
            openCustomCard(cardId);
        }
    }

    /**
     * Uses the stored card when it has a title; otherwise it adds the bare id as a placeholder and
     * queues it on cardCache. Either way the feed is fetched with null and the deep link is
     * tracked with the card id in the last slot.
     */
    private void openCustomCard(String cardId) {
        News card = host.feedRequest.getCard(cardId);
        if (!News.isTitleEmpty(card)) {
            host.feedAdapter.addItem(card);

        }else{
            host.feedAdapter.addItem(cardId);
            cardCache.enqueueTag(cardId);
        }
        host.fetchFeedForUrl(null);
        host.analytics.trackDeepLinkOpened("Custom Card","deep_link",true,null,null, null,cardId);
        host.isRefreshing = true;
    }

    /**
     * blockingFirst holds the calling thread until the local repository emits. A titled item is
     * added as a FeedArticle and its title is passed to fetchFeedForUrl; otherwise a NewsTemp
     * built from the id stands in, the fetch gets null, and the NewsTemp is queued on cardCache.
     */
    private void openNews(String newsId, boolean fromGoogleNow) {
        NewsItem newsItem = (NewsItem) host.newsRepository.loadLocalItem(newsId).blockingFirst();
        if (!NewsItem.isTitleEmpty(newsItem)) {
            host.feedAdapter.addItem(new FeedArticle(newsItem));
            host.fetchFeedForUrl(newsItem.getTitle());

        }else{
            NewsTemp newsTemp = NewsTemp.fromOldHashId(newsId);
            host.feedAdapter.addItem(newsTemp);
            host.fetchFeedForUrl(null);
            cardCache.enqueueNewsTemp(newsTemp);
        }
        host.analytics.trackDeepLinkOpened("News", fromGoogleNow?"google_now":"deep_link",true,newsId,null, null,null);
        host.isRefreshing = true;
    }

    @SuppressLint("CheckResult")
    private void handleWidgetIntent(Intent intent) {
        String hashId = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_HASH_ID");
        String title = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_TITLE");
        host.analytics.trackWidgetOpened(hashId, title);
        Utilities.logIntent(intent);
        if (hashId != null) {
            host.fetchFeedForUrl(hashId);

            host.newsRepository.loadItem(hashId)
                    .onErrorReturnItem(NewsItem.EMPTY)
                    .filter(item -> !NewsItem.isTitleEmpty(item))
                    .subscribe(newsItem -> {
                host.feedAdapter.clear();
                if (!NewsItem.isTitleEmpty(newsItem)) {
                    host.feedAdapter.addItem(new FeedArticle(newsItem));
                }
                host.isRefreshing = true;
            });
        }
    }

    @SuppressLint("CheckResult")
    private void handleCustomCardIntent(Intent intent) {
        final NotificationPayload payload = NotificationPayload.fromIntent(intent);
        // andThen runs the report step only if markUnread completes, and onErrorComplete swallows
        // any failure, so a failed mark skips both the push id swap and the analytics report.
        host.feedTracker.markUnread(payload.getPushId())
                .andThen(io.reactivex.Completable.fromRunnable(() -> {
                    payload.setPushId(InShortsApp.getInstance().getAppUserId());
                    host.analytics.trackNotificationOpened(payload);
                })).onErrorComplete().subscribe();

        if (!TextUtils.isEmpty(payload.getCardId())) {
            // The adapter is cleared before the async lookup. If the card fails or has no title,
            // the adapter stays empty and isRefreshing is not set.
            host.feedAdapter.clear();
            host.feedRequest.observeCard(payload.getCardId())
                    .onErrorReturnItem(News.DEFAULT)
                    .filter(card -> !News.isTitleEmpty(card))
                    .subscribe(card -> {
                        if (!News.isTitleEmpty(card)) {
                            host.feedAdapter.addItem(card);
                            host.fetchFeedForUrl(null);
                        }
                        host.isRefreshing = true;
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void handleNewsIntent(Intent intent) {
        if (host.feedPrefs.getConfigStackAdsNotificationOpenFetch()) {
            host.feedStore.fetchNotificationAds();
        }
        final NotificationPayload payload = NotificationPayload.fromIntent(intent);
        host.feedTracker.markUnread(payload.getPushId())
                .andThen(io.reactivex.Completable.fromRunnable(() -> {
                    payload.setPushId(InShortsApp.getInstance().getAppUserId());
                    host.analytics.trackNotificationOpened(payload);
                })).onErrorComplete().subscribe();

        final NewsTemp newsTemp = intent.getParcelableExtra("com.lorvetro.mini.app.EXTRA_NEWS_TEMP");
        if (payload.isShared()) {
            cancelNotification(intent);
        }
        Utilities.logIntent(intent);
        if (newsTemp != null && !TextUtils.isEmpty(newsTemp.getHashId())) {
            host.feedAdapter.clear();
            final String hashId = newsTemp.getHashId();
            // Errors and an empty result both become NewsItem.EMPTY, so the subscriber also runs
            // when the load fails or finds nothing. A titled item is added and the feed is fetched
            // around its hash id; otherwise the parcelled NewsTemp is shown as a placeholder and
            // queued on cardCache. isRefreshing is set either way.
            host.newsRepository.loadItemWithScore(hashId,newsTemp.getVersion())
                    .onErrorReturnItem(NewsItem.EMPTY)
                    .defaultIfEmpty(NewsItem.EMPTY)
                    .subscribe(newsItem -> {
                        if (!NewsItem.isTitleEmpty(newsItem)) {
                            host.feedAdapter.addItem(new FeedArticle(newsItem));
                            host.fetchFeedForUrl(hashId);
                        }else{
                            host.feedAdapter.addItem(newsTemp);
                            host.fetchFeedForUrl(null);
                            cardCache.enqueueDeeplink(newsTemp);
                        }
                        host.isRefreshing = true;
            });
        }
    }

    @SuppressLint("CheckResult")
    private void handlePollIntent(Intent intent) {
        final NotificationPayload payload = NotificationPayload.fromIntent(intent);
        host.feedTracker.markUnread(payload.getPushId())
                .andThen(io.reactivex.Completable.fromRunnable(() -> {
                    payload.setPushId(InShortsApp.getInstance().getAppUserId());
                    host.analytics.trackNotificationOpened(payload);
                })).onErrorComplete().subscribe();

        final String questionId = payload.getQuestionId();
        Utilities.logIntent(intent);
        if (!TextUtils.isEmpty(questionId)) {
            host.newsRepository.findItem(questionId).subscribe(newsItem -> {
                if (!NewsItem.isTitleEmpty(newsItem)) {
                    host.feedAdapter.addItem(new FeedArticle(newsItem));
                    host.fetchFeedForUrl(newsItem.getTitle());
                    host.isRefreshing = true;
                }
            }, e -> {});
        }
    }

    /**
     * Cancels by the app's tag and the hashCode of the id string, so it only matches a
     * notification posted with that same tag and int id; for example, id '42' maps to 1662. A
     * missing id or manager does nothing.
     */
    private void cancelNotification(Intent intent) {
        String notificationId = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_NOTIFICATION_ID");
        if (notificationId != null) {
            NotificationManager manager = (NotificationManager) host.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel("com.lorvetro.mini.app", notificationId.hashCode());
            }
        }
    }


}
