/*
 * Wires every provider of the app's object graph once in initialize(), then serves inject calls
 * that read those providers and pass the results to the static setters of each target's injector
 * classes. Factories copy the Provider references they are given, so the order of assignments in
 * initialize() is a rule: a provider must be set before any line that passes it on, or that
 * factory keeps null. Providers wrapped in DoubleCheck create their object on the first get() from
 * any inject method and return that same object on every later call. That is how screens, jobs,
 * services and receivers come to share one repository, bus or ad manager.
 */
package com.lorvetro.mini.app.di;

import android.content.Context;

import com.google.gson.Gson;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.api.facade.ContentClient;
import com.lorvetro.mini.app.api.facade.ContentClientFactory;
import com.lorvetro.mini.app.api.facade.GcmPollClient;
import com.lorvetro.mini.app.api.facade.GcmPollClientFactory;
import com.lorvetro.mini.app.api.facade.GcmRegistrationClient;
import com.lorvetro.mini.app.api.facade.GcmRegistrationClientFactory;
import com.lorvetro.mini.app.api.facade.NativeClient;
import com.lorvetro.mini.app.api.facade.NativeClientFactory;
import com.lorvetro.mini.app.api.facade.NewsClient;
import com.lorvetro.mini.app.api.facade.NewsClientFactory;
import com.lorvetro.mini.app.api.facade.NewsEventsClient;
import com.lorvetro.mini.app.api.facade.NewsEventsClientFactory;
import com.lorvetro.mini.app.api.facade.PollClient;
import com.lorvetro.mini.app.api.facade.PollClientFactory;
import com.lorvetro.mini.app.api.facade.ReadNewsClient;
import com.lorvetro.mini.app.api.facade.ReadNewsClientFactory;
import com.lorvetro.mini.app.api.facade.SearchClient;
import com.lorvetro.mini.app.api.facade.SearchClientFactory;
import com.lorvetro.mini.app.api.facade.TagClient;
import com.lorvetro.mini.app.api.facade.TagClientFactory;
import com.lorvetro.mini.app.api.facade.UserClient;
import com.lorvetro.mini.app.api.facade.UserClientFactory;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.application.InShortsAppInjector;
import com.lorvetro.mini.app.application.InshortsGlideModule;
import com.lorvetro.mini.app.application.InshortsGlideModuleInjector;
import com.lorvetro.mini.app.cache.AdvertisingIdLoader;
import com.lorvetro.mini.app.cache.AdvertisingIdLoaderFactory;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.AppPreferencesFactory;
import com.lorvetro.mini.app.cache.GlobalBusObserver;
import com.lorvetro.mini.app.cache.GlobalBusObserverFactory;
import com.lorvetro.mini.app.cache.NewsHelper;
import com.lorvetro.mini.app.cache.NewsHelperFactory;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.cache.NotificationHelperFactory;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.cache.RxBusFactory;
import com.lorvetro.mini.app.customcard.data.ArticleLocalSource;
import com.lorvetro.mini.app.customcard.data.ArticleLocalSourceFactory;
import com.lorvetro.mini.app.customcard.data.CacheEntryRepository;
import com.lorvetro.mini.app.customcard.data.CacheEntryRepositoryFactory;
import com.lorvetro.mini.app.customcard.data.CardSourceFactory;
import com.lorvetro.mini.app.customcard.data.DigestLocalSource;
import com.lorvetro.mini.app.customcard.data.DigestLocalSourceFactory;
import com.lorvetro.mini.app.customcard.data.DocumentRepository;
import com.lorvetro.mini.app.customcard.data.ItemRepository;
import com.lorvetro.mini.app.customcard.data.ItemRepositoryFactory;
import com.lorvetro.mini.app.customcard.data.ListItemStore;
import com.lorvetro.mini.app.customcard.data.ListItemStoreFactory;
import com.lorvetro.mini.app.customcard.data.LocalCardSource;
import com.lorvetro.mini.app.customcard.data.PageRepository;
import com.lorvetro.mini.app.customcard.data.PageRepositoryFactory;
import com.lorvetro.mini.app.customcard.data.SearchHistory;
import com.lorvetro.mini.app.customcard.data.SearchHistoryFactory;
import com.lorvetro.mini.app.customcard.data.SettingsRepository;
import com.lorvetro.mini.app.customcard.data.SettingsRepositoryFactory;
import com.lorvetro.mini.app.customcard.data.TaskFactory;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.AppDatabaseFactory;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.di.module.ApiServiceFactory;
import com.lorvetro.mini.app.di.module.CacheFactory;
import com.lorvetro.mini.app.di.module.CachedApiServiceFactory;
import com.lorvetro.mini.app.di.module.CachedNewsApiFactory;
import com.lorvetro.mini.app.di.module.ContextFactory;
import com.lorvetro.mini.app.di.module.CopiedOkHttpClientFactory;
import com.lorvetro.mini.app.di.module.DefaultOkHttpClientFactory;
import com.lorvetro.mini.app.di.module.GsonConverterFactoryFactory;
import com.lorvetro.mini.app.di.module.GsonFactory;
import com.lorvetro.mini.app.di.module.InShortsAppFactory;
import com.lorvetro.mini.app.di.module.InterceptedOkHttpClientFactory;
import com.lorvetro.mini.app.di.module.NewsApiFactory;
import com.lorvetro.mini.app.di.module.NewsDaoFactory;
import com.lorvetro.mini.app.di.module.RetrofitFactory;
import com.lorvetro.mini.app.di.module.SubscriptionServiceFactory;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManagerFactory;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManagerFactory;
import com.lorvetro.mini.app.gcm.GcmInstanceIdListenerService;
import com.lorvetro.mini.app.gcm.GcmListenerInjector;
import com.lorvetro.mini.app.gcm.GcmListenerService;
import com.lorvetro.mini.app.gcm.GcmRegistrationInjector;
import com.lorvetro.mini.app.gcm.GcmRegistrationService;
import com.lorvetro.mini.app.jobs.NotificationPollJob;
import com.lorvetro.mini.app.jobs.NotificationPollJobInjector;
import com.lorvetro.mini.app.jobs.QuestionNotificationJob;
import com.lorvetro.mini.app.jobs.QuestionNotificationJobInjector;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.jobs.SyncJobInjector;
import com.lorvetro.mini.app.network.api.GcmApi;
import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.api.SearchApi;
import com.lorvetro.mini.app.network.api.UrlApi;
import com.lorvetro.mini.app.network.api.UserServiceApi;
import com.lorvetro.mini.app.network.interceptors.DeviceHeaderInterceptor;
import com.lorvetro.mini.app.network.interceptors.DeviceHeaderInterceptorFactory;
import com.lorvetro.mini.app.network.interceptors.LoggingInterceptor;
import com.lorvetro.mini.app.network.interceptors.ServiceFactory;
import com.lorvetro.mini.app.network.interceptors.UserServiceInterceptor;
import com.lorvetro.mini.app.network.interceptors.UserServiceInterceptorFactory;
import com.lorvetro.mini.app.paho.ConnectionManager;
import com.lorvetro.mini.app.paho.ConnectionManagerFactory;
import com.lorvetro.mini.app.paho.ConnectionStore;
import com.lorvetro.mini.app.paho.ConnectionStoreFactory;
import com.lorvetro.mini.app.paho.NotificationMqttService;
import com.lorvetro.mini.app.paho.NotificationMqttServiceInjector;
import com.lorvetro.mini.app.receivers.BootReceiver;
import com.lorvetro.mini.app.receivers.BootReceiverInjector;
import com.lorvetro.mini.app.receivers.NetworkChangeReceiver;
import com.lorvetro.mini.app.receivers.NetworkChangeReceiverInjector;
import com.lorvetro.mini.app.receivers.NotificationCancelBroadcastReceiver;
import com.lorvetro.mini.app.receivers.NotificationCancelReceiverInjector;
import com.lorvetro.mini.app.repository.ConfigDataFactory;
import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.ContentRepositoryFactory;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.FeedItemRepository;
import com.lorvetro.mini.app.repository.FeedItemRepositoryFactory;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.repository.FeedRepositoryFactory;
import com.lorvetro.mini.app.repository.FeedRepositoryFactory2;
import com.lorvetro.mini.app.repository.GcmRegistrar;
import com.lorvetro.mini.app.repository.GcmRegistrarFactory;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.GlobalDataRepositoryFactory;
import com.lorvetro.mini.app.repository.NativeModelRepository;
import com.lorvetro.mini.app.repository.NativeModelRepositoryFactory;
import com.lorvetro.mini.app.repository.NewsDataLoader;
import com.lorvetro.mini.app.repository.NewsDataLoaderFactory;
import com.lorvetro.mini.app.repository.NewsRepository;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.NewsRepositoryFactory;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.repository.NewsSyncManagerFactory;
import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.repository.PollRepositoryFactory;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.repository.RelevancyRepositoryFactory;
import com.lorvetro.mini.app.repository.RepositoryFactory;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.repository.SearchRepositoryFactory;
import com.lorvetro.mini.app.repository.SyncManagerFactory;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.repository.UserDataRepositoryFactory;
import com.lorvetro.mini.app.share.PrefetchInjector;
import com.lorvetro.mini.app.share.UserEvents;
import com.lorvetro.mini.app.ui.activities.DependencyInjector;
import com.lorvetro.mini.app.ui.activities.DistrictSelectionInjector;
import com.lorvetro.mini.app.ui.activities.DistrictSelectionViewModel;
import com.lorvetro.mini.app.ui.activities.DistrictView;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.HomeActivityInjector;
import com.lorvetro.mini.app.ui.activities.IntentRouter;
import com.lorvetro.mini.app.ui.activities.IntentRouterInjector;
import com.lorvetro.mini.app.ui.activities.MainActivityInjector;
import com.lorvetro.mini.app.ui.activities.PresenterBinder;
import com.lorvetro.mini.app.ui.activities.ScreenTrackingPresenter;
import com.lorvetro.mini.app.ui.activities.ScreenTrackingPresenterInjector;
import com.lorvetro.mini.app.ui.activities.SearchResultInjector;
import com.lorvetro.mini.app.ui.activities.SearchResultViewModel;
import com.lorvetro.mini.app.ui.activities.WebViewInjector;
import com.lorvetro.mini.app.ui.activities.WebViewViewModel;
import com.lorvetro.mini.app.ui.activities.YouTubePlayerInjector;
import com.lorvetro.mini.app.ui.activities.YouTubePlayerViewModel;
import com.lorvetro.mini.app.ui.customView.AdCardPresenter;
import com.lorvetro.mini.app.ui.customView.AdPresenterInjector;
import com.lorvetro.mini.app.ui.customView.AdTypePresenter;
import com.lorvetro.mini.app.ui.customView.AdTypePresenterInjector;
import com.lorvetro.mini.app.ui.customView.GalleryPresenter;
import com.lorvetro.mini.app.ui.customView.HandlerPresenter;
import com.lorvetro.mini.app.ui.customView.ImageCardPresenter;
import com.lorvetro.mini.app.ui.customView.ModelBinder;
import com.lorvetro.mini.app.ui.customView.NativePresenter;
import com.lorvetro.mini.app.ui.customView.ObservableStatePresenter;
import com.lorvetro.mini.app.ui.customView.ObservableStatePresenterInjector;
import com.lorvetro.mini.app.ui.customView.QuizViewModel;
import com.lorvetro.mini.app.ui.customView.QuizViewModelInjector;
import com.lorvetro.mini.app.ui.customView.ShareViewModel;
import com.lorvetro.mini.app.ui.customView.ShareViewModelInjector;
import com.lorvetro.mini.app.ui.customView.SocialActionViewModel;
import com.lorvetro.mini.app.ui.customView.SocialActionViewModelInjector;
import com.lorvetro.mini.app.ui.customView.cardView.AnalyticsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.AnalyticsCardPresenterInjector;
import com.lorvetro.mini.app.ui.customView.cardView.CardLoadOnboardingPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenterInjector;
import com.lorvetro.mini.app.ui.customView.cardView.CardViewModelBinder;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardContent;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardContentInjector;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardPresenterInjector;
import com.lorvetro.mini.app.ui.customView.cardView.DfpGifPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DfpGifPresenterInjector;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoCardPresenterBinder;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoPresenterInjector;
import com.lorvetro.mini.app.ui.customView.cardView.DoneCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.EmptyCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.LoadMorePresenter;
import com.lorvetro.mini.app.ui.customView.cardView.LoadTrendingPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter2;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModelSetters;
import com.lorvetro.mini.app.ui.customView.cardView.NewsLoadViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.NewsLoadViewModelInjector;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingViewModelInjector;
import com.lorvetro.mini.app.ui.customView.cardView.RateUsViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.RateUsViewModelInjector;
import com.lorvetro.mini.app.ui.customView.cardView.SearchLoadingPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.SharePresenter;
import com.lorvetro.mini.app.ui.customView.cardView.SharePresenterInjector;
import com.lorvetro.mini.app.ui.customView.cardView.ShareUsPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.ShareUsPresenterHelper;
import com.lorvetro.mini.app.ui.customView.cardView.VideoCardContent;
import com.lorvetro.mini.app.ui.customView.cardView.VideoCardContentInjector;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardViewJSInterface;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardViewJsInjector;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenter;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenterBase;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenterInjector;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenterInjector2;
import com.lorvetro.mini.app.ui.customView.search.TabPresenterImpl;
import com.lorvetro.mini.app.ui.customView.search.adapters.NewsSearchAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.NewsSearchAdapterInjector;
import com.lorvetro.mini.app.ui.customView.search.adapters.OptionsAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.OptionsAdapterInjector;
import com.lorvetro.mini.app.ui.customView.search.adapters.TagSearchAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.TagSearchAdapterInjector;
import com.lorvetro.mini.app.ui.customView.trendingTopic.TopicViewModel;
import com.lorvetro.mini.app.ui.customView.webview.WebViewPresenter;
import com.lorvetro.mini.app.ui.customView.webview.WebViewPresenterInjector;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativePresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubePlayerPresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubePresenterBinder;
import com.lorvetro.mini.app.ui.fragments.FullStoryPresenter;
import com.lorvetro.mini.app.ui.fragments.FullStoryPresenterInjector;
import com.lorvetro.mini.app.ui.fragments.InstantArticlePresenter;
import com.lorvetro.mini.app.ui.fragments.InstantArticlePresenterInjector;
import com.lorvetro.mini.app.ui.fragments.PermissionDialogPresenter;
import com.lorvetro.mini.app.ui.fragments.PugmarkTouchInjector;
import com.lorvetro.mini.app.ui.fragments.PugmarkTouchPresenter;
import com.lorvetro.mini.app.ui.fragments.RelevancyPresenter;
import com.lorvetro.mini.app.ui.fragments.RelevancyPresenterInjector;
import com.lorvetro.mini.app.ui.fragments.SearchIntroPresenter;
import com.lorvetro.mini.app.ui.fragments.SearchIntroPresenterInjector;
import com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter;
import com.lorvetro.mini.app.ui.fragments.SearchResultsPresenterInjector;
import com.lorvetro.mini.app.ui.fragments.TagOptionPresenter;
import com.lorvetro.mini.app.ui.fragments.TagOptionPresenterInjector;
import com.lorvetro.mini.app.ui.fragments.TagOptionView;
import com.lorvetro.mini.app.ui.fragments.TagOptionViewInjector;
import com.lorvetro.mini.app.ui.fragments.dialogs.LogoutPresenter;
import com.lorvetro.mini.app.ui.fragments.dialogs.OptionSelectorPresenter;
import com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyDialog;
import com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyDialogInjector;
import com.lorvetro.mini.app.ui.widget.WidgetProvider;
import com.lorvetro.mini.app.ui.widget.WidgetProviderInjector;
import com.lorvetro.mini.app.ui.widget.WidgetService;
import com.lorvetro.mini.app.ui.widget.WidgetServiceInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's object graph, written by hand in the shape Dagger generates: one Provider per binding,
 * wired once in initialize(), and inject methods that hand each target its dependencies through
 * the static setters of its Injector classes, the superclasses' setters included.
 * <p>
 * App-wide objects (preferences, database, HTTP clients, Retrofit services, ad managers, the event
 * bus, analytics, the repositories that keep caches or state) are wrapped in DoubleCheck, so each
 * exists once per process. Thin wrappers without state (API clients, local data sources over the
 * shared AppDatabase, interceptors) come from plain factories and are built on each request.
 * <p>
 * InShortsApp.onCreate builds the only instance with {@code AppComponent.builder().build()}.
 */
