/*
 * Loads and stores NewsItem rows in newsDb and sync records in syncDb, and attaches side work to
 * each read and write. Reads add a doOnNext that starts fetches of missing polls and tags as
 * detached subscriptions, which are not chained into the returned stream. Writes save the rows
 * first, then check the comma-separated tags in getVersion against the stored links. mergeArticles
 * and filterNewArticleIds both load stored copies through loadArticles and compare sortOrder to
 * pick which incoming cards win.
 */
package com.lorvetro.mini.app.customcard.data;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.NewsRelevancy;
import com.lorvetro.mini.app.database.dao.NewsSync;
import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes news items in newsDb. Their polls (getOwner) and relevancy tags (getVersion)
 * are kept in step through the two injected repositories.
 */
public class NewsRepository {

    private final AppDatabase database;
    private final PollRepository cacheProvider;
    private final RelevancyRepository linkProvider;

    public NewsRepository(AppDatabase database,
                          PollRepository cacheProvider,
                          RelevancyRepository linkProvider) {

        this.database = database;
        this.cacheProvider = cacheProvider;
        this.linkProvider = linkProvider;
    }

    public Observable<NewsItem> loadArticle(String code) {

        return Observable
                .fromCallable(() -> database.newsDb.getFullNewsByHashId(code))
                .doOnNext((card) -> {
                    // Runs on each emission; the two subscribe() calls start independent work, and
                    // this stream waits for neither its completion nor its errors.
                    if (!TextUtils.isEmpty(card.getExtraInfo()))
                        cacheProvider.fetchIfMissing(card.getExtraInfo()).subscribe();

                    if (!TextUtils.isEmpty(card.getVersion()))
                        linkProvider.saveTagSelection(card).subscribe();
                });
    }

    /**
     * Same side effects as loadArticle; only the DAO query differs, getNewsByHashId instead of
     * getFullNewsByHashId.
     */
    public Observable<NewsItem> loadArticleByUrl(String code) {

        return Observable
                .fromCallable(() -> database.newsDb.getNewsByHashId(code))
                .doOnNext((card) -> {
                    if (!TextUtils.isEmpty(card.getExtraInfo()))
                        cacheProvider.fetchIfMissing(card.getExtraInfo()).subscribe();

                    if (!TextUtils.isEmpty(card.getVersion()))
                        linkProvider.saveTagSelection(card).subscribe();
                });
    }

    public Observable<List<NewsItem>> loadArticles(List<String> codes) {
        return Observable
                .fromCallable(() -> database.newsDb.getNewsListByHashIds(codes))
                .doOnNext((cards) -> {
                    // Collects only non-empty getExtraInfo values, so fetchAllIfMissing is skipped
                    // entirely when no card has one.
                    List<String> images = new ArrayList();
                    for (NewsItem card : cards) {
                        if (!TextUtils.isEmpty(card.getExtraInfo()))
                            images.add(card.getExtraInfo());
                    }
                    if (!images.isEmpty())
                        cacheProvider.fetchAllIfMissing(images).subscribe();
                    // Always called, and with the requested codes rather than the ones found, so
                    // codes missing from newsDb still reach fetchMissingTags.
                    linkProvider.fetchMissingTags(codes).subscribe();
                });
    }

