/*
 * Shows a URL in a custom web view from the layout and passes activity resume and pause on to it.
 * A back press goes first to the web view's handleBackPress, and the screen closes only when that
 * returns false. Closing slides out to the right, or scales up and pulls out to the bottom when
 * the view model's isFromAd is set.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ActivityWebViewBinding;
import com.lorvetro.mini.app.ui.base.BaseActivity;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding, WebViewViewModel> implements WebViewView {
    @Override
    public LifecycleViewModel createViewModel() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }


    public WebViewViewModel createPresenter() {
        return new WebViewViewModel(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // A null web view is treated as having nothing to handle, so the screen closes.
        if (binding.webView == null || !binding.webView.handleBackPress())
            closeWithAnimation();
    }

    /**
     * Calls super.onBackPressed directly, so this close path skips the handleBackPress check
     * above. An enter animation of 0 means the screen underneath appears without animation unless
     * the screen came from an ad.
     */
    void closeWithAnimation() {
        int enterAnimation = 0;
        int exitAnimation = R.anim.slide_out_right;
        if (viewModel.isFromAd) {
            enterAnimation = R.anim.scale_up_xy;
            exitAnimation = R.anim.pull_out_to_bottom;
        }
        super.onBackPressed();
        overridePendingTransition(enterAnimation, exitAnimation);
    }

    /**
     * The activity, link handler, close icon and close listener are wired up before openUrl, so
     * they are in place when loading starts.
     */
    @Override
    public void loadUrl(String url) {
        binding.webView.attachActivity(this);
        binding.webView.setLinkHandler(viewModel.linkHandler);
        binding.webView.setCloseIcon();
        binding.webView.setCloseListener(this::closeWithAnimation);
        binding.webView.openUrl(url);
    }
}
