package com.lorvetro.mini.app.repository;

import c.b.b_2;
import c.b.d.g_2;
import c.b.j_2;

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

/**
 * Field names do not match their use. newsDao (SettingsRepository) stores recent searches, topics
 * and live cards. autoSuggestApi (ListItemStore) caches converted news items.
 */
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
   * Single-request search. totalPages is filled from search.newsPages, while the paged and
   * filtered variants use search.totalPages.
   */
  public j_2<SearchPage> searchNews(String query, String searchType, Language lang, Country country) {
    return searchApi
        .searchSimple(country.getApiCode(), lang.getCode(), query, searchType)
        .b(search -> mapNewsResponse(lang, country, search)
            .e(items -> new SearchPage(search.currentPage, search.newsPages, search.topicPages, items,
                search.getTopicsOrdered())));
  }

  /**
   * Requests pages up to pageCount through searchNewsPage and merges them into one result. The
   * merge also relies on SearchPage lists being mutable.
   */
  public j_2<SearchPage> searchNewsPaged(String query, int pageCount, String sortType, Language lang,
                                         Country country) {
    return j_2.a(1, pageCount)
        .a((g_2<Integer, c.b.k<SearchPage>>) next -> searchNewsPage(query, next, sortType, lang, country))
        .a(
            (searchPage, searchPage2) -> {
              // Items of searchPage are appended to searchPage2, and the page counters are taken
              // from searchPage. So the merged result reports the counters of the page merged
              // last. Topics are not copied.
              if (searchPage2 == null) {
                searchPage2 = new SearchPage();
              }
              searchPage2.items.addAll(searchPage.items);
              searchPage2.currentPage = searchPage.currentPage;
              searchPage2.totalPages = searchPage.totalPages;
              searchPage2.topicPages = searchPage.topicPages;
              return searchPage2;
            })
        .a();
  }

  public j_2<SearchPage> searchNewsPage(String query, int page, String sortType, Language lang,
                                        Country country) {
    return searchApi
        .searchPaged(country.getApiCode(), lang.getCode(), query, page, sortType)
        .b(search -> mapNewsResponse(lang, country, search)
            .e(items -> new SearchPage(
                search.currentPage, search.totalPages, search.topicPages, items,
                search.getTopicsOrdered()))
        );
  }

  /**
   * sortType is not sent in this request; filterOne and filterTwo are sent instead.
   */
  public j_2<SearchPage> searchNewsFiltered(String query, int page, String sortType,
                                            String filterOne, String filterTwo,
                                            Language lang, Country country) {
    return searchApi
        .search(country.getApiCode(), lang.getCode(), query, page, filterOne, filterTwo)
        .b(search -> mapNewsResponse(lang, country, search)
            .e(items -> new SearchPage(
                search.currentPage, search.totalPages, search.topicPages, items,
                search.getTopicsOrdered())));
  }

  private j_2<List<FeedMarker>> mapNewsResponse(Language lang, Country country,
                                                                   SearchResponse search) {
    // newsData comes from the same list that is passed to syncMetadata and convertNews. A null
    // news list gives an empty newsData.
    List<NewsData> newsData = new ArrayList();
    if (search.getNews() != null) {
      for (MetadataItem item : search.getNews()) {
        newsData.add(new NewsData(item));
      }
    }
    return searchLocalSource
        .syncMetadata(search.getNews(), lang, country, true)
        .b(newsMapper.loadNewsData(newsData))
        .a(convertNews(search.getNews(), lang, country));

  }

  private j_2<List<FeedMarker>> convertNews(List<MetadataItem> items, Language lang, Country country) {
    // Items are converted as ALL_NEWS for the given language and country and cached. The cached
    // result is then built into feed markers.
    return autoSuggestApi
        .cacheItems(MetadataItem.convert(items, FeedType.ALL_NEWS, lang, country))
        .b(feeds ->
            searchLocalSource
            .buildFeed(feeds, FeedType.ALL_NEWS));
  }

  // Saves recent searches into db
  public b_2 saveRecentSearch(String query) {
    // Every call adds a new entry stamped with the current time in milliseconds. Repeated queries
    // are not merged here.
    NewsRecentSearch search = new NewsRecentSearch(null, query, System.currentTimeMillis());
    return newsDao.saveEntry(search);
  }

  public j_2<List<String>> loadRecentSearches() {
    // Returns only the query text, in the order findEntries yields them.
    return newsDao.findEntries().e(searches -> {
      List<String> searchList = new ArrayList<>();
      for (NewsRecentSearch s : searches) {
        searchList.add(s.getQuery());
      }
      return searchList;
    });
  }

  public b_2 clearRecentSearches() {
    return newsDao.clearEntries();
  }

  public j_2<AutoSuggestResponse> autoSuggest(String query) {
    // Uses the session's region and tenant, not caller-supplied values as searchNews does.
    return searchApi.fetchAutoSuggest(session.getRegion().getApiCode(), session.getTenant().getCode(), query);
  }

  public j_2<List<TrendingTopic>> loadSearchSuggestions(Language lang, Country country) {
    // Combines cached, trending and user-preference topics. The predicate drops empty lists.
    return j_2.a(loadCachedTopics(lang, country),
        loadTrendingTopics(lang, country),
        loadUserPreferenceTopics(lang, country))
        .a((c.b.d.i<List<TrendingTopic>>) list -> !list.isEmpty());
  }

  private j_2<List<TrendingTopic>> loadUserPreferenceTopics(final Language lang, final Country country) {
    return searchApi.fetchUserPreferences(lang.getCode())
        .d(new UserPreferencesResponse())
        .e(resp -> resp.getTrendingTopics(lang, country))
        .b(topicList -> newsDao.saveEntries(topicList, lang, country, "USER_PREFERENCE")
            .b()
            .a(loadCachedTopics(lang, country)));
  }

  private j_2<List<TrendingTopic>> loadTrendingTopics(final Language lang, final Country country) {
    return searchApi.fetchTrendingTopics(country.getApiCode(),
        lang.getCode()).d(new TrendingTopics())
        .a((c.b.d.i<TrendingTopics>) search -> !search.getTopics().isEmpty())
        .e(search -> {
          List<TrendingTopic> topicList = search.getTrendingTopics(lang, country);
          session.setTrendingTopicsLoadedOnce(true, lang, country);
          return topicList;
        }).b(items -> newsDao.saveEntries(items, lang, country, "TRENDING_TOPIC")
            .b()
            .a(loadCachedTopics(lang, country)));
  }

  private j_2<List<TrendingTopic>> loadCachedTopics(Language lang, Country country) {
    return newsDao.findEntriesByKey(lang, country)
        .d(new ArrayList<>())
        .e(items -> items.isEmpty() && !session.hasTrendingTopicsLoadedOnce(lang, country)
            ? TopicInfo.getTopicCards(lang) : items);
  }
  public j_2<SearchResponse> searchTopics(String query, int page, String sort) {
    return searchApi
        .searchFiltered(session.getRegion().getApiCode(), session.getTenant().getCode(), query, page, sort);
  }

  private j_2<List<LiveCard>> loadLiveCards(Language lang) {
    return searchApi.fetchLiveCards(lang.getCode())
        .e(LiveCardsResponse::convert)
        .b(liveCards -> newsDao.saveKeyedEntries(liveCards, lang)
            .b()
            .a(j_2.<List<LiveCard>>b(liveCards)));
  }

  public j_2<List<LiveCard>> loadLiveCardsAndCache(Language lang) {
    // Stored cards for the language come first in the argument order, followed by the network
    // load.
    return j_2.a(newsDao.findKeyedEntries(lang), loadLiveCards(lang));
  }

  public j_2<MajorDistrictResponse> loadMajorDistricts(Language language) {
    return searchApi.fetchMajorDistricts(language.getCode());
  }

  public j_2<SearchDistrictResponse> searchDistricts(Language language,
                                                               SearchDistrictRequest request) {
    return searchApi.searchDistricts(language.getCode(), request);
  }

  /**
   * Data type to hold information about a page of search result
   *
   */
  public static class SearchPage {
    /**
     * Counters start at 0 and lists start empty, so the instance created during paged merging
     * begins with nothing.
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
      // The list is kept as given, not copied. searchNewsPaged appends into it, so it must be
      // mutable.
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