    public Completable saveArticles(Iterable<NewsItem> cards) {
        return Completable.fromRunnable(() -> {

            database.newsDb.saveNewsList(cards);
            List<Section> pollsList = new ArrayList();
            List<NewsRelevancy> tagsList = new ArrayList();
            List<NewsRelevancy> staleList = new ArrayList();

            for (NewsItem card : cards) {
                if (card.getOwner() != null)
                    pollsList.add(card.getOwner());

                if (!TextUtils.isEmpty(card.getVersion())) {
                    // String.split drops trailing empty strings and does not trim, so "a,b," gives
                    // two tags, and "a, b" keeps " b" with its leading space.
                    String[] relatedTags = card.getVersion().split(",");

                    // Starts as every link stored for this card; links matched below are removed,
                    // so what is left are links to tags no longer listed.
                    List<NewsRelevancy> cardTags = linkProvider.findTags(card.getTitle());
                    for (int i = 0; i < relatedTags.length; i++) {
                        RelevancyTag tag = linkProvider.findTagRecord(relatedTags[i], Language.fromCode(card.getContent()).getDisplayName());
                        NewsRelevancy linkObj = linkProvider.findTag(card.getTitle(), tag.getId());
                        // Removal relies on NewsRelevancy equality; if the match failed, a tag
                        // that is still listed would also land in staleList and be removed.
                        cardTags.remove(linkObj);
                        linkObj.setTag(tag);
                        linkObj.setNewsKey(card.getTitle());
                        // The score is the tag's position in the list, so for "a,b,c" the links
                        // get 0, 1 and 2.
                        linkObj.setScore(i);
                        tagsList.add(linkObj);
                    }
                    staleList.addAll(cardTags);
                }
            }

            // Called even when staleList is empty, and before the poll and tag writes.
            linkProvider.removeTags(staleList);

            if (!pollsList.isEmpty())
                cacheProvider
                        .updatePolls(pollsList).subscribe();

            if (!tagsList.isEmpty())
                linkProvider
                        .persistTags(tagsList).subscribe();
        });
    }

    public Completable mergeArticles(List<NewsItem> cards, boolean higherOnTie) {

        // A title that appears twice in cards is added twice to newCardCodes, but newCardsDict
        // keeps only the last card with that title.
        final List<String> newCardCodes = new ArrayList();
        final Map<String, NewsItem> newCardsDict = new HashMap();

        for (NewsItem card : cards) {
            newCardCodes.add(card.getTitle());
            newCardsDict.put(card.getTitle(), card);
        }

        return loadArticles(newCardCodes)
                .flatMapCompletable(oldCards -> {

                    List<NewsItem> newCards = new ArrayList();

                    for (NewsItem oldCard : oldCards) {

                        NewsItem newCard = newCardsDict.get(oldCard.getTitle());

                        // A null sortOrder counts as 0 on either side.
                        int oldCardOrder = oldCard.getSortOrder() == null ? 0 : oldCard.getSortOrder();
                        int newCardOrder = newCard.getSortOrder() == null ? 0 : newCard.getSortOrder();

                        // Example: with a stored order of 3, an incoming 5 is kept, an incoming 3
                        // is kept only when higherOnTie is true, and an incoming 2 is dropped so
                        // the stored row stays.
                        if ((newCardOrder > oldCardOrder) || (higherOnTie && newCardOrder == oldCardOrder)) {
                            newCards.add(newCard);
                        }

                        // Removed whether kept or not, so after this loop the map holds only cards
                        // with no stored copy.
                        newCardsDict.remove(oldCard.getTitle());
                    }

                    // Cards with no stored copy are always saved, in HashMap order rather than
                    // input order.
                    for (Map.Entry<String, NewsItem> newCardEntry : newCardsDict.entrySet()) {
                        newCards.add(newCardEntry.getValue());
                    }

                    // Goes through saveArticles, so kept cards also get their polls and tag links
                    // updated; loadArticles above has already started its own fetch side effects.
                    return saveArticles(newCards);
                });
    }

    public Observable<List<String>> filterNewArticleIds(List<String> newCardsList,
                                                 Map<String, Integer> newCardsOrderMap) {
        return loadArticles(newCardsList)
                .map(oldCards -> {

                    List<String> filteredList = new ArrayList<>();
                    Map<String, NewsItem> oldCardDict = new HashMap<>();

                    for (NewsItem oldCard : oldCards) {
                        oldCardDict.put(oldCard.getTitle(), oldCard);
                    }

                    //Add new
                    for (String code : newCardsList) {
                        // Keeps a code if no stored card has it, or if newCardsOrderMap gives it a
                        // higher order than the stored sortOrder, which valueOrDefault turns to 0
                        // when null. Example: stored 2 with map 3 is kept, and with map 2 it is
                        // dropped. With a null map only unstored codes pass, and input order and
                        // duplicates are kept.
                        if (oldCardDict.get(code) == null
                                || (newCardsOrderMap != null && newCardsOrderMap.get(code) != null
                                && newCardsOrderMap.get(code) > Utilities.valueOrDefault(oldCardDict.get(code).getSortOrder(),0)))
                            filteredList.add(code);
                    }
                    return filteredList;
                });
    }

