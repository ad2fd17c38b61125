/*
 * A single search-tab header made of a label, an indicator bar and a bottom line. setTabText()
 * sets the label, applies day or night colours and loads the light and medium Roboto fonts.
 * showIndicator() and hideIndicator() then mark the tab as selected or not by toggling the bar and
 * switching between those two fonts. setTabText() therefore has to run first; otherwise the
 * indicator methods apply a null typeface. SearchView calls setTabText() from updateTheme() and
 * the indicator methods from updateTabIndicator().
 */
package com.lorvetro.mini.app.ui.customView.search;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.TabLayoutBinding;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.ui.base.BindingLinearLayout;
import com.lorvetro.mini.app.ui.base.LinearLayoutViewModel;

public class TabView extends BindingLinearLayout<TabLayoutBinding, TabPresenterImpl> implements TabViewContract {

    /**
     * Null until setTabText() first runs.
     */
    private Typeface lightTypeface;
    private Typeface mediumTypeface;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_layout;
    }

    @Override
    public LinearLayoutViewModel createViewModel() {
        return initBinding();
    }

    public TabPresenterImpl initBinding() {
        return new TabPresenterImpl(this, getContext());
    }


    /**
     * Both fonts are reloaded on every call. Each branch sets the same four views, so switching
     * themes fully replaces the earlier colours.
     */
    void setTabText(String text, boolean isDarkTheme) {
        binding.tabText.setText(text);
        lightTypeface = ResourcesCompat.getFont(getContext(), R.font.roboto_light);
        mediumTypeface = ResourcesCompat.getFont(getContext(), R.font.roboto_medium);
        if (isDarkTheme) {
            UiUtils.setNightModeBackground(getContext(), binding.getRoot());
            binding.indicator.setBackgroundResource(R.drawable.rounded_corner_indicator_night);
            binding.tabText.setTextColor(UiUtils.getColor(getContext(), R.color.white));
            binding.bottomLine.setBackgroundResource(R.color.search_header_night_border);
        } else {
            UiUtils.setWhiteBackground(getContext(), binding.getRoot());
            binding.indicator.setBackgroundResource(R.drawable.rounded_corner_indicator_day);
            binding.tabText.setTextColor(UiUtils.getColor(getContext(), R.color.darkBlue));
            binding.bottomLine.setBackgroundResource(R.color.search_border_day);
        }
    }

    /**
     * The medium font marks the selected tab.
     */
    void showIndicator() {
        binding.indicator.setVisibility(View.VISIBLE);
        binding.tabText.setTypeface(mediumTypeface);
    }

    void hideIndicator() {
        // INVISIBLE keeps the bar's space, so the label stays in the same place when selection
        // changes.
        binding.indicator.setVisibility(View.INVISIBLE);
        binding.tabText.setTypeface(lightTypeface);
    }
}
