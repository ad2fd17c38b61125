/*
 * Wraps a search-result row binding, gives its title and date the light Roboto font, and makes a
 * tap anywhere on the row call the adapter's openItem.
 */
package com.lorvetro.mini.app.ui.customView.search.viewholders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.res.ResourcesCompat;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ItemListSearchBinding;
import com.lorvetro.mini.app.ui.customView.search.adapters.NewsSearchAdapter;

public class TopicItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemListSearchBinding binding;
    public final Typeface typeface;

    public TopicItemViewHolder(ItemListSearchBinding binding, final NewsSearchAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        typeface = ResourcesCompat.getFont(binding.getRoot().getContext(), R.font.roboto_light);
        binding.newsTitle.setTypeface(typeface);
        binding.newsDate.setTypeface(typeface);
        // The position is looked up when the row is tapped, so a recycled holder reports its
        // current row. It may be RecyclerView.NO_POSITION while updates are pending.
        binding.getRoot().setOnClickListener(v -> adapter.openItem(getAdapterPosition()));
    }
}
