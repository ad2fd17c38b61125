package com.lorvetro.mini.app.repository;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import c.b.b_2;
import c.b.d.g_2;
import c.b.d.i;
import c.b.j_2;
import c.b.k;
import c.b.n;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.PageRepository;
import com.lorvetro.mini.app.api.facade.PollClient;
import com.lorvetro.mini.app.database.dao.Category;
import com.lorvetro.mini.app.database.dao.PageConfig;
import com.lorvetro.mini.app.database.dao.PageDetail;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.events.PollEvents;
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
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps poll questions (Section) in memory, keyed by title, on top of a PageRepository store.
 * Answers (PageDetail) attach by key and results (PageConfig) by label, and both must match a
 * question title. Entries are added here but never removed.
 */
public class PollRepository {
    private final PageRepository pollDao;
    private final PollClient pollApi;
    private final AppPreferences session;
    final AnalyticsManager listener;
    private final RxBus eventBus;

    /**
     * Both collections are concurrent, so the separate async chains that read and update them need
     * no extra locking.
     */
    private Map<String, Section> pollCache = new ConcurrentHashMap<>();
    /**
     * Question ids whose answer request is still in flight.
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

    /**
     * Loads a question into the cache only when its id is absent. Sections with an empty title are
     * never cached, because the title is the cache key.
     */
    public b_2 fetchIfMissing(String questionId) {
        return n.a((Callable<Boolean>) () -> pollCache.containsKey(questionId)).b(isCached -> {
            if (isCached) return b_2.a();
            return pollDao.findPage(questionId).c(cached -> {
                if (cached != null && !Section.isTitleEmpty(cached))
                    pollCache.put(cached.getTitle(), cached);
                return b_2.a();
            });
        });
    }

    /**
     * Only ids that are not already cached are queried. If none are missing, the store is not read
     * at all. When the store returns two sections with the same title, the later one wins.
     */
    public b_2 fetchAllIfMissing(List<String> ids) {
        return n.a((Callable<List<String>>) () -> {
            List<String> missing = new ArrayList<>();
            for (String id : ids) if (!pollCache.containsKey(id)) missing.add(id);
            return missing;
        }).b(missing -> {
            if (missing.isEmpty()) return b_2.a();
            return pollDao.findPages(missing).c(items -> {
                if (!Utilities.isEmpty(items)) {
                    Map<String, Section> map = new HashMap<>();
                    for (Section item : items) map.put(item.getTitle(), item);
                    pollCache.putAll(map);
                }
                return b_2.a();
            });
        });
    }

    /**
     * Serves from the cache when possible. Otherwise it reads the store and caches sections that
     * have a non-empty title.
     */
    public j_2<Section> loadPoll(String questionId) {
        return n.a((Callable<Boolean>) () -> pollCache.containsKey(questionId)).a((g_2<Boolean, k<? extends Section>>) isCached -> {
            if (isCached) return j_2.b(pollCache.get(questionId));

            return pollDao.findPage(questionId)
                    .b((c.b.d.f_2<Section>) item -> {
                        if (item != null && !Section.isTitleEmpty(item))
                            pollCache.put(item.getTitle(), item);
                    });
        });
    }

    /**
     * Reads the store directly; the cache is neither consulted nor filled.
     */
    public j_2<List<Section>> loadPolls(List<String> ids) {
        return pollDao.findPages(ids);
    }

    /**
     * Copies the answer and result from the cached section onto the incoming one and keeps the
     * earlier start time. For example, cached 100 and incoming 250 leave 100.
     */
    private void mergeInto(Section rhs, Section lhs) {
        rhs.setDetail(lhs.getDetail());
        rhs.setConfig(lhs.getConfig());
        rhs.setStartTime(Math.min(lhs.getStartTime(), rhs.getStartTime()));
    }

    public b_2 savePoll(Section question) {
        return b_2.a((Runnable) () -> {
            Section cached = pollCache.get(question.getTitle());

            if (cached == null) {
                // The cache is filled first so that a question already in the store is merged
                // rather than written a second time.
                fetchIfMissing(question.getTitle()).c();
                cached = pollCache.get(question.getTitle());
            }

            // Only questions unknown to the store are written. A known question is merged, and the
            // merged object replaces the cache entry without being saved here.
            if (cached != null) mergeInto(question, cached);
            else pollDao.savePage(question);

            pollCache.put(question.getTitle(), question);
        });
    }

