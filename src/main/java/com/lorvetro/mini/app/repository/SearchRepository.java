/*
 * Handles news search, recent searches, search suggestions, live cards and district lookups for
 * the app. Search results from SearchClient pass through mapNewsResponse: their metadata is synced
 * into FeedRepository, news data is loaded, and the items are cached and built into FeedMarker
 * lists, which are wrapped in a SearchPage. Suggestions and live cards show locally stored data
 * first and then network data. Network results are written to local storage before the stored copy
 * is read again. The region and tenant in AppPreferences fill in the country and language wherever
 * the caller does not pass them.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.ListItemStore;
import com.lorvetro.mini.app.customcard.data.SettingsRepository;
import com.lorvetro.mini.app.api.facade.SearchClient;
import com.lorvetro.mini.app.database.dao.LiveCard;
import com.lorvetro.mini.app.database.dao.NewsRecentSearch;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.TopicInfo;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.network.models.districts.MajorDistrictResponse;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictRequest;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictResponse;
import com.lorvetro.mini.app.network.models.districts.UserPreferencesResponse;
import com.lorvetro.mini.app.network.models.news.MetadataItem;
import com.lorvetro.mini.app.network.models.search.AutoSuggestResponse;
import com.lorvetro.mini.app.network.models.search.LiveCardsResponse;
import com.lorvetro.mini.app.network.models.search.SearchResponse;
import com.lorvetro.mini.app.network.models.search.Topic;
import com.lorvetro.mini.app.network.models.search.TrendingTopics;
import com.lorvetro.mini.app.network.models.user_service.NewsData;

import java.util.ArrayList;
import java.util.List;

public class SearchRepository {
  private final SearchClient searchApi;
  private final SettingsRepository newsDao;
  private final FeedRepository searchLocalSource;
  private final ListItemStore autoSuggestApi;
  private final AppPreferences session;
  private final NewsDataLoader newsMapper;

  public SearchRepository(SearchClient searchApi,
                           SettingsRepository newsDao,
                           FeedRepository searchLocalSource,
                           ListItemStore autoSuggestApi, AppPreferences sessionProvider,
                           NewsDataLoader newsMapper) {
    this.searchApi = searchApi;
    this.newsDao = newsDao;
    this.searchLocalSource = searchLocalSource;
    this.autoSuggestApi = autoSuggestApi;
    this.session = sessionProvider;
    this.newsMapper = newsMapper;
  }

  /**
   * The simple search's newsPages value fills SearchPage.totalPages, while the paged and filtered
   * searches use totalPages from the response.
   */
  public Observable<SearchPage> searchNews(String query, String searchType, Language lang, Country country) {
    return searchApi
        .searchSimple(country.getApiCode(), lang.getCode(), query, searchType)
        .flatMap(search -> mapNewsResponse(lang, country, search)
            .map(items -> new SearchPage(search.currentPage, search.newsPages, search.topicPages, items,
                search.getTopicsOrdered())));
  }

  /**
   * Fetches pages 1 to pageCount one after another; concatMap keeps them in page order. reduce has
   * no seed, so the first page is the starting accumulator, and its item list and topics are the
   * ones kept. For pageCount 3, the items are page1+page2+page3 and the counters come from page 3.
   * A pageCount of 0 gives an empty Observable.
   */
  public Observable<SearchPage> searchNewsPaged(String query, int pageCount, String sortType, Language lang,
                                         Country country) {
    return Observable.range(1, pageCount)
        .concatMap(next -> searchNewsPage(query, next, sortType, lang, country))
        .reduce(
            (searchPage, searchPage2) -> {
              // Items of searchPage2 are appended to searchPage, and the page counters are taken
              // from searchPage2. So the merged result reports the counters of the page merged
              // last. Topics are not copied.
              if (searchPage == null) {
                searchPage = new SearchPage();
              }
              searchPage.items.addAll(searchPage2.items);
              searchPage.currentPage = searchPage2.currentPage;
              searchPage.totalPages = searchPage2.totalPages;
              searchPage.topicPages = searchPage2.topicPages;
              return searchPage;
            })
        .toObservable();
  }

  public Observable<SearchPage> searchNewsPage(String query, int page, String sortType, Language lang,
                                        Country country) {
    return searchApi
        .searchPaged(country.getApiCode(), lang.getCode(), query, page, sortType)
        .flatMap(search -> mapNewsResponse(lang, country, search)
            .map(items -> new SearchPage(
                search.currentPage, search.totalPages, search.topicPages, items,
                search.getTopicsOrdered()))
        );
  }

  public Observable<SearchPage> searchNewsFiltered(String query, int page, String sortType,
                                            String filterOne, String filterTwo,
                                            Language lang, Country country) {
    return searchApi
        .search(country.getApiCode(), lang.getCode(), query, page, filterOne, filterTwo)
        .flatMap(search -> mapNewsResponse(lang, country, search)
            .map(items -> new SearchPage(
                search.currentPage, search.totalPages, search.topicPages, items,
                search.getTopicsOrdered())));
  }

  /**
   * The steps run strictly in order: store the metadata, then load the news data, then convert.
   * The conversion therefore sees what the first two steps wrote. A response with no news still
   * runs the chain, with an empty NewsData list.
   */
  private Observable<List<FeedMarker>> mapNewsResponse(Language lang, Country country,
                                                                   SearchResponse search) {
    List<NewsData> newsData = new ArrayList();
    if (search.getNews() != null) {
      for (MetadataItem item : search.getNews()) {
        newsData.add(new NewsData(item));
      }
    }
    return searchLocalSource
        .syncMetadata(search.getNews(), lang, country, true)
        .andThen(newsMapper.loadNewsData(newsData))
        .andThen(convertNews(search.getNews(), lang, country));

  }

  /**
   * Caches the converted items as ALL_NEWS feeds, then builds FeedMarkers from the cached result.
   */
  private Observable<List<FeedMarker>> convertNews(List<MetadataItem> items, Language lang, Country country) {
    return autoSuggestApi
        .cacheItems(MetadataItem.convert(items, FeedType.ALL_NEWS, lang, country))
        .flatMap(feeds ->
            searchLocalSource
            .buildFeed(feeds, FeedType.ALL_NEWS));
  }

  // Saves recent searches into db
  public Completable saveRecentSearch(String query) {
    // The id is left null and the current time is recorded as the timestamp.
    NewsRecentSearch search = new NewsRecentSearch(null, query, System.currentTimeMillis());
    return newsDao.saveEntry(search);
  }

  public Observable<List<String>> loadRecentSearches() {
    return newsDao.findEntries().map(searches -> {
      List<String> searchList = new ArrayList<>();
      for (NewsRecentSearch s : searches) {
        searchList.add(s.getQuery());
      }
      return searchList;
    });
  }

  public Completable clearRecentSearches() {
    return newsDao.clearEntries();
  }

  public Observable<AutoSuggestResponse> autoSuggest(String query) {
    return searchApi.fetchAutoSuggest(session.getRegion().getApiCode(), session.getTenant().getCode(), query);
  }

  /**
   * concat subscribes to the sources one at a time: first the cached topics, then trending topics,
   * then user preferences. A subscriber can therefore receive up to three lists, each a complete
   * snapshot of the cache at that moment. Empty lists are dropped.
   */
  public Observable<List<TrendingTopic>> loadSearchSuggestions(Language lang, Country country) {
    return Observable.concat(loadCachedTopics(lang, country),
        loadTrendingTopics(lang, country),
        loadUserPreferenceTopics(lang, country))
        .filter(list -> !list.isEmpty());
  }

  /**
   * A failed request becomes an empty response, and a failed save is ignored. In both cases the
   * cache is still read again and emitted.
   */
  private Observable<List<TrendingTopic>> loadUserPreferenceTopics(final Language lang, final Country country) {
    return searchApi.fetchUserPreferences(lang.getCode())
        .onErrorReturnItem(new UserPreferencesResponse())
        .map(resp -> resp.getTrendingTopics(lang, country))
        .flatMap(topicList -> newsDao.saveEntries(topicList, lang, country, "USER_PREFERENCE")
            .onErrorComplete()
            .andThen(loadCachedTopics(lang, country)));
  }

  /**
   * When the response has no topics, nothing is saved, the loaded-once flag is not set, and this
   * source emits nothing. A network error counts as an empty response.
   */
  private Observable<List<TrendingTopic>> loadTrendingTopics(final Language lang, final Country country) {
    return searchApi.fetchTrendingTopics(country.getApiCode(),
        lang.getCode()).onErrorReturnItem(new TrendingTopics())
        .filter(search -> !search.getTopics().isEmpty())
        .map(search -> {
          List<TrendingTopic> topicList = search.getTrendingTopics(lang, country);
          session.setTrendingTopicsLoadedOnce(true, lang, country);
          return topicList;
        }).flatMap(items -> newsDao.saveEntries(items, lang, country, "TRENDING_TOPIC")
            .onErrorComplete()
            .andThen(loadCachedTopics(lang, country)));
  }

  /**
   * When the cache is empty and trending topics have never loaded for this language and country,
   * built-in topic cards for the language are returned instead. After the first successful
   * trending load, an empty cache is returned as it is.
   */
  private Observable<List<TrendingTopic>> loadCachedTopics(Language lang, Country country) {
    return newsDao.findEntriesByKey(lang, country)
        .onErrorReturnItem(new ArrayList<>())
        .map(items -> items.isEmpty() && !session.hasTrendingTopicsLoadedOnce(lang, country)
            ? TopicInfo.getTopicCards(lang) : items);
  }
  public Observable<SearchResponse> searchTopics(String query, int page, String sort) {
    return searchApi
        .searchFiltered(session.getRegion().getApiCode(), session.getTenant().getCode(), query, page, sort);
  }

  /**
   * Save errors are ignored, so the network list is still emitted even if caching fails. Network
   * errors are not caught.
   */
  private Observable<List<LiveCard>> loadLiveCards(Language lang) {
    return searchApi.fetchLiveCards(lang.getCode())
        .map(LiveCardsResponse::convert)
        .flatMap(liveCards -> newsDao.saveKeyedEntries(liveCards, lang)
            .onErrorComplete()
            .andThen(Observable.<List<LiveCard>>just(liveCards)));
  }

  /**
   * Emits the stored live cards first and then the fresh network list. The network request starts
   * only after the stored query completes.
   */
  public Observable<List<LiveCard>> loadLiveCardsAndCache(Language lang) {
    return Observable.concat(newsDao.findKeyedEntries(lang), loadLiveCards(lang));
  }

  public Observable<MajorDistrictResponse> loadMajorDistricts(Language language) {
    return searchApi.fetchMajorDistricts(language.getCode());
  }

  public Observable<SearchDistrictResponse> searchDistricts(Language language,
                                                               SearchDistrictRequest request) {
    return searchApi.searchDistricts(language.getCode(), request);
  }

  /**
   * Data type to hold information about a page of search result
   *
   */
  public static class SearchPage {
    /**
     * The fields are package-private rather than final so that searchNewsPaged can merge pages
     * into one instance.
     */
    int currentPage = 0;
    int totalPages = 0;
    int topicPages = 0;
    List<FeedMarker> items = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();

    public SearchPage() {
    }

    public SearchPage(int currentPage, int totalPages, int topicPages, List<FeedMarker> items,
                      List<Topic> loopTopics) {
      this.currentPage = currentPage;
      this.totalPages = totalPages;
      this.topicPages = topicPages;
      this.items = items;
      this.topics = loopTopics;
    }

    public int getCurrentPage() {
      return currentPage;
    }

    public int getTotalPages() {
      return totalPages;
    }

    public int getTopicPages() {
      return topicPages;
    }

    public List<FeedMarker> getItems() {
      return items;
    }

    public List<Topic> getTopics() {
      return topics;
    }
  }

}
