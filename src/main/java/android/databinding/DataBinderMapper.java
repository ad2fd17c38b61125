/*
 * Translates between three things: layout resource ids, the string tags on inflated layout roots,
 * and the binding classes that wrap those roots. getLayoutId turns a tag such as
 * "layout/toolbar_0" into a layout id. One of the two getDataBinder overloads then turns that id,
 * plus the inflated view or views, into a new binding object: the single-view overload serves most
 * layouts and the View[] overload serves nine others. convertBrIdToString maps a bindable variable
 * id back to its name. The class holds no state, so its methods can be called in any order, but a
 * layout asked of the overload that does not list it yields null.
 */
package android.databinding;

/**
 * Data-binding generated mapper: the binding class of each layout of the app.
 */
class DataBinderMapper {
    /**
     * A compile-time constant: Java copies its value into every class that reads it when that
     * class is compiled, so changing it here reaches those readers only after they are rebuilt
     * too.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * There are no fields, so every instance answers identically and one instance can serve all
     * lookups.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns a newly constructed binding for a layout bound from a single root view, passing the
     * component and the view unchanged to that binding's constructor. Nothing is cached: two calls
     * with the same view make two binding objects. Only layoutId picks the class, so a view
     * inflated from a different layout than the id names is not detected here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Java requires every case label to be a distinct compile-time constant, so the R.layout
        // fields must be constant ints and no two layouts can share an id here. The order of the
        // cases has no effect on which one matches.
        switch (layoutId) {
            case com.lorvetro.mini.app.R.layout.activity_home:
                // Example: layoutId equal to R.layout.activity_home yields a new
                // ActivityHomeBinding wrapping the given view; every case below follows the same
                // one-line pattern.
                return new com.lorvetro.mini.app.databinding.ActivityHomeBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.activity_native_image_slider:
                return new com.lorvetro.mini.app.databinding.ActivityNativeImageSliderBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.activity_native_view:
                return new com.lorvetro.mini.app.databinding.ActivityNativeViewBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.activity_search:
                return new com.lorvetro.mini.app.databinding.ActivitySearchBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.activity_select_district:
                return new com.lorvetro.mini.app.databinding.ActivitySelectDistrictBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.activity_web_view:
                return new com.lorvetro.mini.app.databinding.ActivityWebViewBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_ad_content_0:
                // Class names do not always follow layout names: card_ad_content_0 drops its
                // trailing _0 and becomes CardAdContentBinding, while card_ad_install_1 keeps its
                // digit as CardAdInstall1Binding. Look the class up in this table rather than
                // deriving it from the layout name.
                return new com.lorvetro.mini.app.databinding.CardAdContentBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_ad_install_1:
                return new com.lorvetro.mini.app.databinding.CardAdInstall1Binding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_ad_install_2:
                return new com.lorvetro.mini.app.databinding.CardAdInstall2Binding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_ad_install_0:
                // card_ad_install_0 is listed after _1 and _2 and maps to CardAdInstallBinding,
                // with no digit. Renaming the layout or the class means changing this case and the
                // matching tag case in getLayoutId together.
                return new com.lorvetro.mini.app.databinding.CardAdInstallBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_dfp_ad:
                return new com.lorvetro.mini.app.databinding.CardDfpAdBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_dfp_fullscreen_video:
                return new com.lorvetro.mini.app.databinding.CardDfpFullscreenVideoBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_dfp_gif_ad:
                return new com.lorvetro.mini.app.databinding.CardDfpGifAdBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_dfp_video:
                return new com.lorvetro.mini.app.databinding.CardDfpVideoBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_done:
                return new com.lorvetro.mini.app.databinding.CardDoneBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_empty:
                return new com.lorvetro.mini.app.databinding.CardEmptyBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_empty_bookmarks:
                return new com.lorvetro.mini.app.databinding.CardEmptyBookmarksBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_force_update:
                return new com.lorvetro.mini.app.databinding.CardForceUpdateBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_generic_share_greetings:
                return new com.lorvetro.mini.app.databinding.CardGenericShareGreetingsBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_load_more:
                return new com.lorvetro.mini.app.databinding.CardLoadMoreBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_load_onboarding:
                return new com.lorvetro.mini.app.databinding.CardLoadOnboardingBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_search_loading:
                return new com.lorvetro.mini.app.databinding.CardSearchLoadingBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_share_us:
                return new com.lorvetro.mini.app.databinding.CardShareUsBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.categories_layout:
                return new com.lorvetro.mini.app.databinding.CategoriesLayoutBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.view_category_with_search_default:
                // The view_ prefix is dropped for this layout and the next one. It is kept for
                // view_category_with_search, which maps to ViewCategoryWithSearchBinding further
                // down.
                return new com.lorvetro.mini.app.databinding.CategoryWithSearchDefaultBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.view_category_with_search_options:
                return new com.lorvetro.mini.app.databinding.CategoryWithSearchOptionsBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.dialog_confirmation:
                // Here, and for dialog_logout, dialog_option_selector and dialog_relevancy, the
                // dialog_ prefix turns into a Dialog suffix in the class name: dialog_confirmation
                // gives ConfirmationDialogBinding.
                return new com.lorvetro.mini.app.databinding.ConfirmationDialogBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.custom_card:
                return new com.lorvetro.mini.app.databinding.CustomCardBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.view_custom_error:
                // view_custom_error also loses its view_ prefix and becomes CustomErrorBinding,
                // just as view_image_gallery becomes ImageGalleryBinding below.
                return new com.lorvetro.mini.app.databinding.CustomErrorBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.fragment_categories_with_search:
                return new com.lorvetro.mini.app.databinding.FragmentCategoriesWithSearchBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.fragment_full_story_pugmark:
                return new com.lorvetro.mini.app.databinding.FragmentFullStoryPugmarkBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.fragment_search_intro_pugmark:
                return new com.lorvetro.mini.app.databinding.FragmentSearchIntroPugmarkBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.full_story:
                // full_story maps to FullStoryBinding and is built from one view. The similarly
                // named view_full_story is handled only by the View[] overload, through an
                // unrelated class.
                return new com.lorvetro.mini.app.databinding.FullStoryBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.image_backdrop:
                return new com.lorvetro.mini.app.databinding.ImageBackdropBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.view_image_gallery:
                return new com.lorvetro.mini.app.databinding.ImageGalleryBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.image_grid:
                return new com.lorvetro.mini.app.databinding.ImageGridBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_district_add_more:
                return new com.lorvetro.mini.app.databinding.ItemDistrictAddMoreBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_district_list:
                return new com.lorvetro.mini.app.databinding.ItemDistrictListBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_district_select:
                return new com.lorvetro.mini.app.databinding.ItemDistrictSelectBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_list_loading:
                return new com.lorvetro.mini.app.databinding.ItemListLoadingBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_list_search:
                return new com.lorvetro.mini.app.databinding.ItemListSearchBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_menu_back_forward:
                return new com.lorvetro.mini.app.databinding.ItemMenuBackForwardBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_menu_overflow:
                return new com.lorvetro.mini.app.databinding.ItemMenuOverflowBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_option_item_value:
                return new com.lorvetro.mini.app.databinding.ItemOptionItemValueBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_recent_search:
                return new com.lorvetro.mini.app.databinding.ItemRecentSearchBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_tag:
                return new com.lorvetro.mini.app.databinding.ItemTagBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.item_tag_list_loading:
                return new com.lorvetro.mini.app.databinding.ItemTagListLoadingBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.light_grey_separator:
                return new com.lorvetro.mini.app.databinding.LightGreySeparatorBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_load_trending_stories:
                // The words are reordered here: card_load_trending_stories gives
                // LoadTrendingStoriesCardBinding, as card_news_load gives NewsLoadCardBinding and
                // card_rate_us gives RateUsCardBinding.
                return new com.lorvetro.mini.app.databinding.LoadTrendingStoriesCardBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.dialog_logout:
                return new com.lorvetro.mini.app.databinding.LogoutDialogBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.main_card:
                return new com.lorvetro.mini.app.databinding.MainCardBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.view_native:
                // view_native is bound by NativeAdBinding, so a search for a class named after the
                // layout finds nothing.
                return new com.lorvetro.mini.app.databinding.NativeAdBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.new_feed_button:
                return new com.lorvetro.mini.app.databinding.NewFeedButtonBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_news_load:
                return new com.lorvetro.mini.app.databinding.NewsLoadCardBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.onboarding_district_select:
                return new com.lorvetro.mini.app.databinding.OnboardingDistrictSelectBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.onboarding_language:
                return new com.lorvetro.mini.app.databinding.OnboardingLanguageBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.onboarding_less_is_more:
                return new com.lorvetro.mini.app.databinding.OnboardingLessIsMoreBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.option_account_header:
                return new com.lorvetro.mini.app.databinding.OptionAccountHeaderBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.option_item_login:
                return new com.lorvetro.mini.app.databinding.OptionItemLoginBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.option_item_view:
                return new com.lorvetro.mini.app.databinding.OptionItemViewBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.dialog_option_selector:
                return new com.lorvetro.mini.app.databinding.OptionSelectorDialogBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.permission_dialog_fragment:
                return new com.lorvetro.mini.app.databinding.PermissionDialogFragmentBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.photo_gallery_button_last:
                return new com.lorvetro.mini.app.databinding.PhotoGalleryButtonLastBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.playerview:
                // playerview, which has no separator in its name, maps to PlayerViewBinding.
                return new com.lorvetro.mini.app.databinding.PlayerViewBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.profile_pic:
                return new com.lorvetro.mini.app.databinding.ProfilePicBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.pugmark_new:
                // pugmark_new drops its _new part and is bound by PugmarkBinding.
                return new com.lorvetro.mini.app.databinding.PugmarkBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.quick_article_pugmark:
                return new com.lorvetro.mini.app.databinding.QuickArticlePugmarkBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.quick_article_pugmark_layout:
                // quick_article_pugmark and quick_article_pugmark_layout are distinct layouts with
                // distinct binding classes, and relevancy_pugmark pairs with
                // relevancy_pugmark_layout below in the same way. Each needs its own case here and
                // its own tag entry in getLayoutId.
                return new com.lorvetro.mini.app.databinding.QuickArticlePugmarkLayoutBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.card_rate_us:
                return new com.lorvetro.mini.app.databinding.RateUsCardBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.dialog_relevancy:
                return new com.lorvetro.mini.app.databinding.RelevancyDialogBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.relevancy_pugmark:
                return new com.lorvetro.mini.app.databinding.RelevancyPugmarkBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.relevancy_pugmark_layout:
                return new com.lorvetro.mini.app.databinding.RelevancyPugmarkLayoutBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.relevancy_tag_option:
                return new com.lorvetro.mini.app.databinding.RelevancyTagOptionBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.tab_layout:
                return new com.lorvetro.mini.app.databinding.TabLayoutBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.toast:
                return new com.lorvetro.mini.app.databinding.ToastBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.toolbar:
                // toolbar maps to ToolbarBinding. The View[] overload maps view_full_story to the
                // separate class ToolbarBinding2.
                return new com.lorvetro.mini.app.databinding.ToolbarBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.toolbar_full_story:
                return new com.lorvetro.mini.app.databinding.ToolbarFullStoryBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.view_category_with_search:
                return new com.lorvetro.mini.app.databinding.ViewCategoryWithSearchBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.warm_grey_separator:
                return new com.lorvetro.mini.app.databinding.WarmGreySeparatorBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.youtube_native_view:
                return new com.lorvetro.mini.app.databinding.YoutubeNativeViewBinding(bindingComponent, view);
            case com.lorvetro.mini.app.R.layout.youtube_player_view:
                return new com.lorvetro.mini.app.databinding.YoutubePlayerViewBinding(bindingComponent, view);
        }
        // Reached for any id not listed above, including the nine layouts handled only by the
        // View[] overload: passing R.layout.bottom_bar here returns null rather than a binding.
        return null;
    }

    /**
     * Performs the same lookup for layouts whose binding is built from an array of root views
     * instead of one view. It is package-private, unlike the single-view overload. The array goes
     * unchanged to the binding constructor, and each call makes a new binding.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch (layoutId) {
            case com.lorvetro.mini.app.R.layout.bottom_bar:
                // bottom_bar is bound by CardAdPollSocialBinding, a class name that shares nothing
                // with the layout name.
                return new com.lorvetro.mini.app.databinding.CardAdPollSocialBinding(bindingComponent, views);
            case com.lorvetro.mini.app.R.layout.category_header:
                return new com.lorvetro.mini.app.databinding.CategoryHeaderBinding(bindingComponent, views);
            case com.lorvetro.mini.app.R.layout.category_view:
                return new com.lorvetro.mini.app.databinding.CategoryItemBinding(bindingComponent, views);
            case com.lorvetro.mini.app.R.layout.view_ad:
                return new com.lorvetro.mini.app.databinding.DefaultAdBinding(bindingComponent, views);
            case com.lorvetro.mini.app.R.layout.poll_view:
                // As with poll_view here, most layouts in this overload get class names unlike
                // their layout names: category_view gives CategoryItemBinding, view_ad gives
                // DefaultAdBinding, topic_view gives TrendingTopicBinding and custom_web_view
                // gives WebViewBinding.
                return new com.lorvetro.mini.app.databinding.PollResultBinding(bindingComponent, views);
            case com.lorvetro.mini.app.R.layout.social_action:
                return new com.lorvetro.mini.app.databinding.SocialActionBinding(bindingComponent, views);
            case com.lorvetro.mini.app.R.layout.view_full_story:
                // view_full_story is bound by ToolbarBinding2 rather than by a class named after
                // full stories. ToolbarBinding, built from one view, belongs to the toolbar layout
                // instead.
                return new com.lorvetro.mini.app.databinding.ToolbarBinding2(bindingComponent, views);
            case com.lorvetro.mini.app.R.layout.topic_view:
                return new com.lorvetro.mini.app.databinding.TrendingTopicBinding(bindingComponent, views);
            case com.lorvetro.mini.app.R.layout.custom_web_view:
                return new com.lorvetro.mini.app.databinding.WebViewBinding(bindingComponent, views);
        }
        // Any id not in this switch yields null, including every layout of the single-view
        // overload; for example, R.layout.toolbar passed with an array gets null.
        return null;
    }

    /**
     * Maps a root tag to its layout id. Each tag is "layout/" plus the layout name plus "_0", so
     * the layout name is what remains once those two parts are stripped. Only layouts of the
     * single-view getDataBinder appear here. A tag for one of the nine View[] layouts, such as
     * "layout/bottom_bar_0", or any other string, falls through to 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            // A Java switch on a null String throws NullPointerException, so null is answered with
            // 0 before the switch runs.
            return 0;
        }
        // Java's String switch matches the whole string exactly and case-sensitively:
        // "layout/toolbar_0" gives R.layout.toolbar, while "layout/toolbar_1", "Layout/toolbar_0"
        // and "toolbar_0" all reach the 0 at the end.
        switch (tag) {
            case "layout/activity_home_0":
                // Each return is the same R.layout constant that getDataBinder switches on, so an
                // id found here can be passed straight to the single-view overload.
                return com.lorvetro.mini.app.R.layout.activity_home;
            case "layout/activity_native_image_slider_0":
                return com.lorvetro.mini.app.R.layout.activity_native_image_slider;
            case "layout/activity_native_view_0":
                return com.lorvetro.mini.app.R.layout.activity_native_view;
            case "layout/activity_search_0":
                return com.lorvetro.mini.app.R.layout.activity_search;
            case "layout/activity_select_district_0":
                return com.lorvetro.mini.app.R.layout.activity_select_district;
            case "layout/activity_web_view_0":
                return com.lorvetro.mini.app.R.layout.activity_web_view;
            // Worked example of the suffix rule: the layout card_ad_content_0 plus "_0" gives the
            // tag "layout/card_ad_content_0_0", so a name that already ends in _0 shows two of
            // them.
            case "layout/card_ad_content_0_0":
                return com.lorvetro.mini.app.R.layout.card_ad_content_0;
            case "layout/card_ad_install_1_0":
                return com.lorvetro.mini.app.R.layout.card_ad_install_1;
            case "layout/card_ad_install_2_0":
                return com.lorvetro.mini.app.R.layout.card_ad_install_2;
            // Likewise, "layout/card_ad_install_0_0" yields card_ad_install_0, while
            // "layout/card_ad_install_0" matches no case and returns 0.
            case "layout/card_ad_install_0_0":
                return com.lorvetro.mini.app.R.layout.card_ad_install_0;
            case "layout/card_dfp_ad_0":
                return com.lorvetro.mini.app.R.layout.card_dfp_ad;
            case "layout/card_dfp_fullscreen_video_0":
                return com.lorvetro.mini.app.R.layout.card_dfp_fullscreen_video;
            case "layout/card_dfp_gif_ad_0":
                return com.lorvetro.mini.app.R.layout.card_dfp_gif_ad;
            case "layout/card_dfp_video_0":
                return com.lorvetro.mini.app.R.layout.card_dfp_video;
            case "layout/card_done_0":
                return com.lorvetro.mini.app.R.layout.card_done;
            case "layout/card_empty_0":
                return com.lorvetro.mini.app.R.layout.card_empty;
            case "layout/card_empty_bookmarks_0":
                return com.lorvetro.mini.app.R.layout.card_empty_bookmarks;
            case "layout/card_force_update_0":
                return com.lorvetro.mini.app.R.layout.card_force_update;
            case "layout/card_generic_share_greetings_0":
                return com.lorvetro.mini.app.R.layout.card_generic_share_greetings;
            case "layout/card_load_more_0":
                return com.lorvetro.mini.app.R.layout.card_load_more;
            case "layout/card_load_onboarding_0":
                return com.lorvetro.mini.app.R.layout.card_load_onboarding;
            case "layout/card_search_loading_0":
                return com.lorvetro.mini.app.R.layout.card_search_loading;
            case "layout/card_share_us_0":
                return com.lorvetro.mini.app.R.layout.card_share_us;
            case "layout/categories_layout_0":
                return com.lorvetro.mini.app.R.layout.categories_layout;
            case "layout/view_category_with_search_default_0":
                return com.lorvetro.mini.app.R.layout.view_category_with_search_default;
            case "layout/view_category_with_search_options_0":
                return com.lorvetro.mini.app.R.layout.view_category_with_search_options;
            case "layout/dialog_confirmation_0":
                return com.lorvetro.mini.app.R.layout.dialog_confirmation;
            case "layout/custom_card_0":
                return com.lorvetro.mini.app.R.layout.custom_card;
            case "layout/view_custom_error_0":
                return com.lorvetro.mini.app.R.layout.view_custom_error;
            case "layout/fragment_categories_with_search_0":
                return com.lorvetro.mini.app.R.layout.fragment_categories_with_search;
            case "layout/fragment_full_story_pugmark_0":
                return com.lorvetro.mini.app.R.layout.fragment_full_story_pugmark;
            case "layout/fragment_search_intro_pugmark_0":
                return com.lorvetro.mini.app.R.layout.fragment_search_intro_pugmark;
            case "layout/full_story_0":
                return com.lorvetro.mini.app.R.layout.full_story;
            case "layout/image_backdrop_0":
                return com.lorvetro.mini.app.R.layout.image_backdrop;
            case "layout/view_image_gallery_0":
                return com.lorvetro.mini.app.R.layout.view_image_gallery;
            case "layout/image_grid_0":
                return com.lorvetro.mini.app.R.layout.image_grid;
            case "layout/item_district_add_more_0":
                return com.lorvetro.mini.app.R.layout.item_district_add_more;
            case "layout/item_district_list_0":
                return com.lorvetro.mini.app.R.layout.item_district_list;
            case "layout/item_district_select_0":
                return com.lorvetro.mini.app.R.layout.item_district_select;
            case "layout/item_list_loading_0":
                return com.lorvetro.mini.app.R.layout.item_list_loading;
            case "layout/item_list_search_0":
                return com.lorvetro.mini.app.R.layout.item_list_search;
            case "layout/item_menu_back_forward_0":
                return com.lorvetro.mini.app.R.layout.item_menu_back_forward;
            case "layout/item_menu_overflow_0":
                return com.lorvetro.mini.app.R.layout.item_menu_overflow;
            case "layout/item_option_item_value_0":
                return com.lorvetro.mini.app.R.layout.item_option_item_value;
            case "layout/item_recent_search_0":
                return com.lorvetro.mini.app.R.layout.item_recent_search;
            case "layout/item_tag_0":
                return com.lorvetro.mini.app.R.layout.item_tag;
            case "layout/item_tag_list_loading_0":
                return com.lorvetro.mini.app.R.layout.item_tag_list_loading;
            case "layout/light_grey_separator_0":
                return com.lorvetro.mini.app.R.layout.light_grey_separator;
            case "layout/card_load_trending_stories_0":
                return com.lorvetro.mini.app.R.layout.card_load_trending_stories;
            case "layout/dialog_logout_0":
                return com.lorvetro.mini.app.R.layout.dialog_logout;
            case "layout/main_card_0":
                return com.lorvetro.mini.app.R.layout.main_card;
            case "layout/view_native_0":
                return com.lorvetro.mini.app.R.layout.view_native;
            case "layout/new_feed_button_0":
                return com.lorvetro.mini.app.R.layout.new_feed_button;
            case "layout/card_news_load_0":
                return com.lorvetro.mini.app.R.layout.card_news_load;
            case "layout/onboarding_district_select_0":
                return com.lorvetro.mini.app.R.layout.onboarding_district_select;
            case "layout/onboarding_language_0":
                return com.lorvetro.mini.app.R.layout.onboarding_language;
            case "layout/onboarding_less_is_more_0":
                return com.lorvetro.mini.app.R.layout.onboarding_less_is_more;
            case "layout/option_account_header_0":
                return com.lorvetro.mini.app.R.layout.option_account_header;
            case "layout/option_item_login_0":
                return com.lorvetro.mini.app.R.layout.option_item_login;
            case "layout/option_item_view_0":
                return com.lorvetro.mini.app.R.layout.option_item_view;
            case "layout/dialog_option_selector_0":
                return com.lorvetro.mini.app.R.layout.dialog_option_selector;
            case "layout/permission_dialog_fragment_0":
                return com.lorvetro.mini.app.R.layout.permission_dialog_fragment;
            case "layout/photo_gallery_button_last_0":
                return com.lorvetro.mini.app.R.layout.photo_gallery_button_last;
            case "layout/playerview_0":
                return com.lorvetro.mini.app.R.layout.playerview;
            case "layout/profile_pic_0":
                return com.lorvetro.mini.app.R.layout.profile_pic;
            case "layout/pugmark_new_0":
                return com.lorvetro.mini.app.R.layout.pugmark_new;
            case "layout/quick_article_pugmark_0":
                return com.lorvetro.mini.app.R.layout.quick_article_pugmark;
            case "layout/quick_article_pugmark_layout_0":
                return com.lorvetro.mini.app.R.layout.quick_article_pugmark_layout;
            case "layout/card_rate_us_0":
                return com.lorvetro.mini.app.R.layout.card_rate_us;
            case "layout/dialog_relevancy_0":
                return com.lorvetro.mini.app.R.layout.dialog_relevancy;
            case "layout/relevancy_pugmark_0":
                return com.lorvetro.mini.app.R.layout.relevancy_pugmark;
            case "layout/relevancy_pugmark_layout_0":
                return com.lorvetro.mini.app.R.layout.relevancy_pugmark_layout;
            case "layout/relevancy_tag_option_0":
                return com.lorvetro.mini.app.R.layout.relevancy_tag_option;
            case "layout/tab_layout_0":
                return com.lorvetro.mini.app.R.layout.tab_layout;
            case "layout/toast_0":
                return com.lorvetro.mini.app.R.layout.toast;
            case "layout/toolbar_0":
                return com.lorvetro.mini.app.R.layout.toolbar;
            case "layout/toolbar_full_story_0":
                return com.lorvetro.mini.app.R.layout.toolbar_full_story;
            case "layout/view_category_with_search_0":
                return com.lorvetro.mini.app.R.layout.view_category_with_search;
            case "layout/warm_grey_separator_0":
                return com.lorvetro.mini.app.R.layout.warm_grey_separator;
            case "layout/youtube_native_view_0":
                return com.lorvetro.mini.app.R.layout.youtube_native_view;
            case "layout/youtube_player_view_0":
                return com.lorvetro.mini.app.R.layout.youtube_player_view;
        }
        // 0 is not a valid Android resource id, so here it signals that the tag names no layout
        // this table knows.
        return 0;
    }

    /**
     * Besides id 1, only id 0 resolves, and it resolves to "_all". Any other id, for example 2 or
     * -1, gives null, so an unknown id produces no exception. The two tests cannot both hold, so
     * their order does not change the result.
     */
    String convertBrIdToString(int id) {
        // Variable id 1 is the view model that every binding of the app takes.
        return id == 1 ? "viewModel" : (id == 0 ? "_all" : null);
    }
}
