/*
 * A search panel made of a text input, a recent-search list and a two-page pager holding news and
 * tag results, bound to a SearchPresenter kept in viewModel. onFinishInflate() calls
 * viewModel.init(), then creates the adapters and layout managers and stores them on the
 * presenter. The presenter drives this view through SearchViewContract and reaches the lists
 * through its own fields. setData() supplies the refresh listener and the host fragment. Texts and
 * colours follow the tenant language and the night-mode preference. The two TabView headers mirror
 * the current pager page through updateTabIndicator().
 */
package com.lorvetro.mini.app.ui.customView.search;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.callbacks.RefreshListener;
import com.lorvetro.mini.app.databinding.ViewCategoryWithSearchBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.KeyboardUtils;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.customView.appRecyclerView.AppRecyclerView;
import com.lorvetro.mini.app.ui.customView.search.adapters.NewsSearchAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.SearchTabsAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.SuggestionAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.TagSearchAdapter;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;

import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

/**
 * Search: Shows recent searches as well as
 * the lists of news and tag search results
 */

public class SearchView extends BindingFrameLayout<ViewCategoryWithSearchBinding, SearchPresenter> implements SearchViewContract {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_category_with_search;
    }

    /**
     * Goes through initBinding(), so overriding that method is enough to supply a different
     * SearchPresenter.
     */
    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    public SearchPresenter initBinding() {
        return new SearchPresenter(this, getContext());
    }

    /**
     * The listener is stored as the presenter's navigator. Until a fragment is passed here,
     * isFragmentHidden() returns false, and clicks on recent searches are ignored.
     */
    public void setData(RefreshListener refreshListener, CategoriesWithSearchFragment searchFragment) {
        viewModel.navigator = refreshListener;
        viewModel.categoriesFragment = searchFragment;
    }

    /**
     * Reads the tenant language again on each call. It also snaps the pager to the news tab
     * without animation and notifies the pager adapter, so both pages redraw with the new strings.
     */
    public void updateTexts() {
        Language language = viewModel.userPreferences.getTenant();
        binding.recentSearch.setText(Utilities.getLocalizedString(getContext(), language, R.string.recent_search_hint));
        binding.noRecentSearch.setText(Utilities.getLocalizedString(getContext(), language, R.string.no_recent_searches));
        binding.clearHistory.setText(Utilities.getLocalizedString(getContext(), language, R.string.clear_all));
        binding.searchInput.setHint(Utilities.getLocalizedString(getContext(), language, R.string.search_hint));
        showNewsList(false);
        viewModel.searchState.notifyDataSetChanged();
    }

    /**
     * Tab titles are taken from the SearchTab enum by position: entry 0 labels tabLayout and entry
     * 1 labels searchTabs. Reordering the enum therefore swaps the two headers. Each branch sets
     * the same group of views, so every view changed for night mode is also reset for day mode.
     */
    @Override
    public void updateTheme() {
        Language language = viewModel.userPreferences.getTenant();
        boolean isDarkTheme = viewModel.userPreferences.isNightMode();
        binding.tabLayout.setTabText(Utilities.getLocalizedString(getContext(), language, SearchPresenter.SearchTab.values()[0].getTitleRes()),isDarkTheme);
        binding.searchTabs.setTabText(Utilities.getLocalizedString(getContext(), language, SearchPresenter.SearchTab.values()[1].getTitleRes()),isDarkTheme);
        if (viewModel.userPreferences.isNightMode()) {
            binding.headerLayout.setBackgroundResource(R.drawable.search_header_night);
            UiUtils.tintImage(getContext(), binding.backButton, R.color.search_back_night);
            UiUtils.setNightModeBackground(getContext(), binding.searchBar);
            UiUtils.setWhiteText(getContext(), binding.searchInput);
            binding.clearHistory.setTextColor(UiUtils.getColor(getContext(), R.color.white));
            UiUtils.setWhiteText(getContext(), binding.noRecentSearch);
            UiUtils.setLighterGrayTint(getContext(), binding.clearSearch);
            binding.errorImage.setImageResource(R.drawable.ic_dark_nothing_here);
        } else {
            binding.headerLayout.setBackgroundResource(R.drawable.search_header_day);
            UiUtils.tintImage(getContext(), binding.backButton, R.color.search_back_day);
            UiUtils.setWhiteBackground(getContext(), binding.searchBar);
            UiUtils.setBlackText(getContext(), binding.searchInput);
            binding.clearHistory.setTextColor(UiUtils.getColor(getContext(), R.color.darkBlue));
            UiUtils.setBlackText(getContext(), binding.noRecentSearch);
            UiUtils.setDayIconTint(getContext(), binding.clearSearch);
            binding.errorImage.setImageResource(R.drawable.ic_empty);
        }
    }

    @Override
    public void setClearAllTextColor(int color) {
        binding.clearHistory.setTextColor(color);
    }

    /**
     * The pager moves only when it is not already on the news page. The indicator is refreshed in
     * both cases, so the header styling is corrected even when no page change happens.
     */
    @Override
    public void showNewsList(boolean smoothScroll) {
        int currentTab = binding.viewPager.getCurrentItem();
        int newTab = SearchPresenter.SearchTab.NEWS_VIEW_LIST.ordinal();
        if (currentTab != newTab) {
            binding.viewPager.setCurrentItem(newTab, smoothScroll);
        }
        updateTabIndicator();
    }

    /**
     * Same as showNewsList(), but always scrolls smoothly to the tag page.
     */
    @Override
    public void showTagList() {
        int currentTab = binding.viewPager.getCurrentItem();
        int newTab = SearchPresenter.SearchTab.TAG_VIEW.ordinal();
        if (currentTab != newTab) {
            binding.viewPager.setCurrentItem(newTab, true);
        }
        updateTabIndicator();
    }

    /**
     * Exactly one header shows its indicator at a time. Any page other than the news page counts
     * as the tag page.
     */
    @Override
    public void updateTabIndicator() {
        if (binding.viewPager.getCurrentItem() == SearchPresenter.SearchTab.NEWS_VIEW_LIST.ordinal()) {
            binding.searchTabs.hideIndicator();
            binding.tabLayout.showIndicator();
        } else {
            binding.tabLayout.hideIndicator();
            binding.searchTabs.showIndicator();
        }
    }

    @Override
    public String getEditUserSearchText() {
        return binding.searchInput.getText().toString();
    }

    @Override
    public void setEditUserSearchText(String text) {
        binding.searchInput.setText(text);
    }

    /**
     * The returned observable emits the input's current text when subscribed and then each change,
     * so a subscriber sees the existing query straight away.
     */
    @Override
    public com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> editTextChanges() {
        return com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding.searchInput);
    }

    @Override
    public void setEditUserSearchFocusable(boolean focused) {
        binding.searchInput.setFocusable(focused);
    }

    @Override
    public void setEditUserSearchFocusableInTouchMode(boolean touchMode) {
        binding.searchInput.setFocusableInTouchMode(touchMode);
    }

    /**
     * Set up adapters, layout managers and listeners of the search lists
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewModel.init();

        // The anonymous adapter routes taps on recent entries into a tracked search.
        viewModel.recentSearchAdapter = new SuggestionAdapter(getContext()) {
            @Override
            public void onRecentSearchClick(String search, boolean isSuggestion) {
                // Acts only while the search hides the fragment. A fresh search id is generated
                // before tracking so the event and the search share it. For a suggestion the typed
                // text is reported as empty.
                if (isFragmentHidden()){
                    viewModel.generateSearchId();
                    viewModel.analytics.trackSearch("Suggested",search,isSuggestion?"":binding.searchInput.getText().toString(), viewModel.searchId);
                    viewModel.performSearch(search);
                }
            }
        };
        viewModel.searchState = new SearchTabsAdapter(this);
        viewModel.topicResultsAdapter = new TagSearchAdapter(this);
        viewModel.newsResultsAdapter = new NewsSearchAdapter(this);
        // Requests the next news page only while newsPage is below newsTotalPages, using the text
        // currently in the input. For example, at page 2 of 5 another load starts, and at page 5
        // of 5 the scroll end is ignored.
        viewModel.pagingHelper = binding.rvSearchNews.addEndlessScrollListener(v -> {
            if (viewModel.newsPage < viewModel.newsTotalPages) {
                viewModel.loadNewsPage(binding.searchInput.getText().toString());
            }
        });
        Typeface roboto = ResourcesCompat.getFont(getContext(), R.font.roboto_light);
        binding.searchInput.setTypeface(roboto);
        binding.clearHistory.setTypeface(roboto);

        // The news manager is created here but attached only further down. The recent-search list
        // gets its own manager, which is not kept on the presenter.
        viewModel.newsLayoutManager = new LinearLayoutManager(getContext());
        binding.rvSearchTags.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSearchTags.setAdapter(viewModel.recentSearchAdapter);
        // The pager adapter and its page listener are set only after searchState exists, because
        // the pager reads from that adapter.
        binding.viewPager.setAdapter(viewModel.searchState);
        binding.viewPager.addOnPageChangeListener(viewModel.createPageListener());
        viewModel.tagLayoutManager = new LinearLayoutManager(getContext());
        binding.rvSearchResult.setLayoutManager(viewModel.tagLayoutManager);
        binding.rvSearchResult.setAdapter(viewModel.topicResultsAdapter);
        binding.rvSearchNews.setLayoutManager(viewModel.newsLayoutManager);
        binding.rvSearchNews.setAdapter(viewModel.newsResultsAdapter);
        binding.searchInput.setOnEditorActionListener(viewModel.createEditorActionListener());
        // The recent-search list receives the same bounce effect as the two result lists, but
        // inline rather than through applyRecyclerEffect().
        new VerticalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(binding.rvSearchTags), 3f, 1f, -5f);
        applyRecyclerEffect(binding.rvSearchNews);
        applyRecyclerEffect(binding.rvSearchResult);
    }

    private void applyRecyclerEffect(AppRecyclerView searchNews) {
        new VerticalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(searchNews), 3f, 1f, -5f);
    }

    /**
     * Depth-first: sets the view itself first, then recurses into each child of every ViewGroup,
     * so nested containers are covered too.
     */
    public static void setEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
                setEnabledRecursive(vg.getChildAt(i), enabled);
        }
    }

    /**
     * False when no fragment is set. True only when the fragment's search container is GONE,
     * as it is while the search covers the panel.
     */
    public boolean isFragmentHidden(){
        return viewModel.categoriesFragment != null && viewModel.categoriesFragment.getBinding().includedLayout.searchContainer.getVisibility() == View.GONE;
    }

    /**
     * Makes the input non-focusable, restores the presenter's saved searchText into it and jumps
     * to the news page without animation.
     */
    @Override
    public void resetSearchState() {
        binding.searchInput.setFocusable(false);
        binding.searchInput.setText(viewModel.searchText.get());
        binding.viewPager.setCurrentItem(SearchPresenter.SearchTab.NEWS_VIEW_LIST.ordinal(), false);
    }

    /**
     * Visibility is set first, then updateTexts(), which also returns the pager to the news page.
     */
    @Override
    public void showSearch() {
        setVisibility(View.VISIBLE);
        updateTexts();
    }

    /**
     * Enabling focus in touch mode also makes the view focusable, which requestFocus() needs after
     * resetSearchState() has turned focusability off.
     */
    @Override
    public void requestEditFocus() {
        binding.searchInput.setFocusableInTouchMode(true);
        binding.searchInput.requestFocus();
    }

    @Override
    public void hideSearch() {
        // The input is cleared before hiding, so textChanges subscribers see an empty query.
        binding.searchInput.setText("");
        setVisibility(View.GONE);
    }

    /**
     * Unlike requestEditFocus(), this leaves focusability unchanged, so it has no effect while the
     * input is non-focusable.
     */
    @Override
    public void focusEditText() {
        binding.searchInput.requestFocus();
    }

    @Override
    public void showKeyboard() {
        KeyboardUtils.showKeyboard(getContext(), binding.searchInput);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getContext(), binding.searchInput);
    }

    @Override
    public void clearKeyboardFocus() {
        binding.searchInput.clearFocus();
        KeyboardUtils.hideKeyboard(getContext(), binding.searchInput);
    }

    /**
     * The text set here holds until the next updateTexts(), which replaces it with the localized
     * hint.
     */
    @Override
    public void setRecentSearchText(String text) {
        binding.recentSearch.setText(text);
    }
}
