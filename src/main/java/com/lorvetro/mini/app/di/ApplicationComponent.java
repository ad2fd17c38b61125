/*
 * Declares the entry points through which already-built objects across the app receive their
 * dependencies. Each inject overload accepts one concrete class and returns nothing, so the call
 * works only by changing the argument it is given. Java picks among these overloads by the
 * argument's compile-time type, so a caller must hold the object as its own class, for example by
 * passing `this`, to reach the intended method. The interface keeps no state and fixes no order
 * among its calls.
 */
package com.lorvetro.mini.app.di;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.application.InshortsGlideModule;
import com.lorvetro.mini.app.gcm.GcmInstanceIdListenerService;
import com.lorvetro.mini.app.gcm.GcmListenerService;
import com.lorvetro.mini.app.gcm.GcmRegistrationService;
import com.lorvetro.mini.app.jobs.NotificationPollJob;
import com.lorvetro.mini.app.jobs.QuestionNotificationJob;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.paho.NotificationMqttService;
import com.lorvetro.mini.app.receivers.BootReceiver;
import com.lorvetro.mini.app.receivers.NetworkChangeReceiver;
import com.lorvetro.mini.app.receivers.NotificationCancelBroadcastReceiver;
import com.lorvetro.mini.app.share.UserEvents;
import com.lorvetro.mini.app.ui.activities.DistrictSelectionViewModel;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.IntentRouter;
import com.lorvetro.mini.app.ui.activities.ScreenTrackingPresenter;
import com.lorvetro.mini.app.ui.activities.SearchResultViewModel;
import com.lorvetro.mini.app.ui.activities.WebViewViewModel;
import com.lorvetro.mini.app.ui.activities.YouTubePlayerViewModel;
import com.lorvetro.mini.app.ui.customView.AdCardPresenter;
import com.lorvetro.mini.app.ui.customView.AdTypePresenter;
import com.lorvetro.mini.app.ui.customView.GalleryPresenter;
import com.lorvetro.mini.app.ui.customView.HandlerPresenter;
import com.lorvetro.mini.app.ui.customView.ImageCardPresenter;
import com.lorvetro.mini.app.ui.customView.NativePresenter;
import com.lorvetro.mini.app.ui.customView.ObservableStatePresenter;
import com.lorvetro.mini.app.ui.customView.QuizViewModel;
import com.lorvetro.mini.app.ui.customView.ShareViewModel;
import com.lorvetro.mini.app.ui.customView.SocialActionViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.AnalyticsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.CardLoadOnboardingPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardContent;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DfpGifPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DoneCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.EmptyCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.LoadMorePresenter;
import com.lorvetro.mini.app.ui.customView.cardView.LoadTrendingPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter2;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.NewsLoadViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.RateUsViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.SearchLoadingPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.SharePresenter;
import com.lorvetro.mini.app.ui.customView.cardView.ShareUsPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.VideoCardContent;
import com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper.CustomCardViewJSInterface;
import com.lorvetro.mini.app.ui.activities.DistrictView;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenter;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenterBase;
import com.lorvetro.mini.app.ui.customView.search.TabPresenterImpl;
import com.lorvetro.mini.app.ui.customView.search.adapters.NewsSearchAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.OptionsAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.TagSearchAdapter;
import com.lorvetro.mini.app.ui.customView.trendingTopic.TopicViewModel;
import com.lorvetro.mini.app.ui.customView.webview.WebViewPresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativePresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubePlayerPresenter;
import com.lorvetro.mini.app.ui.fragments.FullStoryPresenter;
import com.lorvetro.mini.app.ui.fragments.InstantArticlePresenter;
import com.lorvetro.mini.app.ui.fragments.PermissionDialogPresenter;
import com.lorvetro.mini.app.ui.fragments.PugmarkTouchPresenter;
import com.lorvetro.mini.app.ui.fragments.RelevancyPresenter;
import com.lorvetro.mini.app.ui.fragments.SearchIntroPresenter;
import com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter;
import com.lorvetro.mini.app.ui.fragments.TagOptionPresenter;
import com.lorvetro.mini.app.ui.fragments.TagOptionView;
import com.lorvetro.mini.app.ui.fragments.dialogs.LogoutPresenter;
import com.lorvetro.mini.app.ui.fragments.dialogs.OptionSelectorPresenter;
import com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyDialog;
import com.lorvetro.mini.app.ui.widget.WidgetProvider;
import com.lorvetro.mini.app.ui.widget.WidgetService;

