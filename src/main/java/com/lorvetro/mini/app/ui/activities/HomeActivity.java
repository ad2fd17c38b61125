/*
 * Drives the home screen, which has a three-tab horizontal pager (navigation with search, the
 * vertical card feed, and a full-story web view), a toolbar and a new-feed banner that slide and
 * fade, and overlay fragments such as pugmarks and permission dialogs stacked in one shared
 * canvas. The activity creates a FeedPresenter as its view model and reaches it by casting
 * viewModel. It calls the presenter for loading, analytics and preferences, while the presenter
 * calls back through the view methods to move pages, toggle the toolbar and show overlays.
 * onCreate must wire listeners before the card pager so the card adapter exists, and it must build
 * the main pager before anything uses the search fragment. The touch-block flag,
 * FeedPresenter.isFirstRun and PugmarkFragment.isShowing are static, so they are shared beyond one
 * instance. The fragment back stack decides whether the overlay canvas is visible and what the
 * back key and tab changes pop.
 */
package com.lorvetro.mini.app.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.firebase.ui.auth.IdpResponse;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.feed.CategoryItem;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.OpenTarget;
import com.lorvetro.mini.app.feed.PugmarkType;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.gcm.GcmRegistrationStarter;
import com.lorvetro.mini.app.share.HeaderPrefs;
import com.lorvetro.mini.app.share.OnboardingPrefs;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.MainPagerAdapter.Tab;
import com.lorvetro.mini.app.ui.cardadapter.ActivityCardAdapter;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;
import com.lorvetro.mini.app.ui.customView.PageScrollWatcher;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingCard;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;
import com.lorvetro.mini.app.ui.fragments.FullStoryPugmarkFragment;
import com.lorvetro.mini.app.ui.fragments.PermissionDialogFragment;
import com.lorvetro.mini.app.ui.fragments.PermissionDialogPresenter;
import com.lorvetro.mini.app.ui.fragments.PugmarkFragment;
import com.lorvetro.mini.app.ui.fragments.QuickArticlePugmarkFragment;
import com.lorvetro.mini.app.ui.fragments.RelevancyPugmarkFragment;
import com.lorvetro.mini.app.ui.fragments.SearchIntroPugmarkFragment;
import com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter;
import com.lorvetro.mini.app.ui.transformer.ZoomTransformer;
import com.lorvetro.mini.app.ui.widget.WidgetProvider;

import java.util.List;

/**
 * Acts as its own gesture listener for the activity-wide detector, as the touch listener that
 * press-scales the toolbar buttons, and as the HomeView the presenter drives.
 */
