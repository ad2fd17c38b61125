/*
 * Draws one square category tile with an icon and an uppercased, localized label, and restyles the
 * tile whenever its selected or pressed state changes. bind must run first, because it stores the
 * category in the view model that CategoriesLayout reads back. SelectableView calls applyState
 * when either state flips, and updateSelection sets a one-shot animate flag before it changes the
 * selection. Taps are passed on to the listener held in the view model.
 */
package com.lorvetro.mini.app.ui.customView.category;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.Category;
import com.lorvetro.mini.app.databinding.CategoryItemBinding;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

import java.util.Locale;

public class CategoryView extends SelectableView implements View.OnClickListener, CategoryViewContract {

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_view;
    }

    public CategoryViewModel initBinding() {
        return new CategoryViewModel(this, getContext());
    }

    public CategoryView(Context context) {
        super(context);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact size whatever the parent offers. For example, with a short side of 1080
        // px and under 600 dp, the width is 1080 / 3.5 + 0.5 = 309 px after truncation. At 600 dp
        // or more with density 2.0, it is 2.0 × 115 + 0.5 = 230 px.
        Resources r = getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        int shortSidePx = InShortsApp.getShortSidePx();
        int width;
        // Large screens use a fixed width, smaller ones fit three and a half items across
        if(InShortsApp.getShortSideDp()>=600){
            width = (int) (dm.density * 115.0f + 0.5);
        }
        else {
            width = (int) (shortSidePx / 3.5f  + 0.5);
        }
        // 115 / 115 is 1, so the height equals the width and the tile is square.
        int height = (int) (width * 115.0f / 115.0f);

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(
                widthSpec,
                heightSpec);
    }

    /**
     * Set by updateSelection and cleared at the end of each applyState, so it affects only the
     * next state change.
     */
    private boolean animate;

    @Override
    protected void applyState(boolean wasSelected, boolean wasPressed) {
        boolean selected = isSelected();
        boolean pressed = isPressed();

        // A selected item that stays selected ignores press changes, so pressing it again changes
        // nothing.
        if (wasSelected && selected) {
            return;
        }

        // The text is 14 dp while selected or pressed and 12 dp otherwise. The size is set at once
        // and is never animated.
        float newSize = selected || pressed ? 14 : 12;
        ((CategoryItemBinding) binding).title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, newSize);

        long duration;
        // Image changes take 200 ms when animate is set or when a press has just begun. Otherwise
        // they jump at once, as on the first draw, when a press is released, or when selection
        // comes from setSelectedCategory.
        if (animate || (pressed && !wasPressed)) {
            duration = 200;
        } else {
            duration = 0;
        }

        float scaleFactor;
        float alpha;
        // Selected and pressed items show the image at full size and opacity and differ only in
        // title color. All other items are shrunk to 80% and faded to 70% opacity, with a third
        // title color.
        if (selected) {
            alpha = 1.0f;
            scaleFactor = 1.0f;
            ((CategoryItemBinding) binding).title.setTextColor(0xFF369AF8);
        } else if (pressed) {
            alpha = 1.0f;
            scaleFactor = 1.0f;
            ((CategoryItemBinding) binding).title.setTextColor(0xFF9BCDFC);
        } else {
            alpha = 0.7f;
            scaleFactor = 0.8f;
            ((CategoryItemBinding) binding).title.setTextColor(0xFFA0A0A0);
        }

        ((CategoryItemBinding) binding).image.animate()
                .setDuration(duration)
                .alpha(alpha)
                .scaleX(scaleFactor)
                .scaleY(scaleFactor);

        animate = false;
    }

    @Override
    protected void onBindingReady() {
        // super records the baseline state and makes the view clickable. applyState(false, false)
        // then draws the initial look, because no state change has yet happened to trigger it.
        super.onBindingReady();
        setOnClickListener(this);
        applyState(false, false);
    }

    public void bind(Category category, Language language) {
        ((CategoryViewModel) viewModel).category = category;
        ((CategoryItemBinding) binding).image.setImageResource(category.getIconRes());

        Context context = getContext();
        // Uppercasing with Locale.US gives the same letters whatever the device locale is.
        String localizedLabel = Utilities.getLocalizedString(context, language, category.getLabelRes());
        ((CategoryItemBinding) binding).title.setText(localizedLabel.toUpperCase(Locale.US));
    }

    /**
     * setSelected reaches applyState through drawableStateChanged, so animate must be set before
     * it is called.
     */
    public void updateSelection(boolean selected, boolean animate) {
        this.animate = animate;
        setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener has been called are dropped.
        if (((CategoryViewModel) viewModel).listener != null) {
            ((CategoryViewModel) viewModel).listener.onItemClick(this);
        }
    }

}
