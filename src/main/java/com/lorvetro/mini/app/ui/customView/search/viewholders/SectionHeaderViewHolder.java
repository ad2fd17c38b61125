/*
 * Exposes a list-loading binding as a RecyclerView row and sets nothing up itself, so all
 * configuration is left to the code that binds it.
 */
package com.lorvetro.mini.app.ui.customView.search.viewholders;

import android.support.v7.widget.RecyclerView;

import com.lorvetro.mini.app.databinding.ItemListLoadingBinding;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final ItemListLoadingBinding binding;

    public SectionHeaderViewHolder(ItemListLoadingBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
