/*
 * Queues news and tag lookup requests and resolves them in the background, posting the outcome to
 * the RxBus. The public enqueue methods push events into a serialized relay, and subscribe(),
 * started by the constructor, handles them one by one off the caller's thread. A news event tries
 * a chain of local and remote sources in order and takes the first item with a title. A tag event
 * tries the cached card and then a remote fetch. Results go out as SessionDetails or AuthSession
 * objects on the bus.
 */
package com.lorvetro.mini.app.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.model.AuthSession;
import com.lorvetro.mini.app.model.SessionDetails;
import com.lorvetro.mini.app.network.models.news.NewsTemp;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.share.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"ResultOfMethodCallIgnored", "WeakerAccess"})
public class NewsHelper {

    private AppPreferences settings;
    private ContentRepository newsStore;
    private FeedRepository newsRepo;
    private CustomCardRepository userCache;
    // Serialized so accept can be called from any thread; a relay with no subscriber drops events,
    // which is why the constructor subscribes at once.
    private final com.jakewharton.rxrelay2.Relay<HelperEvent> eventSubject = com.jakewharton.rxrelay2.PublishRelay.<HelperEvent>create().toSerialized();
    private RxBus eventBus;

    NewsHelper(AppPreferences settings, ContentRepository newsStore, FeedRepository newsRepo, CustomCardRepository userCache, RxBus eventBus) {
        this.settings = settings;
        this.newsStore = newsStore;
        this.newsRepo = newsRepo;
        this.userCache = userCache;
        this.eventBus = eventBus;
        subscribe();
    }

    public void enqueueNotification(NewsTemp newsTemp) {
        // Notification events skip the remote lookups and, since flagC is false, never post a
        // result.
        eventSubject.accept(new NewsTempEvent(newsTemp, true, false));
    }

    public void enqueueDeeplink(NewsTemp newsTemp) {
        eventSubject.accept(new NewsTempEvent(newsTemp, false, true));
    }

    // Queued with the same flags as enqueueDeeplink.
    public void enqueueNewsTemp(NewsTemp newsTemp) {
        eventSubject.accept(new NewsTempEvent(newsTemp, false, true));
    }
    public void enqueueTag(String tag) {
        eventSubject.accept(new TagEvent(tag));
    }

    @SuppressLint("CheckResult")
    private void subscribe() {
        // Buffers events without bound; the zero delay on the io scheduler moves handling to a
        // background worker, and rebatchRequests(1) pulls one event from upstream at a time.
        eventSubject.toFlowable(io.reactivex.BackpressureStrategy.BUFFER)
                .delay(0L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                .rebatchRequests(1)
                .subscribe(event -> {
                    // Exceptions are caught here so a bad event is logged and the subscription
                    // keeps serving later events.
                    try {
                        if (event instanceof NewsTempEvent) {
                            handleNewsTemp((NewsTempEvent)event);
                        } else if (event instanceof TagEvent) {
                            handleTag((TagEvent)event);
                        }
                    } catch (Exception e) {
                        Logger.logErrorWithCause("NFHelper", "exception in init onNext", e);
                    }
                }, e -> Logger.logErrorWithCause("NFHelper", "init onError", e));
    }

    @SuppressLint("CheckResult")
    private void handleNewsTemp(NewsTempEvent event) {
        NewsTemp newsTemp = event.newsTemp;
        boolean flagB = event.flagB;
        boolean flagC = event.flagC;
        int version = newsTemp.getVersion();
        // Events that are neither a valid notification nor a valid deeplink are dropped silently,
        // posting nothing.
        if (NewsTemp.isValidNotification(newsTemp) || NewsTemp.isValidDeeplink(newsTemp)) {
            // Sources are tried in list order: scored load by hash, scored local load by old hash,
            // CDN fetch, then (unless flagB) remote load by hash and load-and-cache by old hash,
            // then plain loads by hash and by old hash. For example, a hash only, flagB false and
            // a known language and country give loadItemWithScore, loadRemoteItem, loadItem.
            List<Observable<NewsItem>> jobs = new ArrayList<>();
            if (!TextUtils.isEmpty(newsTemp.getHashId())) {
                jobs.add(newsStore.loadItemWithScore(newsTemp.getHashId(), version));
            }
            if (!TextUtils.isEmpty(newsTemp.getOldHashId())) {
                jobs.add(newsStore.loadLocalItemWithScore(newsTemp.getOldHashId(), version));
            }
            if (!TextUtils.isEmpty(newsTemp.getNewsCdnUrl())) {
                jobs.add(newsStore.fetchRemoteItem(newsTemp.getNewsCdnUrl()));
            }
            Language language = Language.fromDisplayName(newsTemp.getTenant());
            Country country = Country.findByCode(newsTemp.getCountryCode());
            if (!flagB) {
                if (language != null && country != null && !TextUtils.isEmpty(newsTemp.getHashId())) {
                    jobs.add(newsStore.loadRemoteItem(newsTemp.getHashId(), language, country));
                }
                if (!TextUtils.isEmpty(newsTemp.getOldHashId())) {
                    jobs.add(newsStore.loadAndCacheItem(newsTemp.getOldHashId()));
                }
            }
            if (!TextUtils.isEmpty(newsTemp.getHashId())) {
                jobs.add(newsStore.loadItem(newsTemp.getHashId()));
            }
            if (!TextUtils.isEmpty(newsTemp.getOldHashId())) {
                jobs.add(newsStore.loadLocalItem(newsTemp.getOldHashId()));
            }
            // concat subscribes to each source only after the previous one completes, and the
            // first titled item wins. If all sources finish without one, or any source errors, the
            // error branch posts the two ids with a null item.
            Observable.concat(jobs).filter(newsItem -> !NewsItem.isTitleEmpty(newsItem)).firstOrError()
                    .subscribe(newsItem -> postResult(flagC, newsItem.getTitle(), newsItem.getSummary(), newsItem), e -> postResult(flagC, newsTemp.getHashId(), newsTemp.getOldHashId(), null));
        }
    }

    private void postResult(boolean flagC, String hashId, String oldHashId, NewsItem newsItem) {
        if (flagC) {
            try {
                // Exceptions from the bus are caught and ignored, so posting never throws back
                // into the subscribe callback.
                eventBus.accept(new SessionDetails(hashId, oldHashId, newsItem));
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("CheckResult")
    private void handleTag(TagEvent event) {
        String tag = event.tag;
        if (!TextUtils.isEmpty(tag)) {
            Language language = settings.getTenant();
            Country country = settings.getRegion();
            List<Observable<News>> jobs = new ArrayList<>();
            // The cached card is tried before the remote fetch, which concat only starts if the
            // cache yields no titled card.
            jobs.add(userCache.observeCard(tag));
            jobs.add(newsRepo.fetchCard(tag, language, country));

            Observable.concat(jobs).filter(news -> !News.isTitleEmpty(news)).firstOrError()
                    .subscribe(news -> eventBus.accept(new AuthSession(tag, news)), e -> eventBus.accept(new AuthSession(tag, null)));
        }
    }

    static abstract class HelperEvent {
    }

    static class NewsTempEvent extends HelperEvent {
        final NewsTemp newsTemp;
        final boolean flagB;
        final boolean flagC;

        NewsTempEvent(NewsTemp newsTemp, boolean flagB, boolean flagC) {
            this.newsTemp = newsTemp;
            this.flagB = flagB;
            this.flagC = flagC;
        }
    }

    static class TagEvent extends HelperEvent {
        final String tag;

        TagEvent(String tag) {
            this.tag = tag;
        }
    }

}