    public Observable<List<NewsItem>> loadArticlesByQuery(Language language,
                                                   Country country,
                                                   FeedType type) {
        return Observable
                .fromCallable(() -> database.newsDb.getFullNewsByCategory(language, country, type))
                .doOnNext((cards) -> {
                    List<String> images = new ArrayList<>();
                    List<String> codes = new ArrayList<>();
                    for (NewsItem card : cards) {
                        if (!TextUtils.isEmpty(card.getExtraInfo()))
                            images.add(card.getExtraInfo());
                        // Unlike loadArticles, tags are requested for the codes of the cards
                        // actually loaded, including cards without extra info.
                        codes.add(card.getTitle());
                    }
                    if (!images.isEmpty())
                        cacheProvider.fetchAllIfMissing(images).subscribe();

                    linkProvider.fetchMissingTags(codes).subscribe();
                });
    }

    public Observable<List<NewsSync>> loadArticleMeta(List<String> codes) {
        return Observable.fromCallable(() -> {
            List<NewsSync> meta = database.syncDb.getNewsSyncs(codes);

            // Turns a null DAO result into an empty list, because fromCallable signals an error
            // when the callable returns null.
            if (meta == null) {
                meta = new ArrayList<>();
            }

            return meta;
        });
    }

    public Completable saveArticleMeta(List<NewsSync> states) {
        return Completable.fromRunnable(() -> database.syncDb.storeNewsSync(states));
    }

    public Completable purgeArticleMeta(int limit) {
        return Completable.fromRunnable(() -> database.syncDb.removeOldSyncRecords(limit));
    }

    public Completable deleteArticlesBefore(long time) {
        return Completable.fromRunnable(() -> database.newsDb.clearNewsOlderThan(time));
    }

    public Observable<NewsItem> deleteArticle(String code) {
        // Only reads: it emits the newest row that getNewestNewsWithQuestionId returns and fetches
        // its poll if missing, and it neither touches tags nor deletes anything.
        return Observable
                .fromCallable(() -> database.newsDb.getNewestNewsWithQuestionId(code))
                .doOnNext((card) -> {
                    if (!TextUtils.isEmpty(card.getExtraInfo()))
                        cacheProvider.fetchIfMissing(card.getExtraInfo()).subscribe();
                });
    }

    public Observable<List<NewsItem>> deleteArticles(List<String> codes) {
        // Also only reads: it loads full rows for the codes and starts the same poll and tag
        // fetches as loadArticles.
        return Observable
                .fromCallable(() -> database.newsDb.getFullNewsListByHashIds(codes))
                .doOnNext((cards) -> {
                    List<String> images = new ArrayList<>();
                    for (NewsItem card : cards) {
                        if (!TextUtils.isEmpty(card.getExtraInfo())) {
                            images.add(card.getExtraInfo());
                        }
                    }
                    if (!images.isEmpty()) {
                        cacheProvider.fetchAllIfMissing(images).subscribe();
                    }
                    linkProvider.fetchMissingTags(codes).subscribe();
                });
    }

    public Completable saveArticle(NewsItem card) {
        // Single-card write: unlike saveArticles, it updates one poll and hands the card to
        // saveTagSelection instead of matching tag links itself.
        return Completable.fromRunnable(() -> {
            database.newsDb.saveNews(card);
            if (card.getOwner() != null) {
                cacheProvider.updatePoll(card.getOwner()).subscribe();
            }
            if (!TextUtils.isEmpty(card.getVersion())) {
                linkProvider.saveTagSelection(card).subscribe();
            }
        });
    }

}
