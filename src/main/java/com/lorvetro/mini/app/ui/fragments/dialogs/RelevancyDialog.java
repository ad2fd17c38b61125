/*
 * Shows relevancy tags for one feed article as ViewPager pages, with dot indicators and
 * previous/next arrows. RelevancyDialogBuilder stores the article and tag names in a new
 * RelevancyPresenter. onCreateView injects settings, sets up the pager, applies the theme, starts
 * loadTags and localizes the texts. When loading finishes, the presenter calls onDataLoaded, which
 * fills the pager and rebuilds the dots and arrows. Page changes then set the presenter's
 * previousVisible and nextVisible flags and move the selected dot.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.databinding.RelevancyDialogBinding;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.adapters.FeedPagerAdapter;
import com.lorvetro.mini.app.ui.base.BindingDialogFragment;

import java.util.List;

public class RelevancyDialog extends BindingDialogFragment<RelevancyDialogBinding, RelevancyPresenter> implements ViewPager.OnPageChangeListener, RelevancyContract {

    /**
     * Holds one dot per page, rebuilt by createIndicators; it is only created when there are two
     * or more pages.
     */
    private ImageView[] indicators;

    /**
     * Assigned through RelevancyDialogInjector; applyTheme reads it.
     */
    AppPreferences settings;

    private FeedPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_relevancy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs before applyTheme, which reads the settings field.
        InShortsApp.getInstance().getAdComponent().inject(this);

        // The adapter and page listener are in place before loadTags, so onDataLoaded and
        // onPageSelected have a pager to work with.
        pagerAdapter = new FeedPagerAdapter(getContext());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        applyTheme();
        viewModel.loadTags();
        bindTexts();
        return binding.getRoot();
    }

    private void bindTexts() {
        // The language comes from the article's language code, so this relies on the builder
        // having set searchInfo.
        Language language = Language.fromCode(viewModel.searchInfo.dao.getLanguageCode());

        Utilities.setLocalizedText(getContext(), language, binding.errorMsg, R.string.relevancy_error);

        Utilities.setLocalizedText(getContext(), language, binding.loadingMessage, R.string.relevancy_loading);


        String btnText = Utilities.getLocalizedString(getContext(), language, R.string.native_btn_text);


        binding.retryButton.setText(btnText);

    }

    private void applyTheme() {
        // Night mode swaps the background color and both edge gradients for their dark variants.
        if (settings.isNightMode()) {
            binding.rootFrame.setBackgroundColor(getResources()
                    .getColor(R.color.relvancy_bottomsheet_color_night));
            binding.rightGradient.setBackgroundResource(R.drawable.relevancy_gradient_right_dark);
            binding.leftGradient.setBackgroundResource(R.drawable.relevancy_gradient_left_dark);
        } else {
            binding.rootFrame.setBackgroundColor(getResources()
                    .getColor(R.color.relvancy_bottomsheet_color_day));
            binding.rightGradient.setBackgroundResource(R.drawable.relevancy_gradient_right);
            binding.leftGradient.setBackgroundResource(R.drawable.relevancy_gradient_left);
        }
    }

    private void createIndicators() {

        // Old dots are removed first, so a repeated load does not add a second set.
        binding.pagerContainer.removeAllViews();

        int count = pagerAdapter.getCount();
        // With 0 or 1 page no dots are made, and indicators keeps its earlier value. Example: 3
        // tags give 3 dots, each with 10 px side margins, and the first one marked selected.
        if (count > 1) {
            indicators = new ImageView[count];
            for (int i = 0; i < indicators.length; i++) {
                indicators[i] = new ImageView(getActivity());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(10, 0, 10, 0);
                indicators[i].setLayoutParams(param);
                indicators[i].setImageResource(R.drawable.relevancy_bottomsheet_indicator_default);
                binding.pagerContainer.addView(indicators[i]);
                binding.pagerContainer.bringToFront();
            }
            indicators[0].setImageResource(R.drawable.relevancy_bottomsheet_indicator_selected);
        }
    }

    /**
     * With one page or none, both arrows are hidden; otherwise only next is turned on, and
     * previous keeps its current state.
     */
    private void updateArrows() {
        if (pagerAdapter.getCount() <= 1) {
            viewModel.previousVisible.set(false);
            viewModel.nextVisible.set(false);
        } else {
            viewModel.nextVisible.set(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only acts when more than one dot exists. Example with 3 pages: position 0 hides previous and
     * shows next, position 1 shows both, and position 2 shows previous and hides next. All dots
     * are then reset and the one at position is marked.
     */
    @Override
    public void onPageSelected(int position) {
        if (indicators.length > 1) {
            if (position == 0) {
                viewModel.previousVisible.set(false);
            } else {
                viewModel.previousVisible.set(true);
            }
            if (position == pagerAdapter.getCount() - 1) {
                viewModel.nextVisible.set(false);
            } else {
                viewModel.nextVisible.set(true);
            }

            for (int i = 0; i < indicators.length; i++) {
                indicators[i].setImageResource(R.drawable.relevancy_bottomsheet_indicator_default);
            }
            indicators[position].setImageResource(R.drawable.relevancy_bottomsheet_indicator_selected);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDataLoaded() {
        // A null tagList leaves the pager and its dots unchanged.
        if (viewModel.tagList != null) {
            pagerAdapter.setItems(viewModel.tagList);
            createIndicators();
            updateArrows();
        }
    }

    /**
     * Moves the pager one page forward when the presenter's next action fires.
     */
    @Override
    public void showNextPage() {
        int current = binding.viewPager.getCurrentItem();
        if (current + 1 <= pagerAdapter.getCount()) {
            binding.viewPager.setCurrentItem(current + 1);
        }
    }

    /**
     * Page 0 has no previous page, so nothing happens there.
     */
    @Override
    public void showPreviousPage() {
        int current = binding.viewPager.getCurrentItem();
        if (current - 1 >= 0) {
            binding.viewPager.setCurrentItem(current - 1);
        }

    }

    /**
     * Collects the tag names and the article; build passes them to a new RelevancyPresenter whose
     * view is the new dialog.
     */
    public static class RelevancyDialogBuilder {

        List<String> tags;
        FeedArticle relevancyInfo;


        public RelevancyDialogBuilder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public RelevancyDialogBuilder setRelevancyInfo(FeedArticle relevancyInfo) {
            this.relevancyInfo = relevancyInfo;
            return this;
        }


        public RelevancyDialog build(Activity activity) {
            RelevancyDialog dialog = new RelevancyDialog();
            dialog.viewModel = new RelevancyPresenter(dialog, activity);
            dialog.viewModel.searchInfo = this.relevancyInfo;
            dialog.viewModel.tagNames = this.tags;

            return dialog;
        }

    }
}