public class HomeActivity extends BaseVideoActivity
        implements GestureDetector.OnGestureListener, View.OnTouchListener, HomeView {

    /* Member Variables */
    AppPreferences appSettings;
    /**
     * Kept so that a new message can end the previous fade first; ending it jumps the toast to its
     * final alpha of 0.
     */
    AnimatorSet toastAnimator = null;
    /**
     * Shared by setBackEnabled and showProgress. Each one ends a running set before building its
     * own, so the end listener of a hide (which sets GONE) fires before the start listener of a
     * show (which sets VISIBLE), and never after it.
     */
    AnimatorSet bannerAnimator = null;
    /**
     * One press animation at a time, shared by the top and refresh buttons; a new touch ends the
     * old set so its scale snaps to the end value before the next one starts.
     */
    AnimatorSet touchAnimator = null;
    /**
     * Assigned in initListeners; the overlay methods and the page listener use it, so they must
     * not run before onCreate has called initListeners.
     */
    FragmentManager fragmentManager;
    /**
     * Built in initListeners; dispatchTouchEvent feeds it only those events the view hierarchy
     * reports as handled.
     */
    private GestureDetector gestureDetector;
    /**
     * Static, so one flag is shared by every HomeActivity instance. blockTouches sets it and
     * unblockTouches clears it; onCreate and onResume both clear it.
     */
    private static boolean touchBlocked = false;
    /**
     * Built in setupPagerAdapter; setAnalyticsTracker checks it for null because the presenter can
     * call that method before the adapter exists.
     */
    private MainPagerAdapter pagerAdapter;
    /**
     * Taken from the layout by id in setupPagerAdapter. onBackPressed, handleCategory's listeners,
     * setFeedListener and onActivityResult use it without a null check, so they rely on setupViews
     * having run.
     */
    private CategoriesWithSearchFragment searchFragment;
    /**
     * Handler bound to the thread that last called showToast; it carries the delayed search-intro
     * overlay.
     */
    private Handler searchIntroHandler;
    /**
     * Pending search-intro task. It is set to null only when it actually commits its fragment, so
     * a non-null value after it has run means it was skipped and should be posted again.
     */
    private Runnable searchIntroRunnable;
    /**
     * True from onSaveInstanceState until the next onResume. The intro task returns early while it
     * is set, because committing a fragment transaction after the state is saved throws
     * IllegalStateException.
     */
    private boolean instanceStateSaved = false;

    /**
     * Every use of viewModel in this class casts it to FeedPresenter, so whatever this returns
     * must stay a FeedPresenter.
     */
    @Override
    public LifecycleViewModel createViewModel() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Passes this activity for both constructor arguments.
     */
    public FeedPresenter newPresenter() {
        return new FeedPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in force when the layout is
        // inflated.
        setTheme(R.style.AppTheme);
        InShortsApp.getInstance().getAdComponent().inject(this);

        // After this call binding and viewModel are used freely, so every setup step below depends
        // on it coming first.
        super.onCreate(savedInstanceState);

        // touchBlocked is static, so a block left by another instance (for example one that showed
        // a pugmark) would otherwise swallow every touch here.
        unblockTouches();
        // Must run before setupViewPager, which installs the feedListener created here as the card
        // pager's adapter.
        initListeners();
        setupViewPager();
        // Assigns searchFragment through setupPagerAdapter and tints the menu icon that
        // updateSearchIcon has just set.
        setupViews();
        setupBannerTouch();
        // Fills the new-feed banner text in the current tenant language; resetHomeState calls it
        // again after a language change.
        showNewFeedSnackbar();
        setupPullRefresh();
        ((FeedPresenter) viewModel).isRefreshing = false;
        ((FeedPresenter) viewModel).feedHelper.handleIntent(getIntent());
        ((FeedPresenter) viewModel).loadFeed();
        // Runs after setupViews, so the search fragment exists and its loading indicator is
        // hidden.
        showOffline();
        // Clears any snackbar the presenter is still showing once the feed load has started.
        refreshPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // State is live again, so a postponed intro transaction may now commit.
        instanceStateSaved = false;
        // Clears a block that a pugmark may have left while the activity was in the background.
        unblockTouches();
        // Re-derives whether horizontal paging is allowed, since the onboarding state and swipe
        // preferences may have changed while paused.
        hideOffline();
        // Only a task that was skipped while state was saved is still non-null here. Removing it
        // before posting keeps a single copy queued, and the delay restarts at a fresh 600 ms.
        if (searchIntroHandler != null && searchIntroRunnable != null) {
            searchIntroHandler.removeCallbacks(searchIntroRunnable);
            searchIntroHandler.postDelayed(searchIntroRunnable, 600);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        instanceStateSaved = true;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending intro task so that it cannot touch this activity's fragment manager
        // after destruction.
        if (searchIntroHandler != null && searchIntroRunnable != null) {
            searchIntroHandler.removeCallbacks(searchIntroRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reuses this instance: the same intent handling, feed load, search-loading
        // reset and snackbar dismissal as onCreate, without rebuilding any views.
        super.onNewIntent(intent);
        ((FeedPresenter) viewModel).feedHelper.handleIntent(intent);
        ((FeedPresenter) viewModel).loadFeed();
        showOffline();
        refreshPresenter();
    }

    private void refreshPresenter() {
        ((FeedPresenter) viewModel).dismissSnackbar();
    }

    /**
     * While blocked, the method returns true without dispatching, so no view sees the event.
     * Otherwise normal dispatch runs first, and the detector is consulted only if that dispatch
     * reports the event as handled; its result becomes the return value.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchBlocked || super.dispatchTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void blockTouches() {
        touchBlocked = true;
    }

    @Override
    public void unblockTouches() {
        touchBlocked = false;
    }

    /**
     * Wires the back-stack listener, the card adapter and the full-story close listener.
     */
    @SuppressWarnings("ConstantConditions")
    public void initListeners() {
        gestureDetector = new GestureDetector(this, this);
        fragmentManager = getSupportFragmentManager();
        // The overlay canvas follows the back stack. When a pugmark is pushed the count becomes 1
        // and the canvas is shown; when it is popped the count falls to 0 and the canvas is GONE.
        fragmentManager.addOnBackStackChangedListener(() -> {
            int stackSize = fragmentManager.getBackStackEntryCount();
            ((ActivityHomeBinding) binding).fragmentsCanvas.setVisibility(stackSize > 0 ? View.VISIBLE : View.GONE);
        });
        ((FeedPresenter) viewModel).feedListener = new ActivityCardAdapter(this, (FeedPresenter) viewModel);
        ((ActivityHomeBinding) binding).fullStoryLayout.fullStoryView.setCloseListener(this::isFullStoryVisible);
    }

    /**
     * Connects the vertical card pager to the presenter: FeedPresenter.isFirstRun tracks whether
     * the pager is at rest, and the presenter's feedScroller hears about settled and visible
     * pages.
     */
    public void setupViewPager() {
        PageScrollWatcher pageWatcher = new PageScrollWatcher() {
            @Override
            public void onPageScrolled(int page, float offsetFraction, int offsetPixels) {
                super.onPageScrolled(page, offsetFraction, offsetPixels);
                // True only at rest. An offset of 0.4 between two cards gives false, and 0 gives
                // true, so setScrollListener and canShowPugmark refuse to show a pugmark
                // mid-swipe.
                FeedPresenter.isFirstRun = !(offsetFraction > 0) || !(offsetFraction < 1);
            }

            @Override
            public void onPageSelected(int page) {
                super.onPageSelected(page);
            }

            @Override
            public void onPageSettled(int page, boolean programmatic) {
                // Hands the settled page, and whether code rather than the user moved it, to the
                // presenter's scroller.
                super.onPageSettled(page, programmatic);
                ((FeedPresenter) viewModel).feedScroller.onPageSelected(page, programmatic);
            }

            @Override
            public void onScrollSettled(boolean pugmark) {
                super.onScrollSettled(pugmark);
                // Marks the pager at rest before telling the scroller which page is visible, so
                // any pugmark check that the scroller triggers sees the settled state.
                FeedPresenter.isFirstRun = true;
                ((FeedPresenter) viewModel).feedScroller.onPageVisible(getCurrentPage(), pugmark);
            }
        };
        ((ActivityHomeBinding) binding).cardList.setPagingHardwareAccelerated(false);
        ((ActivityHomeBinding) binding).cardList.setAdapter(((FeedPresenter) viewModel).feedListener);
        ((ActivityHomeBinding) binding).cardList.setPageTransformer(true, new ZoomTransformer());
        ((ActivityHomeBinding) binding).cardList.setOnPageChangeListener(pageWatcher);
    }

    /**
     * updateSearchIcon must come before updateToolbarColors, which reads and tints the menu
     * button's left compound drawable and would get null if no icon had been set.
     */
    public void setupViews() {
        setToolbarTouchListeners();
        setupPagerAdapter();
        updateSearchIcon();
        updateToolbarColors();
    }

    @Override
    public void setNavigationEnabled2(boolean enabled) {
        ((ActivityHomeBinding) binding).refreshLayout.setEnabled(enabled);
    }

    @SuppressWarnings("ConstantConditions")
    private void updateSearchIcon() {
        // The English tenant gets the search icon; every other language gets the Hindi menu icon.
        int ic = ((FeedPresenter) viewModel).feedPrefs.getTenant() == Language.ENGLISH
                ? R.drawable.ic_search_main : R.drawable.ic_menu_hindi;
        ((ActivityHomeBinding) binding).toolbar.menuButton.setCompoundDrawablesWithIntrinsicBounds(ic, 0, 0, 0);
    }

    /**
     * Attaches the press-scale animation in onTouch to the top and refresh buttons; showFullStory
     * detaches it and setBackEnabled attaches it again.
     */
    public void setToolbarTouchListeners() {
        ((ActivityHomeBinding) binding).toolbar.topButton.setOnTouchListener(this);
        ((ActivityHomeBinding) binding).toolbar.refreshButton.setOnTouchListener(this);
    }

    @Override
    public void showFullStory() {
        ((ActivityHomeBinding) binding).toolbar.topButton.setOnTouchListener(null);
        ((ActivityHomeBinding) binding).toolbar.refreshButton.setOnTouchListener(null);
    }

    @Override
    public void scrollToPage(int page, boolean smoothScroll) {
        ((ActivityHomeBinding) binding).cardList.setCurrentItem(page, smoothScroll);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean isSearchOpen() {
        // True only when the toolbar is visible and fully opaque. Halfway through a fade (alpha
        // 0.5) it reads as closed, so setBackEnabled and showProgress both treat that as a state
        // to animate from.
        return ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getVisibility() == View.VISIBLE
                && ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getAlpha() == 1f;
    }

    @Override
    public void setBackEnabled(boolean scroll) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }
        FeedItem feedItem = getAnalyticsTracker();
        if (feedItem != null && FeedItem.ItemType.SELECT_DISTRICT == feedItem.getAdItem()) {
            return;
        }
        // Ending a running hide first lets its end listener set GONE before this show's start
        // listener sets VISIBLE, instead of the other way round.
        if (bannerAnimator != null && bannerAnimator.isRunning()) {
            bannerAnimator.end();
        }

        if (!isSearchOpen()) {
            // The toolbar slides from its current offset to 0 and fades from its current alpha to
            // 1, so an interrupted animation continues from where it stopped.
            ObjectAnimator obj1 =
                    ObjectAnimator.ofFloat(((ActivityHomeBinding) binding).toolbar.toolbarContainer, View.TRANSLATION_Y,
                            ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getTranslationY(), 0);
            ObjectAnimator obj2 =
                    ObjectAnimator.ofFloat(((ActivityHomeBinding) binding).toolbar.toolbarContainer, View.ALPHA,
                            ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getAlpha(), 1f);
            // The new-feed banner moves to sit just below the toolbar's bottom edge.
            ObjectAnimator obj3 = ObjectAnimator.ofFloat(((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner,
                    View.TRANSLATION_Y, ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getBottom());
            bannerAnimator = new AnimatorSet();
            bannerAnimator.playTogether(obj1, obj2, obj3);
            bannerAnimator.setDuration(200);
            bannerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ((ActivityHomeBinding) binding).toolbar.toolbarContainer.setVisibility(View.VISIBLE);
                }
            });
            bannerAnimator.start();
            // The presenter is told about the toolbar only when the show was not caused by
            // scrolling.
            if (!(scroll)) {
                ((FeedPresenter) viewModel).onToolbarShown();
            }
            CardPresenter artPresenter = getCurrentCard();
            if (artPresenter != null) {
                artPresenter.onFocusChanged(true);
            }
        }
        // Runs even when the toolbar was already open, so the button states and touch listeners
        // are refreshed on every call that passes the early returns.
        hideFullStory();
        setToolbarTouchListeners();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void showProgress() {
        if (bannerAnimator != null && bannerAnimator.isRunning()) {
            bannerAnimator.end();
        }

        if (isSearchOpen()) {
            ObjectAnimator obj1 = ObjectAnimator.ofFloat(((ActivityHomeBinding) binding).toolbar.toolbarContainer,
                    View.TRANSLATION_Y, ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getTranslationY(),
                    -((ActivityHomeBinding) binding).toolbar.toolbarContainer.getMeasuredHeight());
            ObjectAnimator obj2 =
                    ObjectAnimator.ofFloat(((ActivityHomeBinding) binding).toolbar.toolbarContainer, View.ALPHA,
                            ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getAlpha(), 0f);
            ObjectAnimator obj3 =
                    ObjectAnimator.ofFloat(((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner,
                            View.TRANSLATION_Y, ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getTop());
            bannerAnimator = new AnimatorSet();
            bannerAnimator.playTogether(obj1, obj2, obj3);
            bannerAnimator.setDuration(200);
            bannerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ((ActivityHomeBinding) binding).toolbar.toolbarContainer.setVisibility(View.GONE);
                }
            });
            bannerAnimator.start();

            CardPresenter artPresenter = getCurrentCard();
            if (artPresenter != null) {
                artPresenter.onFocusChanged(false);
            }
        }
        // Detaches the press listeners even if the toolbar was already hidden.
        showFullStory();
    }

    @Override
    public void hideFullStory() {
        // On the first card there is nothing to jump back to, so the top button and the new-item
        // count are hidden, and the progress bar replaces the refresh button while the presenter
        // is loading.
        if (getCurrentPage() == 0) {
            ((ActivityHomeBinding) binding).toolbar.topButton.setVisibility(View.GONE);
            ((ActivityHomeBinding) binding).toolbar.newCountText.setVisibility(View.GONE);
            if (((FeedPresenter) viewModel).isLoading) {
                ((ActivityHomeBinding) binding).toolbar.refreshButton.setVisibility(View.GONE);
                ((ActivityHomeBinding) binding).toolbar.progressBar.setVisibility(View.VISIBLE);
            } else {
                ((ActivityHomeBinding) binding).toolbar.progressBar.setVisibility(View.GONE);
                ((ActivityHomeBinding) binding).toolbar.refreshButton.setVisibility(View.VISIBLE);
            }
        } else {
            ((ActivityHomeBinding) binding).toolbar.refreshButton.setVisibility(View.GONE);
            ((ActivityHomeBinding) binding).toolbar.progressBar.setVisibility(View.GONE);
            ((ActivityHomeBinding) binding).toolbar.topButton.setVisibility(View.VISIBLE);
            // On later cards the count comes from the presenter's scroll offset for this page. For
            // example, 3 with the English tenant shows "3 New", while the Hindi tenant gets the
            // Hindi suffix; 0 or less hides the count.
            int count = ((FeedPresenter) viewModel).getScrollOffset(getCurrentPage());
            if (count > 0) {
                String statement = Language.HINDI == ((FeedPresenter) viewModel).feedPrefs.getTenant()
                        ? " नई" : " New";
                ((ActivityHomeBinding) binding).toolbar.newCountText.setVisibility(View.VISIBLE);
                ((ActivityHomeBinding) binding).toolbar.newCountText.setText((count + statement));
            } else {
                ((ActivityHomeBinding) binding).toolbar.newCountText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRefreshing(Boolean isRefreshing) {
        // null toggles the toolbar: it is shown when it is not fully open and hidden when it is.
        // true always shows it without notifying onToolbarShown, and false always hides it.
        if (isRefreshing == null ? !isSearchOpen() : isRefreshing) {
            setBackEnabled(false);
        } else {
            showProgress();
        }
    }

    @Override
    public int getCurrentPage() {
        // Returns -1 when the card pager is absent; getAnalyticsTracker treats -1 as "no item".
        return ((ActivityHomeBinding) binding).cardList != null
                ? ((ActivityHomeBinding) binding).cardList.getCurrentItem() : -1;
    }

    @Override
    public void onBackPressed() {
        if (((ActivityHomeBinding) binding).fullStoryLayout.fullStoryView.canGoBack()) {
            return;
        }
        if (searchFragment.isSearchBarVisible()) {
            searchFragment.onRefreshEnd();
        } else if (!isFullStoryVisible()) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Called by the search presenter when a category is picked. Analytics and the saved feed state
     * come before the source switch, and the final call brings the main pager back to the content
     * tab.
     */
    public void handleCategory(CategoryItem category) {
        ((FeedPresenter) viewModel).analytics.trackCategoryChanged(category.getKey());
        ((FeedPresenter) viewModel).persistFeedState();
        ((FeedPresenter) viewModel).loadNextPage();
        ((FeedPresenter) viewModel).switchFeedSource(category);
        isFullStoryVisible();
    }

    /**
     * Passing false always stops horizontal paging; passing true re-enables it only if
     * isPagingAllowed agrees.
     */
    public void setCardSwipeEnabled(boolean scrolling) {
        ((ActivityHomeBinding) binding).mainPager.setPagingEnabled(scrolling && isPagingAllowed());
    }

    /**
     * Day colours are the defaults, and night mode switches every tint to white and the toolbar to
     * the dark background.
     */
    public void updateToolbarColors() {
        int backIcon = R.color.option_back_day, backText = R.color.option_back_day, progressColor =
                R.color.option_back_day, backColor = R.color.option_back_day, backToolbar =
                R.color.toolbar_background_light;
        // update colors
        @SuppressWarnings("ConstantConditions") Drawable d =
                ((ActivityHomeBinding) binding).toolbar.menuButton.getCompoundDrawables()[0];
        if (((FeedPresenter) viewModel).feedPrefs.isNightMode()) {
            backIcon = R.color.white;
            backText = R.color.white;
            progressColor = R.color.white;
            backColor = R.color.white;
            backToolbar = R.color.toolbar_background_dark;
        }

        d.setColorFilter(UiUtils.getColor(this, backIcon), PorterDuff.Mode.SRC_ATOP);
        ((ActivityHomeBinding) binding).toolbar.toolbarContainer.setBackgroundResource(backToolbar);
        ((ActivityHomeBinding) binding).toolbar.progressBar.getIndeterminateDrawable()
                .setColorFilter(UiUtils.getColor(this, progressColor), PorterDuff.Mode.SRC_IN);
        UiUtils.setBackgroundColor(this, ((ActivityHomeBinding) binding).toolbar.refreshButton, backColor);
        ((ActivityHomeBinding) binding).toolbar.menuButton.setTextColor(UiUtils.getColor(this, backText));
        ((ActivityHomeBinding) binding).toolbar.menuButton.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        UiUtils.setBackgroundColor(this, ((ActivityHomeBinding) binding).toolbar.topButton, backText);
        ((ActivityHomeBinding) binding).toolbar.newCountText.setTextColor(UiUtils.getColor(this, backIcon));
    }

    /**
     * Writes the title onto the category button inside the toolbar container.
     */
    @Override
    public void setTitle(String title) {
        ((Button) ((ActivityHomeBinding) binding).toolbar.toolbarContainer
                .findViewById(R.id.toolbar_category_button)).setText(title);
    }

    /**
     * iconTag serves both as the dialog's title and as its fragment tag.
     */
    public void showDialog(String iconTag, String mainText, String subText, String okButtonText,
                           String cancelButtonText, PermissionDialogPresenter.PermissionDialogListener presenter,
                           PermissionDialogFragment.OnActionListener callback) {
        PermissionDialogFragment dialogFragment =
                new PermissionDialogFragment.PermissionDialogBuilder().setTitle(iconTag)
                        .setMessage(mainText).setSubtitle(subText).setOkLabel(okButtonText)
                        .setCancelLabel(cancelButtonText).setCallback(callback).build(presenter);
        replaceFragment(dialogFragment, iconTag);
    }

    /**
     * Although named replace, this adds the fragment on top of whatever is already in the canvas
     * and records an unnamed back-stack entry, which makes the back-stack listener show the
     * canvas.
     */
    public void replaceFragment(Fragment someFragment, String someTag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The same fade is used for entering, exiting and both back-stack directions.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.fragments_canvas, someFragment, someTag);
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    @Override
    public void showToast(String categoryName) {
        // Shown 600 ms later on a Handler bound to the calling thread. The intro-shown flag is
        // saved only after the transaction is committed. If the state is saved first, it is shown
        // again after the next resume.
        if (searchIntroHandler != null && searchIntroRunnable != null) {
            // Only the most recent request survives; an earlier intro that has not run yet is
            // dropped.
            searchIntroHandler.removeCallbacks(searchIntroRunnable);
        }
        searchIntroHandler = new Handler();
        searchIntroRunnable = () -> {
            // The task stays non-null when skipped, so onResume posts it again.
            if (instanceStateSaved) {
                return;
            }
            // Cleared before committing so that onResume will not post an intro that has already
            // been shown.
            searchIntroRunnable = null;
            SearchIntroPugmarkFragment searchIntroPugmarkFragment =
                    new SearchIntroPugmarkFragment.FragmentFactory().create();
            Bundle bundle = new Bundle();
            // The fragment reads the category name from its arguments under this key.
            bundle.putString("ARG_CATEGORY_NAME", categoryName);
            searchIntroPugmarkFragment.setArguments(bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fragments_canvas, searchIntroPugmarkFragment,
                    searchIntroPugmarkFragment.getClass().getSimpleName());
            ft.addToBackStack((String) null);
            ft.commit();
            ((FeedPresenter) viewModel).feedPrefs.setSearchIntroPugmarkShown(true);
        };
        searchIntroHandler.postDelayed(searchIntroRunnable, 600);
    }

    /**
     * Shows the quick-article pugmark inside the given bounds. Its back-stack name is checked in
     * the full-story branch of the main pager listener to track an instant-article swipe.
     */
    @Override
    public void setInsets(Rect rect) {
        QuickArticlePugmarkFragment quickArticlePugmarkFragment =
                new QuickArticlePugmarkFragment.Builder().setBounds(rect).build();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragments_canvas, quickArticlePugmarkFragment, "QuickArticlePugmark");
        ft.addToBackStack("QuickArticlePugmark");
        ft.commit();
    }

    /**
     * Shows the relevancy pugmark in the given bounds as a named back-stack entry, replacing any
     * fragment already in the canvas.
     */
    @Override
    public void onContentInsetsChanged(Rect insets) {
        RelevancyPugmarkFragment relevancyPugmarkFragment =
                new RelevancyPugmarkFragment.Builder().setBounds(insets).build();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragments_canvas, relevancyPugmarkFragment, "RelevancyPugFragment");
        ft.addToBackStack("RelevancyPugFragment");
        ft.commit();
    }

    /**
     * Shows the full-story pugmark; its class name is used as both the tag and the back-stack
     * name.
     */
    @Override
    public void showLoader() {
        FullStoryPugmarkFragment fullStoryPugmarkFragment =
                new FullStoryPugmarkFragment.FullStoryPugmarkFragmentFactory().create();
        String tag = FullStoryPugmarkFragment.class.getSimpleName();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragments_canvas, fullStoryPugmarkFragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    public void addFragment(Fragment someFragment, String someTag) {
        // Blocks all activity touch dispatch before the pugmark is shown. Only unblockTouches clears
        // the block again.
        blockTouches();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragments_canvas, someFragment, someTag);
        // Every pugmark shares this back-stack name, while the tag passed in identifies the
        // fragment.
        transaction.addToBackStack("PUGMARKS_FRAGMENT");
        transaction.commit();
    }

    /**
     * All gesture callbacks return false or do nothing, so the detector fed from
     * dispatchTouchEvent reports no gesture as handled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) { /* Do nothing here */ }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) { /* Do nothing here */ }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void showMessage(String message, int duration) {
        // A duration of 0 or less falls back to 1750 ms, the same value showError passes.
        if (duration <= 0) {
            duration = 1750;
        }
        boolean isNight = ((FeedPresenter) viewModel).feedPrefs.isNightMode();
        // Ending the previous set jumps it to its last value, alpha 0, before this message is
        // styled and animated.
        if (toastAnimator != null) {
            toastAnimator.end();
        }

        ((ActivityHomeBinding) binding).toast.toastLayout.setBackgroundResource(
                isNight ? R.drawable.rounded_rectangle_light_grey : R.drawable.rounded_rectangle_dark_grey);
        ((ActivityHomeBinding) binding).toast.toastText.setTextColor(UiUtils.getColor(this,
                isNight ? R.color.darkerGray : R.color.lighterGray));
        float from = 0.65f, to = 1f;
        // The eight alpha values are spread evenly over the animation's progress in seven equal
        // steps. For 1750 ms each step is 250 ms of progress before easing: fade up from 0.65 to
        // 1, hold at 1 for four steps, drop to 0.65, then fade to 0. The toast's visibility is
        // never changed; alpha 0 hides it.
        ObjectAnimator obj1 = ObjectAnimator.ofFloat(((ActivityHomeBinding) binding).toast.toastLayout,
                "alpha",
                 //         fade in / enabled  / waiting   / fade out
                new float[]{from, to, to, to, to, to, from, 0f});
        ((ActivityHomeBinding) binding).toast.toastText.setText(message);
        toastAnimator = new AnimatorSet();
        toastAnimator.setDuration(duration);
        toastAnimator.play(obj1);
        toastAnimator.start();
    }

    @Override
    public void showError(String error) {
        showMessage(error, 1750);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Once the window has focus its background drawable is removed, so from then on the
        // content views alone paint the screen.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().setBackgroundDrawable(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 300 is handled here as a FirebaseUI sign-in result and is never forwarded
        // to fragments.
        if (requestCode == 300) {
            // Process after login.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            Language language = ((FeedPresenter) viewModel).feedPrefs.getTenant();

            // After a successful sign-in the login state is marked unsynced before the presenter's
            // Firebase login starts, and the search fragment's empty state is redrawn if its bar
            // is showing.
            if (resultCode == Activity.RESULT_OK) {
                ((FeedPresenter) viewModel).analytics.trackLoginSuccess();
                ((FeedPresenter) viewModel).feedPrefs.setLoginStateSynced(false);
                ((FeedPresenter) viewModel).feedNotifier.loginWithFirebase();
                // update search fragment.
                if (searchFragment.isSearchBarVisible()) {
                    searchFragment.showEmptyState();
                }
                UiUtils.showToast(this,
                        Utilities.getLocalizedString(this, language, R.string.login_success_toast));
                return;
            }

            // With no response object the sign-in was cancelled. It is tracked, and no toast is
            // shown.
            if (null == response) {
                ((FeedPresenter) viewModel).analytics.trackLoginCancelled();
                return;
            }
            // Error code 10 shows the no-network toast, and 20 tracks a failure and shows the
            // error toast. Any other code returns silently.
            if (response.getErrorCode() == 10) {
                UiUtils.showToast(this,
                        Utilities.getLocalizedString(this, language, R.string.login_failed_toast_no_network));
            } else if (response.getErrorCode() == 20) {
                ((FeedPresenter) viewModel).analytics.trackLoginFailure();
                UiUtils.showToast(this,
                        Utilities.getLocalizedString(this, language, R.string.login_failed_toast_error));
            }
            return;
        }

        // Every other request code is forwarded to the first visible fragment, if there is one.
        Fragment someFragment = findTopFragment(fragmentManager);
        if (someFragment != null) {
            someFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Fragment findTopFragment(FragmentManager fragmentManager) {
        // Returns the first visible fragment in the manager's list order, or null when the list is
        // null or nothing is visible.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment s : fragments) {
                if (s != null && s.isVisible()) {
                    return s;
                }
            }
        }
        return null;
    }

    @Override
    public FeedItem getAnalyticsTracker() {
        int currentPage = getCurrentPage();
        // Returns the presenter's item for the current card, or null when there is no card pager.
        return currentPage >= 0 ? ((FeedPresenter) viewModel).getItemAt(currentPage) : null;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchAnimator != null) {
                    touchAnimator.end();
                }
                float to = 1;
                float from = 0.9f;
                ObjectAnimator objXited =
                        ObjectAnimator.ofFloat(view, "scaleX", from, to).setDuration(200);
                ObjectAnimator objYIted =
                        ObjectAnimator.ofFloat(view, "scaleY", from, to).setDuration(200);
                touchAnimator = new AnimatorSet();
                touchAnimator.playTogether(objXited, objYIted);
                touchAnimator.start();
                break;
            case MotionEvent.ACTION_DOWN:
                if (touchAnimator != null) {
                    touchAnimator.end();
                }
                float max = 1;
                float min = 0.9f;
                ObjectAnimator objX =
                        ObjectAnimator.ofFloat(view, "scaleX", max, min).setDuration(200);
                ObjectAnimator objY =
                        ObjectAnimator.ofFloat(view, "scaleY", max, min).setDuration(200);
                touchAnimator = new AnimatorSet();
                touchAnimator.playTogether(objX, objY);
                touchAnimator.start();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The top button's rectangle in window coordinates, moved up by the status bar height. A
     * button whose top is at 120 px under a 72 px status bar gives a top of 48, which is used as
     * the bounds for the go-to-top pugmark.
     */
    public Rect getToolbarRect() {
        int statusBarHeight = getStatusBarHeight();
        Rect toolbarRect = new Rect();
        ((ActivityHomeBinding) binding).toolbar.topButton.getGlobalVisibleRect(toolbarRect);
        toolbarRect.offset(0, -statusBarHeight);
        return toolbarRect;
    }

    private int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the window's visible frame is taken as the status bar height.
        return rectangle.top;
    }

    /**
     * The same guard as setScrollListener: the pager is not mid-swipe and no pugmark is showing.
     */
    @Override
    public boolean canShowPugmark() {
        return FeedPresenter.isFirstRun && !PugmarkFragment.isShowing;
    }

    /**
     * Shows a one-time pugmark for the given type, only over a news card and only while the card
     * pager is at rest and no pugmark is showing.
     */
    @Override
    public void setScrollListener(PugmarkType type) {
        FeedItem feedItem = getAnalyticsTracker();
        if (feedItem == null || FeedItem.ItemType.NEWS != feedItem.getAdItem()) {
            return;
        }
        if (!FeedPresenter.isFirstRun || PugmarkFragment.isShowing) {
            return;
        }

        Rect artRect;
        switch (type) {
            case GOTO_TOP_PUGMARK:
                ((FeedPresenter) viewModel).feedPrefs.setLearnedAboutTopButton(true);
                ((FeedPresenter) viewModel).onGotoTopPugmark();
                artRect = getToolbarRect();
                break;
            case BOOKMARK_PUGMARK:
                ((FeedPresenter) viewModel).feedPrefs.setLearnedAboutBookmarks(true);
                // The cast holds because the guard above accepts only NEWS items, whose cards are
                // NewsCardPresenter instances.
                NewsCardPresenter presenter = (NewsCardPresenter) getCurrentCard();
                artRect = presenter.getPugmarkRect(PugmarkType.BOOKMARK_PUGMARK);
                break;
            default:
                // Other pugmark types leave without tracking or showing anything.
                return;
        }

        ((FeedPresenter) viewModel).analytics.trackPugmarkDisplayed(type.name());
        PugmarkFragment pugmarkFragment =
                new PugmarkFragment.PugmarkFragmentBuilder().setBounds(artRect).setType(type)
                        .build();
        // addFragment also blocks every touch until unblockTouches runs.
        addFragment(pugmarkFragment, "pugmarks_fragment");
    }

    @Override
    public CardPresenter getCurrentCard() {
        // Looks up the card presenter for the card pager's current position.
        return getCard(((ActivityHomeBinding) binding).cardList.getCurrentItem());
    }

    @Override
    public void setPagePosition(int position) {
        // Asks the card adapter to release every card except the one at the given position; this
        // does nothing before initListeners has created the adapter.
        if (((FeedPresenter) viewModel).feedListener != null) {
            ((FeedPresenter) viewModel).feedListener.releaseOthers(position);
        }
    }

    /**
     * Only makes the card adapter rebind its pages; onLanguageChanged calls it after clearing the
     * feed.
     */
    @Override
    public void hideLoader() {
        if (((FeedPresenter) viewModel).feedListener != null) {
            ((FeedPresenter) viewModel).feedListener.notifyDataSetChanged();
        }
    }

    public void resumeNewsFeed() {
        if (((FeedPresenter) viewModel).feedListener != null) {
            ((FeedPresenter) viewModel).feedListener.activateAll();
        }
    }

    /**
     * Rebuilds the home state, for example after a language switch. Toolbar and banner texts are
     * re-localised, the banner is hidden, and the feed is emptied and the adapter told before it
     * is reset. Notifications are cancelled, the widget is asked to refresh, and push registration
     * is restarted.
     */
    public void resetHomeState() {
        updateSearchIcon();
        updateToolbarColors();
        showNewFeedSnackbar();
        reloadFeed();
        ((FeedPresenter) viewModel).feedAdapter.clearAll(true);
        if (((FeedPresenter) viewModel).feedListener != null) {
            ((FeedPresenter) viewModel).feedListener.notifyDataSetChanged();
        }
        if (((FeedPresenter) viewModel).feedListener != null) {
            ((FeedPresenter) viewModel).feedListener.reset();
        }
        NotificationHelper.cancelAll(this);
        // Trigger widget update.
        Intent intent = new Intent(InShortsApp.getInstance(), WidgetProvider.class);
        intent.setAction("com.lorvetro.mini.app.widget.REFRESH_CLICKED");
        InShortsApp.getInstance().sendBroadcast(intent);
        ((FeedPresenter) viewModel).feedPrefs.setSentTokenToServer(false);
        ((FeedPresenter) viewModel).feedPrefs.setGcmRegistrationToken("");
        GcmRegistrationStarter.start(this);
        ((FeedPresenter) viewModel).initNotifications();
    }

    public void onLanguageChanged(Language language) {
        // The old tenant is read before prepareLanguageChange runs, so onboarding cards receive
        // the language they were showing.
        Language oldLanguage = ((FeedPresenter) viewModel).feedPrefs.getTenant();
        ((FeedPresenter) viewModel).prepareLanguageChange();
        // Only the first four positions are checked, and only onboarding cards among them are told
        // about the change.
        for (int i = 0; i < 4; i++) {
            CardPresenter card = getCard(i);
            if (null != card && card instanceof OnboardingCard) {
                ((OnboardingCard) card).onConfigChanged(oldLanguage);
            }
        }
        // If onboarding news is already loaded for the new language, both language feeds are
        // marked unloaded and the adapter is emptied so the feed reloads.
        if (((FeedPresenter) viewModel).feedPrefs.isOnboardingNewsLoaded(language)) {
            ((FeedPresenter) viewModel).feedPrefs.setFeedLoaded(false, Language.ENGLISH);
            ((FeedPresenter) viewModel).feedPrefs.setFeedLoaded(false, Language.HINDI);
            ((FeedPresenter) viewModel).feedAdapter.clear();
            hideLoader();
        }
        ((FeedPresenter) viewModel).feedAnalytics2.refreshNews();
    }

    @Override
    public void showOffline() {
        // searchFragment is null until setupPagerAdapter has run.
        if (searchFragment != null) {
            searchFragment.hideLoading();
        }
    }

    public void setupPullRefresh() {
        ((ActivityHomeBinding) binding).refreshLayout.setOnRefreshListener(() -> {
            setRefreshing(Boolean.valueOf(true));
            ((FeedPresenter) viewModel).pullToRefresh();
            ((ActivityHomeBinding) binding).refreshLayout.finishRefresh();
        });
        // Pull-to-refresh is only allowed on the first news card of a loaded feed.
        ((ActivityHomeBinding) binding).refreshLayout.setRefreshCheckHandler(() -> {
            // Refresh starts as allowed only on the first card while nothing is loading.
            // Placeholder, onboarding, load-more and district cards then veto it, and a null item
            // also vetoes it, which keeps the type check below from reading a null item.
            boolean canRefresh = getCurrentPage() == 0 && !((FeedPresenter) viewModel).isLoading;
            FeedItem feedItem = getAnalyticsTracker();
            if (feedItem == null || FeedItem.ItemType.ONBOARDING == feedItem.getAdItem()
                    || FeedItem.ItemType.LOADING_TRENDING == feedItem.getAdItem()
                    || FeedItem.ItemType.LOAD_MORE == feedItem.getAdItem()
                    || FeedItem.ItemType.LOAD_ONBOARDING == feedItem.getAdItem()
                    || FeedItem.ItemType.SELECT_DISTRICT == feedItem.getAdItem()) {
                canRefresh = false;
            }
            // A news card at position 0 followed by an onboarding card at position 1 still blocks
            // the pull.
            if (canRefresh && getCurrentPage() == 0 && FeedItem.ItemType.NEWS == feedItem.getAdItem()) {
                FeedItem nextItem = ((FeedPresenter) viewModel).getItemAt(1);
                if (nextItem != null && FeedItem.ItemType.ONBOARDING == nextItem.getAdItem()) {
                    return false;
                }
            }
            return canRefresh;
        });
        ((ActivityHomeBinding) binding).refreshLayout.setScroolUpHandler(view -> false);
    }

    @Override
    public void onRefreshTimeout() {
        ((FeedPresenter) viewModel).handleRefreshTimeout();
    }

    @Override
    public void showDialogForManufacturer(String manufacturer) {
        ((FeedPresenter) viewModel).feedPrefs.setAutoStartPermissionAsked(true);
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            ((FeedPresenter) viewModel).analytics.logPermissionDialogShown();
            Language language = ((FeedPresenter) viewModel).feedPrefs.getTenant();
            String iconTag =
                    Utilities.getLocalizedString(this, language, R.string.ask_auto_start_permission_title);
            String mainText = Utilities.getLocalizedString(this, language,
                    R.string.ask_auto_start_permission_message);
            String cancelButtonText = Utilities.getLocalizedString(this, language, R.string.later);
            String okButtonText = Utilities.getLocalizedString(this, language, R.string.allow_auto_start);
            // The callback flushes pending fragment transactions so the dialog's changes take
            // effect immediately.
            PermissionDialogFragment.OnActionListener callback = () -> getSupportFragmentManager().executePendingTransactions();
            showDialog(iconTag, mainText, null,
                    okButtonText, cancelButtonText,
                    new PermissionDialogPresenter.NoOpPermissionDialogListener() {
                // Both buttons log the choice and dismiss the dialog, and only OK opens the
                // auto-start settings screen.
                @Override
                public void onOk(PermissionDialogFragment fragment) {
                    ((FeedPresenter) viewModel).analytics.logPermissionDialogAction(true);
                    fragment.dismiss();
                    HeaderPrefs.openAutoStartSettings(HomeActivity.this);
                }

                @Override
                public void onCancel(PermissionDialogFragment fragment) {
                    ((FeedPresenter) viewModel).analytics.logPermissionDialogAction(false);
                    fragment.dismiss();
                }
            }, callback);
        } else if ("oneplus".equalsIgnoreCase(manufacturer)) {
            ((FeedPresenter) viewModel).analytics.logPermissionDialogShown();
            Language language = ((FeedPresenter) viewModel).feedPrefs.getTenant();
            String iconTag = Utilities.getLocalizedString(this, language,
                    R.string.ask_disable_battery_optimization_title);
            String mainText = Utilities.getLocalizedString(this, language,
                    R.string.ask_disable_battery_optimization_message);
            String cancelButtonText = Utilities.getLocalizedString(this, language, R.string.later);
            String okButtonText =
                    Utilities.getLocalizedString(this, language, R.string.disable_battery_optimization);
            PermissionDialogFragment.OnActionListener callback = () -> getSupportFragmentManager().executePendingTransactions();
            showDialog(iconTag, mainText, null, okButtonText,
                    cancelButtonText, new PermissionDialogPresenter.NoOpPermissionDialogListener() {
                @Override
                public void onOk(PermissionDialogFragment fragment) {
                    ((FeedPresenter) viewModel).analytics.logPermissionDialogAction(true);
                    fragment.dismiss();
                    OnboardingPrefs.openBatteryOptimizationSettings(HomeActivity.this);
                }

                @Override
                public void onCancel(PermissionDialogFragment fragment) {
                    ((FeedPresenter) viewModel).analytics.logPermissionDialogAction(false);
                    fragment.dismiss();
                }
            }, callback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The result goes to the first visible fragment before the activity's own handling.
        Fragment someFragment = findTopFragment(fragmentManager);
        if (someFragment != null) {
            someFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showItem(com.lorvetro.mini.app.database.dao.NewsItem news) {
        // When the full-story tab is already showing, nothing happens. Otherwise the pager slides
        // there, and its settled listener loads the article.
        if (isSuspended()) {
            return;
        }
        ((ActivityHomeBinding) binding).mainPager.setCurrentItem(Tab.FULL_STORY.ordinal(), true);
    }

    @Override
    public void playVideo(String url, Language language, boolean mute, OpenTarget target) {
        // Opens the URL through WebViewViewModel.launchWebView with the given language, mute flag
        // and target.
        WebViewViewModel.launchWebView(this, url, language, mute, target);
    }

    @Override
    public void showCard(CardPresenter card) {
        // The toolbar state is read before setRefreshing(null) toggles it. The current page is
        // reloaded only when the toolbar was closed and the card is a news card.
        boolean searchOpen = isSearchOpen();
        setRefreshing(null);
        ((FeedPresenter) viewModel).onRefreshTick();
        if (searchOpen || !(card instanceof NewsCardPresenter)) {
            return;
        }
        ((FeedPresenter) viewModel).reloadCurrentPage();
    }

    @Override
    public void refreshContent() {
        ((FeedPresenter) viewModel).loadMoreItems();
    }

    @Override
    public void onContentLoaded() {
        ((FeedPresenter) viewModel).reloadCurrentPage();
    }

    /**
     * Builds the three-tab main pager and connects the search fragment's presenter to this
     * activity.
     */
    private void setupPagerAdapter() {
        // add adapter
        ((ActivityHomeBinding) binding).mainPager.setOffscreenPageLimit(2);
        pagerAdapter = new MainPagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are existing views from the binding, not newly inflated ones. Navigation
                // maps to the drawer, content to the container, and every other position to the
                // full-story view.
                return position == Tab.NAVIGATION.ordinal() ? ((ActivityHomeBinding) binding).leftDrawer
                        : position == Tab.CONTENT.ordinal() ? ((ActivityHomeBinding) binding).toolbarContainer
                        : ((ActivityHomeBinding) binding).fullStoryLayout.fullStoryView;
            }
        };
        ((ActivityHomeBinding) binding).mainPager.setAdapter(pagerAdapter);
        ((ActivityHomeBinding) binding).mainPager.setCurrentItem(Tab.CONTENT.ordinal(), false);

        // The search fragment comes from the layout. Its presenter's picks, closes, scrolls and
        // dismissals are routed to handleCategory, isFullStoryVisible, setCardSwipeEnabled and a
        // colour and feed refresh.
        searchFragment = (CategoriesWithSearchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment);
        ((SearchResultsPresenter) searchFragment.getViewModel2())
                .setItemListener((SearchResultsPresenter.ItemSelectionListener) this::handleCategory);
        ((SearchResultsPresenter) searchFragment.getViewModel2())
                .setCloseListener((SearchResultsPresenter.CloseListener) this::isFullStoryVisible);
        ((SearchResultsPresenter) searchFragment.getViewModel2())
                .setScrollListener((SearchResultsPresenter.ScrollStateListener) this::setCardSwipeEnabled);
        ((SearchResultsPresenter) searchFragment.getViewModel2())
                .setDismissListener((SearchResultsPresenter.DismissListener) () -> {
            updateToolbarColors();
            resumeNewsFeed();
        });

        hideOffline();
        ((ActivityHomeBinding) binding).mainPager.clearPageChangeListeners();
        ((ActivityHomeBinding) binding).mainPager.addPageChangeListener(new PageScrollWatcher() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onPageSettled(int position, boolean programmatic) {
                super.onPageSettled(position, programmatic);
                // Arriving at navigation pops the top overlay, leaves the feed, and tracks the
                // entry as "swipe" when programmatic is true and as "click" otherwise. It also
                // exits immersive mode and marks the card hidden.
                if (position == Tab.NAVIGATION.ordinal()) {
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                    ((FeedPresenter) viewModel).onLeaveFeed();
                    ((FeedPresenter) viewModel).analytics.trackCategoriesClicked(programmatic ? "swipe" : "click");
                    exitImmersiveMode();
                    CardPresenter artPresenter = getCurrentCard();
                    if (null != artPresenter) {
                        artPresenter.onVisibilityChanged(false);
                    }
                } else if (position == Tab.CONTENT.ordinal()) {
                    ((ActivityHomeBinding) binding).fullStoryLayout.fullStoryView.clearContent();
                    ((FeedPresenter) viewModel).openNewsSource();
                    FeedItem itemAt = getAnalyticsTracker();
                    ((FeedPresenter) viewModel).onContentShown(itemAt, position);
                    enterImmersiveMode();
                    CardPresenter artPresenter = getCurrentCard();
                    if (null != artPresenter) {
                        artPresenter.onVisibilityChanged(true);
                    }
                } else if (position == Tab.FULL_STORY.ordinal()) {
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        // On the full-story tab the top overlay is popped; when that overlay is
                        // the quick-article pugmark and the move was programmatic, an
                        // instant-article swipe is tracked first.
                        String name = fragmentManager
                                .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                        if (programmatic && "QuickArticlePugmark".equals(name)) {
                            ((FeedPresenter) viewModel).analytics.trackPugmarkSwiped("instant_article");
                        }
                        fragmentManager.popBackStack();
                    }
                    if (programmatic) {
                        ((FeedPresenter) viewModel).analytics.setActionAndFooterType("Swipe", (String) null);
                    }
                    ((FeedPresenter) viewModel).onLeaveFeed();
                    // Loads the current news item into the full-story view, or leaves it unchanged
                    // for other items.
                    openNewsArticle();
                    exitImmersiveMode();
                    CardPresenter artPresenter = getCurrentCard();
                    if (null != artPresenter) {
                        artPresenter.onVisibilityChanged(false);
                    }
                }
            }
        });
    }

    /**
     * True when the item at position 0 or 1 is onboarding. For example, news at 0 and onboarding
     * at 1 gives true.
     */
    private boolean isFirstPageOnboarding() {
        boolean isFirstPageOnboarding;
        FeedItem newsItem = ((FeedPresenter) viewModel).getItemAt(0);
        isFirstPageOnboarding = newsItem != null && FeedItem.ItemType.ONBOARDING == newsItem.getAdItem();

        if (!isFirstPageOnboarding) {
            newsItem = ((FeedPresenter) viewModel).getItemAt(1);
            isFirstPageOnboarding = newsItem != null && FeedItem.ItemType.ONBOARDING == newsItem.getAdItem();
        }

        return isFirstPageOnboarding;
    }

    @SuppressWarnings("ConstantConditions")
    private boolean isPagingAllowed() {
        // Horizontal paging needs completed onboarding, no onboarding card in the first two
        // positions, and the swipe preference on.
        return ((FeedPresenter) viewModel).feedPrefs.getOnboardingCompleted() && !isFirstPageOnboarding()
                && ((FeedPresenter) viewModel).feedPrefs.isSwipeEnabled();
    }

    @Override
    public void hideOffline() {
        ((ActivityHomeBinding) binding).mainPager.setPagingEnabled(isPagingAllowed());
    }

    @Override
    public boolean isFullStoryVisible() {
        boolean handled = false;
        if (((ActivityHomeBinding) binding).mainPager.getCurrentItem() == Tab.NAVIGATION.ordinal()) {
            if (searchFragment != null) {
                if (searchFragment.isSearchVisible()) {
                    searchFragment.onRefreshStart();
                    return true;
                } else if (searchFragment.isSearchBarVisible()) {
                    // An open search bar is closed before leaving the navigation tab.
                    searchFragment.onRefreshEnd();
                }
            }
            ((ActivityHomeBinding) binding).mainPager.setCurrentItem(Tab.CONTENT.ordinal(), true);
            handled = true;
        } else if (((ActivityHomeBinding) binding).mainPager.getCurrentItem() == Tab.FULL_STORY.ordinal()) {
            ((ActivityHomeBinding) binding).mainPager.setCurrentItem(Tab.CONTENT.ordinal(), true);
            handled = true;
        }
        return handled;
    }

    @Override
    public void hideProgress() {
        // Moves from content to navigation; from any other tab it does nothing.
        if (((ActivityHomeBinding) binding).mainPager.getCurrentItem() == Tab.CONTENT.ordinal()) {
            ((ActivityHomeBinding) binding).mainPager.setCurrentItem(Tab.NAVIGATION.ordinal(), true);
        }
    }

    /**
     * A swipe right on a custom card leaves the feed for the navigation tab, as the menu button
     * does.
     */
    @Override
    public void hideEmptyState() {
        hideProgress();
    }

    @Override
    public void openUrl(String url) {
        // Delegates to IntentUtils.openUrl with this activity.
        com.lorvetro.mini.app.share.IntentUtils.openUrl(this, url);
    }

    @Override
    public void showEmptyState() {
        // The page and scroll offset are tracked before the jump, so analytics record where the
        // user was. The card pager then scrolls smoothly to the first card, and the toolbar
        // buttons are refreshed.
        int currentPage = getCurrentPage();
        int scrollOffset = ((FeedPresenter) viewModel).getScrollOffset(getCurrentPage());
        ((FeedPresenter) viewModel).analytics.trackTopClicked(currentPage, scrollOffset);
        scrollToPage(0, true);
        hideFullStory();
    }

    void openNewsArticle() {
        FeedItem feedItem = getAnalyticsTracker();
        // The cast to NewsItem relies on the NEWS type check, and the video-start analytics call
        // fires only when a story is loaded.
        if (feedItem != null && FeedItem.ItemType.NEWS == feedItem.getAdItem()) {
            ((ActivityHomeBinding) binding).fullStoryLayout.fullStoryView
                    .loadStory(this, ((NewsItem) feedItem).getNewsData());
            ((FeedPresenter) viewModel).analytics.onVideoStarted();
        }
    }

    @Override
    public void setAnalyticsTracker(FeedItem itemAt) {
        if (pagerAdapter != null) {
            // true is passed when the item is missing or not a news item, and false for a news
            // item.
            pagerAdapter.setFullStoryVisible(itemAt == null || FeedItem.ItemType.NEWS != itemAt.getAdItem());
        }
    }

    @Override
    public boolean isLoading() {
        // True while the content tab is showing; onFocusGained uses it to choose immersive mode.
        return ((ActivityHomeBinding) binding).mainPager.getCurrentItem() == Tab.CONTENT.ordinal();
    }

    @Override
    public boolean isSuspended() {
        // True while the full-story tab is showing; showItem returns early in that case.
        return ((ActivityHomeBinding) binding).mainPager.getCurrentItem() == Tab.FULL_STORY.ordinal();
    }

    @Override
    public void finishView() {
        ((ActivityHomeBinding) binding).fullStoryLayout.fullStoryView.pauseWebView();
    }

    @Override
    public void refreshFeed() {
        ((ActivityHomeBinding) binding).fullStoryLayout.fullStoryView.resumeWebView();
    }

    @Override
    protected void onFocusGained() {
        if (isLoading()) {
            enterImmersiveMode();
        } else {
            exitImmersiveMode();
        }
    }

    /**
     * True only when the banner is visible and fully opaque; during a fade it reads as not
     * visible.
     */
    public boolean isBannerVisible() {
        return ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner.getVisibility() == View.VISIBLE
                && ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner.getAlpha() == 1f;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean isDrawerOpen() {
        boolean sideBarOpening = false;
        if (!isBannerVisible()) {
            sideBarOpening = true;

            ((ActivityHomeBinding) binding).toolbar.toolbarContainer.post(() -> {
                float bannerY = isSearchOpen()
                        ? ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getBottom()
                        : ((ActivityHomeBinding) binding).toolbar.toolbarContainer.getTop();
                ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner.setTranslationY(bannerY);
                ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner
                        .animate()
                        .alpha(1f)
                        .setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner
                                        .setVisibility(View.VISIBLE);
                            }
                        });
            });
        }
        return sideBarOpening;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean isLoggedIn() {
        boolean sideBarHiding = false;
        if (isBannerVisible()) {
            sideBarHiding = true;
            ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner
                    .animate()
                    .alpha(0f)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner.setVisibility(View.GONE);
                        }
                    });
        }
        return sideBarHiding;
    }

    /**
     * Sets the banner text from a localized resource in the current tenant language.
     */
    public void showNewFeedSnackbar() {
        int text = R.string.new_feed_available;
        Language language = ((FeedPresenter) viewModel).feedPrefs.getTenant();
        Utilities
                .setLocalizedText(this, language, ((ActivityHomeBinding) binding).newFeedLayout.newFeedText, text);
    }

    public void setupBannerTouch() {
        ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner.setOnTouchListener((v, event) ->
                {
                    boolean consumed = false;
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            ((FeedPresenter) viewModel).onFeedRefreshed();
                            consumed = true;
                            break;
                    }
                    return consumed;
                }
        );
    }

    @Override
    public void reloadFeed() {
        ((FeedPresenter) viewModel).cancelAutoRefresh();
        ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner.animate().cancel();
        ((ActivityHomeBinding) binding).newFeedLayout.newFeedBanner.setVisibility(View.GONE);
    }

    @Override
    public void setFeedListener(FeedType feedType) {
        // Marks the given feed type as the selected category in the search fragment.
        searchFragment.setSelectedCategory(feedType);
    }

    @Override
    public void setNavigationEnabled(boolean enabled) {
        // Adjusts the toast's bottom margin through applyBottomMargin.
        applyBottomMargin(this, ((ActivityHomeBinding) binding).toast.toastLayout, enabled);
    }

    @Override
    public void releasePlayer() {
        ((FeedPresenter) viewModel).feedPrefs.setMyFeedEnabled(true);
        ((FeedPresenter) viewModel).reloadMyFeed();
        ((ActivityHomeBinding) binding).cardList.setCurrentItem(1, true);
        setNavigationEnabled2(true);
    }
}
