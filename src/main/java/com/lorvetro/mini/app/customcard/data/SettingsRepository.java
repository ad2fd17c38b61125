package com.lorvetro.mini.app.customcard.data;

import c.b.b_2;
import c.b.j_2;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.LiveCard;
import com.lorvetro.mini.app.database.dao.NewsRecentSearch;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores recent searches, trending topics and live cards in searchDb.
 */
public class SettingsRepository {

  private final AppDatabase database;

  public SettingsRepository(AppDatabase database) {
    this.database = database;
  }

  /**
   * trendingType is stored with the topics, but findEntriesByKey filters only by language and
   * country.
   */
  public b_2 saveEntries(List<TrendingTopic> trendingTopics, Language language, Country country,
      String trendingType) {
    return b_2.a((Runnable) () -> database.searchDb.saveTrendingTopics(trendingTopics, language, country, trendingType));
  }

  public b_2 saveEntry(NewsRecentSearch entry) {
    return b_2.a((Runnable) () -> database.searchDb.saveRecentSearch(entry));
  }

  public j_2<List<NewsRecentSearch>> findEntries() {
    return j_2.b((Callable<List<NewsRecentSearch>>) () -> database.searchDb.getRecentSearches());
  }

  public b_2 clearEntries() {
    return b_2.a((Runnable) () -> database.searchDb.clearRecentSearches());
  }

  public j_2<List<TrendingTopic>> findEntriesByKey(Language language, Country country) {
    return j_2.b((Callable<List<TrendingTopic>>) () -> database.searchDb.getTrendingTopics(language, country));
  }

  /**
   * The list holds LiveCard rows even though the parameter is named trendingTopics. They are
   * stored per language.
   */
  public b_2 saveKeyedEntries(List<LiveCard> trendingTopics, Language language) {
    return b_2.a((Runnable) () -> database.searchDb.saveLiveCards(trendingTopics, language));
  }

  public j_2<List<LiveCard>> findKeyedEntries(Language language) {
    return j_2.b((Callable<List<LiveCard>>) () -> database.searchDb.getLiveCards(language));
  }
}
