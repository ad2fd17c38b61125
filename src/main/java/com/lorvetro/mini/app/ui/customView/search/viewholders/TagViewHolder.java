/*
 * Wraps a tag row binding, gives both tag groups the light Roboto font, and sends each tag click
 * to the adapter's openTopic.
 */
package com.lorvetro.mini.app.ui.customView.search.viewholders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.res.ResourcesCompat;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ItemTagBinding;
import com.lorvetro.mini.app.ui.customView.search.adapters.TagSearchAdapter;

public class TagViewHolder extends RecyclerView.ViewHolder {
    public final ItemTagBinding binding;
    public final Typeface typeface;

    public TagViewHolder(final ItemTagBinding binding, final TagSearchAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        typeface = ResourcesCompat.getFont(binding.getRoot().getContext(), R.font.roboto_light);
        binding.darkTagGroup.setTypeface(typeface);
        binding.tagGroup.setTypeface(typeface);
        // The position is read when the tag is clicked, so a recycled holder reports the row it
        // shows now. It can be RecyclerView.NO_POSITION while updates are pending, and the clicked
        // tag itself is ignored.
        binding.tagGroup.setOnTagClickListener(tag -> adapter.openTopic(getAdapterPosition()));
    }
}
