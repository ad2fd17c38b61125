/*
 * Builds a combined category and search screen whose work is split between this fragment and a
 * SearchResultsPresenter held as viewModel. createView calls showLoading, which wires the
 * presenter, the search view and the option view to the fragment and styles the screen for day or
 * night. hideLoading fills the localized labels and schedules delayed loads whose results come
 * back through showResults (trending topics) and showTags (live cards). The swipe and refresh
 * callbacks switch between the category scroll view, the search view and the option view using
 * AnimatorSets stored in the presenter's animator field. Each of those entry points returns early
 * while that animator runs, so only one transition plays at a time.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.callbacks.RefreshListener;
import com.lorvetro.mini.app.databinding.FragmentCategoriesWithSearchBinding;
import com.lorvetro.mini.app.databinding.ViewCategoryWithSearchBinding;
import com.lorvetro.mini.app.database.dao.LiveCard;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.feed.Category;
import com.lorvetro.mini.app.feed.CategoryItem;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.activities.SearchNavigator;
import com.lorvetro.mini.app.ui.activities.SelectDistrictActivity;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;
import com.lorvetro.mini.app.ui.base.ViewBindingFragment;
import com.lorvetro.mini.app.ui.customView.AspectRatioImageView;
import com.lorvetro.mini.app.ui.customView.category.CategoriesPresenter;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenter;
import com.lorvetro.mini.app.ui.customView.search.SearchView;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.KeyboardUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.util.List;

/**
 * Acts as the presenter's SearchResultsView and as a RefreshListener, and passes itself to the
 * search view and the option view, so those call back into it.
 */
public class CategoriesWithSearchFragment extends ViewBindingFragment<SearchResultsPresenter, FragmentCategoriesWithSearchBinding> implements RefreshListener, SearchResultsView {

    /**
     * Static interpolators shared by every animation in the fragment; they hold no per-view state,
     * so reusing them across AnimatorSets is fine.
     */
    private static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    /**
     * A factor of 4 makes the ease-out much stronger than the default factor of 1, so slides cover
     * most of their distance early and settle slowly.
     */
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(4);

    @Override
    public ActivityViewModel createViewModel() {
        // Builds a new presenter on every call rather than caching one.
        return createPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // showLoading reads binding and viewModel, so it runs only after the base createView has
        // returned.
        super.createView(inflater, container, savedInstanceState);
        showLoading();
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_categories_with_search;
    }