public final class AppComponent implements ApplicationComponent {

    // Application and context: InShortsApp.getInstance(), through the module factories.
    private Provider<Context> contextProvider;
    /**
     * The application object, as distinct from the plain Context above. The HTTP cache, the
     * database session and the AnalyticsManager lambda are built from it.
     */
    private Provider<InShortsApp> inShortsAppProvider;

    // Preferences, analytics, event bus.
    private Provider<AppPreferences> appPreferencesProvider;
    /**
     * Set to a DoubleCheck around a lambda instead of a factory. The lambda is cast to Provider so
     * that DoubleCheck.provider, which is generic in the provider type, has a target type. Unlike
     * a factory, the lambda reads inShortsAppProvider and appPreferencesProvider only when it
     * first runs, so those fields must be set before the first get(), not before this assignment.
     */
    private Provider<AnalyticsManager> analyticsManagerProvider;
    private Provider<RxBus> rxBusProvider;

    // Network: JSON, HTTP clients, Retrofit services.
    private Provider<Gson> gsonProvider;
    private Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    private Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;
    private Provider<Cache> cacheProvider;
    /**
     * Three providers share the OkHttpClient type and differ only by field name. The default
     * client is the base, and the intercepted client for the Retrofit services and the Glide copy
     * are both made from it, so a new consumer must be given the field that matches its needs.
     */
    private Provider<OkHttpClient> defaultOkHttpClientProvider;
    private Provider<DeviceHeaderInterceptor> deviceHeaderInterceptorProvider;
    private Provider<LoggingInterceptor> loggingInterceptorProvider;
    private Provider<UserServiceInterceptor> userServiceInterceptorProvider;
    private Provider<OkHttpClient> interceptedOkHttpClientProvider;
    private Provider<OkHttpClient> glideOkHttpClientProvider;
    /**
     * All five Retrofit services are scoped, and every API client in the next group is created
     * from one of them. Each service object is therefore built once, however many clients use it.
     */
    private Provider<NewsApi> newsApiProvider;
    private Provider<UserServiceApi> userServiceApiProvider;
    private Provider<UrlApi> urlApiProvider;
    private Provider<GcmApi> gcmApiProvider;
    private Provider<SearchApi> searchApiProvider;

