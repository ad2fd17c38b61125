/*
 * Recycler adapter for plain text rows, used by the search presenter for both recent searches and
 * suggestions. setItems replaces the list, a night-mode flag and a search flag all at once, and
 * refreshes the view. Each bound row styles itself from the night-mode flag and reports its label
 * and the search flag to the abstract click hook that subclasses implement.
 */
package com.lorvetro.mini.app.ui.customView.search.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ItemRecentSearchBinding;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.ui.customView.search.viewholders.LabelViewHolder;

import java.util.List;

public abstract class SuggestionAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private boolean isNightMode;
    private Context context;
    private boolean isSearchEnabled;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a LabelViewHolder.
        bindRecentViewHolder((LabelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecentViewHolder(parent, viewType);
    }

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    public LabelViewHolder createRecentViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemRecentSearchBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.item_recent_search, parent, false);
        return new LabelViewHolder(binding);
    }

    public void bindRecentViewHolder(LabelViewHolder holder, int position) {
        holder.binding.searchItemText.setText(items.get(position));
        // The label is kept on the holder so the click handler reports the text the row shows now,
        // even after the holder is rebound.
        holder.label = items.get(position);
        if (isNightMode) {
            holder.binding.searchItemLayout.setBackgroundResource(R.drawable.selector_search_item_night);
            UiUtils.setSecondaryWhiteText(context, holder.binding.searchItemText);
        } else {
            holder.binding.searchItemLayout.setBackgroundResource(R.drawable.selector_search_item_day);
            holder.binding.searchItemText.setTextColor(UiUtils.getColor(context, R.color.search_back_day));
        }
        // The search flag is read when the row is clicked, so it reflects the most recent setItems
        // call.
        holder.binding.searchItemLayout.setOnClickListener(view -> onRecentSearchClick(holder.label, isSearchEnabled));
    }

    public abstract void onRecentSearchClick(String recentItem, boolean isSearchEnabled);


    @Override
    public int getItemCount() {
        // Before the first setItems call the list is null and the adapter shows no rows.
        return (items != null) ? items.size() : 0;
    }

    /**
     * The list reference is stored as given, and the whole list is redrawn.
     */
    public void setItems(List<String> items, boolean isNightMode, boolean isSearchEnabled) {
        this.isSearchEnabled = isSearchEnabled;
        this.isNightMode = isNightMode;
        this.items = items;
        notifyDataSetChanged();
    }
}