/**
 * Every method is named inject and differs only in parameter type. Supporting a new class means
 * adding one more overload here. A class with no overload, and no listed supertype, cannot be
 * passed in at all.
 */
public interface ApplicationComponent {
    /**
     * Overload for InShortsApp. AppContextHelper separately reads the application through
     * InShortsApp.getInstance(), so providers that need the application or a Context rely on that
     * static accessor returning non-null, not on this call.
     */
    void inject(InShortsApp app);

    /**
     * Overload for the Glide module class. Like every method here it returns void, so the caller
     * keeps its own reference and gets nothing back to chain.
     */
    void inject(InshortsGlideModule inshortsGlideModule);

    /**
     * The three overloads below take the gcm package's instance-id listener, message listener and
     * registration classes. They are distinct overloads, so one of these classes cannot go through
     * another's method unless it is a subtype of it.
     */
    void inject(GcmInstanceIdListenerService gcmInstanceIdListenerService);

    void inject(GcmListenerService listenerService);

    void inject(GcmRegistrationService registrationService);

    /**
     * Each job class has its own overload. Nothing here injects by package or by a common base
     * type, so each job instance must be passed in separately.
     */
    void inject(NotificationPollJob notificationPollJob);

    void inject(QuestionNotificationJob questionNotificationJob);

    void inject(SyncJob syncJob);

    /**
     * Overload for UserEvents from the share package. It sits with the services and receivers, not
     * with the UI groups below.
     */
    void inject(UserEvents userEvents);

    void inject(NotificationMqttService notificationMqttService);

    /**
     * The receivers package contributes three overloads, one per receiver class, listed one after
     * another.
     */
    void inject(BootReceiver bootReceiver);

    void inject(NetworkChangeReceiver networkChangeReceiver);

    void inject(NotificationCancelBroadcastReceiver notificationCancelBroadcastReceiver);

    // Activities and View models
    void inject(HomeActivity homeActivity);

    /**
     * Part of the activities and view models group that begins above. The grouping comments only
     * order the declarations and have no effect on which overload Java selects.
     */
    void inject(IntentRouter intentRouter);

    void inject(FeedPresenter feedPresenter);

    void inject(ScreenTrackingPresenter screenTrackingPresenter);

    /**
     * SearchResultViewModel and SearchResultsPresenter, further down, are separate types with
     * separate overloads, so injecting one never fills the other.
     */
    void inject(SearchResultViewModel searchResultViewModel);

    void inject(DistrictSelectionViewModel districtSelectionViewModel);

    void inject(YouTubePlayerViewModel youTubePlayerViewModel);

    void inject(WebViewViewModel webViewViewModel);

    void inject(ShareViewModel shareViewModel);

    void inject(QuizViewModel quizViewModel);

    void inject(SocialActionViewModel socialActionViewModel);

    // Custom Views
    void inject(DistrictView districtSelectionContainer);

    /**
     * Card presenters and view models from the cardView package follow. Each has its own overload,
     * including NewsCardViewModel and NewsCardPresenter2, which are separate types and share no
     * method.
     */
    void inject(CustomCardPresenter customCardPresenter);

    void inject(DfpVideoPresenter dfpVideoPresenter);

    void inject(DfpGifPresenter dfpGifPresenter);

    void inject(DfpVideoCardPresenter dfpVideoCardPresenter);

    void inject(DoneCardPresenter doneCardPresenter);

    void inject(EmptyCardPresenter emptyCardPresenter);

    void inject(AnalyticsCardPresenter analyticsCardPresenter);

    void inject(SharePresenter sharePresenter);

    void inject(LoadMorePresenter loadMorePresenter);

    void inject(CardLoadOnboardingPresenter cardLoadOnboardingPresenter);

    void inject(NewsCardViewModel newsCardViewModel);

    void inject(NewsLoadViewModel newsLoadViewModel);

