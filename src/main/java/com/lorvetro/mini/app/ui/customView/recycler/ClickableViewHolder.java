/*
 * Row holder for a selectable district item that forwards taps on its root layout to
 * DistrictAdapter.onItemClick.
 */
package com.lorvetro.mini.app.ui.customView.recycler;

import android.support.v7.widget.RecyclerView;

import com.lorvetro.mini.app.databinding.ItemDistrictSelectBinding;
import com.lorvetro.mini.app.ui.adapters.DistrictAdapter;

public class ClickableViewHolder extends RecyclerView.ViewHolder {

    public final ItemDistrictSelectBinding binding;

    public ClickableViewHolder(ItemDistrictSelectBinding binding, DistrictAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        // The position is read at tap time, so a moved row reports its current index, or
        // NO_POSITION while a change is pending.
        binding.rootLayout.setOnClickListener(view -> adapter.onItemClick(getAdapterPosition()));
    }
}
