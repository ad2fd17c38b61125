/*
 * Holds the construction code that the factory classes in this package call: OkHttp clients, the
 * HTTP cache, Gson, Retrofit converter and call adapter factories, and the Retrofit-backed API
 * interfaces. Each API method goes through createRetrofit with its own endpoint URL. That method
 * can add a cache and a user-service interceptor onto a client derived from the one passed in.
 * Every method builds new objects and keeps no state, so any sharing depends on how callers reuse
 * the results.
 */
package com.lorvetro.mini.app.di.module;

import com.google.gson.Gson;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.network.api.ApiEndpoint;
import com.lorvetro.mini.app.network.api.GcmApi;
import com.lorvetro.mini.app.network.api.NewsApi;
import com.lorvetro.mini.app.network.api.SearchApi;
import com.lorvetro.mini.app.network.api.UrlApi;
import com.lorvetro.mini.app.network.api.UserServiceApi;
import com.lorvetro.mini.app.network.interceptors.DeviceHeaderInterceptor;
import com.lorvetro.mini.app.network.interceptors.LoggingInterceptor;
import com.lorvetro.mini.app.network.interceptors.UserServiceInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract  class NetworkProviders {
    /**
     * Returns a client with OkHttp's defaults. Timeouts and interceptors are added later, by
     * buildInterceptedClient, on a derived builder.
     */
    static OkHttpClient provideOkHttpClient(AppPreferences appPreferences) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        return clientBuilder.build();
    }

    static OkHttpClient copyOkHttpClient(OkHttpClient client) {
        // The returned client is a distinct object with the same settings, sharing the connection
        // pool and dispatcher with the one passed in.
        return client.newBuilder().build();
    }

    static OkHttpClient buildInterceptedClient(OkHttpClient client,
                                               DeviceHeaderInterceptor deviceHeaderInterceptor,
                                               LoggingInterceptor loggingInterceptor) {
        // Interceptors run in the order added. loggingInterceptor therefore sees each request
        // before deviceHeaderInterceptor handles it, and sees the response after, so swapping
        // these two lines changes what is logged.
        return client.newBuilder().connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(25000, TimeUnit.MILLISECONDS).
                        addInterceptor(loggingInterceptor).
                        addInterceptor(deviceHeaderInterceptor).
                        build();
    }

    static Cache provideCache(InShortsApp inShortsApp) {
        Cache cache = null;
        try {
            File cacheDir = new File(inShortsApp.getCacheDir(), "HttpResponseCache");
            // The size limit is 1 * 1024 * 1024 = 1,048,576 bytes (1 MiB), stored under
            // getCacheDir()/HttpResponseCache. OkHttp evicts entries once that size is exceeded.
            cache = new Cache(cacheDir, 1 * 1024 * 1024);
        } catch (Exception e) {
            // Do nothing
        }

        // Null when construction threw. Going through CacheFactory that becomes a
        // NullPointerException, while createRetrofit copes with null by leaving the cache off.
        return cache;
    }

    static Gson provideGson() {
        return new Gson();
    }

    static GsonConverterFactory provideGsonConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    static retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory provideRxCallAdapterFactory() {
        return retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
    }

    private static Retrofit createRetrofit(
            String baseUrl,
            OkHttpClient client,
            Converter.Factory converterFactory,
            CallAdapter.Factory rxCallAdapterFactory,
            UserServiceInterceptor userServiceInterceptor, Cache cache, HttpLoggingInterceptor.Level logLevel) {

        // A new client is derived so the cache and interceptor added below do not change the
        // client passed in, which other APIs may also be given.
        OkHttpClient.Builder builder = client.newBuilder();
        // A null cache or interceptor simply leaves that feature off. provideCachedNewsApi passes
        // no interceptor, and provideParseApi passes neither.
        if (cache != null) {
            builder.cache(cache);
        }
        // Added after any interceptors already on the client, so it runs inside them. With a
        // client from buildInterceptedClient, the logging and device-header interceptors run
        // first.
        if (userServiceInterceptor != null) {
            builder.addInterceptor(userServiceInterceptor);
        }
        final OkHttpClient finalClient = builder.build();

        // Retrofit requires a base URL whose path ends in '/'. Each ApiEndpoint URL must meet
        // that, or baseUrl throws IllegalArgumentException.
        return new Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .baseUrl(baseUrl)
                .client(finalClient)
                .addCallAdapterFactory(rxCallAdapterFactory)
                .build();
    }

    static NewsApi provideNewsApi(
            OkHttpClient client,
            GsonConverterFactory converterFactory,
            retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory rxCallAdapterFactory,
            UserServiceInterceptor userServiceInterceptor) {
        // Uses the news endpoint with the user-service interceptor and no cache.
        // provideCachedNewsApi hits the same endpoint with a cache and without the interceptor.
        return createRetrofit(ApiEndpoint.NEWS_API_ENDPOINT.getUrl(), client,
                converterFactory, rxCallAdapterFactory, userServiceInterceptor, null, HttpLoggingInterceptor.Level.BODY)
                .create(NewsApi.class);
    }

    static UserServiceApi provideUserApi(OkHttpClient client,
                                         GsonConverterFactory converterFactory,
                                         retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory rxCallAdapterFactory,
                                         UserServiceInterceptor userServiceInterceptor) {
        return createRetrofit(ApiEndpoint.USER_API_ENDPOINT.getUrl(), client,
                converterFactory, rxCallAdapterFactory, userServiceInterceptor, null, HttpLoggingInterceptor.Level.BODY)
                .create(UserServiceApi.class);
    }

    static UrlApi provideCachedNewsApi(OkHttpClient client,
                                       GsonConverterFactory converterFactory,
                                       retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory rxCallAdapterFactory, Cache cache) {
        return createRetrofit(ApiEndpoint.NEWS_API_ENDPOINT.getUrl(), client,
                converterFactory, rxCallAdapterFactory, null, cache, HttpLoggingInterceptor.Level.BODY)
                .create(UrlApi.class);
    }

    /**
     * The parse endpoint gets neither cache nor user-service interceptor, only what the passed
     * client already carries.
     */
    static GcmApi provideParseApi(OkHttpClient client,
                                  GsonConverterFactory converterFactory,
                                  retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory rxCallAdapterFactory) {
        return createRetrofit(ApiEndpoint.PARSE_API_ENDPOINT.getUrl(), client,
                converterFactory, rxCallAdapterFactory, null, null, HttpLoggingInterceptor.Level.BODY)
                .create(GcmApi.class);
    }

    static SearchApi provideSearchApi(OkHttpClient okHttpClient, GsonConverterFactory converterFactory,
                                      retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory rxJava2CallAdapterFactory,
                                      UserServiceInterceptor userServiceInterceptor, Cache cache) {
        // Search is the only API built with both the user-service interceptor and a cache. Its
        // requests therefore pass through the interceptor and may be answered from the 1 MiB
        // cache.
        return createRetrofit(ApiEndpoint.NEWS_SEARCH_ENDPOINT.getUrl(), okHttpClient,
                converterFactory, rxJava2CallAdapterFactory, userServiceInterceptor, cache, HttpLoggingInterceptor.Level.BODY)
                .create(SearchApi.class);
    }
}