    /**
     * Batch form of savePoll: all titles are cached first, new questions are written in one
     * savePages call, and every entry is replaced in the cache at the end.
     */
    public b_2 savePolls(List<Section> questions) {
        return b_2.a((Runnable) () -> {
            List<String> ids = new ArrayList<>();
            for (Section item : questions) ids.add(item.getTitle());
            fetchAllIfMissing(ids).c();

            List<Section> toAdd = new ArrayList<>();
            Map<String, Section> results = new HashMap<>();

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

    public b_2 updatePoll(Section question) {
        return savePoll(question).b(pollDao.deletePage(question));
    }

    public b_2 updatePolls(List<Section> questions) {
        return savePolls(questions).b(pollDao.deletePages(questions));
    }

    public b_2 saveAnswersAndResults(List<PageDetail> items, List<PageConfig> tags) {
        // Nothing is saved when both lists are empty. Keys and labels are merged into one set so
        // that each question is updated and published once.
        if (items.isEmpty() && tags.isEmpty()) return b_2.a();

        return b_2.b(pollDao.saveTags(tags), pollDao.saveItems(items)).b(b_2.a((Runnable) () -> {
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

            // Every key and label must match a question title already in the store, because the
            // loop below dereferences the cached section without a null check.
            fetchAllIfMissing(new ArrayList<>(ids)).c();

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

    public b_2 saveResults(List<PageConfig> items) {
        // Works like saveAnswersAndResults for results only. Each label must name a question that
        // is in the store.
        if (items.isEmpty()) return b_2.a();

        return pollDao.saveTags(items).b(b_2.a((Runnable) () -> {
            List<String> ids = new ArrayList<>();
            Map<String, PageConfig> results = new HashMap<>();

            for (PageConfig item : items) {
                ids.add(item.getLabel());
                results.put(item.getLabel(), item);
            }

            fetchAllIfMissing(ids).c();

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
        // Repeat submissions are ignored while a request for the same question is pending.
        if (isPending(questionId)) return;

        // The answer records the current session count.
        final PageDetail answer = new PageDetail(null, questionId, choice, session.getSessionCount());
        // The flag is set before the request so that a second call during the round trip returns
        // early. Both callbacks clear it.
        setPending(questionId, true);
        PollAnswerRequest request = new PollAnswerRequest(questionId, choice);
        pollApi.submitPollAnswer(tenant.getCode(), request)
                .e(PollResult::convert)
                .a((i<PageConfig>) config -> !PageConfig.isLabelEmpty(config))
                .f().b(c.b.i.a_2.b()).c(new c.b.p<PageConfig>() {
                    @Override
                    public void a(c.b.b.b_2 item) {

                    }

                    @Override
                    public void a(PageConfig config) {
                        applyResult(answer, config);
                        setPending(questionId, false);
                        publishChanges(Collections.singleton(questionId));
                        listener.trackPollAnswer(questionId, choice, eventLabel);
                    }

                    @Override
                    public void a(Throwable error) {
                        setPending(questionId, false);
                        publishAnswerEvent(questionId);
                    }
                });
    }

    /**
     * The question must already be cached. Both the cache and the store are updated.
     */
    void applyResult(PageDetail answer, PageConfig config) {
        String questionId = answer.getKey();
        Section question = pollCache.get(questionId);
        question.setDetail(answer);
        question.setConfig(config);
        pollDao.saveItem(answer).c();
        pollDao.saveTag(config).c();
    }

    void publishChanges(Collection<String> ids) {
        // Copies the ids into a new set, so the event never shares the caller's collection.
        eventBus.accept(new PollEvents.SetValueParams(new HashSet<>(ids)));
    }

    void publishAnswerEvent(String questionId) {
        eventBus.accept(new PollEvents.SingleValueParams(questionId));
    }

    public b_2 syncResults() {
        // Nothing is requested when the store returns no ids. Only stable results that have both a
        // non-empty label and a question id are saved, and only those questions get refresh times.
        return pollDao.findNamesById(50).c(namesById -> {
            if (namesById.isEmpty()) return b_2.a();

            Language tenant = session.getTenant();

            return pollApi.fetchPollResults(tenant.getCode(), new PollResultsRequest(namesById))
                    .c(polls -> {
                        List<PollResult> results = polls.getPollList();

                        if (Utilities.isEmpty(results)) return b_2.a();

                        List<String> names = new ArrayList<>();
                        List<PageConfig> configs = new ArrayList<>();

                        for (PollResult poll : results) {
                            PageConfig result = poll.convert();

                            if (PageConfig.isLabelEmpty(result) || !poll.isPollStable())
                                continue;
                            if (TextUtils.isEmpty(poll.getQuestionId()))
                                continue;

                            configs.add(result);
                            names.add(poll.getQuestionId());
                        }

                        if (configs.isEmpty()) return b_2.a();

                        return saveResults(configs)
                                .b(scheduleRefresh(names));
                    });
        });
    }

    private b_2 scheduleRefresh(List<String> names) {
        return b_2.a((Runnable) () -> {
            Category last = pollDao.loadLatest().e();
            long timestamp = System.currentTimeMillis();
            // Starts from the later of now and the latest stored time, so new times always come
            // after existing ones. For example, if the latest time is now+10 min, three names get
            // now+15, +20 and +25 min.
            long offset = Math.max((last != null && !Category.isNameEmpty(last)) ? last.getTimestamp() : 0, timestamp);
            List<Category> timestamps = new ArrayList<>();

            // Each question gets a time five minutes after the previous one
            for (String name : names)
                timestamps.add(new Category(null, name, offset += 300000L));

            pollDao.saveQuotes(timestamps).c();
            // Scheduled after the times are saved, so the job finds them.
            QuestionNotificationJob.schedule();
        });
    }

    public j_2<Category> observeTimestamp() {
        return pollDao.loadOldest();
    }

    public b_2 saveTimestamp(Category quote) {
        return pollDao.saveQuote(quote);
    }

    public b_2 deleteOlderThan(int wrapperId) {
        return pollDao.deleteById(wrapperId);
    }
}
