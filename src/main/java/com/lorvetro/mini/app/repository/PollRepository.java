/*
 * Keeps poll questions, stored as Section objects, in an in-memory map keyed by title and backed
 * by PageRepository, and merges answers and results into them. Reads check the map first and load
 * misses from the store; writes merge incoming sections with the cached detail and config.
 * submitAnswer and syncResults get results from PollClient, write them through the store, patch
 * the cached sections and publish the changed ids on RxBus. syncResults also stores notification
 * times and schedules QuestionNotificationJob. pendingQuestionIds stops one question from being
 * submitted twice at once.
 */
package com.lorvetro.mini.app.repository;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.PageRepository;
import com.lorvetro.mini.app.api.facade.PollClient;
import com.lorvetro.mini.app.database.dao.Category;
import com.lorvetro.mini.app.database.dao.PageConfig;
import com.lorvetro.mini.app.database.dao.PageDetail;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.model.RequestParams;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.jobs.QuestionNotificationJob;
import com.lorvetro.mini.app.network.models.poll.PollAnswerRequest;
import com.lorvetro.mini.app.network.models.poll.PollResult;
import com.lorvetro.mini.app.network.models.poll.PollResultsRequest;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PollRepository {
    private final PageRepository pollDao;
    private final PollClient pollApi;
    private final AppPreferences session;
    final AnalyticsManager listener;
    private final RxBus eventBus;

    /**
     * submitAnswer's callback runs on the io scheduler and reads this map. Keys are section
     * titles, so a lookup by question id hits only when the title holds that id.
     */
    private Map<String, Section> pollCache = new ConcurrentHashMap<>();
    /**
     * Holds the question ids whose answer request is in flight. It is backed by a
     * ConcurrentHashMap, like the cache above.
     */
    private Set<String> pendingQuestionIds = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public PollRepository(PageRepository pollDao, PollClient pollApi, AppPreferences session,
                          AnalyticsManager listener, RxBus eventBus) {
        this.pollDao = pollDao;
        this.pollApi = pollApi;
        this.session = session;
        this.listener = listener;
        this.eventBus = eventBus;
    }

    public Completable fetchIfMissing(String questionId) {
        // fromCallable defers the cache check to subscription time. A hit completes; a miss loads
        // the page and caches it only if it is non-null with a non-empty title.
        return Single.fromCallable(() -> pollCache.containsKey(questionId)).flatMapCompletable(isCached -> {
            if (isCached) return Completable.complete();
            return pollDao.findPage(questionId).flatMapCompletable(cached -> {
                if (cached != null && !Section.isTitleEmpty(cached))
                    pollCache.put(cached.getTitle(), cached);
                return Completable.complete();
            });
        });
    }

    public Completable fetchAllIfMissing(List<String> ids) {
        return Single.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            // Only ids absent from the cache are sent to findPages, and when none are missing the
            // store is not queried. Loaded sections are added in one putAll, keyed by their
            // titles.
            for (String id : ids) if (!pollCache.containsKey(id)) missing.add(id);
            return missing;
        }).flatMapCompletable(missing -> {
            if (missing.isEmpty()) return Completable.complete();
            return pollDao.findPages(missing).flatMapCompletable(items -> {
                if (!Utilities.isEmpty(items)) {
                    Map<String, Section> map = new HashMap<>();
                    for (Section item : items) map.put(item.getTitle(), item);
                    pollCache.putAll(map);
                }
                return Completable.complete();
            });
        });
    }

    public Observable<Section> loadPoll(String questionId) {
        return Single.fromCallable(() -> pollCache.containsKey(questionId)).flatMapObservable(isCached -> {
            // A hit emits the cached section once. A miss returns the store stream and caches each
            // usable emission as it passes through.
            if (isCached) return Observable.just(pollCache.get(questionId));

            return pollDao.findPage(questionId)
                    .doOnNext(item -> {
                        if (item != null && !Section.isTitleEmpty(item))
                            pollCache.put(item.getTitle(), item);
                    });
        });
    }

    /**
     * Reads straight from the store, without consulting or filling the cache.
     */
    public Observable<List<Section>> loadPolls(List<String> ids) {
        return pollDao.findPages(ids);
    }

    /**
     * Copies detail and config from the cached copy lhs onto the incoming rhs and keeps the
     * earlier start time. For example, lhs 1000 and rhs 1500 leave rhs at 1000.
     */
    private void mergeInto(Section rhs, Section lhs) {
        rhs.setDetail(lhs.getDetail());
        rhs.setConfig(lhs.getConfig());
        rhs.setStartTime(Math.min(lhs.getStartTime(), rhs.getStartTime()));
    }

    public Completable savePoll(Section question) {
        return Completable.fromRunnable(() -> {
            // On a miss the cache is filled through fetchIfMissing, and the second lookup depends
            // on that call having stored the section during subscribe. A found copy is merged into
            // the incoming section, and only an uncached one goes to savePage. Either way the
            // incoming object replaces the cache entry.
            Section cached = pollCache.get(question.getTitle());

            if (cached == null) {
                fetchIfMissing(question.getTitle()).subscribe();
                cached = pollCache.get(question.getTitle());
            }

            if (cached != null) mergeInto(question, cached);
            else pollDao.savePage(question);

            pollCache.put(question.getTitle(), question);
        });
    }

    public Completable savePolls(List<Section> questions) {
        return Completable.fromRunnable(() -> {
            List<String> ids = new ArrayList<>();
            for (Section item : questions) ids.add(item.getTitle());
            fetchAllIfMissing(ids).subscribe();

            List<Section> toAdd = new ArrayList<>();
            Map<String, Section> results = new HashMap<>();

            // Follows the same per-item rule as savePoll. results is keyed by title, so if two
            // sections share a title the later one ends up cached. Uncached sections are written
            // together by savePages.
            for (Section item : questions) {
                Section cached = pollCache.get(item.getTitle());

                if (cached != null) mergeInto(item, cached);
                else toAdd.add(item);

                results.put(item.getTitle(), item);
            }

            if (!toAdd.isEmpty()) pollDao.savePages(toAdd);

            pollCache.putAll(results);
        });
    }

    public Section getCached(String questionId) {
        return pollCache.get(questionId);
    }

    public Completable updatePoll(Section question) {
        // Runs savePoll first and then deletePage for the same section, in that order.
        return savePoll(question).andThen(pollDao.deletePage(question));
    }

    public Completable updatePolls(List<Section> questions) {
        return savePolls(questions).andThen(pollDao.deletePages(questions));
    }

    public Completable saveAnswersAndResults(List<PageDetail> items, List<PageConfig> tags) {
        if (items.isEmpty() && tags.isEmpty()) return Completable.complete();

        // Tags and items are written in parallel, and cache patching starts only after both
        // succeed. ids is the union of detail keys and config labels: details for q1 and configs
        // for q1 and q2 give {q1, q2}, where q1 receives both and q2 only its config. All ids are
        // published once at the end.
        return Completable.mergeArray(pollDao.saveTags(tags), pollDao.saveItems(items)).andThen(Completable.fromRunnable(() -> {
            Set<String> ids = new HashSet<>();
            Map<String, PageDetail> details = new HashMap<>();
            Map<String, PageConfig> configs = new HashMap<>();

            for (PageDetail item : items) {
                ids.add(item.getKey());
                details.put(item.getKey(), item);
            }

            for (PageConfig config : tags) {
                ids.add(config.getLabel());
                configs.put(config.getLabel(), config);
            }

            fetchAllIfMissing(new ArrayList<>(ids)).subscribe();

            for (String id : ids) {
                Section cached = getCached(id);
                PageDetail match = details.get(id);
                PageConfig config = configs.get(id);

                if (match != null) cached.setDetail(match);
                if (config != null) cached.setConfig(config);
            }

            publishChanges(ids);
        }));
    }

    public Completable saveResults(List<PageConfig> items) {
        if (items.isEmpty()) return Completable.complete();

        return pollDao.saveTags(items).andThen(Completable.fromRunnable(() -> {
            List<String> ids = new ArrayList<>();
            Map<String, PageConfig> results = new HashMap<>();

            for (PageConfig item : items) {
                ids.add(item.getLabel());
                results.put(item.getLabel(), item);
            }

            // The loop below calls setConfig on getCached(id) for every label, and relies on this
            // load for ids not yet cached.
            fetchAllIfMissing(ids).subscribe();

            for (String id : ids)
                getCached(id).setConfig(results.get(id));

            publishChanges(ids);
        }));
    }

    public boolean isPending(String questionId) {
        return pendingQuestionIds.contains(questionId);
    }

    void setPending(String questionId, boolean isPending) {
        if (isPending) pendingQuestionIds.add(questionId);
        else pendingQuestionIds.remove(questionId);
    }

    @SuppressLint("CheckResult")
    public void submitAnswer(String questionId, String choice, Language tenant, String eventLabel) {
        // A question with an answer in flight is ignored, so repeated taps send a single request.
        if (isPending(questionId)) return;

        // The answer record is built before the request, carries the current session count, and is
        // applied only on success.
        final PageDetail answer = new PageDetail(null, questionId, choice, session.getSessionCount());
        setPending(questionId, true);
        PollAnswerRequest request = new PollAnswerRequest(questionId, choice);
        // Results with empty labels are dropped and only the first usable one is taken. If none
        // arrives, firstOrError signals an error and onError runs.
        pollApi.submitPollAnswer(tenant.getCode(), request)
                .map(PollResult::convert)
                .filter(config -> !PageConfig.isLabelEmpty(config))
                .firstOrError().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.SingleObserver<PageConfig>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable item) {

                    }

                    @Override
                    public void onSuccess(PageConfig config) {
                        // The cache and store are updated before the pending flag clears and the
                        // change is published.
                        applyResult(answer, config);
                        setPending(questionId, false);
                        publishChanges(Collections.singleton(questionId));
                        listener.trackBottomPollAnswered(questionId, choice, eventLabel);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure the pending flag is released so the question can be answered
                        // again, and a single-id event is posted instead of a change set.
                        setPending(questionId, false);
                        publishAnswerEvent(questionId);
                    }
                });
    }

    /**
     * Patches the cached section, then fires two independent store writes without waiting for
     * them.
     */
    void applyResult(PageDetail answer, PageConfig config) {
        String questionId = answer.getKey();
        Section question = pollCache.get(questionId);
        question.setDetail(answer);
        question.setConfig(config);
        pollDao.saveItem(answer).subscribe();
        pollDao.saveTag(config).subscribe();
    }

    void publishChanges(Collection<String> ids) {
        // Copies ids into a new HashSet, so the event holds its own set, separate from the
        // caller's collection.
        eventBus.accept(new RequestParams.SetValueParams(new HashSet<>(ids)));
    }

    void publishAnswerEvent(String questionId) {
        eventBus.accept(new RequestParams.SingleValueParams(questionId));
    }

    public Completable syncResults() {
        return pollDao.findNamesById(50).flatMapCompletable(namesById -> {
            if (namesById.isEmpty()) return Completable.complete();

            Language tenant = session.getTenant();

            return pollApi.fetchPollResults(tenant.getCode(), new PollResultsRequest(namesById))
                    .flatMapCompletable(polls -> {
                        List<PollResult> results = polls.getPollList();

                        if (Utilities.isEmpty(results)) return Completable.complete();

                        List<String> names = new ArrayList<>();
                        List<PageConfig> configs = new ArrayList<>();

                        for (PollResult poll : results) {
                            PageConfig result = poll.convert();

                            // A result is kept only if its label is non-empty, the poll is stable
                            // and it has a question id. The kept ids become the names to schedule.
                            if (PageConfig.isLabelEmpty(result) || !poll.isPollStable())
                                continue;
                            if (TextUtils.isEmpty(poll.getQuestionId()))
                                continue;

                            configs.add(result);
                            names.add(poll.getQuestionId());
                        }

                        if (configs.isEmpty()) return Completable.complete();

                        // Times are scheduled only after the results are saved and the cache is
                        // patched.
                        return saveResults(configs)
                                .andThen(scheduleRefresh(names));
                    });
        });
    }

    private Completable scheduleRefresh(List<String> names) {
        return Completable.fromRunnable(() -> {
            // blockingFirst waits for the newest stored Category. If loadLatest completes empty,
            // it throws and this Completable fails.
            Category last = pollDao.loadLatest().blockingFirst();
            long timestamp = System.currentTimeMillis();
            // Starts from the later of the newest stored time and now. With now at 1,000,000 and a
            // stored time of 1,200,000, two names get 1,500,000 and 1,800,000.
            long offset = Math.max((last != null && !Category.isNameEmpty(last)) ? last.getTimestamp() : 0, timestamp);
            List<Category> timestamps = new ArrayList<>();

            // Each question gets a time five minutes after the previous one
            for (String name : names)
                timestamps.add(new Category(null, name, offset += 300000L));

            // The save is fired without waiting before the job is scheduled.
            pollDao.saveQuotes(timestamps).subscribe();
            QuestionNotificationJob.schedule();
        });
    }

    public Observable<Category> observeTimestamp() {
        return pollDao.loadOldest();
    }

    public Completable saveTimestamp(Category quote) {
        return pollDao.saveQuote(quote);
    }

    public Completable deleteOlderThan(int wrapperId) {
        return pollDao.deleteById(wrapperId);
    }
}
