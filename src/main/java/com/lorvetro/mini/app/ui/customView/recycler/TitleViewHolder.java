/*
 * Row holder for a district list item. Taps on its root call DistrictAdapter2.onDistrictClick with
 * the adapter position read at tap time, and setTitle writes the row's text.
 */
package com.lorvetro.mini.app.ui.customView.recycler;

import android.support.v7.widget.RecyclerView;

import com.lorvetro.mini.app.databinding.ItemDistrictListBinding;
import com.lorvetro.mini.app.ui.adapters.DistrictAdapter2;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public final ItemDistrictListBinding binding;

    public TitleViewHolder(ItemDistrictListBinding binding, DistrictAdapter2 adapter) {
        super(binding.getRoot());
        this.binding = binding;
        binding.mRoot.setOnClickListener(view -> adapter.onDistrictClick(getAdapterPosition()));
    }

    public void setTitle(String title) {
        binding.text.setText(title);
    }
}
