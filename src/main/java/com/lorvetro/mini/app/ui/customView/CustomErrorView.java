/*
 * Renders a themed error panel driven by a presenter-backed view model. showError picks day or
 * night colours, backgrounds and image, and fills the retry button, title and message with strings
 * localized for the tenant language from adManager. It then updates four observable flags from
 * what was shown. When the device reports no connection, the title and message are then
 * overwritten with network error strings. setLoadingState flips the same flags to their loading
 * values, while updateBackground and setFullSize adjust the frame itself. Methods that touch
 * viewModel or binding rely on both being set before they run.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CustomErrorBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class CustomErrorView extends BindingFrameLayout<CustomErrorBinding, ObservableStatePresenter>
        implements ObservableStateView {

    public CustomErrorView(Context context) {
        super(context);
    }

    public CustomErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the background drawable changes here; text colours and the image are set by showError.
     */
    public void updateBackground() {
        setBackgroundResource(viewModel.adManager.isNightMode() ? R.drawable.rounded_corners_shadow_black
                : R.drawable.rounded_corners_shadow_white);
    }

    public void showError(int imageResourceId, int buttonTextRes, int errorMessageRes, int errorTitleRes) {
        if (viewModel.adManager.isNightMode()) {
            UiUtils.setNightModeBackground(getContext(), this);
            UiUtils.setWhiteText(getContext(), binding.errorMessage);
            UiUtils.setSecondaryWhiteText(getContext(), binding.errorTitle);

            // In night mode the caller's image is replaced: ic_empty becomes the dark empty image,
            // and any other id, for example ic_error, becomes the dark error image.
            if (imageResourceId == R.drawable.ic_empty){
                binding.errorImage.setImageResource(R.drawable.ic_dark_nothing_here);
            }else{
                binding.errorImage.setImageResource(R.drawable.ic_dark_error);
            }
            binding.retryButton.setTextColor(UiUtils.getColor(getContext(),R.color.white));
            binding.retryButton.setBackgroundResource(R.drawable.selector_search_item_night);
        } else {
            UiUtils.setWhiteBackground(getContext(), this);
            UiUtils.setBlackText(getContext(), binding.errorMessage);
            UiUtils.setSecondaryWhiteText(getContext(), binding.errorTitle);
            binding.errorImage.setImageResource(imageResourceId);
            binding.retryButton.setTextColor(UiUtils.getColor(getContext(),R.color.darkBlue));
            binding.retryButton.setBackgroundResource(R.drawable.selector_search_item_day);
        }
        // Each text is resolved for the tenant language rather than through the default resources,
        // so the same resource id can show different wording per tenant.
        Language language = viewModel.adManager.getTenant();
        binding.retryButton.setText(Utilities.getLocalizedString(getContext(), language, buttonTextRes));
        binding.errorTitle.setText(Utilities.getLocalizedString(getContext(), language, errorTitleRes));
        binding.errorMessage.setText(Utilities.getLocalizedString(getContext(), language, errorMessageRes));
        // The flags are computed after the texts are set, so an empty localized string clears its
        // flag; titleField is always false here, the opposite of setLoadingState.
        viewModel.titleField.set(false);
        viewModel.subtitleField.set(!TextUtils.isEmpty(binding.retryButton.getText()));
        viewModel.imageField.set(!TextUtils.isEmpty(binding.errorMessage.getText()));
        viewModel.buttonField.set(!TextUtils.isEmpty(binding.errorTitle.getText()));

        // The network strings replace only the title and message text, so the flags computed above
        // stay as they were.
        if (!NetworkUtils.isConnected(getContext())) {
            showNetworkError(language);
        }
    }

    public void showNetworkError(Language language) {
        binding.errorTitle.setText(Utilities.getLocalizedString(getContext(), language, R.string.error_network_subtitle));
        binding.errorMessage.setText(Utilities.getLocalizedString(getContext(), language, R.string.error_network_title));
    }

    /**
     * Turns titleField on and the other three flags off; showError recomputes all four when an
     * error is shown again.
     */
    public void setLoadingState() {
        viewModel.titleField.set(true);
        viewModel.subtitleField.set(false);
        viewModel.imageField.set(false);
        viewModel.buttonField.set(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_error;
    }

    /**
     * Pairs the presenter with this view and its context; createViewModel delegates here.
     */
    public ObservableStatePresenter initBinding() {
        return new ObservableStatePresenter(this, getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    /**
     * Replaces any existing layout params, so the view fills its parent in both directions only if
     * the parent accepts FrameLayout.LayoutParams.
     */
    public void setFullSize() {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

}
