/*
 * Wraps a recent-search row binding as a RecyclerView row and gives its text the light Roboto font
 * once, when the holder is built.
 */
package com.lorvetro.mini.app.ui.customView.search.viewholders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.res.ResourcesCompat;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ItemRecentSearchBinding;

public class LabelViewHolder extends RecyclerView.ViewHolder {
    public ItemRecentSearchBinding binding ;
    /**
     * The constructor does not assign this, so it stays null until something outside sets it.
     */
    public String label;

    public LabelViewHolder(ItemRecentSearchBinding itemView) {
        super(itemView.getRoot());
        binding = itemView;
        Typeface typeface = ResourcesCompat.getFont(itemView.getRoot().getContext(), R.font.roboto_light);
        binding.searchItemText.setTypeface(typeface);
    }
}
