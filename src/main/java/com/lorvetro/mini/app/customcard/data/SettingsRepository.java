/*
 * Wraps searchDb calls on one shared AppDatabase for recent searches, trending topics and live
 * cards, each as an Observable or Completable that runs only on subscription. Trending topics are
 * replaced by language, country and type and read by language and country. Live cards are replaced
 * and read by language. Recent searches are stored, listed and cleared with no key.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.LiveCard;
import com.lorvetro.mini.app.database.dao.NewsRecentSearch;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;

import java.util.List;

public class SettingsRepository {

  private final AppDatabase database;

  public SettingsRepository(AppDatabase database) {
    this.database = database;
  }

  /**
   * The whole list and its scope go to replaceTrendingTopics in one call; findEntriesByKey takes
   * no type, so its read is scoped by language and country alone.
   */
  public Completable saveEntries(List<TrendingTopic> trendingTopics, Language language, Country country,
      String trendingType) {
    return Completable.fromRunnable(() -> database.searchDb.replaceTrendingTopics(trendingTopics, language, country, trendingType));
  }

  public Completable saveEntry(NewsRecentSearch entry) {
    return Completable.fromRunnable(() -> database.searchDb.storeRecentSearch2(entry));
  }

  public Observable<List<NewsRecentSearch>> findEntries() {
    return Observable.fromCallable(() -> database.searchDb.getRecentSearchList2());
  }

  public Completable clearEntries() {
    return Completable.fromRunnable(() -> database.searchDb.cleanRecentSearchTable2());
  }

  public Observable<List<TrendingTopic>> findEntriesByKey(Language language, Country country) {
    return Observable.fromCallable(() -> database.searchDb.getTrendingTopics2(language, country));
  }

  public Completable saveKeyedEntries(List<LiveCard> trendingTopics, Language language) {
    return Completable.fromRunnable(() -> database.searchDb.replaceLiveCards(trendingTopics, language));
  }

  public Observable<List<LiveCard>> findKeyedEntries(Language language) {
    return Observable.fromCallable(() -> database.searchDb.getLiveCards(language));
  }
}