    public SearchResultsPresenter createPresenter() {
        // getContext and getActivity are read at construction time, so the fragment must already
        // be attached when this runs.
        return new SearchResultsPresenter(this , getContext() , getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 800 is the request code used when opening the district picker
        if (requestCode == 800 && resultCode == 200) {
            // Only this request code paired with result code 200 resets the feed; any other
            // combination leaves it unchanged.
            viewModel.resetFeed();
        }
    }

    @Override
    public void showLoading() {
        // Makes the category container visible before the listeners are attached, so it is the
        // starting screen.
        binding.includedLayout.searchContainer.setVisibility(View.VISIBLE);
        // Gestures are initialised before the listeners are attached, which is the order the
        // presenter is given here.
        viewModel.initGestures();
        viewModel.attachListeners();
        binding.searchView.setData(this, this);
        binding.optionView.bindFragment(this, this);
        ((CategoriesPresenter) binding.includedLayout.categoriesView.getViewModel()).setValidator((category) -> viewModel.dispatchItemSelected(new CategoryItem(category, category.getFeedType())));
        applyNightMode();
        updateBackgroundImage();
        // Styling runs last, after every view it touches has been bound.
        adjustCategoryLabelGravity();
    }

    /**
     * On screens whose short side is at least 600 dp, centres each label and its matching header
     * horizontally. For example, a 411 dp short side changes nothing, while an 800 dp short side
     * centres both pairs.
     */
    private void adjustCategoryLabelGravity() {
        try {
            if(InShortsApp.getShortSideDp() >= 600) {
                // labels and headers are parallel arrays: index 0 is the suggested tags pair and
                // index 1 is the categories pair.
                View[] labels = {binding.includedLayout.suggestedTagsLabel, binding.includedLayout.categoriesLabel};
                View[] headers = {binding.includedLayout.suggestedTagsHeader, binding.includedLayout.viewStripCategories};
                for (int i = 0; i < labels.length; i++) {
                    View label = labels[i];
                    View header = headers[i];
                    // Only the label's layout params are type-checked. The header's params are
                    // cast directly, and a failed cast falls into the catch below, leaving that
                    // pair and any later pair unchanged.
                    if(label.getLayoutParams() instanceof LinearLayout.LayoutParams){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        // Setting the params again makes the view request a new layout, so the new
                        // gravity takes effect.
                        label.setLayoutParams(layoutParams);
                        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
                        headerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        header.setLayoutParams(headerLayoutParams);
                    }
                }
            }
        }catch (Exception e){
            // Logs the failure under the class's simple name and lets the screen carry on with the
            // default gravity.
            Logger.logErrorWithCause(CategoriesWithSearchFragment.class.getSimpleName() , "exception in adjustCategoriesAndTopicsLabels" , e);
        }

    }

    @Override
    public void hideLoading() {
        // Language and country are captured as finals because the delayed load runnables below use
        // them after this method returns.
        final Language language = viewModel.settings.getTenant();
        final Country country = viewModel.settings.getRegion();
        String district = viewModel.settings.getCurrentDistrictLabel();
        Utilities.setLocalizedText(getContext(), language, binding.includedLayout.searchHintText, R.string.search_hint);
        Utilities.setLocalizedText(getContext(), language, binding.includedLayout.suggestedTagsLabel, R.string.suggested_tags);
        Utilities.setLocalizedText(getContext(), language, binding.includedLayout.categoriesLabel, R.string.categories);

        // A null district label selects the default text; any other value is formatted into the
        // district string.
        if (district != null) {
            binding.includedLayout.districtLabel.setText(getString(R.string.current_district_label_hi, district));
        } else {
            binding.includedLayout.districtLabel.setText(getString(R.string.current_district_default_label_hi));
        }

        // Old topics and live cards are hidden before new loads start, so stale content never
        // shows while the fresh data is on its way.
        hideAllSections();
        clearLiveCards();

        // The outer post waits for the root view's next pass on the main queue. The Handler
        // created inside it is therefore bound to the main looper, and it fires the topic load
        // 1000 ms later and the live card load 1500 ms later.
        binding.getRoot().post(() -> {
            Handler handler = new Handler();
            handler.postDelayed(() -> viewModel.loadResults(language, country), 1000);
            handler.postDelayed(() -> viewModel.loadTags(language), 1500);
        });
        binding.includedLayout.categoriesView.setCategories(Category.defaultOrder(), language);
        // Restores the category last active for this language and country pair.
        binding.includedLayout.categoriesView.setSelectedCategory(viewModel.settings.getLastActiveTag(language, country));
        // Only English enables pull-to-refresh and shows the search action label. Every other
        // language disables pull-to-refresh and hides the hint text that was just localized above.
        if (Language.ENGLISH == language) {
            binding.includedLayout.labelSearchAction.setVisibility(View.VISIBLE);
            viewModel.pullToRefreshReady.set(true);
        } else {
            viewModel.pullToRefreshReady.set(false);
            binding.includedLayout.searchHintText.setVisibility(View.GONE);
        }
    }

    @Override
    public ScrollView getScrollView() {
        // Exposes the category scroll view, the same view that the swipe and refresh animations
        // fade and move.
        return binding.includedLayout.scrollView;
    }

    @Override
    public void showEmptyState() {
        // Only reloads the option view's data; it does not change any visibility.
        binding.optionView.refreshData();
    }

    private void applyNightMode() {
        // Night mode gets night backgrounds, white tints and white hint text. Day mode gets white
        // backgrounds, the search-back tint and dark blue hint text. Each branch also sets its own
        // border colour.
        if (viewModel.settings.isNightMode()) {
            UiUtils.setNightModeBackground(getContext(), binding.includedLayout.searchContainer);
            UiUtils.setNightModeBackground(getContext(), binding.includedLayout.scrollView);
            UiUtils.setNightModeBackground(getContext(), binding.includedLayout.searchRoot);
            UiUtils.setWhiteTint(getContext(), binding.includedLayout.settingsButton);
            UiUtils.setWhiteTint(getContext(), binding.includedLayout.searchIcon);
            UiUtils.setWhiteText(getContext(), binding.includedLayout.searchHintText);
            UiUtils.setBackgroundColor(getContext(), binding.includedLayout.borderView, R.color.border_1_night);
        } else {
            UiUtils.setWhiteBackground(getContext(), binding.includedLayout.searchContainer);
            UiUtils.setWhiteBackground(getContext(), binding.includedLayout.scrollView);
            UiUtils.setWhiteBackground(getContext(), binding.includedLayout.searchRoot);
            UiUtils.setSearchBackTint(getContext(), binding.includedLayout.settingsButton);
            UiUtils.setSearchBackTint(getContext(), binding.includedLayout.searchIcon);
            UiUtils.setBackgroundColor(getContext(), binding.includedLayout.borderView, R.color.border_1_day);
            binding.includedLayout.searchHintText.setTextColor(UiUtils.getColor(getContext(), R.color.darkBlue));
        }
        // The trending topics view is told the mode in both branches, because it styles its own
        // items.
        binding.includedLayout.trendingTopicsView.setNightMode(viewModel.settings.isNightMode());
    }

    /**
     * Hides the three views that make up the suggested topics section; the live cards section is
     * handled separately by clearLiveCards.
     */
    private void hideAllSections() {
        binding.includedLayout.suggestedTagsLabel.setVisibility(View.GONE);
        binding.includedLayout.trendingTopicsView.setVisibility(View.GONE);
        binding.includedLayout.suggestedTagsHeader.setVisibility(View.GONE);
    }

    @Override
    public void showResults(List<TrendingTopic> results) {
        // results must not be null, since isEmpty is called on it directly. An empty list hides
        // the whole section instead of showing an empty header.
        if (!results.isEmpty()) {
            binding.includedLayout.suggestedTagsHeader.setVisibility(View.VISIBLE);
            binding.includedLayout.suggestedTagsLabel.setVisibility(View.VISIBLE);
            binding.includedLayout.trendingTopicsView.setVisibility(View.VISIBLE);
            binding.includedLayout.trendingTopicsView.setTopics(results);
            // Each tap records the topic's tag, position and type with the navigator, then opens a
            // topic search for that tag. The context must be an Activity for the cast to succeed.
            binding.includedLayout.trendingTopicsView.setListener((card, isDark, idx) -> {
                viewModel.navigator.trackSuggestedTopicClicked(card.getTag(), card.getPosition(), card.getType());
                SearchNavigator.launchTopicSearch((Activity) getContext(), null, card.getTag(), card.getName(), card.getType());
            });
        } else {
            hideAllSections();
        }
    }

    /**
     * Drops every inflated card and hides the section, so repeated calls to showTags never stack
     * duplicate cards.
     */
    private void clearLiveCards(){
        binding.includedLayout.liveCardsContainer.removeAllViews();
        binding.includedLayout.liveCardsSection.setVisibility(View.GONE);
    }

    @Override
    public void showTags(List<LiveCard> tags) {
        try {
            // Clears first, so the container reflects only the latest list; an empty list leaves
            // the section hidden.
            clearLiveCards();
            if (!tags.isEmpty()) {

                binding.includedLayout.liveCardsSection.setVisibility(View.VISIBLE);

                // Shared height for every live card image; each card's width is derived from this
                // height and the card's own aspect ratio.
                final int imageHeightDp = InShortsApp.getInstance().getAppDependencies().getDimensionPixelSize(InShortsApp.getInstance(), R.dimen.live_card_height);
                int i = 0;

                final LayoutInflater inflater = getLayoutInflater();

                for (final LiveCard card : tags) {
                    // pos is captured per iteration, so each click listener keeps its own index:
                    // 0, 1, 2 in list order.
                    final int pos = i++;
                    // Inflated without attaching, so the container's layout params apply, and then
                    // added explicitly.
                    View view = inflater.inflate(R.layout.live_card_view, binding.includedLayout.liveCardsContainer, false);
                    binding.includedLayout.liveCardsContainer.addView(view);
                    AspectRatioImageView img = view.findViewById(R.id.live_card_image);
                    View imageFrame = view.findViewById(R.id.live_card_image_frame);

                    // Taps on the image frame go through a ThrottledClickListener built with 300.
                    // They record the card id, position and title, then open a topic search for
                    // the card id.
                    imageFrame.setOnClickListener(new ThrottledClickListener(300, () -> {
                        viewModel.navigator.trackSuggestedTopicClicked(card.getCardId(), pos, card.getTitle());
                        SearchNavigator.launchTopicSearch((Activity) getContext(), null, card.getCardId(), card.getSubtitle(), card.getTitle());
                    }));

                    final String imageUrl;
                    final int imageWidthPx;
                    final float ratio;



                    // Night mode picks the dark image, its dimensions and a darker shadow
                    // background; day mode picks the light versions of each.
                    if (viewModel.settings.isNightMode()) {
                        // Multiplying by 1f forces float division: a width of 500 and a height of
                        // 200 give 2.5 rather than 2. With an image height of 120, the width
                        // becomes 300. A zero height gives Infinity, or NaN when the width is also
                        // 0, and the int cast turns those into Integer.MAX_VALUE and 0.
                        ratio = card.getDarkWidth() * 1f / card.getDarkHeight();
                        imageWidthPx = (int) (ratio * imageHeightDp);
                        imageUrl = card.getDarkImageUrl();
                        view.setBackgroundResource(R.drawable.shadow_12_24_00_70_arc);
                    } else {
                        ratio = card.getLightWidth() * 1f / card.getLightHeight();
                        imageWidthPx = (int) (ratio * imageHeightDp);
                        imageUrl = card.getLightImageUrl();
                        view.setBackgroundResource(R.drawable.shadow_12_24_aa_arc);
                    }

                    // The view keeps the same ratio that was used to size the requested image, so
                    // the layout matches what is downloaded.
                    img.setAspectRatio(ratio);
                    // The URL is rewritten to request a WebP image sized to the computed width.
                    String correctedUrl = ImageUrlUtils.webpImageUrl(imageUrl, imageWidthPx);

                    // Integer.MIN_VALUE keeps the original image size
                    GlideHelper.with(this)
                            .load(correctedUrl)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .into(img);
                }

            }
        } catch (Exception e) {
            // Any exception ends the method without logging. Cards added before the failure stay
            // in the container, and the section stays visible.
            return;
        }
    }

    /**
     * Marks the given feed type as selected in the categories view without notifying the
     * presenter.
     */
    public void setSelectedCategory(FeedType feedType) {
        binding.includedLayout.categoriesView.setSelectedCategory(feedType);
    }

    @Override
    public void showSwipeOffset(final float offset) {

        // A running transition blocks a new one, so overlapping swipes cannot start competing
        // animations.
        if ((viewModel.animator != null) && viewModel.animator.isRunning()) {
            return;
        }
        // Listeners are detached for the duration of the search transition; onRefreshStart
        // attaches them again on the way back.
        viewModel.detachListeners();
        // The set is stored on the presenter, so every other entry point can see that a transition
        // is running.
        viewModel.animator = new AnimatorSet();

        viewModel.setShown(false);

        ((SearchPresenter) binding.searchView.getViewModel()).resetSearch();

        ((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout.setAlpha(0f);
        ObjectAnimator searchViewAlpha = ObjectAnimator.ofFloat(binding.searchView, View.ALPHA, 0f, 1f);
        searchViewAlpha.setDuration(400);
        searchViewAlpha.setStartDelay(0);
        searchViewAlpha.setInterpolator(linearInterpolator);

        final ObjectAnimator headerAlpha = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout, View.ALPHA, 0f, 1f);
        headerAlpha.setDuration(400);
        headerAlpha.setStartDelay(0);
        headerAlpha.setInterpolator(linearInterpolator);

        // Uses the header's layout param height, which is a distance only when that height is a
        // fixed pixel value; MATCH_PARENT or WRAP_CONTENT would give -1 or -2. For a 56 px header,
        // the header starts at -56, the scroll view moves from the finger offset to 112, and the
        // tag layout starts at -112.
        final int searchHeight = ((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout.getLayoutParams().height;
        final ObjectAnimator searchViewSwipeDown = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout, View.TRANSLATION_Y, -searchHeight, 0f);
        searchViewSwipeDown.setDuration(500);
        searchViewSwipeDown.setStartDelay(0);
        searchViewSwipeDown.setInterpolator(decelerateInterpolator);

        ObjectAnimator transaction = ObjectAnimator.ofFloat(binding.includedLayout.scrollView, View.ALPHA, 1f, 0f);
        transaction.setDuration(400);
        transaction.setStartDelay(0);
        transaction.setInterpolator(linearInterpolator);

        final int transactionSwipeOffset = ((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout.getLayoutParams().height * 2;
        // The scroll view starts from the current swipe offset, so the animation continues from
        // where the finger left it instead of jumping back to 0.
        ObjectAnimator transactionSwipeDown = ObjectAnimator.ofFloat(binding.includedLayout.scrollView, View.TRANSLATION_Y, offset, transactionSwipeOffset);
        transactionSwipeDown.setDuration(500);
        transactionSwipeDown.setStartDelay(0);
        transactionSwipeDown.setInterpolator(decelerateInterpolator);

        ObjectAnimator tagViewFadeIn = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).tagLayout, View.ALPHA, 0f, 1f);
        tagViewFadeIn.setDuration(400);
        tagViewFadeIn.setStartDelay(0);
        tagViewFadeIn.setInterpolator(linearInterpolator);

        final ObjectAnimator swipeUp = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).tagLayout, View.TRANSLATION_Y, -(transactionSwipeOffset), 0f);
        swipeUp.setDuration(500);
        // With its 100 ms delay and 500 ms duration, this is the longest animation, so the whole
        // set finishes after about 600 ms.
        swipeUp.setStartDelay(100);
        swipeUp.setInterpolator(decelerateInterpolator);

        ObjectAnimator recentItems = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).tagLayout, View.ALPHA, 0f, 1f);
        recentItems.setDuration(400);
        recentItems.setStartDelay(0);
        recentItems.setInterpolator(linearInterpolator);

