/*
 * Hosts one full story at a time, either a CustomWebView for the source page or a NativeView for a
 * native story. The story sits in a container that replaces the toolbar layout while shown.
 * loadStory picks the kind after a 400 ms delay posted on the view model's handler. clearContent
 * cancels that pending load, tears the hosted view down and restores the toolbar. currentView
 * tracks the hosted view so that pause, resume, back handling and the close listener reach it,
 * while the dismiss listener is kept in the view model for views created later.
 */
package com.lorvetro.mini.app.ui.customView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.ToolbarBinding2;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.OpenTarget;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.customView.webview.CustomWebView;

public class FullStoryView extends BindingFrameLayout<ToolbarBinding2, HandlerPresenter> implements HandlerView {

    private View currentView;

    public FullStoryView(Context context) {
        super(context);
    }

    public FullStoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullStoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FullStoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void clearContent() {
        // Removes every pending callback and message on this handler, so a story still waiting in
        // loadStory's delay never appears after clearing.
        viewModel.handler.removeCallbacksAndMessages(null);
        if (currentView != null) {
            binding.toolbarContainer.removeAllViews();
            // The toolbar is only restored if something was shown; with nothing hosted the method
            // just cancels pending loads.
            binding.toolbarRoot.setVisibility(View.VISIBLE);
            binding.toolbarContainer.setVisibility(View.GONE);
            // Pausing goes through currentView, so it must happen before currentView is cleared.
            pauseWebView();

            if (currentView instanceof CustomWebView) {
                ((CustomWebView) currentView).exitFullscreen();
            }
            currentView = null;
        }
    }

    public void loadStory(Activity activity, FeedArticle feedArticle) {
        if (feedArticle != null) {
            // The choice is made when the delay ends. A non-empty native URL wins; otherwise the
            // source URL opens in a web view with the article meta as link target.
            viewModel.handler.postDelayed(() -> {
                if (!TextUtils.isEmpty(feedArticle.dao.getNativeStoryUrl())) {
                    loadNativeStory(feedArticle.dao.getNativeStoryUrl(), Language.fromCode(feedArticle.dao.getLanguageCode()));
                } else {
                    loadWebPage(activity, feedArticle.dao.getSourceUrl(), feedArticle.getMeta());
                }
            }, 400);
        }
    }

    private void showView(View view) {
        binding.toolbarContainer.removeAllViews();
        binding.toolbarContainer.setVisibility(View.VISIBLE);
        binding.toolbarRoot.setVisibility(View.GONE);
        // The container is forced to fill this view before the new view is added.
        binding.toolbarContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        binding.toolbarContainer.addView(view);
        resumeWebView();
        currentView = view;
    }

    void loadWebPage(Activity activity, String url, OpenTarget openTarget) {
        CustomWebView customWebView = new CustomWebView(getContext());
        customWebView.attachActivity(activity);
        customWebView.setLinkHandler(openTarget);
        // Views created later pick up a listener that was set before the load.
        if (viewModel.dismissListener != null) {
            customWebView.setCloseListener(viewModel.dismissListener);
        }
        showView(customWebView);

        // The URL is opened only after the web view is in the hierarchy.
        customWebView.openUrl(url);
    }

    void loadNativeStory(String url, Language language) {
        NativeView nativeView = new NativeView(getContext());

        if (viewModel.dismissListener != null) {
            nativeView.setCloseListener(viewModel.dismissListener);
        }
        showView(nativeView);
        nativeView.bind(url, language);
    }

    public void resumeWebView() {
        if (currentView instanceof CustomWebView) {
            ((CustomWebView) currentView).onResume();
        }
    }

    public void pauseWebView() {
        if (currentView instanceof CustomWebView) {
            ((CustomWebView) currentView).onPause();
        }
    }

    /**
     * Returns the hosted view's answer, which is the web view's back handling or whether the
     * native view has content; with nothing hosted it is false.
     */
    public boolean canGoBack() {
        if (currentView instanceof CustomWebView) {
            return ((CustomWebView) currentView).handleBackPress();
        } else if (currentView instanceof NativeView) {
            return ((NativeView) currentView).hasContent();
        }
        return false;
    }

    /**
     * Stored for views created later and applied at once to the one currently shown.
     */
    public void setCloseListener(HandlerPresenter.DismissListener dismissListener) {
        viewModel.dismissListener = dismissListener;
        if (currentView instanceof CustomWebView) {
            ((CustomWebView) currentView).setCloseListener(dismissListener);
        } else if (currentView instanceof NativeView) {
            ((NativeView) currentView).setCloseListener(dismissListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_full_story;
    }

    public HandlerPresenter initBinding() {
        return new HandlerPresenter(this, getContext());
    }

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

}
