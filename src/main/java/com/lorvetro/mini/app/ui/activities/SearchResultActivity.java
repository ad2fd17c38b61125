/*
 * Shows search results as a horizontal pager of cards (cardList) nested inside a two-tab outer
 * pager (scrollPager). The CONTENT tab holds the results, and the FULL_STORY tab loads the full
 * article of the current news card. The layout sits inside a SwipeBackLayout over a black
 * background whose alpha follows the swipe-back offset. Search state lives on the view model:
 * showTopicSearch and showTextSearch each switch it into one of two modes and clear the other's
 * fields. The card page listener drives paging, toolbar show and hide by swipe direction, ad
 * visibility and analytics. Which tab is current decides what the pause, resume, back and focus
 * handlers do.
 */
package com.lorvetro.mini.app.ui.activities;

import android.databinding.DataBindingUtil;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.databinding.ActivitySearchBinding;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.OpenTarget;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.SearchLoadingItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.ui.cardadapter.FeedCardAdapter;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;
import com.lorvetro.mini.app.ui.customView.PageScrollWatcher;
import com.lorvetro.mini.app.ui.customView.SwipeBackLayout;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.transformer.ZoomTransformer;

public class SearchResultActivity extends BaseVideoActivity<ActivitySearchBinding, SearchResultViewModel>
        implements SearchView2, SwipeBackLayout.SwipeBackListener {

    private ImageView backgroundView;
    private AnimatorSet messageAnimator = null;
    private AnimatorSet panelAnimator = null;

    @Override
    public LifecycleViewModel createViewModel() {
        return this.createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initBinding() {
        // A black ImageView fills the FrameLayout under the SwipeBackLayout, and the layout is
        // inflated into the SwipeBackLayout; onSlideOffset fades that background as the user
        // swipes back.
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setSwipeBackListener(this);

        backgroundView = new ImageView(this);
        backgroundView.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout container = new FrameLayout(this);
        container.addView(backgroundView, frameLayoutParams);
        container.addView(swipeBackLayout);
        binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), swipeBackLayout, true);
        setContentView(container);
    }

    public SearchResultViewModel createPresenter() {
        return new SearchResultViewModel(this, this);
    }

    @Override
    public void showSearchBox() {
        viewModel.resultAdapter = new FeedCardAdapter(this, viewModel.feedAnalytics);
        // The pages are views that already exist in the layout rather than newly inflated ones.
        // The CONTENT position returns the toast container, and every other position returns the
        // full story view.
        viewModel.bannerController = new SearchPagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return (position == SearchPagerAdapter.SearchTab.CONTENT.ordinal())
                        ? binding.toastContainer
                        : binding.fullStory.fullStoryView;
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feed is refreshed only when this is the only activity created so far.
        if (InShortsApp.getInstance().getCreatedActivityCount() == 1){
            Language language = viewModel.prefs.getTenant();
            Country country = viewModel.prefs.getRegion();
            viewModel.searchDao.refreshFeedIfStale(language, country);
        }

        initToolbar();
        // initPager and the setAdapter call below read the adapters that showSearchBox stores on
        // the view model, so it has to have run by this point.
        initPager();

        binding.cardList.setPagingHardwareAccelerated(false);
        // Passing true asks the pager to draw pages in reverse order for the zoom transformer.
        binding.cardList.setPageTransformer(true, new ZoomTransformer());

        binding.cardList.setAdapter(viewModel.resultAdapter);
        updateEmptyState();

        initPageListener();
        // The intent is handled last, after the pagers and the listener exist, because the search
        // callbacks write to the title and the view model.
        viewModel.uiHelper.handleIntent(getIntent());
    }

    @Override
    public void showTopicSearch(String searchType, String topic, String searchSection) {
        // Topic mode is not paginated, starts at page 0 and clears the text-query fields. The
        // search type doubles as the session id, and the topic is rendered as HTML in the title.
        viewModel.isPaginated = false;
        viewModel.currentPage = 0;
        viewModel.searchType = searchType;
        viewModel.topic = topic;
        viewModel.searchSection = searchSection;

        viewModel.query = null;
        viewModel.initialArticleHash = null;

        binding.title.setText(Html.fromHtml(topic));
        viewModel.sessionId = searchType;
    }

    @Override
    public void showSearchTerm(String searchTerm) {
        // A plain search term starts at page 0 with no initial article hash.
        showTextSearch(searchTerm, null, 0);
    }

    @Override
    public void showTextSearch(String question, String hash, int page) {
        // Text mode mirrors topic mode: it is paginated, clears the topic fields, and the question
        // is both the title and the session id.
        viewModel.isPaginated = true;
        viewModel.currentPage = page;
        viewModel.initialArticleHash = hash;
        viewModel.query = question;

        viewModel.searchType = null;
        viewModel.topic = null;
        viewModel.searchSection = null;

        binding.title.setText(question);
        viewModel.sessionId = question;
    }

    private void initToolbar() {
        UiUtils.setBackgroundColor(this, binding.prevButton, R.color.white);
        setSupportActionBar(binding.toolbar);
        applyToolbarTheme();
    }

    @Override
    public void applyToolbarTheme() {
        // These defaults are overwritten in both branches below.
        int prevColor = R.color.white;
        int nextColor = R.color.option_back_day;
        int titleId = R.color.white;
        int toolbarColor;
        if (viewModel.prefs.isNightMode()) {
            prevColor = R.color.white;
            nextColor = R.color.white;
            titleId = R.color.white;
            toolbarColor = R.color.toolbar_background_dark;
        } else {
            prevColor = R.color.option_back_day;
            nextColor = R.color.option_back_day;
            titleId = R.color.option_back_day;
            toolbarColor = R.color.toolbar_background_light;
        }

        binding.toolbar.setBackgroundResource(toolbarColor);
        UiUtils.setBackgroundColor(this, binding.prevButton, prevColor);
        UiUtils.setBackgroundColor(this, binding.nextButton, nextColor);
        binding.title.setTextColor(UiUtils.getColor(this, titleId));
    }

    @Override
    public void showEmptyState() {
        binding.cardList.setCurrentItem(0, true);
    }

    void updateEmptyState() {
        // getCurrentPage returns -1 without a card list, so the next button is hidden on the first
        // card and before any pager exists.
        if (getCurrentPage() <= 0) {
            binding.nextButton.setVisibility(View.GONE);
        } else {
            binding.nextButton.setVisibility(View.VISIBLE);
        }
    }

    private void initPager() {
        binding.scrollPager.setAdapter(viewModel.bannerController);
        int startTab = SearchPagerAdapter.SearchTab.CONTENT.ordinal();
        // The outer pager starts on the CONTENT tab without animation.
        binding.scrollPager.setCurrentItem(startTab, false);
        binding.scrollPager.notifyDataSetChanged();
        binding.scrollPager.addOnPageChangeListener(new PageScrollWatcher() {
            @Override
            public void onPageSettled(int position, boolean tugged) {
                super.onPageSettled(position, tugged);
                // Returning to CONTENT clears the story, reselects the current card and enters
                // immersive mode. Settling on FULL_STORY records a "Swipe" action only when the
                // user dragged there, then loads the story and leaves immersive mode.
                if (position == SearchPagerAdapter.SearchTab.CONTENT.ordinal()) {
                    binding.fullStory.fullStoryView.clearContent();
                    viewModel.shareCurrentArticle();
                    viewModel.selectCurrentItem();
                    enterImmersiveMode();
                } else if (position == SearchPagerAdapter.SearchTab.FULL_STORY.ordinal()) {
                    if (tugged) {
                        viewModel.analytics.setActionAndFooterType("Swipe", (String) null);
                    }
                    viewModel.clearSelection();
                    showFullStoryIfNews();
                    exitImmersiveMode();
                }
            }
        });

        // The close listener reuses isFullStoryVisible, which also scrolls back to the CONTENT
        // tab.
        binding.fullStory.fullStoryView.setCloseListener(this::isFullStoryVisible);
    }

    void showFullStoryIfNews() {
        FeedItem item = getAnalyticsTracker();
        // Only NEWS cards load a story and count a page view; any other card leaves the full story
        // view unchanged.
        if (item != null && FeedItem.ItemType.NEWS == item.getAdItem()) {
            com.lorvetro.mini.app.feed.item.NewsItem newsItem = (com.lorvetro.mini.app.feed.item.NewsItem) item;
            binding.fullStory.fullStoryView.loadStory(this, newsItem.getNewsData());
            viewModel.trackPageView();
        }
    }

    @Override
    public FeedItem getAnalyticsTracker() {
        int currentPage = getCurrentPage();
        // Returns null when there is no current page (-1).
        return (currentPage >= 0)
                ? viewModel.resultAdapter.createCardItem(currentPage)
                : null;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isFullStoryVisible() {
        // Also navigates: if any tab other than CONTENT is shown, it scrolls back to CONTENT with
        // animation and returns true; otherwise it returns false and changes nothing.
        boolean visible = false;
        if (binding.scrollPager != null
                && binding.scrollPager.getCurrentItem() != SearchPagerAdapter.SearchTab.CONTENT.ordinal()) {
            binding.scrollPager.setCurrentItem(SearchPagerAdapter.SearchTab.CONTENT.ordinal(), true);
            visible = true;
        }
        return visible;
    }

    private void initPageListener() {
        binding.cardList.setOnPageChangeListener(new PageScrollWatcher() {
            @Override
            public void onPageSettled(int position, boolean tugged) {
                super.onPageSettled(position, tugged);
                updateEmptyState();

                viewModel.clearSelection();

                // A settle the user did not drag resets the backward-swipe streak and the ad
                // fetcher.
                if (!tugged) {
                    viewModel.swipeStreak = 0;
                    if (viewModel.pageAdFetcher != null) {
                        viewModel.pageAdFetcher.reset();
                    }
                } else {
                    CardPresenter currentCard = getCurrentCard();
                    boolean showAd = (currentCard != null) && currentCard.canShow();
                    // Swiping forward resets the streak and hides the toolbar. Swiping back
                    // increments the streak and shows the toolbar only on the first backward
                    // swipe, unless the current card can show an ad, which hides it instead. Going
                    // back from 7 to 6 to 5 shows the toolbar at streak 1 and leaves it alone at
                    // streak 2.
                    if (viewModel.previousPage < position) {
                        viewModel.swipeStreak = 0;
                        setRefreshing(false);
                    } else if (viewModel.previousPage > position) {

                        viewModel.swipeStreak++;
                        if (showAd) {
                            setRefreshing(false);
                        } else {
                            if (viewModel.swipeStreak == 1) {
                                setRefreshing(true);
                            }
                        }
                    }
                }

                // previousPage must be updated after the direction check, which compares against
                // the old value.
                viewModel.previousPage = position;
                // More results load within five cards of the end while pages remain: with 20
                // cards, settling on 16 gives 4 and loads.
                int delta = viewModel.resultAdapter.getCount() - position;
                if (delta < 5 && viewModel.currentPage < viewModel.totalPages) {

                    if (viewModel.isPaginated) {
                        viewModel.loadArticles();
                    } else {
                        viewModel.loadArticles();
                    }
                }

                FeedItem item = viewModel.resultAdapter.createCardItem(position);
                // Only NEWS cards advance the session index; a loading card that shows info brings
                // the toolbar back.
                if (item != null && (item.getAdItem() == FeedItem.ItemType.NEWS)) {
                    viewModel.sessionIndex++;
                } else if (item instanceof SearchLoadingItem && ((SearchLoadingItem) item).isShowInfo()){
                    setRefreshing(true);
                }

                viewModel.selectCurrentItem();
                viewModel.updateAdVisibility(item);

                // Position analytics are sent only when tracking is enabled in the preferences.
                if (viewModel.prefs.isTrackingEnabled()) {
                    viewModel.feedAnalytics.onPositionChanged(position);
                }
            }

            @Override
            public void onScrollSettled(boolean canDraw) {
                super.onScrollSettled(canDraw);
                viewModel.onArticleSelected(SearchResultActivity.this.getCurrentPage(), canDraw);
            }
        });
    }

    @Override
    public void onBackPressed() {
        boolean goBack = false;
        // Back is handled in order: the story's own history first, then a return to the CONTENT
        // tab, and only then the activity closes with a slide animation.
        if (binding.fullStory.fullStoryView.canGoBack()) {
            // handled by the full story view
        } else if (isFullStoryVisible()) {
            // switched back to the content page
        } else {
            goBack = true;
        }

        if (goBack) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

    @Override
    public void hideSearchBox() {
        // Once every page is loaded the adapter is marked complete, but it is refreshed only if
        // the user is within the last two cards: with 10 cards, item 8 triggers it.
        if (viewModel.currentPage >= viewModel.totalPages) {
            viewModel.resultAdapter.markAllLoaded();
            if (binding.cardList.getCurrentItem() >= (viewModel.resultAdapter.getCount() - 2)) {
                viewModel.resultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(String error) {
        showMessage(error, 1750);
    }

    @Override
    public void showMessage(String message, int duration) {
        // A duration of zero or less falls back to 1750 ms.
        duration = (duration > 0) ? duration : 1750;

        boolean nightMode = viewModel.prefs.isNightMode();

        // Ending, rather than cancelling, jumps the previous toast to its final state before the
        // new one starts.
        if (messageAnimator != null) {
            messageAnimator.end();
        }

        int backgroundId = nightMode ? R.drawable.rounded_rectangle_light_grey : R.drawable.rounded_rectangle_dark_grey;
        int textId = nightMode ? R.color.darkerGray : R.color.lighterGray;

        int textColor = UiUtils.getColor(SearchResultActivity.this, textId);

        binding.toast.toastLayout.setBackgroundResource(backgroundId);
        binding.toast.toastText.setTextColor(textColor);

        // The eight keyframes are evenly spaced. Over 1750 ms the toast rises from 0.65 to full
        // alpha by 250 ms, holds until 1250 ms, drops to 0.65 at 1500 ms and reaches 0 at 1750 ms.
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(binding.toast.toastLayout, "alpha", 0.65f, 1f, 1f, 1f, 1f, 1f, 0.65f, 0f);
        binding.toast.toastText.setText(message);

        messageAnimator = new AnimatorSet();
        messageAnimator.setDuration(duration);
        messageAnimator.play(hideAnimator);
        messageAnimator.start();
    }

    @Override
    public boolean isSearchOpen() {
        // Only a fully opaque toolbar counts as open, so a toolbar caught mid-fade reads as
        // closed.
        return binding.toolbar != null && binding.toolbar.getAlpha() == 1f;
    }

    @Override
    public void setBackEnabled(boolean animated) {
        // An unfinished slide is ended first so that the new animation starts from the final
        // position. Showing takes 200 ms, and a non-animated call also schedules an automatic
        // hide.
        if (panelAnimator != null && panelAnimator.isRunning()) {
            panelAnimator.end();
        }
        if (!isSearchOpen()) {
            ObjectAnimator slide = ObjectAnimator.ofFloat(binding.toolbar, "translationY", binding.toolbar.getTranslationY(), 0);
            ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(binding.toolbar, "alpha", binding.toolbar.getAlpha(), 1f);
            panelAnimator = new AnimatorSet();
            panelAnimator.playTogether(slide, toolbarAlpha);
            panelAnimator.setDuration(200);
            panelAnimator.start();

            if (!animated) {
                viewModel.scheduleScrollHide();
            }
            CardPresenter card = getCurrentCard();
            if (card != null) {
                card.onFocusChanged(true);
            }
        }
    }

    @Override
    public void showProgress() {
        if (panelAnimator != null && panelAnimator.isRunning()) {
            panelAnimator.end();
        }
        if (isSearchOpen()) {
            // Hiding slides the toolbar up by its measured height while fading it out.
            ObjectAnimator slide = ObjectAnimator.ofFloat(binding.toolbar, "translationY", binding.toolbar.getTranslationY(), -binding.toolbar.getMeasuredHeight());
            ObjectAnimator toolbarAlpha = ObjectAnimator.ofFloat(binding.toolbar, "alpha", binding.toolbar.getAlpha(), 0f);
            panelAnimator = new AnimatorSet();
            panelAnimator.playTogether(slide, toolbarAlpha);
            panelAnimator.setDuration(200);
            panelAnimator.start();
            CardPresenter card = getCurrentCard();
            if (card != null) {
                card.onFocusChanged(false);
            }
        }
    }

    @Override
    public void setRefreshing(Boolean animated) {
        if (binding.toolbar == null) {
            return;
        }
        // True shows the toolbar, false hides it, and null toggles it from the current state.
        // Showing always goes through setBackEnabled(false), so it also schedules an automatic
        // hide.
        if (animated == null) {
            animated = !isSearchOpen();
        }
        if (animated) {
            setBackEnabled(false);
        } else {
            showProgress();
        }
    }

    @Override
    public void showCard(CardPresenter presenter) {
        // Any card interaction toggles the toolbar.
        setRefreshing(null);
    }

    @Override
    public void showItem(NewsItem newsItem) {
        if (binding.scrollPager != null
                && binding.scrollPager.getCurrentItem() != SearchPagerAdapter.SearchTab.FULL_STORY.ordinal()) {
            // Switching to FULL_STORY lets the outer pager's settle listener load the story.
            binding.scrollPager.setCurrentItem(SearchPagerAdapter.SearchTab.FULL_STORY.ordinal(), true);
        }
    }

    @Override
    public void playVideo(String videoUrl, Language language, boolean sponsored, OpenTarget target) {
        WebViewViewModel.launchWebViewWithParams(this, videoUrl, language, sponsored, target,
                viewModel.queryId, viewModel.sessionId, viewModel.trackingId);
    }

    @Override
    public CardPresenter getCurrentCard() {
        return getCard(binding.cardList.getCurrentItem());
    }

    @Override
    public int getCurrentPage() {
        // Returns -1 before the card pager exists.
        return (binding.cardList != null) ? binding.cardList.getCurrentItem() : -1;
    }

    @Override
    public void refreshContent() {
        viewModel.loadArticles();
    }

    @Override
    public void hideEmptyState() {
        // Runs the same ordered back handling as the hardware back key.
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseDispatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeDispatch();
    }

    private void pauseDispatch() {
        // On the FULL_STORY tab, pause shares the current article and pauses the web view.
        // Otherwise it clears the card selection and closes the drawer, and resumeDispatch mirrors
        // this.
        if (isSuspended()) {
            viewModel.shareCurrentArticle();
            binding.fullStory.fullStoryView.pauseWebView();
        } else {
            viewModel.clearSelection();
            closeDrawer();
        }
    }

    private void resumeDispatch() {
        if (isSuspended()) {
            viewModel.trackPageView();
            binding.fullStory.fullStoryView.resumeWebView();
        } else {
            viewModel.selectCurrentItem();
            openDrawer();
        }
    }

    @Override
    public void releasePlayer() {
    }

    @Override
    public void setCardSwipeEnabled(boolean enabled) {
        // Enables or disables swiping between the outer tabs.
        binding.scrollPager.setPagingEnabled(enabled);
    }

    @Override
    public void scrollToPage(int pageNum, boolean smooth) {
        binding.cardList.setCurrentItem(pageNum, smooth);
    }

    @Override
    protected void onFocusGained() {
        // With the pager present and a tab other than CONTENT showing, immersive mode is left;
        // otherwise it is entered.
        if (binding.scrollPager != null && !isLoading()) {
            exitImmersiveMode();
        } else {
            enterImmersiveMode();
        }
    }

    @Override
    public boolean isLoading() {
        // True while the outer pager shows the CONTENT tab.
        return (binding.scrollPager.getCurrentItem() == SearchPagerAdapter.SearchTab.CONTENT.ordinal());
    }

    @Override
    public boolean isSuspended() {
        return (binding.scrollPager.getCurrentItem() == SearchPagerAdapter.SearchTab.FULL_STORY.ordinal());
    }

    @Override
    public void onSlideOffset(float calculatedOffset, float offset) {
        // An offset of 0 keeps the black background opaque, and 1 makes it fully transparent.
        backgroundView.setAlpha(1 - offset);
    }

    @Override
    public void setNavigationEnabled(boolean enabled) {
        // Adds or removes the bottom margin of the toast layout depending on whether navigation is
        // enabled.
        applyBottomMargin(this, binding.toast.toastLayout, enabled);
    }
}