    // API clients over the services.
    private Provider<ContentClient> contentClientProvider;
    private Provider<GcmPollClient> gcmPollClientProvider;
    private Provider<GcmRegistrationClient> gcmRegistrationClientProvider;
    private Provider<NativeClient> nativeClientProvider;
    private Provider<NewsClient> newsClientProvider;
    private Provider<NewsEventsClient> newsEventsClientProvider;
    private Provider<PollClient> pollClientProvider;
    private Provider<ReadNewsClient> readNewsClientProvider;
    private Provider<SearchClient> searchClientProvider;
    private Provider<TagClient> tagClientProvider;
    private Provider<UserClient> userClientProvider;

    // Database and the local sources over it.
    private Provider<DaoSession> daoSessionProvider;
    /**
     * Built from the scoped DaoSession and scoped itself; every local source in this group is
     * created from this one AppDatabase.
     */
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<ArticleLocalSource> articleLocalSourceProvider;
    private Provider<CacheEntryRepository> cacheEntryRepositoryProvider;
    private Provider<DocumentRepository> documentRepositoryProvider;
    private Provider<DigestLocalSource> digestLocalSourceProvider;
    private Provider<ItemRepository> itemRepositoryProvider;
    private Provider<ListItemStore> listItemStoreProvider;
    private Provider<PageRepository> pageRepositoryProvider;
    /**
     * Two types are named RelevancyRepository. This field holds the customcard.data one, written
     * out in full. relevancyRepositoryProvider below holds the imported one from the repository
     * package, which is built from this field.
     */
    private Provider<com.lorvetro.mini.app.customcard.data.RelevancyRepository> relevancyLocalSourceProvider;
    private Provider<SearchHistory> searchHistoryProvider;
    private Provider<SettingsRepository> settingsRepositoryProvider;
    private Provider<LocalCardSource> localCardSourceProvider;
    /**
     * NewsRepository is split the same way: this field holds the customcard.data type, built from
     * the poll and relevancy repositories, while newsRepositoryProvider holds the imported
     * repository type.
     */
    private Provider<com.lorvetro.mini.app.customcard.data.NewsRepository> newsLocalSourceProvider;

    // Repositories and managers.
    private Provider<PollRepository> pollRepositoryProvider;
    private Provider<RelevancyRepository> relevancyRepositoryProvider;
    private Provider<CustomCardRepository> customCardRepositoryProvider;
    private Provider<ContentRepository> contentRepositoryProvider;
    private Provider<FeedRepository> feedRepositoryProvider;
    private Provider<FeedItemRepository> feedItemRepositoryProvider;
    private Provider<NewsRepository> newsRepositoryProvider;
    private Provider<UserDataRepository> userDataRepositoryProvider;
    private Provider<NewsSyncManager> newsSyncManagerProvider;
    private Provider<FeedRepository2> feedRepository2Provider;
    private Provider<GlobalDataRepository> globalDataRepositoryProvider;
    private Provider<NewsDataLoader> newsDataLoaderProvider;
    private Provider<SearchRepository> searchRepositoryProvider;
    /**
     * NewsRepository2 and FeedRepository2 are types of their own with their own factories, not
     * second instances of NewsRepository or FeedRepository.
     */
    private Provider<NewsRepository2> newsRepository2Provider;
    private Provider<FullPageAdsManager> fullPageAdsManagerProvider;
    private Provider<StackAdsManager> stackAdsManagerProvider;
    private Provider<ConfigDataRepository> configDataRepositoryProvider;
    private Provider<NativeModelRepository> nativeModelRepositoryProvider;
    private Provider<GcmRegistrar> gcmRegistrarProvider;
    private Provider<NewsHelper> newsHelperProvider;
    private Provider<NotificationHelper> notificationHelperProvider;
    private Provider<ConnectionStore> connectionStoreProvider;
    private Provider<ConnectionManager> connectionManagerProvider;
    private Provider<GlobalBusObserver> globalBusObserverProvider;
    /**
     * Not wrapped in DoubleCheck, so nothing here makes two get() calls return one object; that is
     * left to AdvertisingIdLoaderFactory.
     */
    private Provider<AdvertisingIdLoader> advertisingIdLoaderProvider;

    /**
     * Private, so a component can only be made through builder().build(). The builder carries no
     * modules, so initialize reads nothing from it.
     */
    private AppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only wires providers; nothing is built until a provider's get() is first called, which for
     * the app happens in inject(InShortsApp).
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // These two factories take no provider, which is why they come first; the preferences,
        // cache, database session and analytics bindings below are built from them.
        this.contextProvider = ContextFactory.create();
        this.inShortsAppProvider = InShortsAppFactory.create();

