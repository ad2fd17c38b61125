/*
 * Wraps a loading-row binding as a RecyclerView row and sets its loading text to the light Roboto
 * font once, when the holder is built, so rebinding a recycled row does not fetch the font again.
 */
package com.lorvetro.mini.app.ui.customView.search.viewholders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.res.ResourcesCompat;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ItemTagListLoadingBinding;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ItemTagListLoadingBinding binding;

    public ImageViewHolder(ItemTagListLoadingBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        Typeface typeface = ResourcesCompat.getFont(binding.getRoot().getContext(), R.font.roboto_light);
        binding.loadingText.setTypeface(typeface);
    }
}
