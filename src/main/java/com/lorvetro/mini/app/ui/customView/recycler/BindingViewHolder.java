/*
 * Row holder that keeps the generated binding of the district add-more item, using its root view
 * as the item view.
 */
package com.lorvetro.mini.app.ui.customView.recycler;

import android.support.v7.widget.RecyclerView;

import com.lorvetro.mini.app.databinding.ItemDistrictAddMoreBinding;

public class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ItemDistrictAddMoreBinding binding;

    public BindingViewHolder(ItemDistrictAddMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