        // Preferences come right after, because nearly every later binding takes this provider,
        // including the default HTTP client and two of the interceptors.
        this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(contextProvider));
        // AnalyticsManager has no factory; it is built from its (InShortsApp, AppPreferences)
        // constructor.
        this.analyticsManagerProvider = DoubleCheck.provider(
                (Provider<AnalyticsManager>) () -> new AnalyticsManager(inShortsAppProvider.get(), appPreferencesProvider.get()));
        // RxBus takes no input. Because it is scoped, every repository, receiver, presenter and ad
        // manager given rxBusProvider.get() holds the same bus object.
        this.rxBusProvider = DoubleCheck.provider(RxBusFactory.getInstance());

        // The scoped Gson is shared by the converter factory on the next line, by the application
        // and by CustomCardViewJSInterface, so all of them use one configured instance.
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create());
        this.gsonConverterFactoryProvider = DoubleCheck.provider(GsonConverterFactoryFactory.create(gsonProvider));
        // RetrofitFactory.getInstance supplies the RxJava2 call adapter factory that all five
        // Retrofit services below take.
        this.rxJava2CallAdapterFactoryProvider = DoubleCheck.provider(RetrofitFactory.getInstance());
        // One Cache per process: two Cache objects on the same directory would corrupt it.
        this.cacheProvider = DoubleCheck.provider(CacheFactory.create(inShortsAppProvider));
        // Scoped so that the intercepted client and the Glide copy are both made from one default
        // client; each of those two is scoped as well.
        this.defaultOkHttpClientProvider = DoubleCheck.provider(DefaultOkHttpClientFactory.create(appPreferencesProvider));
        // The interceptors are not scoped. The intercepted client is built once and keeps the
        // interceptor objects it received on that first get(). The services that take
        // userServiceInterceptorProvider get theirs from the factory on their own first get().
        this.deviceHeaderInterceptorProvider = DeviceHeaderInterceptorFactory.create(appPreferencesProvider);
        this.loggingInterceptorProvider = ServiceFactory.getInstance();
        this.userServiceInterceptorProvider = UserServiceInterceptorFactory.create(appPreferencesProvider);
        // The API services use the client with the timeouts and the device header and logging
        // interceptors; Glide gets a plain copy that shares the connection pool and dispatcher.
        this.interceptedOkHttpClientProvider = DoubleCheck.provider(InterceptedOkHttpClientFactory.create(
                defaultOkHttpClientProvider, deviceHeaderInterceptorProvider, loggingInterceptorProvider));
        // Built from the default client alone; no interceptor provider is passed to this factory.
        this.glideOkHttpClientProvider = DoubleCheck.provider(CopiedOkHttpClientFactory.create(defaultOkHttpClientProvider));
        // NewsApi and UserServiceApi take the user service interceptor but no Cache. UrlApi takes
        // the Cache but not that interceptor, GcmApi takes neither, and SearchApi takes both.
        this.newsApiProvider = DoubleCheck.provider(NewsApiFactory.create(interceptedOkHttpClientProvider,
                gsonConverterFactoryProvider, rxJava2CallAdapterFactoryProvider, userServiceInterceptorProvider));
        this.userServiceApiProvider = DoubleCheck.provider(SubscriptionServiceFactory.create(interceptedOkHttpClientProvider,
                gsonConverterFactoryProvider, rxJava2CallAdapterFactoryProvider, userServiceInterceptorProvider));
        this.urlApiProvider = DoubleCheck.provider(CachedNewsApiFactory.create(interceptedOkHttpClientProvider,
                gsonConverterFactoryProvider, rxJava2CallAdapterFactoryProvider, cacheProvider));
        this.gcmApiProvider = DoubleCheck.provider(ApiServiceFactory.create(interceptedOkHttpClientProvider,
                gsonConverterFactoryProvider, rxJava2CallAdapterFactoryProvider));
        this.searchApiProvider = DoubleCheck.provider(CachedApiServiceFactory.create(interceptedOkHttpClientProvider,
                gsonConverterFactoryProvider, rxJava2CallAdapterFactoryProvider, userServiceInterceptorProvider, cacheProvider));

        // Each client is created from exactly one service. NewsApi backs the content, news, poll
        // and read-news clients; UserServiceApi backs the events, tag and user clients; GcmApi
        // backs the two GCM clients; UrlApi backs the native client; SearchApi backs the search
        // client. None of the clients is scoped.
        this.contentClientProvider = ContentClientFactory.create(newsApiProvider);
        this.gcmPollClientProvider = GcmPollClientFactory.create(gcmApiProvider);
        this.gcmRegistrationClientProvider = GcmRegistrationClientFactory.create(gcmApiProvider);
        this.nativeClientProvider = NativeClientFactory.create(urlApiProvider);
        this.newsClientProvider = NewsClientFactory.create(newsApiProvider);
        this.newsEventsClientProvider = NewsEventsClientFactory.create(userServiceApiProvider);
        this.pollClientProvider = PollClientFactory.create(newsApiProvider);
        this.readNewsClientProvider = ReadNewsClientFactory.create(newsApiProvider);
        this.searchClientProvider = SearchClientFactory.create(searchApiProvider);
        this.tagClientProvider = TagClientFactory.create(userServiceApiProvider);
        this.userClientProvider = UserClientFactory.create(userServiceApiProvider);

        // NewsDaoFactory opens the database on every get(), so it must be scoped.
        this.daoSessionProvider = DoubleCheck.provider(NewsDaoFactory.create(inShortsAppProvider, appPreferencesProvider));
        // Must come after daoSessionProvider, and every local source below must come after this
        // line, because each factory stores the provider it is handed; moving one of them higher
        // would give it null.
        this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(daoSessionProvider));
        this.articleLocalSourceProvider = ArticleLocalSourceFactory.create(appDatabaseProvider);
        this.cacheEntryRepositoryProvider = CacheEntryRepositoryFactory.create(appDatabaseProvider);
        this.documentRepositoryProvider = CardSourceFactory.create(appDatabaseProvider);
        this.digestLocalSourceProvider = DigestLocalSourceFactory.create(appDatabaseProvider);
        this.itemRepositoryProvider = ItemRepositoryFactory.create(appDatabaseProvider);
        this.listItemStoreProvider = ListItemStoreFactory.create(appDatabaseProvider);
        this.pageRepositoryProvider = PageRepositoryFactory.create(appDatabaseProvider);
        // This factory is written out in full because the imported RelevancyRepositoryFactory,
        // with method of, builds the repository-package type a few statements below.
        this.relevancyLocalSourceProvider =
                com.lorvetro.mini.app.customcard.data.RelevancyRepositoryFactory.create(appDatabaseProvider);
        this.searchHistoryProvider = SearchHistoryFactory.create(appDatabaseProvider);
        this.settingsRepositoryProvider = SettingsRepositoryFactory.create(appDatabaseProvider);
        // TaskFactory supplies the LocalCardSource from which the imported NewsRepository is later
        // built.
        this.localCardSourceProvider = TaskFactory.create(appDatabaseProvider);

        // The poll and relevancy repositories are scoped and come before newsLocalSourceProvider,
        // whose factory takes both. The poll repository also reads from the page local source and
        // the poll client.
        this.pollRepositoryProvider = DoubleCheck.provider(PollRepositoryFactory.create(pageRepositoryProvider,
                pollClientProvider, appPreferencesProvider, analyticsManagerProvider, rxBusProvider));
        // RelevancyRepositoryFactory.of builds the imported RelevancyRepository from the
        // customcard.data relevancy source, the tag client, preferences and the bus.
        // UserDataRepository, ConnectionManager, SocialActionViewModel and the tag option screens
        // later receive it.
        this.relevancyRepositoryProvider = DoubleCheck.provider(RelevancyRepositoryFactory.of(relevancyLocalSourceProvider,
                tagClientProvider, appPreferencesProvider, rxBusProvider));
        // This unscoped local source depends on two scoped repositories, so it must come after
        // them instead of sitting with the other local sources.
        this.newsLocalSourceProvider = com.lorvetro.mini.app.customcard.data.NewsRepositoryFactory.create(
                appDatabaseProvider, pollRepositoryProvider, relevancyRepositoryProvider);
        // RepositoryFactory.create builds the CustomCardRepository from the cache-entry source and
        // preferences alone, so it can come before the feed and content bindings that take it.
        this.customCardRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(cacheEntryRepositoryProvider,
                appPreferencesProvider));
        // ContentRepository takes the news client, the list-item store, the customcard.data news
        // source and preferences. FeedItemRepository, UserDataRepository, NewsRepository2, both
        // helpers and several presenters later take it.
        this.contentRepositoryProvider = DoubleCheck.provider(ContentRepositoryFactory.create(newsClientProvider,
                listItemStoreProvider, newsLocalSourceProvider, appPreferencesProvider));
        // FeedRepository takes seven providers, customCardRepositoryProvider and
        // pollRepositoryProvider among them, which places it after both.
        this.feedRepositoryProvider = DoubleCheck.provider(FeedRepositoryFactory.create(newsLocalSourceProvider,
                cacheEntryRepositoryProvider, newsClientProvider, appPreferencesProvider, customCardRepositoryProvider,
                pollRepositoryProvider, rxBusProvider));
        // Built from the article source and the scoped ContentRepository, so it must follow the
        // ContentRepository assignment.
        this.feedItemRepositoryProvider = DoubleCheck.provider(FeedItemRepositoryFactory.createFactory(
                articleLocalSourceProvider, contentRepositoryProvider, rxBusProvider));
        // SearchRepositoryFactory.of builds the imported NewsRepository from the LocalCardSource,
        // the events client, analytics and the bus. UserDataRepository, GlobalDataRepository,
        // NewsRepository2, FeedPresenter, SocialActionViewModel and NewsCardViewModel all receive
        // this instance.
        this.newsRepositoryProvider = DoubleCheck.provider(SearchRepositoryFactory.of(localCardSourceProvider,
                newsEventsClientProvider, analyticsManagerProvider, rxBusProvider));
        // UserDataRepository takes eight providers and must come after the news, feed-item,
        // content, poll and relevancy repositories. GlobalDataRepository, NewsDataLoader,
        // NewsRepository2, ConfigDataRepository and GlobalBusObserver are built from it in turn.
        this.userDataRepositoryProvider = DoubleCheck.provider(UserDataRepositoryFactory.create(userClientProvider,
                appPreferencesProvider, newsRepositoryProvider, feedItemRepositoryProvider, contentRepositoryProvider,
                pollRepositoryProvider, relevancyRepositoryProvider, rxBusProvider));
        // NewsSyncManager is built from the item source, the read-news client, preferences,
        // FeedRepository and the bus. The view models get it as their data source, and SyncJob
        // gets it as its bookmark sync.
        this.newsSyncManagerProvider = DoubleCheck.provider(NewsSyncManagerFactory.create(itemRepositoryProvider,
                readNewsClientProvider, appPreferencesProvider, feedRepositoryProvider, rxBusProvider));
        // FeedRepository2 needs only the digest source and the GCM poll client. The GCM listener,
        // the poll job, the cancel receiver, SyncJob, NotificationHelper and ConnectionManager all
        // receive this one instance.
        this.feedRepository2Provider = DoubleCheck.provider(FeedRepositoryFactory2.create(digestLocalSourceProvider,
                gcmPollClientProvider));
        // GlobalDataRepository takes ten providers and must come after all of them;
        // NewsRepository2 and GlobalBusObserver take it, so it must come before both.
        this.globalDataRepositoryProvider = DoubleCheck.provider(GlobalDataRepositoryFactory.createFactory(
                newsSyncManagerProvider, newsRepositoryProvider, feedItemRepositoryProvider, customCardRepositoryProvider,
                feedRepository2Provider, feedRepositoryProvider, contentRepositoryProvider, pollRepositoryProvider,
                userDataRepositoryProvider, appPreferencesProvider));
        // Unscoped and built from UserDataRepository alone; SearchRepository and NewsRepository2
        // are each given this provider.
        this.newsDataLoaderProvider = NewsDataLoaderFactory.create(userDataRepositoryProvider);
        // ConfigDataFactory.createFactory builds the SearchRepository. Search results, district
        // selection, the tag search adapter, SearchPresenter and SearchResultsPresenter all
        // receive this instance.
        this.searchRepositoryProvider = DoubleCheck.provider(ConfigDataFactory.createFactory(searchClientProvider,
                settingsRepositoryProvider, feedRepositoryProvider, listItemStoreProvider, appPreferencesProvider,
                newsDataLoaderProvider));
        // NewsRepository2 takes thirteen providers, the most of any binding here, the Context
        // among them. SyncJob, WidgetService, FeedPresenter, the onboarding load card and
        // GlobalBusObserver share this instance.
        this.newsRepository2Provider = DoubleCheck.provider(NewsRepositoryFactory.create(documentRepositoryProvider,
                listItemStoreProvider, appPreferencesProvider, feedRepositoryProvider, newsRepositoryProvider,
                feedItemRepositoryProvider, newsSyncManagerProvider, contentRepositoryProvider,
                globalDataRepositoryProvider, userDataRepositoryProvider, newsDataLoaderProvider, contextProvider,
                rxBusProvider));
        // Both ad managers are scoped, and the app, the network receiver, FeedPresenter,
        // SearchResultsPresenter and several card presenters are each handed one of them, so they
        // all hold the same object. FullPageAdsManager also takes ContentRepository, so it comes
        // after that.
        this.fullPageAdsManagerProvider = DoubleCheck.provider(FullPageAdsManagerFactory.create(appPreferencesProvider,
                analyticsManagerProvider, contentRepositoryProvider, rxBusProvider));
        this.stackAdsManagerProvider = DoubleCheck.provider(StackAdsManagerFactory.create(appPreferencesProvider,
                rxBusProvider));
        // SyncManagerFactory.create builds the ConfigDataRepository. It takes both ad managers and
        // UserDataRepository, so it follows them, and SyncJob, SocialActionViewModel and
        // GlobalBusObserver receive it.
        this.configDataRepositoryProvider = DoubleCheck.provider(SyncManagerFactory.create(contentClientProvider,
                appPreferencesProvider, analyticsManagerProvider, fullPageAdsManagerProvider, stackAdsManagerProvider,
                contextProvider, userDataRepositoryProvider, rxBusProvider));
        // NativeModelRepository and GcmRegistrar are not wrapped in DoubleCheck. The first is
        // requested by FeedPresenter and NativePresenter, the second only by
        // GcmRegistrationService.
        this.nativeModelRepositoryProvider = NativeModelRepositoryFactory.createFactory(nativeClientProvider);
        this.gcmRegistrarProvider = GcmRegistrarFactory.create(appPreferencesProvider, gcmRegistrationClientProvider);
        // NewsHelper subscribes to its event relay in the constructor, so a second instance would
        // handle every event twice.
        this.newsHelperProvider = DoubleCheck.provider(NewsHelperFactory.create(appPreferencesProvider,
                contentRepositoryProvider, feedRepositoryProvider, customCardRepositoryProvider, rxBusProvider));
        // NotificationHelper comes after NewsHelper, whose provider it takes, and before
        // ConnectionManager, which takes it. The GCM listener and both notification jobs receive
        // the same instance.
        this.notificationHelperProvider = DoubleCheck.provider(NotificationHelperFactory.create(contextProvider,
                analyticsManagerProvider, appPreferencesProvider, contentRepositoryProvider, customCardRepositoryProvider,
                newsSyncManagerProvider, searchHistoryProvider, feedRepository2Provider, newsHelperProvider));
        // ConnectionStore takes no input. ConnectionManager is built on it together with
        // FeedRepository2, NotificationHelper and the imported RelevancyRepository, and it is the
        // instance handed to both the MQTT service and FeedPresenter.
        this.connectionStoreProvider = DoubleCheck.provider(ConnectionStoreFactory.getInstance());
        this.connectionManagerProvider = DoubleCheck.provider(ConnectionManagerFactory.newFactory(connectionStoreProvider,
                appPreferencesProvider, contextProvider, feedRepository2Provider, notificationHelperProvider,
                relevancyRepositoryProvider));
        // GlobalBusObserver takes seven of the scoped repositories, so it comes after all of them;
        // inject(InShortsApp) requests it before anything else.
        this.globalBusObserverProvider = DoubleCheck.provider(GlobalBusObserverFactory.create(rxBusProvider,
                newsRepository2Provider, newsSyncManagerProvider, globalDataRepositoryProvider,
                configDataRepositoryProvider, customCardRepositoryProvider, userDataRepositoryProvider));
        // Its only inputs are preferences and analytics, and it is requested only by
        // inject(InShortsApp).
        this.advertisingIdLoaderProvider = AdvertisingIdLoaderFactory.create(appPreferencesProvider,
                analyticsManagerProvider);
    }

    @Override
    public void inject(InShortsApp app) {
        // Each get() on a scoped provider creates the object on its first call and returns that
        // same object afterwards, both to this method and to every later inject call.
        InShortsAppInjector.injectInitializer(app, globalBusObserverProvider.get());
        InShortsAppInjector.injectCleanupManager(app, stackAdsManagerProvider.get());
        InShortsAppInjector.injectGson(app, gsonProvider.get());
        InShortsAppInjector.injectActivityTracker(app, analyticsManagerProvider.get());
        InShortsAppInjector.injectPreferences(app, appPreferencesProvider.get());
        InShortsAppInjector.injectStartupHelper(app, advertisingIdLoaderProvider.get());
    }

    @Override
    public void inject(InshortsGlideModule inshortsGlideModule) {
        // Glide gets the client copied from the default one, not the intercepted client that the
        // Retrofit services use.
        InshortsGlideModuleInjector.injectOkHttpClient(inshortsGlideModule, glideOkHttpClientProvider.get());
    }

    @Override
    public void inject(GcmInstanceIdListenerService gcmInstanceIdListenerService) {
        // The service has no injected fields.
    }

    @Override
    public void inject(GcmListenerService listenerService) {
        // The listener service receives the same FeedRepository2 and NotificationHelper objects as
        // the poll job, the cancel receiver and ConnectionManager.
        GcmListenerInjector.setNotificationRepository(listenerService, feedRepository2Provider.get());
        GcmListenerInjector.setChannelManager(listenerService, notificationHelperProvider.get());
    }

    @Override
    public void inject(GcmRegistrationService registrationService) {
        // GcmRegistrationService is the only target given GcmRegistrar, an unscoped binding, so
        // the registrar it holds comes from this call alone.
        GcmRegistrationInjector.setPrefs(registrationService, appPreferencesProvider.get());
        GcmRegistrationInjector.setSettings(registrationService, analyticsManagerProvider.get());
        GcmRegistrationInjector.setRegistrationApi(registrationService, gcmRegistrarProvider.get());
    }

    @Override
    public void inject(NotificationPollJob notificationPollJob) {
        // The job's Context comes from ContextFactory, which is unscoped; the other three values
        // are process-wide singletons.
        NotificationPollJobInjector.injectContext(notificationPollJob, contextProvider.get());
        NotificationPollJobInjector.injectPrefs(notificationPollJob, appPreferencesProvider.get());
        NotificationPollJobInjector.injectRepository(notificationPollJob, feedRepository2Provider.get());
        NotificationPollJobInjector.injectAppState(notificationPollJob, notificationHelperProvider.get());
    }

    @Override
    public void inject(QuestionNotificationJob questionNotificationJob) {
        // QuestionNotificationJob receives the PollRepository singleton that QuizViewModel,
        // UserEvents, AdTypePresenter and SyncJob also hold.
        QuestionNotificationJobInjector.injectNotifier(questionNotificationJob, notificationHelperProvider.get());
        QuestionNotificationJobInjector.injectQuestionRepository(questionNotificationJob, pollRepositoryProvider.get());
    }

    @Override
    public void inject(SyncJob syncJob) {
        // SyncJob gets nine values, all singletons except the Context. The repositories set here
        // are the same objects the screens, widgets and GlobalBusObserver hold, so the job never
        // works on a separate copy.
        SyncJobInjector.injectPrefs(syncJob, appPreferencesProvider.get());
        SyncJobInjector.injectFeedRepository(syncJob, newsRepository2Provider.get());
        SyncJobInjector.injectFeedSync(syncJob, configDataRepositoryProvider.get());
        SyncJobInjector.injectTopicsSync(syncJob, userDataRepositoryProvider.get());
        SyncJobInjector.injectBookmarkSync(syncJob, newsSyncManagerProvider.get());
        SyncJobInjector.injectLanguageSync(syncJob, globalDataRepositoryProvider.get());
        SyncJobInjector.injectSectionSync(syncJob, feedRepository2Provider.get());
        SyncJobInjector.injectQuestionSync(syncJob, pollRepositoryProvider.get());
        SyncJobInjector.injectContext(syncJob, contextProvider.get());
    }

    @Override
    public void inject(UserEvents userEvents) {
        // UserEvents holds the same PollRepository and bus objects as QuizViewModel.
        PrefetchInjector.setNewsRepository(userEvents, pollRepositoryProvider.get());
        PrefetchInjector.setPreferences(userEvents, appPreferencesProvider.get());
        PrefetchInjector.setEventBus(userEvents, rxBusProvider.get());
    }

    @Override
    public void inject(NotificationMqttService notificationMqttService) {
        // The MQTT service and FeedPresenter receive one ConnectionManager object.
        NotificationMqttServiceInjector.injectPreferences(notificationMqttService, appPreferencesProvider.get());
        NotificationMqttServiceInjector.injectConnectionManager(notificationMqttService, connectionManagerProvider.get());
    }

    @Override
    public void inject(BootReceiver bootReceiver) {
        BootReceiverInjector.injectSettings(bootReceiver, appPreferencesProvider.get());
    }

    @Override
    public void inject(NetworkChangeReceiver networkChangeReceiver) {
        // The network receiver gets the bus and both scoped ad managers, so it holds the same
        // manager objects as FeedPresenter and SearchResultsPresenter.
        NetworkChangeReceiverInjector.injectConnectionMonitor(networkChangeReceiver, rxBusProvider.get());
        NetworkChangeReceiverInjector.injectAppPreferences(networkChangeReceiver, appPreferencesProvider.get());
        NetworkChangeReceiverInjector.injectDataSyncer(networkChangeReceiver, fullPageAdsManagerProvider.get());
        NetworkChangeReceiverInjector.injectSyncScheduler(networkChangeReceiver, stackAdsManagerProvider.get());
    }

    @Override
    public void inject(NotificationCancelBroadcastReceiver notificationCancelBroadcastReceiver) {
        // Analytics and FeedRepository2 here are the same instances the GCM listener and the poll
        // job hold.
        NotificationCancelReceiverInjector.injectAnalytics(notificationCancelBroadcastReceiver,
                analyticsManagerProvider.get());
        NotificationCancelReceiverInjector.injectNotificationRepository(notificationCancelBroadcastReceiver,
                feedRepository2Provider.get());
    }

    @Override
    public void inject(HomeActivity homeActivity) {
        HomeActivityInjector.injectSettings(homeActivity, appPreferencesProvider.get());
    }

    @Override
    public void inject(IntentRouter intentRouter) {
        // IntentRouter gets the NewsHelper singleton that NotificationHelper and NewsLoadViewModel
        // were also given.
        IntentRouterInjector.injectCardCache(intentRouter, newsHelperProvider.get());
    }

    @Override
    public void inject(FeedPresenter feedPresenter) {
        // ArticleListViewModel's fields first, then FeedPresenter's own.
        DependencyInjector.setAnalytics(feedPresenter, analyticsManagerProvider.get());
        DependencyInjector.setCallbacks(feedPresenter, fullPageAdsManagerProvider.get());
        DependencyInjector.setStore(feedPresenter, stackAdsManagerProvider.get());
        DependencyInjector.setDataSource(feedPresenter, newsSyncManagerProvider.get());
        DependencyInjector.setCache(feedPresenter, contentRepositoryProvider.get());
        // From here the setters belong to MainActivityInjector: ten values, nine of them
        // singletons and one, the NativeModelRepository, from an unscoped provider.
        MainActivityInjector.injectSettings(feedPresenter, appPreferencesProvider.get());
        MainActivityInjector.injectUserStore(feedPresenter, customCardRepositoryProvider.get());
        MainActivityInjector.injectPrefs(feedPresenter, feedRepositoryProvider.get());
        MainActivityInjector.injectNavigator(feedPresenter, newsRepository2Provider.get());
        MainActivityInjector.injectRepository(feedPresenter, nativeModelRepositoryProvider.get());
        MainActivityInjector.injectPushManager(feedPresenter, newsRepositoryProvider.get());
        MainActivityInjector.injectNewsCache(feedPresenter, feedRepository2Provider.get());
        MainActivityInjector.injectAnalytics(feedPresenter, userDataRepositoryProvider.get());
        MainActivityInjector.injectPahoClient(feedPresenter, connectionManagerProvider.get());
        MainActivityInjector.injectAdsManager(feedPresenter, rxBusProvider.get());
    }

    @Override
    public void inject(ScreenTrackingPresenter screenTrackingPresenter) {
        ScreenTrackingPresenterInjector.injectAnalytics(screenTrackingPresenter, analyticsManagerProvider.get());
    }

    @Override
    public void inject(SearchResultViewModel searchResultViewModel) {
        // SearchResultViewModel gets the same five DependencyInjector values as FeedPresenter,
        // then six of its own through SearchResultInjector.
        DependencyInjector.setAnalytics(searchResultViewModel, analyticsManagerProvider.get());
        DependencyInjector.setCallbacks(searchResultViewModel, fullPageAdsManagerProvider.get());
        DependencyInjector.setStore(searchResultViewModel, stackAdsManagerProvider.get());
        DependencyInjector.setDataSource(searchResultViewModel, newsSyncManagerProvider.get());
        DependencyInjector.setCache(searchResultViewModel, contentRepositoryProvider.get());
        SearchResultInjector.setSearchApi(searchResultViewModel, searchRepositoryProvider.get());
        SearchResultInjector.setHistoryStore(searchResultViewModel, userDataRepositoryProvider.get());
        SearchResultInjector.setAppDataStore(searchResultViewModel, rxBusProvider.get());
        SearchResultInjector.setSearchDao(searchResultViewModel, globalDataRepositoryProvider.get());
        SearchResultInjector.setPrefs(searchResultViewModel, appPreferencesProvider.get());
        SearchResultInjector.setFeedStore(searchResultViewModel, feedRepositoryProvider.get());
    }

    @Override
    public void inject(DistrictSelectionViewModel districtSelectionViewModel) {
        // District selection shares SearchRepository and UserDataRepository with the search
        // screens.
        DistrictSelectionInjector.setSearchApi(districtSelectionViewModel, searchRepositoryProvider.get());
        DistrictSelectionInjector.setDistrictStore(districtSelectionViewModel, userDataRepositoryProvider.get());
        DistrictSelectionInjector.setUserPrefs(districtSelectionViewModel, appPreferencesProvider.get());
    }

    @Override
    public void inject(YouTubePlayerViewModel youTubePlayerViewModel) {
        // Like the card view models, the YouTube player view model gets preferences through
        // PresenterBinder.setPresenter.
        PresenterBinder.setPresenter(youTubePlayerViewModel, appPreferencesProvider.get());
        YouTubePlayerInjector.setAnalytics(youTubePlayerViewModel, analyticsManagerProvider.get());
    }

    @Override
    public void inject(WebViewViewModel webViewViewModel) {
        WebViewInjector.setAnalytics(webViewViewModel, analyticsManagerProvider.get());
    }

    @Override
    public void inject(ShareViewModel shareViewModel) {
        ShareViewModelInjector.injectRepository(shareViewModel, appPreferencesProvider.get());
    }

    @Override
    public void inject(QuizViewModel quizViewModel) {
        QuizViewModelInjector.injectAnalytics(quizViewModel, analyticsManagerProvider.get());
        QuizViewModelInjector.injectRepository(quizViewModel, appPreferencesProvider.get());
        QuizViewModelInjector.injectQuizRepository(quizViewModel, pollRepositoryProvider.get());
        QuizViewModelInjector.injectActionDispatcher(quizViewModel, rxBusProvider.get());
    }

    @Override
    public void inject(SocialActionViewModel socialActionViewModel) {
        // All six values are singletons, among them ConfigDataRepository and the imported
        // RelevancyRepository, which TagOptionPresenter and TagOptionView also hold.
        SocialActionViewModelInjector.injectAnalytics(socialActionViewModel, analyticsManagerProvider.get());
        SocialActionViewModelInjector.injectRepository(socialActionViewModel, appPreferencesProvider.get());
        SocialActionViewModelInjector.injectSocialRepository(socialActionViewModel, newsRepositoryProvider.get());
        SocialActionViewModelInjector.injectPrefsRepository(socialActionViewModel, feedItemRepositoryProvider.get());
        SocialActionViewModelInjector.injectFooterButtons(socialActionViewModel, configDataRepositoryProvider.get());
        SocialActionViewModelInjector.injectShareRecords(socialActionViewModel, relevancyRepositoryProvider.get());
    }

    @Override
    public void inject(DistrictView districtSelectionContainer) {
        // DistrictView is a view contract with no fields.
    }

    // Every CardViewModelBase subclass also gets CardViewModelBase.prefs and BaseViewModel.presenter.

    @Override
    public void inject(CustomCardPresenter customCardPresenter) {
        PresenterBinder.setPresenter(customCardPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(customCardPresenter, appPreferencesProvider.get());
        // The custom card, DFP video, DFP GIF, DFP video card and video card content presenters
        // all receive the one FullPageAdsManager as their extra value.
        CustomCardPresenterInjector.injectActionHandler(customCardPresenter, fullPageAdsManagerProvider.get());
    }

    @Override
    public void inject(DfpVideoPresenter dfpVideoPresenter) {
        PresenterBinder.setPresenter(dfpVideoPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(dfpVideoPresenter, appPreferencesProvider.get());
        DfpVideoPresenterInjector.injectActionHandler(dfpVideoPresenter, fullPageAdsManagerProvider.get());
    }

    @Override
    public void inject(DfpGifPresenter dfpGifPresenter) {
        PresenterBinder.setPresenter(dfpGifPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(dfpGifPresenter, appPreferencesProvider.get());
        DfpGifPresenterInjector.injectActionHandler(dfpGifPresenter, fullPageAdsManagerProvider.get());
    }

    @Override
    public void inject(DfpVideoCardPresenter dfpVideoCardPresenter) {
        PresenterBinder.setPresenter(dfpVideoCardPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(dfpVideoCardPresenter, appPreferencesProvider.get());
        DfpVideoCardPresenterBinder.injectRepository(dfpVideoCardPresenter, fullPageAdsManagerProvider.get());
    }

    @Override
    public void inject(DoneCardPresenter doneCardPresenter) {
        PresenterBinder.setPresenter(doneCardPresenter, appPreferencesProvider.get());
        // Done and empty cards receive only the two base values, with preferences in each.
        CardViewModelBinder.bindPrefs(doneCardPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(EmptyCardPresenter emptyCardPresenter) {
        PresenterBinder.setPresenter(emptyCardPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(emptyCardPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(AnalyticsCardPresenter analyticsCardPresenter) {
        PresenterBinder.setPresenter(analyticsCardPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(analyticsCardPresenter, appPreferencesProvider.get());
        // CardForceUpdateBinding keeps an AnalyticsCardPresenter for its button, and such a
        // presenter gets analytics here on top of the base values.
        AnalyticsCardPresenterInjector.injectAnalytics(analyticsCardPresenter, analyticsManagerProvider.get());
    }

    @Override
    public void inject(SharePresenter sharePresenter) {
        PresenterBinder.setPresenter(sharePresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(sharePresenter, appPreferencesProvider.get());
        SharePresenterInjector.injectAnalytics(sharePresenter, analyticsManagerProvider.get());
        // SharePresenter is the only card view model here that is given the bus.
        SharePresenterInjector.injectShareManager(sharePresenter, rxBusProvider.get());
    }

    @Override
    public void inject(LoadMorePresenter loadMorePresenter) {
        PresenterBinder.setPresenter(loadMorePresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(loadMorePresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(CardLoadOnboardingPresenter cardLoadOnboardingPresenter) {
        PresenterBinder.setPresenter(cardLoadOnboardingPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(cardLoadOnboardingPresenter, appPreferencesProvider.get());
        // The onboarding load card is the only card view model given NewsRepository2.
        CardPresenterInjector.setLoader(cardLoadOnboardingPresenter, newsRepository2Provider.get());
    }

    @Override
    public void inject(NewsCardViewModel newsCardViewModel) {
        PresenterBinder.setPresenter(newsCardViewModel, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(newsCardViewModel, appPreferencesProvider.get());
        // On top of the base values, NewsCardViewModel gets analytics, the imported NewsRepository
        // and ContentRepository, in that order.
        NewsCardViewModelSetters.setBookmarkHelper(newsCardViewModel, analyticsManagerProvider.get());
        NewsCardViewModelSetters.setAnalyticsHelper(newsCardViewModel, newsRepositoryProvider.get());
        NewsCardViewModelSetters.setWebFetcher(newsCardViewModel, contentRepositoryProvider.get());
    }

    @Override
    public void inject(NewsLoadViewModel newsLoadViewModel) {
        PresenterBinder.setPresenter(newsLoadViewModel, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(newsLoadViewModel, appPreferencesProvider.get());
        // NewsLoadViewModel gets the NewsHelper singleton it shares with IntentRouter.
        NewsLoadViewModelInjector.injectAnalytics(newsLoadViewModel, newsHelperProvider.get());
    }

    @Override
    public void inject(OnboardingViewModel onboardingViewModel) {
        PresenterBinder.setPresenter(onboardingViewModel, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(onboardingViewModel, appPreferencesProvider.get());
        OnboardingViewModelInjector.injectAnalytics(onboardingViewModel, analyticsManagerProvider.get());
    }

    @Override
    public void inject(RateUsViewModel rateUsViewModel) {
        PresenterBinder.setPresenter(rateUsViewModel, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(rateUsViewModel, appPreferencesProvider.get());
        RateUsViewModelInjector.injectAnalytics(rateUsViewModel, analyticsManagerProvider.get());
    }

    @Override
    public void inject(SearchLoadingPresenter searchLoadingPresenter) {
        PresenterBinder.setPresenter(searchLoadingPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(searchLoadingPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(CustomCardViewJSInterface customCardViewJSInterface) {
        // The JavaScript interface gets no PresenterBinder or CardViewModelBinder call. Its Gson
        // is the scoped instance the Retrofit converter factory was built from.
        CustomCardViewJsInjector.setAnalytics(customCardViewJSInterface, analyticsManagerProvider.get());
        CustomCardViewJsInjector.setGson(customCardViewJSInterface, gsonProvider.get());
        CustomCardViewJsInjector.setDeviceInfo(customCardViewJSInterface, appPreferencesProvider.get());
    }

    @Override
    public void inject(ShareUsPresenter shareUsPresenter) {
        PresenterBinder.setPresenter(shareUsPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(shareUsPresenter, appPreferencesProvider.get());
        ShareUsPresenterHelper.bindShareInfo(shareUsPresenter, analyticsManagerProvider.get());
    }

    @Override
    public void inject(LoadTrendingPresenter loadTrendingPresenter) {
        PresenterBinder.setPresenter(loadTrendingPresenter, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(loadTrendingPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(NewsCardPresenter2 newsCardPresenter2) {
        PresenterBinder.setPresenter(newsCardPresenter2, appPreferencesProvider.get());
        // NewsCardPresenter2, like LoadMorePresenter, LoadTrendingPresenter and
        // SearchLoadingPresenter, receives only the base values.
        CardViewModelBinder.bindPrefs(newsCardPresenter2, appPreferencesProvider.get());
    }

    @Override
    public void inject(CustomCardContent customCardContent) {
        PresenterBinder.setPresenter(customCardContent, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(customCardContent, appPreferencesProvider.get());
        // CustomCardContent holds the CustomCardRepository singleton that FeedPresenter,
        // NewsHelper, FeedRepository and the global repositories also hold.
        CustomCardContentInjector.injectCardRepository(customCardContent, customCardRepositoryProvider.get());
    }

    @Override
    public void inject(VideoCardContent videoCardContent) {
        PresenterBinder.setPresenter(videoCardContent, appPreferencesProvider.get());
        CardViewModelBinder.bindPrefs(videoCardContent, appPreferencesProvider.get());
        // VideoCardContent gets FullPageAdsManager through its own injector, as the DFP presenters
        // do through theirs.
        VideoCardContentInjector.injectActionHandler(videoCardContent, fullPageAdsManagerProvider.get());
    }

    @Override
    public void inject(AdCardPresenter adCardPresenter) {
        // Ad presenters get none of the base card values, only analytics, the stack ad manager and
        // preferences.
        AdPresenterInjector.injectRepository(adCardPresenter, analyticsManagerProvider.get());
        AdPresenterInjector.injectAdLoader(adCardPresenter, stackAdsManagerProvider.get());
        AdPresenterInjector.injectAdManager(adCardPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(AdTypePresenter adTypePresenter) {
        AdTypePresenterInjector.injectAdDataSource(adTypePresenter, pollRepositoryProvider.get());
        AdTypePresenterInjector.injectAdManager(adTypePresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(ObservableStatePresenter observableStatePresenter) {
        ObservableStatePresenterInjector.injectAdManager(observableStatePresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(ImageCardPresenter imageCardPresenter) {
        // No injected fields in the presenter or its superclasses.
    }

    @Override
    public void inject(HandlerPresenter handlerPresenter) {
        // No injected fields in the presenter or its superclasses.
    }

    @Override
    public void inject(OptionsAdapter optionsAdapter) {
        OptionsAdapterInjector.injectPreferences(optionsAdapter, appPreferencesProvider.get());
    }

    @Override
    public void inject(NewsSearchAdapter newsSearchAdapter) {
        // The news and tag search adapters both get preferences and analytics, while the options
        // adapter gets preferences alone.
        NewsSearchAdapterInjector.setSettings(newsSearchAdapter, appPreferencesProvider.get());
        NewsSearchAdapterInjector.setTracker(newsSearchAdapter, analyticsManagerProvider.get());
    }

    @Override
    public void inject(TagSearchAdapter tagSearchAdapter) {
        TagSearchAdapterInjector.setSettings(tagSearchAdapter, appPreferencesProvider.get());
        TagSearchAdapterInjector.setTracker(tagSearchAdapter, analyticsManagerProvider.get());
        // TagSearchAdapter is the only adapter given SearchRepository.
        TagSearchAdapterInjector.setSearchService(tagSearchAdapter, searchRepositoryProvider.get());
    }

    @Override
    public void inject(SearchPresenterBase searchPresenterBase) {
        // SearchPresenterBase gets UserDataRepository where SearchPresenter gets SearchRepository;
        // the other two values are the same.
        SearchPresenterInjector.injectTracker(searchPresenterBase, analyticsManagerProvider.get());
        SearchPresenterInjector.injectUserSession(searchPresenterBase, appPreferencesProvider.get());
        SearchPresenterInjector.injectCacheManager(searchPresenterBase, userDataRepositoryProvider.get());
    }

    @Override
    public void inject(SearchPresenter searchPresenter) {
        // SearchPresenter extends FrameViewModel, not SearchPresenterBase, so only its own fields
        // are set.
        SearchPresenterInjector2.injectAnalytics(searchPresenter, analyticsManagerProvider.get());
        SearchPresenterInjector2.injectUserPreferences(searchPresenter, appPreferencesProvider.get());
        SearchPresenterInjector2.injectSearchRepository(searchPresenter, searchRepositoryProvider.get());
    }

    @Override
    public void inject(TabPresenterImpl tabPresenter) {
        // No injected fields in the presenter or its superclasses.
    }

    @Override
    public void inject(TopicViewModel topicViewModel) {
        // No injected fields in the view model or its superclasses.
    }

    @Override
    public void inject(GalleryPresenter galleryPresenter) {
        // No injected fields in the presenter or its superclasses.
    }

    @Override
    public void inject(WebViewPresenter webViewPresenter) {
        WebViewPresenterInjector.setConfig(webViewPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(YoutubeNativePresenter youtubeNativePresenter) {
        YoutubePresenterBinder.setAnalytics(youtubeNativePresenter, analyticsManagerProvider.get());
        YoutubePresenterBinder.setSettings(youtubeNativePresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(YoutubePlayerPresenter youtubePlayerPresenter) {
        // No injected fields in the presenter or its superclasses.
    }

    @Override
    public void inject(NativePresenter nativePresenter) {
        // NativePresenter and FeedPresenter take the same binding, but because it is unscoped they
        // need not hold the same object.
        ModelBinder.bindModel(nativePresenter, nativeModelRepositoryProvider.get());
    }

    @Override
    public void inject(LogoutPresenter logoutPresenter) {
        // No injected fields in the presenter or its superclasses.
    }

    @Override
    public void inject(OptionSelectorPresenter optionSelectorPresenter) {
        // No injected fields in the presenter or its superclasses.
    }

    @Override
    public void inject(RelevancyDialog relevancyDialog) {
        RelevancyDialogInjector.setSettings(relevancyDialog, appPreferencesProvider.get());
    }

    @Override
    public void inject(com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyPresenter relevancyPresenter) {
        // This is the dialogs RelevancyPresenter, written out in full to tell it apart from the
        // imported fragments RelevancyPresenter below; it receives two repositories rather than
        // analytics and preferences.
        com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyPresenterInjector.setTagDao(relevancyPresenter,
                relevancyRepositoryProvider.get());
        com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyPresenterInjector.setTagSearchRepo(relevancyPresenter,
                userDataRepositoryProvider.get());
    }

    @Override
    public void inject(PugmarkTouchPresenter pugmarkTouchPresenter) {
        PugmarkTouchInjector.injectController(pugmarkTouchPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(InstantArticlePresenter instantArticlePresenter) {
        InstantArticlePresenterInjector.injectAnalytics(instantArticlePresenter, analyticsManagerProvider.get());
        InstantArticlePresenterInjector.injectController(instantArticlePresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(RelevancyPresenter relevancyPresenter) {
        RelevancyPresenterInjector.injectAnalytics(relevancyPresenter, analyticsManagerProvider.get());
        RelevancyPresenterInjector.injectController(relevancyPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(TagOptionPresenter tagOptionPresenter) {
        TagOptionPresenterInjector.injectAnalytics(tagOptionPresenter, analyticsManagerProvider.get());
        // TagOptionPresenter and TagOptionView hold the same imported RelevancyRepository object.
        TagOptionPresenterInjector.injectTagUpdater(tagOptionPresenter, relevancyRepositoryProvider.get());
        TagOptionPresenterInjector.injectController(tagOptionPresenter, appPreferencesProvider.get());
        TagOptionPresenterInjector.injectEventBus(tagOptionPresenter, rxBusProvider.get());
    }

    @Override
    public void inject(TagOptionView tagOptionView) {
        TagOptionViewInjector.injectTagUpdater(tagOptionView, relevancyRepositoryProvider.get());
    }

    @Override
    public void inject(SearchIntroPresenter searchIntroPresenter) {
        SearchIntroPresenterInjector.setPreferences(searchIntroPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(SearchResultsPresenter searchResultsPresenter) {
        // SearchResultsPresenter is given eight singletons, including both ad managers,
        // NewsSyncManager and SearchRepository.
        SearchResultsPresenterInjector.setAnalytics(searchResultsPresenter, fullPageAdsManagerProvider.get());
        SearchResultsPresenterInjector.setContentStore(searchResultsPresenter, globalDataRepositoryProvider.get());
        SearchResultsPresenterInjector.setCacheCleaner(searchResultsPresenter, feedRepositoryProvider.get());
        SearchResultsPresenterInjector.setNavigator(searchResultsPresenter, analyticsManagerProvider.get());
        SearchResultsPresenterInjector.setSessionManager(searchResultsPresenter, newsSyncManagerProvider.get());
        SearchResultsPresenterInjector.setFeedRepository(searchResultsPresenter, searchRepositoryProvider.get());
        SearchResultsPresenterInjector.setDataRepository(searchResultsPresenter, stackAdsManagerProvider.get());
        SearchResultsPresenterInjector.setSettings(searchResultsPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(FullStoryPresenter fullStoryPresenter) {
        FullStoryPresenterInjector.inject(fullStoryPresenter, appPreferencesProvider.get());
    }

    @Override
    public void inject(PermissionDialogPresenter permissionDialogPresenter) {
        // No injected fields in the presenter or its superclasses.
    }

    @Override
    public void inject(WidgetProvider widgetProvider) {
        // The widget provider and the widget service share the preferences singleton; only the
        // service also gets NewsRepository2.
        WidgetProviderInjector.setPrefs(widgetProvider, appPreferencesProvider.get());
        WidgetProviderInjector.setFeedSyncer(widgetProvider, analyticsManagerProvider.get());
    }

    @Override
    public void inject(WidgetService widgetService) {
        WidgetServiceInjector.setPrefs(widgetService, appPreferencesProvider.get());
        WidgetServiceInjector.setNewsRepository(widgetService, newsRepository2Provider.get());
    }

    /**
     * Takes no modules or instances: everything app-wide is reached through InShortsApp.getInstance(),
     * which InShortsApp.onCreate sets before it calls build().
     */
    public static final class Builder {
        /**
         * Private, so builders come only from AppComponent.builder().
         */
        private Builder() {
        }

        /**
         * Each call builds a new component with new DoubleCheck wrappers, so scoped objects are
         * single only within one component; two build() calls would give two preference stores,
         * two databases and two buses.
         */
        public AppComponent build() {
            return new AppComponent(this);
        }
    }
}