    void inject(OnboardingViewModel onboardingViewModel);

    void inject(RateUsViewModel rateUsViewModel);

    void inject(SearchLoadingPresenter searchLoadingPresenter);

    /**
     * The JS interface class from customCardViewHelper is injected like any presenter. Whatever
     * object is passed must already exist, since these methods never construct anything.
     */
    void inject(CustomCardViewJSInterface customCardViewJSInterface);

    void inject(ShareUsPresenter shareUsPresenter);

    void inject(LoadTrendingPresenter loadTrendingPresenter);

    void inject(NewsCardPresenter2 newsCardPresenter2);

    /**
     * CustomCardContent and VideoCardContent are listed beside the presenters. Their overloads are
     * independent of the matching presenters, so each object must be injected on its own.
     */
    void inject(CustomCardContent customCardContent);

    void inject(VideoCardContent videoCardContent);

    /**
     * These customView presenters come from the package above cardView. They are grouped here with
     * the cards but resolved purely by type.
     */
    void inject(AdCardPresenter adCardPresenter);

    void inject(AdTypePresenter adTypePresenter);

    void inject(ObservableStatePresenter observableStatePresenter);

    void inject(ImageCardPresenter imageCardPresenter);

    void inject(HandlerPresenter handlerPresenter);

    // Adapters
    void inject(OptionsAdapter optionsAdapter);

    /**
     * Search adapters from search.adapters each get an overload. An adapter passed as a general
     * adapter type will not compile against these methods.
     */
    void inject(NewsSearchAdapter newsSearchAdapter);

    void inject(TagSearchAdapter tagSearchAdapter);

    /**
     * SearchPresenterBase and SearchPresenter each have an overload. If a SearchPresenter is held
     * in a variable typed as SearchPresenterBase, Java binds the call to the base overload at
     * compile time.
     */
    void inject(SearchPresenterBase searchPresenterBase);

    void inject(SearchPresenter searchPresenter);

    void inject(TabPresenterImpl tabPresenter);

    void inject(TopicViewModel topicViewModel);

    void inject(GalleryPresenter galleryPresenter);

    /**
     * WebViewPresenter here and WebViewViewModel above are different types. Likewise,
     * YoutubePlayerPresenter and YouTubePlayerViewModel differ in both class and capitalisation.
     */
    void inject(WebViewPresenter webViewPresenter);

    void inject(YoutubeNativePresenter youtubeNativePresenter);

    void inject(YoutubePlayerPresenter youtubePlayerPresenter);

    void inject(NativePresenter nativePresenter);

    //DialogFragment
    void inject(LogoutPresenter logoutPresenter);

    /**
     * Dialog presenters from fragments.dialogs start at LogoutPresenter, the line above this one.
     */
    void inject(OptionSelectorPresenter optionSelectorPresenter);

    void inject(RelevancyDialog relevancyDialog);

    /**
     * The dialogs RelevancyPresenter is written fully qualified because the fragments
     * RelevancyPresenter is imported under the same simple name. They are different types, so each
     * has its own overload and the argument's declared type decides which one runs.
     */
    void inject(com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyPresenter relevancyPresenter);

    void inject(PugmarkTouchPresenter pugmarkTouchPresenter);

    void inject(InstantArticlePresenter instantArticlePresenter);

    /**
     * This RelevancyPresenter is the imported fragments class, not the dialogs one two overloads
     * up.
     */
    void inject(RelevancyPresenter relevancyPresenter);

    void inject(TagOptionPresenter tagOptionPresenter);

    /**
     * TagOptionView is injected separately from TagOptionPresenter. A view and its presenter each
     * need their own call.
     */
    void inject(TagOptionView tagOptionView);

    void inject(SearchIntroPresenter searchIntroPresenter);

    void inject(SearchResultsPresenter searchResultsPresenter);

    void inject(FullStoryPresenter fullStoryPresenter);

    void inject(PermissionDialogPresenter permissionDialogPresenter);
    //Widget
    void inject(WidgetProvider widgetProvider);

    /**
     * Closes the widget group begun with WidgetProvider. The provider and the service are injected
     * independently.
     */
    void inject(WidgetService widgetService);
}
