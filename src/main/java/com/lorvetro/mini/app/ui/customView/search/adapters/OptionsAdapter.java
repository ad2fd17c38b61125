/*
 * Feeds an expandable list whose groups are settings options and which never has children. The
 * constructor fixes the option list, and getGroupView binds each option's row. Each row is given
 * its switch or subtitle state from AppPreferences, plus a callback that forwards the change to
 * the SearchResultsPresenter reached through the option view's view model and its search fragment.
 * Autoplay choices go through OptionChangeListener, which rebinds the row after a change so that
 * its subtitle is read from preferences again.
 */
package com.lorvetro.mini.app.ui.customView.search.adapters;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.settings.item.ItemOption;
import com.lorvetro.mini.app.settings.item.SettingsItems;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.customView.OptionItemView;
import com.lorvetro.mini.app.ui.customView.ShareViewModel;
import com.lorvetro.mini.app.ui.customView.search.OptionView;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenterBase;
import com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends BaseExpandableListAdapter {


    private List<ItemOption> optionItems;
    private OptionView optionView;

    AppPreferences preferences;

    public OptionsAdapter(OptionView optionView) {
        // Must run before the autoplay check below, which reads preferences.
        InShortsApp.getInstance().getAdComponent().inject(this);
        optionItems = new ArrayList<>();
        optionItems.add(SettingsItems.LANGUAGE);
        optionItems.add(SettingsItems.NOTIFICATIONS);
        optionItems.add(SettingsItems.HD_IMAGES);
        optionItems.add(SettingsItems.NIGHT_MODE);
        // Autoplay is listed only when the config enables it and the device runs API 21 (Lollipop)
        // or later, so the group count is 4 or 5.
        if (preferences.getConfigAutoPlayEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            optionItems.add(SettingsItems.AUTOPLAY);
        }
        this.optionView = optionView;
    }

    @Override
    public int getGroupCount() {
        return optionItems.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group has zero children, so getChild and getChildView are never asked for real
        // rows.
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return optionItems.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // Group ids equal their positions, which stay stable because the option list never changes
        // after construction.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // A recycled row is reused and rebound; a new row is created only when the list passes
        // null.
        OptionItemView itemView = (OptionItemView) view;
        final ItemOption option = optionItems.get(groupPosition);
        boolean isEng = Language.ENGLISH.equals(preferences.getTenant());
        boolean isNightMode = preferences.isNightMode();
        if (itemView == null) {
            // Precondition: the option view's view model must be a SearchPresenterBase, or this
            // cast and the callbacks below throw ClassCastException.
            itemView = new OptionItemView(((SearchPresenterBase) optionView.getViewModel()).getActivity());
        }
        itemView.bindOption(((SearchPresenterBase) optionView.getViewModel()).getActivity(), option);
        if (option == SettingsItems.LANGUAGE) {
            List<String> labelsList = getLanguageLabels();
            // The subtitle shows English for the English tenant and Hindi for any other tenant.
            String labelValue = isEng ? TextFormatter.getStringResource(optionView.getContext(), R.string.language_english) : TextFormatter.getStringResource(optionView.getContext(), R.string.language_hindi);
            itemView.bindSubtitle(labelValue, labelsList, (selectedItem, index) -> {
                Language selectedLanguage = Language.ENGLISH;
                // Label index 1 maps to Hindi and any other index to English. The change is
                // forwarded only when it differs from the current tenant, so choosing the current
                // language again does nothing.
                if (index == 1) {
                    selectedLanguage = Language.HINDI;
                }
                if (selectedLanguage != preferences.getTenant())
                    ((SearchResultsPresenter) ((SearchPresenterBase) optionView.getViewModel()).getSearchFragment()
                            .getViewModel2()).applyLanguage(selectedLanguage);

            });
        } else if (option == SettingsItems.HD_IMAGES) {
            int hdImageOffIcon = isNightMode ? R.drawable.ic_dark_hd_toggle_off : R.drawable.ic_hd_off;
            int hdImageOnIcon = isNightMode ? R.drawable.ic_dark_hd_toggle_on : R.drawable.ic_hd_on;
            // The switch callback ignores the checked value and calls the presenter's method,
            // leaving any flipping of state to that method.
            itemView.bindSwitch(preferences.getPreferenceHdImage(), hdImageOffIcon, hdImageOnIcon,
                    checked -> ((SearchResultsPresenter) ((SearchPresenterBase) optionView.getViewModel()).getSearchFragment().getViewModel2()).toggleFullscreen());
        } else if (option == SettingsItems.NIGHT_MODE) {
            // The call is posted 250 ms later, after which the option list is refreshed.
            itemView.bindSwitch(preferences.isNightMode(), R.drawable.ic_dark_day_mode, R.drawable.ic_dark_night_mode,
                    checked -> new Handler().postDelayed(() -> {
                        ((SearchResultsPresenter) ((SearchPresenterBase) optionView.getViewModel()).getSearchFragment()
                                .getViewModel2()).toggleReadingMode();
                        optionView.refreshData();
                    }, 250));
        } else if (option == SettingsItems.NOTIFICATIONS) {
            int notificationOffIcon = isNightMode ? R.drawable.ic_dark_notifications_off : R.drawable.ic_notifications_off;
            int notificationOnIcon = isNightMode ? R.drawable.ic_dark_notifications_on : R.drawable.ic_notifications_on;
            itemView.bindSwitch(preferences.getPreferenceNotification(), notificationOffIcon, notificationOnIcon,
                    checked -> ((SearchResultsPresenter) ((SearchPresenterBase) optionView.getViewModel()).getSearchFragment()
                            .getViewModel2()).toggleFavorite());
        } else if (option == SettingsItems.AUTOPLAY) {
            bindAutoplayOption(itemView, new OptionChangeListener(itemView, optionView, this, preferences));
        }
        // The last row, which is autoplay when it is present, has its checkbox hidden.
        if (groupPosition == optionItems.size() - 1)
            itemView.hideCheckbox();
        return itemView;
    }

    private List<String> getLanguageLabels() {
        List<String> labelsList = new ArrayList<>();
        labelsList.add(TextFormatter.getStringResource(optionView.getContext(), R.string.language_english));
        labelsList.add(TextFormatter.getStringResource(optionView.getContext(), R.string.language_hindi));
        return labelsList;
    }

    private List<String> getAutoplayLabels() {
        List<String> labelsList = new ArrayList<>();
        Language language = preferences.getTenant();
        labelsList.add(Utilities.getLocalizedString(optionView.getContext(), language, R.string.settings_autoplay_on));
        labelsList.add(Utilities.getLocalizedString(optionView.getContext(), language, R.string.settings_autoplay_only_wifi));
        labelsList.add(Utilities.getLocalizedString(optionView.getContext(), language, R.string.settings_autoplay_off));
        return labelsList;
    }

    /**
     * Maps the stored value to a label index; for example, a stored 2 picks label 1 (the
     * Wi-Fi-only string), and any value other than 1 or 2 picks label 0.
     */
    void bindAutoplayOption(OptionItemView itemView, OptionChangeListener listener) {
        List<String> labelsList = getAutoplayLabels();
        String labelValue;
        // Autoplay setting: 0 = on, 1 = off, 2 = Wi-Fi only
        switch (preferences.getAutoplayPreference()) {
            case 1:
                labelValue = labelsList.get(2);
                break;
            case 2:
                labelValue = labelsList.get(1);
                break;
            default:
                labelValue = labelsList.get(0);
        }

        itemView.bindSubtitle(labelValue, labelsList, listener);
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Reverses the label-to-value mapping of bindAutoplayOption: index 0 gives 0, index 1 gives 2
     * and index 2 gives 1, with any other index giving 0.
     */
    static class OptionChangeListener implements ShareViewModel.ShareListener {

        private OptionView optionView;
        private OptionsAdapter adapter;
        private OptionItemView itemView;
        private AppPreferences preferences;

        OptionChangeListener(OptionItemView itemView, OptionView optionView,
                OptionsAdapter adapter, AppPreferences preferences) {
            this.itemView = itemView;
            this.optionView = optionView;
            this.adapter = adapter;
            this.preferences = preferences;
        }

        @Override
        public void onShare(String item, int index) {
            int selectedOption = 1;
            if (index == 1) {
                selectedOption = 2;
            } else if (index != 2) {
                selectedOption = 0;
            }
            // Unchanged picks are ignored. A change is forwarded and the row is rebound, passing
            // this listener back so that later picks are handled the same way.
            if (selectedOption != preferences.getAutoplayPreference()) {
                ((SearchResultsPresenter) ((SearchPresenterBase) optionView.getViewModel()).getSearchFragment()
                        .getViewModel2()).onTextSizeChanged(selectedOption);
                adapter.bindAutoplayOption(itemView, this);
            }

        }
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        return null;
    }
}