        // The bottom cards slide sideways by the same doubled header height as they move out of
        // the way.
        ObjectAnimator slideThroughBottomView = ObjectAnimator.ofFloat(binding.includedLayout.bottomCardsView , View.TRANSLATION_X , 0 , transactionSwipeOffset);
        slideThroughBottomView.setDuration(500);
        slideThroughBottomView.setStartDelay(0);
        slideThroughBottomView.setInterpolator(decelerateInterpolator);

        ObjectAnimator hideBottomGradient = UiUtils.alphaAnimator(binding.imgBottomGradient , binding.imgBottomGradient.getAlpha() , 0f , 300 , 0 , linearInterpolator);

        viewModel.animator.playTogether(
                searchViewAlpha,
                headerAlpha,
                searchViewSwipeDown,
                transaction,
                transactionSwipeDown,
                tagViewFadeIn,
                swipeUp,
                recentItems ,
                slideThroughBottomView ,
                hideBottomGradient
        );

        viewModel.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The search view is disabled while it animates, so taps cannot reach it
                // mid-transition.
                SearchView.setEnabledRecursive(binding.searchView, false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The category container is hidden only once the set ends; it was faded out but
                // still laid out until then.
                binding.includedLayout.searchContainer.setVisibility(View.GONE);
                SearchView.setEnabledRecursive(binding.searchView, true);
            }
        });

        viewModel.animator.start();
    }

    @Override
    public void hideEmptyState() {

        // Same guard as the swipe transition, so this cannot interrupt another animation.
        if ((viewModel.animator != null) && viewModel.animator.isRunning()) {
            return;
        }
        viewModel.animator = new AnimatorSet();
        viewModel.setShown(false);
        // Fresh option data is loaded before the option view slides in.
        binding.optionView.refreshData();

        ObjectAnimator optionViewFadeIn = ObjectAnimator.ofFloat(binding.optionView, View.ALPHA, 0f, 1f);
        optionViewFadeIn.setDuration(200);
        optionViewFadeIn.setStartDelay(0);
        optionViewFadeIn.setInterpolator(linearInterpolator);

        // Starting the option view one short-side width to the right puts it off-screen
        // horizontally; it then slides to 0 over 400 ms.
        int shortSidePx = InShortsApp.getShortSidePx();
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(binding.optionView, View.TRANSLATION_X, shortSidePx, 0f);
        slideIn.setDuration(400);
        slideIn.setStartDelay(0);
        slideIn.setInterpolator(decelerateInterpolator);

        ObjectAnimator hideBottomGradient = UiUtils.alphaAnimator(binding.imgBottomGradient , binding.imgBottomGradient.getAlpha() , 0f , 300 , 0 , linearInterpolator);

        viewModel.animator.playTogether(
                optionViewFadeIn,
                slideIn,
                hideBottomGradient
        );

        viewModel.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // As in the swipe transition, the category container is removed only after the
                // animation completes.
                binding.includedLayout.searchContainer.setVisibility(View.GONE);
            }
        });

        viewModel.animator.start();
    }

    @Override
    public void onRefreshStart() {
        // In search mode a refresh is treated as a back press and handed to the search presenter.
        // That path skips the animator guard and builds no animation here.
        if (((SearchPresenter) binding.searchView.getViewModel()).inSearchMode) {
            ((SearchPresenter) binding.searchView.getViewModel()).onBackClick();
        } else {
            if ((viewModel.animator != null) && viewModel.animator.isRunning()) {
                return;
            }

            // Restores the listeners that showSwipeOffset detached.
            viewModel.attachListeners();

            viewModel.animator = new AnimatorSet();
            // Hides the keyboard before the search view fades away, so it does not remain over the
            // category screen.
            KeyboardUtils.hideKeyboardFor(getActivity());
            binding.includedLayout.searchContainer.setVisibility(View.VISIBLE);

            // The scroll view starts transparent and then fades in over 200 ms while it slides
            // back from twice the header height.
            binding.includedLayout.scrollView.setAlpha(0f);
            ((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout.setAlpha(0f);

            ObjectAnimator headerAlpha = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout, View.ALPHA, 1f, 0f);
            headerAlpha.setDuration(300);
            headerAlpha.setStartDelay(0);
            headerAlpha.setInterpolator(linearInterpolator);

            final int headerSwipeUpOffset = ((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout.getLayoutParams().height;
            ObjectAnimator headerSwipeUp = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout, View.TRANSLATION_Y, 0f, -headerSwipeUpOffset);
            headerSwipeUp.setDuration(400);
            headerSwipeUp.setStartDelay(100);
            headerSwipeUp.setInterpolator(decelerateInterpolator);

            ObjectAnimator searchViewFadeOut = ObjectAnimator.ofFloat(binding.searchView, View.ALPHA, 1f, 0f);
            searchViewFadeOut.setDuration(300);
            searchViewFadeOut.setStartDelay(100);
            searchViewFadeOut.setInterpolator(linearInterpolator);

            ObjectAnimator scrollAlpha = ObjectAnimator.ofFloat(binding.includedLayout.scrollView, View.ALPHA, 0f, 1f);
            scrollAlpha.setDuration(200);
            scrollAlpha.setStartDelay(0);
            scrollAlpha.setInterpolator(linearInterpolator);

            // This is the same doubled header height used in showSwipeOffset, so every view
            // returns along the distance it left by. For a 56 px header that distance is 112.
            final int swipeDownOFfset = ((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).headerLayout.getLayoutParams().height * 2;
            ObjectAnimator scrollSwipeDown = ObjectAnimator.ofFloat(binding.includedLayout.scrollView, View.TRANSLATION_Y, swipeDownOFfset, 0f);
            scrollSwipeDown.setDuration(400);
            scrollSwipeDown.setStartDelay(100);
            scrollSwipeDown.setInterpolator(decelerateInterpolator);

            ObjectAnimator recentSearchFadeOut = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).recentSearch, View.ALPHA, 1f, 0f);
            recentSearchFadeOut.setDuration(300);
            recentSearchFadeOut.setStartDelay(0);
            recentSearchFadeOut.setInterpolator(linearInterpolator);

            ObjectAnimator recentSearchSwipeUp = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).recentSearch, View.TRANSLATION_Y, 0f, -swipeDownOFfset);
            recentSearchSwipeUp.setDuration(400);
            recentSearchSwipeUp.setStartDelay(100);
            recentSearchSwipeUp.setInterpolator(decelerateInterpolator);

            ObjectAnimator recentItemFadeOut = ObjectAnimator.ofFloat(((ViewCategoryWithSearchBinding) binding.searchView.getBinding()).recentSearch, View.ALPHA, 1f, 0f);
            recentItemFadeOut.setDuration(300);
            recentItemFadeOut.setStartDelay(0);
            recentItemFadeOut.setInterpolator(linearInterpolator);

            ObjectAnimator slideThroughBottomView = ObjectAnimator.ofFloat(binding.includedLayout.bottomCardsView , View.TRANSLATION_X , swipeDownOFfset , 0);
            slideThroughBottomView.setDuration(400);
            // Most slides wait 100 ms and last 400 ms, so the set ends after about 500 ms.
            slideThroughBottomView.setStartDelay(100);
            slideThroughBottomView.setInterpolator(decelerateInterpolator);

            ObjectAnimator showBottomGradient = UiUtils.alphaAnimator(binding.imgBottomGradient , binding.imgBottomGradient.getAlpha() , 1f, 300, 0 , linearInterpolator);

            viewModel.animator.playTogether(
                    headerAlpha,
                    headerSwipeUp,
                    searchViewFadeOut,
                    scrollAlpha,
                    scrollSwipeDown,
                    recentSearchFadeOut,
                    recentSearchSwipeUp,
                    recentItemFadeOut,
                    slideThroughBottomView ,
                    showBottomGradient
            );

            viewModel.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ((SearchPresenter) binding.searchView.getViewModel()).exitSearch();
                    binding.includedLayout.searchContainer.setAlpha(1f);
                    // The category screen is marked as shown only after the transition ends.
                    viewModel.setShown(true);
                }
            });

            viewModel.animator.start();
        }
    }

    @Override
    public void onRefreshEnd() {

        if ((viewModel.animator != null) && viewModel.animator.isRunning()) {
            return;
        }
        viewModel.animator = new AnimatorSet();
        // Marks the category screen as shown and makes its container visible before the option
        // view moves out of the way.
        viewModel.setShown(true);
        binding.includedLayout.searchContainer.setVisibility(View.VISIBLE);

        // Despite its name, this animator fades the option view from 1 to 0, and it slides off by
        // one short-side width.
        ObjectAnimator optionViewFadeIn = ObjectAnimator.ofFloat(binding.optionView, View.ALPHA, 1f, 0f);
        optionViewFadeIn.setDuration(400);
        optionViewFadeIn.setStartDelay(0);
        optionViewFadeIn.setInterpolator(linearInterpolator);

        int shortSidePx = InShortsApp.getShortSidePx();
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(binding.optionView, View.TRANSLATION_X, 0f, shortSidePx);
        slideIn.setDuration(400);
        slideIn.setStartDelay(0);
        slideIn.setInterpolator(decelerateInterpolator);

        ObjectAnimator showBottomGradient = UiUtils.alphaAnimator(binding.imgBottomGradient , binding.imgBottomGradient.getAlpha() , 1f, 300, 0 , linearInterpolator);

        viewModel.animator.playTogether(
                optionViewFadeIn,
                slideIn,
                showBottomGradient
        );

        viewModel.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.optionView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                binding.optionView.setVisibility(View.GONE);
            }
        });

        viewModel.animator.start();
    }

    /**
     * True only when the search view is VISIBLE; INVISIBLE and GONE both count as not visible.
     */
    public boolean isSearchVisible() {
        return binding.searchView.getVisibility() == View.VISIBLE;
    }

    /**
     * Reports the option view's visibility, which onRefreshEnd sets to GONE.
     */
    public boolean isSearchBarVisible() {
        return binding.optionView.getVisibility() == View.VISIBLE;
    }

    /**
     * Called here only from showLoading, so the gradient matches the night mode setting at that
     * moment.
     */
    private void updateBackgroundImage() {

        binding.imgBottomGradient.setImageResource(
                viewModel.settings.isNightMode() ? R.drawable.gradient_dark : R.drawable.gradient_white);
    }

    @Override
    public void showError() {
        // The district picker's reply comes back to this fragment's onActivityResult, which resets
        // the feed when the result code matches.
        startActivityForResult(new Intent(getContext(), SelectDistrictActivity.class), 800);
    }
}
