/*
 * Shows topic search results as tag rows in a RecyclerView and loads further pages itself when the
 * footer is tapped. appendTopics removes duplicate tags, inserts the new rows and removes the
 * footer once the presenter's tagPage reaches tagTotalPages. A footer tap sets the presenter's
 * pagingInProgress and requests page tagPage + 1 on the io scheduler, with results on the main
 * thread. The subscription is registered with the presenter, and the response passes through
 * handleResponse, which copies the page counters before appending. openTopic logs a tap and opens
 * a topic search.
 */
package com.lorvetro.mini.app.ui.customView.search.adapters;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.observers.DisposableObserver;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.ItemTagBinding;
import com.lorvetro.mini.app.databinding.ItemTagListLoadingBinding;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.network.models.search.SearchResponse;
import com.lorvetro.mini.app.network.models.search.Topic;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.ui.activities.SearchNavigator;
import com.lorvetro.mini.app.ui.customView.CustomErrorView;
import com.lorvetro.mini.app.ui.customView.TagGroup;
import com.lorvetro.mini.app.ui.customView.search.SearchView;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenter;
import com.lorvetro.mini.app.ui.customView.search.viewholders.ErrorViewHolder;
import com.lorvetro.mini.app.ui.customView.search.viewholders.ImageViewHolder;
import com.lorvetro.mini.app.ui.customView.search.viewholders.TagViewHolder;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class TagSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SearchView searchView;

    /**
     * Rows shown, in arrival order, with no two sharing a tag.
     */
    private List<Topic> tags;

    /**
     * Tags already shown; a repeat from any page is dropped when Set.add returns false.
     */
    private Set<String> seenTags = new HashSet<>();

    private boolean hasError = false;

    private long lastClickTime;

    /**
     * Used only by the footer click to fetch the next page of topics.
     */
    @Inject
    SearchRepository searchService;

    @Inject
    AppPreferences settings;

    @Inject
    AnalyticsManager tracker;

    public TagSearchAdapter(SearchView searchView) {
        tags = new ArrayList<>();
        this.searchView = searchView;
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * A null page counts as empty; an empty or all-repeat page sets tagPage to tagTotalPages + 1
     * (for example 4 when there are 3 pages), which ends paging.
     */
    public void appendTopics(List<Topic> topics) {
        if (topics == null) {
            topics = new ArrayList<>();
        }

        // Counted first so insertion starts after the old rows: 10 shown plus 4 new tags inserts
        // rows 10 to 13.
        int prevItemCount = tags.size();
        for (Topic topic : topics) {
            if (seenTags.add(topic.tag)) {
                tags.add(topic);
            }
        }

        if (prevItemCount != tags.size()) {
            notifyItemRangeInserted(prevItemCount,tags.size() - prevItemCount);
        } else {
            // Nothing new arrived, so stop asking for further pages
            searchView.getViewModel().tagPage = searchView.getViewModel().tagTotalPages + 1;
        }

        // The footer goes only once no further pages remain
        if (searchView.getViewModel().tagPage >= searchView.getViewModel().tagTotalPages) {
            // Position tags.size() is where the footer sat, just past the last tag.
            notifyItemRemoved(tags.size());
        }
    }

    /**
     * The seen-tag set is cleared with the list so the next search can show the same tags again.
     */
    public void clear() {
        seenTags.clear();
        tags.clear();
        hasError = false;
        notifyDataSetChanged();
    }

    // 0: tag, 1: empty result, 2: error, 3: load-more footer
    @Override
    public int getItemViewType(int position) {
        // Error comes first, then the empty row at position 0, then the footer just past the last
        // tag.
        if (hasError) {
            return 2;
        } else if (tags.isEmpty()) {
            return 1;
        } else if (position == tags.size()) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);

        if (itemViewType == 2) {

            CustomErrorView errorView = ((ErrorViewHolder)holder).errorView;
            errorView.showError(R.drawable.ic_error, R.string.native_btn_text,
                    R.string.search_network_error_title,
                    R.string.search_tag_network_error_body);

            // Retry reruns the search with the presenter's current search text.
            errorView.getViewModel().setListener(() -> {
                searchView.getViewModel().performSearch(searchView.getViewModel().searchText.get());
            });

            errorView.setFullSize();

        } else if (itemViewType == 1) {

            CustomErrorView errorView = ((ErrorViewHolder)holder).errorView;
            errorView.showError(R.drawable.ic_empty, R.string.empty, R.string.empty, R.string.no_tag_search_result);
            errorView.setFullSize();

        } else if (itemViewType == 3) {

            // The footer uses ImageViewHolder, which holds the loading layout binding.
            ItemTagListLoadingBinding binding = ((ImageViewHolder)holder).binding;

            // pagingInProgress decides between the spinner and the tap-to-load text, so a footer
            // rebound while a request runs keeps its spinner.
            if (searchView.getViewModel().pagingInProgress) {
                UiUtils.showView(binding.loadingIndicator);
                binding.loadingIndicator.setVisibility(View.VISIBLE);
                binding.loadingText.setVisibility(View.GONE);
            } else {
                UiUtils.showView(binding.loadingText);
                binding.loadingText.setVisibility(View.VISIBLE);
                binding.loadingIndicator.setVisibility(View.GONE);
            }

            if (settings.isNightMode()) {
                UiUtils.setWhiteText(searchView.getContext(),binding.loadingText);
            } else {
                binding.loadingText.setTextColor(UiUtils.getColor(searchView.getContext(), R.color.darkBlue));
            }

            // Tapping the footer swaps the text for a spinner and loads the next page
            binding.rootLayout.setOnClickListener(new ThrottledClickListener(1000, ()-> {
                // Set before the fade starts, so a rebind during the animation already shows the
                // spinner.
                searchView.getViewModel().pagingInProgress = true;
                UiUtils.fadeOut(binding.loadingText,()->{
                    binding.loadingText.setVisibility(View.GONE);
                    binding.loadingIndicator.setVisibility(View.VISIBLE);
                    UiUtils.fadeIn(binding.loadingIndicator,()-> {
                        // The query comes from the input field, not from the presenter's
                        // searchText.
                        String query = searchView.getBinding().searchInput.getText().toString();
                        searchView.getViewModel().addSubscription(searchService.searchTopics(query, searchView.getViewModel().tagPage + 1,
                                searchView.getViewModel().searchId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<SearchResponse>() {
                                    @Override
                                    public void onNext(SearchResponse response) {
                                        // Cleared before handling so that any later bind of the
                                        // footer shows the text again.
                                        searchView.getViewModel().pagingInProgress = false;
                                        handleResponse(response);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        searchView.getViewModel().pagingInProgress = false;
                                        // A failure goes through the same path as an empty page,
                                        // which sets tagPage past the total and ends paging.
                                        handleResponse(null);
                                        logFailure();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    private void logFailure() {
                                        tracker.logSearchFailure("Topics API Failed", searchView.getViewModel().searchId);
                                    }
                                }));
                    });
                });
            }));

        } else {

            // Both tag groups are in the layout; the theme picks one and hides the other so only
            // one shows.
            TagViewHolder tagsViewHolder = (TagViewHolder) holder;
            TagGroup tagGroup;
            if (settings.isNightMode()) {
                UiUtils.setNightModeBackground(searchView.getContext(), holder.itemView);
                tagGroup = tagsViewHolder.binding.darkTagGroup;
                tagsViewHolder.binding.tagGroup.setVisibility(View.GONE);
            } else {
                UiUtils.setWhiteBackground(searchView.getContext(), holder.itemView);
                tagGroup = tagsViewHolder.binding.tagGroup;
                tagsViewHolder.binding.darkTagGroup.setVisibility(View.GONE);
            }

            tagGroup.setGravity(TagGroup.TagGravity.MIDDLE);
            tagGroup.setVisibility(View.VISIBLE);

            // HTML in the label is reduced to plain text, and each row shows just this one tag.
            final String label = Html.fromHtml(tags.get(position).label).toString();
            tagGroup.setTags(label);

            SearchPresenter viewModel = searchView.getViewModel();
            // The last row gets extra bottom padding only when tagPage equals tagTotalPages
            // exactly; after an empty page tagPage is tagTotalPages + 1, so this branch is
            // skipped.
            if (viewModel.tagPage == viewModel.tagTotalPages && position == tags.size() - 1) {
                tagGroup.setPadding(0,20,0,200);
            } else {
                tagGroup.setPadding(0,0,0,0);
            }
        }
    }

    /**
     * Taps within 450 ms of the last accepted one are ignored; a footer or out-of-range position
     * has no topic and does nothing beyond setting lastClickTime.
     */
    public void openTopic(int position) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Ignore repeated taps within 450 ms
        if (elapsedRealtime - lastClickTime > 450) {
            lastClickTime = elapsedRealtime;

            Topic topic = null;
            if (position >= 0 && position < tags.size()) {
                topic = tags.get(position);
            }

            if (topic != null) {
                SearchPresenter searchPresenter = searchView.getViewModel();
                tracker.trackSearchTopicClicked(topic.tag, position, topic.type, searchPresenter.searchId);
                // The cast needs an Activity context; the opened search gets the search id and the
                // topic's tag, label and type.
                SearchNavigator.launchTopicSearch((Activity)searchView.getContext(), searchPresenter.searchId,
                        topic.tag, topic.label, topic.type);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 0 is a tag row and type 3 the footer; types 1 and 2 share an ErrorViewHolder built
        // in code.
        if (itemType == 0) {
            ItemTagBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tag, parent, false);
            return new TagViewHolder(binding,this);
        } else if (itemType == 3) {
            ItemTagListLoadingBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tag_list_loading, parent, false);
            return new ImageViewHolder(binding);
        }

        return new ErrorViewHolder(new CustomErrorView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        // An empty list gives the one message row; otherwise 10 tags on page 1 of 2 give 11 rows
        // with the footer, and 10 tags on page 2 of 2 give 10.
        if (Utilities.isNullOrEmpty(tags)) {
            return 1;
        } else if (searchView.getViewModel().tagPage < searchView.getViewModel().tagTotalPages) {
            return tags.size() + 1;
        } else {
            return tags.size();
        }
    }

    /**
     * Switches to the single error row with a full refresh; only clear resets it.
     */
    public void showError() {
        hasError = true;
        notifyDataSetChanged();
    }

    /**
     * The response's counters replace the presenter's before appending, so the footer check uses
     * them: currentPage 2 of totalPages 2 removes the footer.
     */
    void handleResponse(SearchResponse response) {
        if (response != null) {
            searchView.getViewModel().tagTotalPages = response.totalPages;
            searchView.getViewModel().tagPage = response.currentPage;

            List<Topic> newTopics = response.getTopicsOrdered();
            // An empty topic list is logged as a failure, then still appended, which ends paging.
            if (Utilities.isNullOrEmpty(newTopics)) {
                tracker.logSearchFailure("No Topic Results", searchView.getViewModel().searchId);
            }
            appendTopics(newTopics);
        } else {
            appendTopics(new ArrayList<>());
        }
    }
}
