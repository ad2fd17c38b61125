/*
 * Shows article search results in a RecyclerView, one page at a time. Each appendItems call keeps
 * every incoming marker in allItems, but shows only articles whose id has not been seen yet, then
 * updates the loading footer. Row types come from shared state: an error or an empty article list
 * shrinks the list to one full-size message row, and the footer exists only while the presenter's
 * newsPage is below newsTotalPages. A tap goes through openItem, which logs the click and opens
 * the results view with all received markers and the paging state. clear resets everything before
 * a new search.
 */
package com.lorvetro.mini.app.ui.customView.search.adapters;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ItemListLoadingBinding;
import com.lorvetro.mini.app.databinding.ItemListSearchBinding;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.share.DateUtils;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.YoutubeUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.SearchNavigator;
import com.lorvetro.mini.app.ui.customView.CustomErrorView;
import com.lorvetro.mini.app.ui.customView.search.SearchView;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenter;
import com.lorvetro.mini.app.ui.customView.search.viewholders.ErrorViewHolder;
import com.lorvetro.mini.app.ui.customView.search.viewholders.SectionHeaderViewHolder;
import com.lorvetro.mini.app.ui.customView.search.viewholders.TopicItemViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class NewsSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host view; its presenter (getViewModel) holds the search text, search id and page counters
     * that this adapter both reads and writes.
     */
    private SearchView searchView;

    /**
     * Every marker received, including non-article markers and repeats; handed over unchanged when
     * a result is opened.
     */
    private List<FeedMarker> allItems;
    /**
     * Rows actually shown, in arrival order, with no two sharing an article id.
     */
    private List<FeedArticle> newsItems;

    /**
     * Article ids already shown; Set.add returns false for a repeat, which drops it even when it
     * comes on a later page.
     */
    private Set<String> seenIds = new HashSet<>();

    /**
     * While true, the list is a single error row whatever items are held; only clear resets it.
     */
    private boolean hasError = false;

    /**
     * Elapsed-realtime time of the last accepted tap in openItem, used to drop quick repeats.
     */
    private long lastClickTime;

    /**
     * Set by the component injection in the constructor; read for night mode, the HD image
     * preference and the tenant used in date formatting.
     */
    @Inject
    AppPreferences settings;

    @Inject
    AnalyticsManager tracker;

    public NewsSearchAdapter(SearchView searchView) {
        newsItems = new ArrayList<>();
        allItems = new ArrayList<>();
        this.searchView = searchView;
        // Injection runs in the constructor, so settings and tracker are set before any bind or
        // tap.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * A null page is treated as an empty one, and an empty or all-repeat page ends paging through
     * the else branch below.
     */
    public void appendItems(List<FeedMarker> itemsList) {
        if (itemsList == null) {
            itemsList = new ArrayList<>();
        }

        // Counted before adding so the inserted range starts right after the old rows: with 5
        // shown and 3 new ids, rows 5 to 7 are inserted.
        int prevItemsCount = newsItems.size();
        // Raw markers are kept without filtering or de-duplication.
        allItems.addAll(itemsList);
        List<FeedArticle> newsItemsList = filterNews(itemsList);
        for (FeedArticle item : newsItemsList) {
            if (seenIds.add(item.dao.getArticleId())) {
                newsItems.add(item);
            }
        }
        if (prevItemsCount != newsItems.size()) {
            notifyItemRangeInserted(prevItemsCount,newsItems.size() - prevItemsCount);
        } else {
            // Nothing new arrived, so stop asking for further pages
            searchView.getViewModel().newsPage = searchView.getViewModel().newsTotalPages + 1;
        }
        // The footer, now past the new rows, goes only once no further pages remain
        if (searchView.getViewModel().newsPage >= searchView.getViewModel().newsTotalPages) {
            // Position newsItems.size() is just past the last article, where the footer sat;
            // getItemCount stops counting it once newsPage reaches newsTotalPages.
            notifyItemRemoved(newsItems.size());
        }
    }

    /**
     * Keeps only FeedArticle instances, in order; a null or empty list gives an empty result.
     */
    private static List<FeedArticle> filterNews(List<FeedMarker> allItems) {
        List<FeedArticle> filteredItems = new ArrayList<>();
        if (!Utilities.isNullOrEmpty(allItems)) {
            for (FeedMarker item : allItems) {
                if (item instanceof FeedArticle) {
                    filteredItems.add((FeedArticle) item);
                }
            }
        }
        return filteredItems;
    }

    /**
     * The seen-id set is cleared too, so the same articles can show again for the next search; a
     * full refresh is used because the row count can drop to the single message row.
     */
    public void clear() {
        seenIds.clear();
        allItems.clear();
        newsItems.clear();
        hasError = false;
        notifyDataSetChanged();
    }

    // 0: news item, 1: empty result, 2: error, 3: loading footer
    @Override
    public int getItemViewType(int position) {
        // Error is checked first, so it hides articles that are already held; with no articles,
        // position 0 is the empty row; the position just past the last article is the footer.
        if (hasError) {
            return 2;
        } else if (newsItems.isEmpty()) {
            return 1;
        } else if (position == newsItems.size()) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read once so the whole row uses one theme.
        boolean isNightMode = settings.isNightMode();

        // Recomputed from the position because types 1 and 2 share ErrorViewHolder, so the holder
        // type alone can't tell them apart.
        int itemViewType = getItemViewType(position);

        if (itemViewType == 2) {
            CustomErrorView errorView = ((ErrorViewHolder) holder).errorView;
            errorView.showError(R.drawable.ic_error, R.string.native_btn_text,
                    R.string.search_network_error_title,
                    R.string.search_short_network_error_body);

            // Retry reruns the search with the presenter's current search text.
            errorView.getViewModel().setListener(() -> {
                searchView.getViewModel().performSearch(searchView.getViewModel().searchText.get());
            });

            errorView.setFullSize();

        } else if (itemViewType == 1) {

            CustomErrorView errorView = ((ErrorViewHolder) holder).errorView;
            errorView.showError(R.drawable.ic_empty, R.string.empty, R.string.empty, R.string.no_short_search_result);
            errorView.setFullSize();
        } else if (itemViewType == 3) {

            // The footer only shows its spinner here; no page request is made from this branch.
            UiUtils.showView(((SectionHeaderViewHolder)holder).binding.loadingIndicator);
        } else {
            TopicItemViewHolder topicViewHolder = (TopicItemViewHolder) holder;
            ItemListSearchBinding binding = topicViewHolder.binding;

            // Only article positions reach this branch, so the index is below newsItems.size().
            FeedArticle item = newsItems.get(position);

            Typeface typeface = topicViewHolder.typeface;
            final String title = Html.fromHtml(item.dao.getImageUrl()).toString();
            // Title wrapping uses pixel sizes: 14 dp for the text and the screen width minus 79 dp
            // for the line width.
            int titleSize = getTextSize();
            int titleMaxWidth = getTextWidth();
            binding.newsTitle.setText(TextFormatter.wrapTextToWidth(title, typeface, titleSize, titleMaxWidth));

            // The YouTube check runs first and gives the play icon; otherwise gallery images
            // (GALLERY_IMAGE_URLS or FULL_GALLERY_URLS) give the gallery icon.
            if (YoutubeUtils.isYoutubeArticle(item.dao)) {
                binding.newsTypeImage.setImageResource(isNightMode ?
                        R.drawable.ic_play_small_dark :
                        R.drawable.ic_play_small);

            } else if (!TextUtils.isEmpty(item.dao.getTags()) || !TextUtils.isEmpty(item.dao.getKeywords())) {
                binding.newsTypeImage.setImageResource(isNightMode ?
                        R.drawable.ic_gallery_small_dark
                        : R.drawable.ic_gallery_small);
            } else {
                // Cleared because a recycled holder may still show the icon of an earlier row.
                binding.newsTypeImage.setImageBitmap(null);
            }

            // Placeholder background stays visible behind the image until Glide loads it.
            binding.searchImage.setBackgroundResource(isNightMode ?
                    R.drawable.placeholder_dark : R.drawable.placeholder_light);
            // The URL is requested for the 64 dp thumbnail size and the user's HD image
            // preference.
            String imageUrl = ImageUrlUtils.imageUrlForSize(
                    TextFormatter.firstNonEmpty(item.getSourceId(),item.getHeadline()),
                    getThumbnailSize(), settings.getPreferenceHdImage());

            GlideHelper.with(searchView.getContext()).load(imageUrl)
                    .centerCrop().into(binding.searchImage);

            if (isNightMode) {
                UiUtils.setWhiteText(searchView.getContext(), binding.newsTitle);
                binding.rootLayout.setBackgroundResource(R.drawable.selector_search_item_night);
                binding.divider.setBackgroundResource(R.color.search_news_border_dark);
            } else {
                UiUtils.setBlackText(searchView.getContext(), binding.newsTitle);
                binding.rootLayout.setBackgroundResource(R.drawable.selector_search_item_day);
                binding.divider.setBackgroundResource(R.color.search_news_border_day);
            }

            // A date is set only when a publish timestamp exists, formatted for the tenant in
            // settings.
            if (item.getPublishedAt() != null) {
                binding.newsDate.setText(DateUtils.formatTimestamp(item.getPublishedAt(), settings.getTenant()));
            }
        }
    }

    /**
     * A footer or out-of-range position gives no article id, so such a tap only updates
     * lastClickTime.
     */
    public void openItem(int position) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Ignore repeated taps within 450 ms
        if (elapsedRealtime - lastClickTime > 450) {
            // With taps at 1000 ms and 1300 ms, the second is dropped; a tap at 1500 ms would be
            // accepted.
            lastClickTime = elapsedRealtime;

            String articleId = null;
            if (position >= 0 && position < newsItems.size()) {
                FeedArticle item = newsItems.get(position);
                if (item != null) {
                    articleId = item.dao.getArticleId();
                }
            }

            if (articleId != null) {
                SearchPresenter searchPresenter = searchView.getViewModel();
                tracker.trackSearchNewsClicked(articleId, position, searchPresenter.searchId);
                // The cast needs the search view's context to be an Activity; it passes the search
                // id, text, chosen id, current page, every received marker and the total page
                // count.
                SearchNavigator.launchSearchWithResults((Activity)searchView.getContext(),
                        searchPresenter.searchId, searchPresenter.searchText.get(),
                        articleId, searchPresenter.newsPage, allItems, searchPresenter.newsTotalPages);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 0 is an article row and type 3 the footer; all other types (1 and 2) share an
        // ErrorViewHolder built in code.
        if (itemType == 0) {
            ItemListSearchBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_list_search, parent, false);
            return new TopicItemViewHolder(binding,this);
        } else if (itemType == 3) {
            ItemListLoadingBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_list_loading, parent, false);
            return new SectionHeaderViewHolder(binding);
        }

        return new ErrorViewHolder(new CustomErrorView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        // An error or an empty result shows as one row. Otherwise a footer is added while pages
        // remain: 5 articles on page 1 of 3 gives 6 rows.
        SearchPresenter viewModel = searchView.getViewModel();
        if (hasError || newsItems.isEmpty()) {
            return 1;
        } else if (viewModel.newsPage < viewModel.newsTotalPages) {
            return newsItems.size() + 1;
        } else {
            return newsItems.size();
        }
    }

    /**
     * Switches to the single error row with a full refresh; it stays until clear.
     */
    public void showError() {
        hasError = true;
        notifyDataSetChanged();
    }

    /**
     * The thumbnail edge is 64 dp converted to pixels for this display.
     */
    private int getThumbnailSize() {
        DisplayMetrics metric = searchView.getResources().getDisplayMetrics();
        return Utilities.dpToPixels(64, metric);
    }

    private int getTextWidth() {
        DisplayMetrics metric = searchView.getResources().getDisplayMetrics();
        // For example, on a 1080 px wide screen where 79 dp converts to 237 px, titles wrap at 843
        // px.
        return metric.widthPixels - Utilities.dpToPixels(79, metric);
    }

    private int getTextSize() {
        DisplayMetrics metric = searchView.getResources().getDisplayMetrics();

        // The 14 dp title size is converted to pixels, matching the pixel width that
        // wrapTextToWidth gets.
        return Utilities.dpToPixels(14, metric);
    }
}
