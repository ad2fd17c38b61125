/*
 * Shows a custom greeting image card and lets the user share it as an image. The content height is
 * a percentage of the screen's long side. The card creates a SharePresenter through
 * createViewModel and gives it the item's custom News data. It implements the view callbacks the
 * presenter uses: loading the thumbnail, showing or hiding a blocking progress dialog, and
 * reporting share errors. updateContent applies day or night colors to the frame, the progress bar
 * and the retry button.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.databinding.CardGenericShareGreetingsBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class ShareGreetingsCard extends CardPresenter implements ShareGreetingsView {
    private ProgressDialog progressDialog;

    @Override
    protected CardGenericShareGreetingsBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        super.inflateBinding(inflater, parent, attachToRoot);
        updateContent();
        // The card title field is read as the height ratio spec. For example, "40%" on a long side
        // of 1920 px gives 1920 * 40 / 100 + 0.5 = 768.5, which the int cast truncates to 768;
        // adding 0.5 first rounds to the nearest pixel.
        String ratioSpec = ((SharePresenter)viewModel).card.getCardTitle();
        float ratio = parseShareRatio(ratioSpec);
        int height = (int) (InShortsApp.getLongSidePx() * ratio / 100F + 0.5F);
        Utilities.setHeight(((CardGenericShareGreetingsBinding)binding).contentView, height);
        return (CardGenericShareGreetingsBinding)binding;
    }

    @Override
    public void updateContent() {
        int cardColor;
        if (viewModel.prefs.isNightMode()) {
            cardColor = R.color.night_mode_bg;
            UiUtils.tintProgressBar(viewModel.activity, ((CardGenericShareGreetingsBinding)
                    binding).progressBar, R.color.news_load_card_day);
            ((CardGenericShareGreetingsBinding)binding).retryButton.setTextColor(UiUtils.getColor
                    (viewModel.activity, R.color.white));
            ((CardGenericShareGreetingsBinding)binding).retryButton.setBackgroundResource(R.drawable
                    .selector_search_item_night);
        } else {
            cardColor = R.color.white;
            UiUtils.tintProgressBar(viewModel.activity, ((CardGenericShareGreetingsBinding)
                    binding).progressBar, R.color.darkBlue);
            ((CardGenericShareGreetingsBinding)binding).retryButton.setTextColor(UiUtils.getColor
                    (viewModel.activity, R.color.darkBlue));
            ((CardGenericShareGreetingsBinding)binding).retryButton.setBackgroundResource(R.drawable
                    .selector_search_item_day);
        }

        ((CardGenericShareGreetingsBinding)binding).cardFrame.setBackgroundResource(cardColor);
    }

    @Override
    protected SharePresenter createViewModel(BaseVideoActivity activity) {
        return createSharePresenter(activity);
    }

    protected SharePresenter createSharePresenter(BaseVideoActivity activity) {
        return new SharePresenter(this, activity);
    }

    public ShareGreetingsCard(FeedItem feedItem,
                                  BaseVideoActivity activity) {
        // The presenter is built inside super(activity), so card stays null until the next line.
        // The feed item must be a CustomItem, or the cast throws.
        super(activity);
        ((SharePresenter)viewModel).card = ((CustomItem) feedItem).getCustom();
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_generic_share_greetings;
    }

    @Override
    protected void onConfigChanged(Language language) {
        Utilities.setLocalizedText(viewModel.activity, language, ((CardGenericShareGreetingsBinding)binding)
                .errorText, R.string.native_error_message);
        Utilities.setLocalizedText(viewModel.activity, language, ((CardGenericShareGreetingsBinding)binding)
                .errorSwipeText, R.string.news_load_card_failed_swipe);
        Utilities.setLocalizedText(viewModel.activity, language, ((CardGenericShareGreetingsBinding)binding)
                .retryButton, R.string.card_load_more_retry);
    }

    @Override
    public void showProgress(CharSequence title, CharSequence message) {
        // One dialog is created lazily and reused on later calls. It is indeterminate and not
        // cancelable, so it stays on screen until hideProgress runs.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(viewModel.activity);
        }

        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void shareCard() {
        ((SharePresenter)viewModel).loadImage(((CardGenericShareGreetingsBinding)binding).thumbnail);
    }

    @Override
    public void showShareError() {
        // The message is a fixed English string, unlike the localized texts elsewhere on the card.
        viewModel.activity.showError("Unable to share");
    }

    /**
     * Parses a percentage such as "40%"; anything unparsable or outside 0..100 gives 30.
     */
    private static float parseShareRatio(String ratioSpec) {
        // Examples: "40%" gives 40, and " 25.5% " gives 25.5 after trimming. "40" without a
        // percent sign gives 30, "abc%" fails to parse and keeps 30, and "150%" is out of range
        // and becomes 30.
        float ratio = 30;
        if (!TextUtils.isEmpty(ratioSpec)) {
            ratioSpec = ratioSpec.trim();
            if (!TextUtils.isEmpty(ratioSpec) && ratioSpec.endsWith("%")) {
                ratioSpec = ratioSpec.substring(0, ratioSpec.length() - 1);
                if (!TextUtils.isEmpty(ratioSpec)) {
                    try {
                        ratio = Float.parseFloat(ratioSpec);
                    } catch (Exception ignored) {}

                    if (ratio < 0 || ratio > 100) {
                        ratio = 30; // default
                    }
                }
            }
        }

        return ratio;
    }
}
