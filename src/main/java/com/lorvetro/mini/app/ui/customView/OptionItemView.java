/*
 * Renders one settings row for an ItemOption and keeps the row's state in a ShareViewModel that
 * its methods share. bindOption sets the icon, the localized texts and which of the status text,
 * switch and arrow show, then applies day or night colors read from the view model's repository.
 * bindSubtitle prepares a list row by storing its choices and listener on the view model. close
 * later opens an OptionSelectorDialog from them, but only once bindOption has supplied an
 * activity. bindSwitch prepares a switch row; its thumb drawables must be stored before
 * setButtonsEnabled reads them.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.OptionItemViewBinding;
import com.lorvetro.mini.app.settings.item.ItemOption;
import com.lorvetro.mini.app.settings.item.ListSettingItem;
import com.lorvetro.mini.app.settings.item.PlaceholderSettingItem;
import com.lorvetro.mini.app.settings.item.SettingItem;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.fragments.dialogs.OptionSelectorDialog;

import java.util.List;

public class OptionItemView extends BindingFrameLayout implements ShareView {
    /**
     * Set by bindOption; updateTexts and applyThemeColors read it, so bindOption must run before
     * either is called.
     */
    protected ItemOption option;
    private View anchorView;
    /**
     * Empty or null means no hint; set through setHintText.
     */
    protected String hintText;
    /**
     * Thumb drawables picked by setButtonsEnabled; they stay 0 until bindSwitch stores them.
     */
    protected int thumbOnRes, thumbOffRes;

    /**
     * Delegates to initBinding, so a subclass can supply its own ShareViewModel by overriding that
     * one method.
     */
    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.option_item_view;
    }

    public ShareViewModel initBinding() {
        return new ShareViewModel(this, getContext());
    }


    public OptionItemView(Context context) {
        super(context);
    }

    /**
     * Binds right away with the view model's current dialog, so viewModel and binding must already
     * exist once super(context) returns.
     */
    public OptionItemView(Context context, ItemOption option) {
        super(context);
        bindOption(((ShareViewModel) viewModel).dialog, option);
    }

    @Override
    protected void onBindingReady() {
        ((OptionItemViewBinding) binding).switchButton.setThumbRangeRatio(1.65f);
    }

    /**
     * Runs applyThemeColors last, so the icon it picks, and for the three known subclasses the
     * background, replace the values set earlier here.
     */
    public void bindOption(AppCompatActivity dialog, ItemOption option) {
        ((ShareViewModel) viewModel).dialog = dialog;
        this.option = option;
        ((OptionItemViewBinding) binding).rootLayout.setBackgroundResource(option.getNightIconRes());
        updateTexts();
        ((OptionItemViewBinding) binding).optionIcon.setImageResource(option.getIconRes());

        ((OptionItemViewBinding) binding).statusText.setVisibility(option.getType() == ItemOption.ItemOptionType.LIST ? View.VISIBLE : View.GONE);
        ((OptionItemViewBinding) binding).switchButton.setVisibility(option.getType() == ItemOption.ItemOptionType.SWITCH ? View.VISIBLE : View.GONE);
        ((OptionItemViewBinding) binding).arrowDown.setVisibility(View.GONE);

        // These branches are tried in order and the first matching type wins. Before them the
        // arrow was hidden, the status text shown only for LIST types and the switch only for
        // SWITCH types.
        if (option instanceof ListSettingItem) {
            ListSettingItem item = (ListSettingItem) option;
            if (item.getList()) {
                ((OptionItemViewBinding) binding).arrowDown.setVisibility(View.VISIBLE);
            }
        } else if (option instanceof PlaceholderSettingItem) {
            // placeholders keep their separator and icon
        } else if (option instanceof SettingItem) {
            // Any other SettingItem loses its divider and icon; INVISIBLE keeps their layout
            // space.
            hideCheckbox();
            hideIcon();
        }
        applyThemeColors();
    }

    /**
     * Reads night mode anew on each call and picks the background, separator, text and icon colors
     * from it. An option outside the three known subclasses keeps the background bindOption gave
     * it.
     */
    private void applyThemeColors() {
        boolean isNightMode = ((ShareViewModel) viewModel).repository.isNightMode();

        if (isNightMode) {
            if (option instanceof ListSettingItem) {
                ((OptionItemViewBinding) binding).rootLayout.setBackgroundResource(R.color.option_primary_bg_color_night_mode);
                ((OptionItemViewBinding) binding).arrowDown.setColorFilter(UiUtils.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
            } else if (option instanceof PlaceholderSettingItem) {
                ((OptionItemViewBinding) binding).rootLayout.setBackgroundResource(R.drawable.selector_secondary_option_night);
            } else if (option instanceof SettingItem) {
                ((OptionItemViewBinding) binding).rootLayout.setBackgroundResource(R.drawable.selector_tertiary_option_night);
            }
            UiUtils.setBackgroundColor(getContext(), ((OptionItemViewBinding) binding).separator.divider, R.color.border_1_night);
            // A text color resource of 0 means the option has none of its own, so the shared night
            // default is used; any other value is resolved as a color resource.
            if (option.getNightTextColorRes() == 0) {
                ((OptionItemViewBinding) binding).optionName.setTextColor(UiUtils.getColor(getContext(), R.color.option_text_color_night_mode));
            } else {
                ((OptionItemViewBinding) binding).optionName.setTextColor(UiUtils.getColor(getContext(), option.getNightTextColorRes()));
            }

            ((OptionItemViewBinding) binding).statusText.setTextColor(UiUtils.getColor(getContext(), R.color.white));
            ((OptionItemViewBinding) binding).optionIcon.setImageResource(option.getNightIconRes());
        } else {
            if (option instanceof ListSettingItem) {
                ((OptionItemViewBinding) binding).rootLayout.setBackgroundResource(R.color.option_primary_bg_color_day_mode);
                ((OptionItemViewBinding) binding).arrowDown.setColorFilter(UiUtils.getColor(getContext(), R.color.darkBlue), PorterDuff.Mode.SRC_ATOP);
            } else if (option instanceof PlaceholderSettingItem) {
                ((OptionItemViewBinding) binding).rootLayout.setBackgroundResource(R.drawable.selector_secondary_option_day);
            } else if (option instanceof SettingItem) {
                ((OptionItemViewBinding) binding).rootLayout.setBackgroundResource(R.drawable.selector_tertiary_option_day);
            }

            UiUtils.setBackgroundColor(getContext(), ((OptionItemViewBinding) binding).separator.divider, R.color.border_1_day);
            // Same fallback as in night mode: 0 selects the day default.
            if (option.getTextColorRes() == 0) {
                ((OptionItemViewBinding) binding).optionName.setTextColor(UiUtils.getColor(getContext(), R.color.option_text_color_day_mode));
            } else {
                ((OptionItemViewBinding) binding).optionName.setTextColor(UiUtils.getColor(getContext(), option.getTextColorRes()));
            }
            ((OptionItemViewBinding) binding).statusText.setTextColor(UiUtils.getColor(getContext(), R.color.darkBlue));
            ((OptionItemViewBinding) binding).optionIcon.setImageResource(option.getIconRes());
        }
        ((OptionItemViewBinding) binding).subOptionName.setTextColor(UiUtils.getColor(getContext(), R.color.option_sub_text_color_day_mode));
    }

    /**
     * Sets up a list row. The choices and listener wait on the view model until close() hands them
     * to the selector dialog, and text is shown as the current value in the status text.
     */
    public void bindSubtitle(String text, List<String> options, ShareViewModel.ShareListener listener) {
        anchorView = ((OptionItemViewBinding) binding).statusText;
        ((ShareViewModel) viewModel).pendingTexts = options;
        ((ShareViewModel) viewModel).shareListener = listener;
        // Refreshing the texts here lets a stored hint be re-applied before the status text is
        // set.
        updateTexts();
        ((OptionItemViewBinding) binding).statusText.setVisibility(View.VISIBLE);
        ((OptionItemViewBinding) binding).statusText.setText(text);
        ((ShareViewModel) viewModel).loading.set(true);
    }

    /**
     * Sets up a switch row with its initial state, thumb drawables and change listener.
     */
    public void bindSwitch(boolean checked, int thumbOff, int thumbOn, ShareViewModel.ToggleListener listener) {
        anchorView = ((OptionItemViewBinding) binding).switchButton;
        this.thumbOffRes = thumbOff;
        this.thumbOnRes = thumbOn;
        // The initial state is applied without animation. The thumb fields are set just above
        // because setButtonsEnabled reads them.
        setSwitchChecked(checked, false);
        setButtonsEnabled(checked, false);
        ((ShareViewModel) viewModel).changeListener = listener;
        ((ShareViewModel) viewModel).loading.set(true);
    }

    /**
     * A true animate uses the switch's animated setChecked; otherwise setCheckedImmediately jumps
     * straight to the state.
     */
    public void setSwitchChecked(boolean checked, boolean animate) {
        if (animate) {
            ((OptionItemViewBinding) binding).switchButton.setChecked(checked);
        } else {
            ((OptionItemViewBinding) binding).switchButton.setCheckedImmediately(checked);
        }
    }

    @Override
    public void setButtonsEnabled(boolean enabled, boolean fromUser) {
        // User changes wait 100 ms before the track is recolored and programmatic ones 10 ms,
        // while the thumb drawable below changes at once.
        int delay = fromUser ? 100 : 10;
        // Night mode is read now, so the delayed recolor uses the mode current at call time; for
        // example, enabled in night mode picks the night highlighted track color.
        boolean isNightMode = ((ShareViewModel) viewModel).repository.isNightMode();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread.
        new Handler().postDelayed(() -> ((OptionItemViewBinding) binding
                ).switchButton.setBackColor(
                enabled ? isNightMode ? UiUtils.getColorStateList(getContext(), R.color.option_switch_track_highlighted_color_night_mode) : UiUtils.getColorStateList(getContext(), R.color.option_switch_track_highlighted_color_day_mode)
                        : isNightMode ? UiUtils.getColorStateList(getContext(), R.color.option_switch_track_color_night_mode) : UiUtils.getColorStateList(getContext(), R.color.option_switch_track_color_day_mode)), delay);
        ((OptionItemViewBinding) binding).switchButton.setFadeBack(true);
        ((OptionItemViewBinding) binding).switchButton.setThumbDrawableRes(enabled ? thumbOnRes : thumbOffRes);
    }

    // Shows the option selector dialog for list options
    @Override
    public void close() {
        // Nothing happens without an activity from bindOption. The dialog's options and listener
        // come from the last bindSubtitle call, and the status text serves as its title view.
        if (((ShareViewModel) viewModel).dialog != null) {
            OptionSelectorDialog.OptionSelectorDialogBuilder builder = new OptionSelectorDialog.OptionSelectorDialogBuilder()
                    .setTitleView(((OptionItemViewBinding) binding).statusText)
                    .setListener(((ShareViewModel) viewModel).shareListener)
                    .setOptions(((ShareViewModel) viewModel).pendingTexts);
            OptionSelectorDialog dialog = builder.build(((ShareViewModel) viewModel).dialog);
            // The fragment tag is the dialog class's simple name.
            dialog.show(((ShareViewModel) viewModel).dialog.getSupportFragmentManager(), OptionSelectorDialog.class.getSimpleName());
        }
    }

    /**
     * Title and subtitle are localized for the repository's tenant, and the subtitle is hidden
     * when its string resource resolves to empty text.
     */
    private void updateTexts() {
        Utilities.setLocalizedText(getContext(), ((ShareViewModel) viewModel).repository.getTenant(), ((OptionItemViewBinding) binding).optionName, option.getTitleRes());
        Utilities.setLocalizedText(getContext(), ((ShareViewModel) viewModel).repository.getTenant(), ((OptionItemViewBinding) binding).subOptionName, option.getSubtitleRes());
        if (!TextUtils.isEmpty(TextFormatter.getStringResource(getContext(), option.getSubtitleRes()))) {
            ((OptionItemViewBinding) binding).subOptionName.setVisibility(View.VISIBLE);
        } else {
            ((OptionItemViewBinding) binding).subOptionName.setVisibility(View.GONE);
        }

        // A stored hint overwrites the title just set, so it stays in place across re-binds.
        if (!TextUtils.isEmpty(hintText)) {
            setHintText(hintText);
        }
    }

    /**
     * Makes the separator divider INVISIBLE.
     */
    public void hideCheckbox() {
        ((OptionItemViewBinding) binding).separator.divider.setVisibility(INVISIBLE);
    }

    public void hideIcon() {
        ((OptionItemViewBinding) binding).optionIcon.setVisibility(INVISIBLE);
    }

    /**
     * Stores the hint as well as showing it, so updateTexts can re-apply it after later text
     * changes.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        ((OptionItemViewBinding) binding).optionName.setText(hintText);
    }
}
