/*
 * Connects a web view screen, whose layout has several top-level views, to a WebViewPresenter. The
 * back and forward images pass their clicks to the presenter. A long press on the web view returns
 * the presenter's isCloseAllowed answer as the consumed flag. The first binding pass attaches the
 * three listeners, and the callbacks read the presenter field at event time, so a new presenter
 * takes effect without a rebind. dirtyFlags is only read and written under the instance lock.
 */
package com.lorvetro.mini.app.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.CustomErrorView;
import com.lorvetro.mini.app.ui.customView.webview.VideoEnabledWebView;
import com.lorvetro.mini.app.ui.customView.webview.WebViewPresenter;

public class WebViewBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnLongClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;

    static {
        includes = null;
        // The subtitle text and progress bar are found by id, in slots 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.webview_progress_bar, 8);
    }

    public final CustomErrorView errorView;
    public final ImageView backButton;
    public final ImageView forwardButton;
    public final RelativeLayout headerLayout;
    public final View progressBar;
    public final Toolbar toolbar;
    public final VideoEnabledWebView webView;
    public final FrameLayout webContainer;
    public final TextView subtitle;
    // variables
    private WebViewPresenter webViewController;
    // listeners
    private final android.view.View.OnClickListener forwardClickListener;
    // OnClickListeners for views
    private final android.view.View.OnClickListener backClickListener;
    // OnLongClickListeners for views
    private final android.view.View.OnLongClickListener longClickListener;
    // dirty bits of the pending bindings
    private long dirtyFlags = -1;

    /**
     * root holds every top-level view of the layout. root[0] becomes the base root, while the
     * whole array is mapped and tagged.
     */
    public WebViewBinding(android.databinding.DataBindingComponent bindingComponent, View[] root) {
        super(bindingComponent, root[0], 1);
        // Nine slots: 0 to 6 come from binding tags, 7 and 8 from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.errorView = (CustomErrorView) bindings[3];
        this.errorView.setTag(null);
        this.webContainer = (FrameLayout) bindings[5];
        this.webContainer.setTag(null);
        this.subtitle = (TextView) bindings[7];
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.forwardButton = (ImageView) bindings[2];
        this.forwardButton.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[6];
        this.headerLayout.setTag(null);
        this.webView = (VideoEnabledWebView) bindings[4];
        this.webView.setTag(null);
        // The progress bar is kept as a plain View and, like the subtitle, has no marker tag to
        // clear.
        this.progressBar = (View) bindings[8];
        this.toolbar = (Toolbar) bindings[0];
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        forwardClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        backClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        longClickListener = new android.databinding.generated.callback.OnLongClickListener(this, 3);
        // runs bindings with any variables pushed
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 requests a full pass and discards a pending presenter bit, which
            // executeBindings does not read.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Since dirtyFlags starts at -1, pending bindings are reported until the first
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 sets the presenter; other ids return false.
        if (1 == variableId) {
            setWebViewController((WebViewPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWebViewController(WebViewPresenter WebViewController) {
        // Slot 0 observes the presenter, so its property changes reach onChangeWebViewController.
        updateRegistration(0, WebViewController);
        this.webViewController = WebViewController;
        synchronized (this) {
            // Bit 0x1 records the new presenter; no view depends on it, because the callbacks read
            // the field directly.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // called when an observed field changes
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeWebViewController((WebViewPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeWebViewController(WebViewPresenter WebViewController, int fieldId) {
        // Only fieldId 0 is counted as a change; other property ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WebViewPresenter webViewController = this.webViewController;
        // The listeners, including the long-click listener on the web view, are attached only on a
        // full invalidate.
        if ((dirtyFlags & 0x2) != 0) {
            this.backButton.setOnClickListener(backClickListener);

            this.forwardButton.setOnClickListener(forwardClickListener);

            this.webView.setOnLongClickListener(longClickListener);

        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch (sourceId) {
            // Case 1 calls onBackClicked and case 2 calls onForwardClicked; both do nothing while
            // no presenter is set.
            case 1: {
                // webViewController != null
                boolean webViewControllerJavaLangObjectNull = false;
                // webViewController
                WebViewPresenter webViewController = this.webViewController;
                webViewControllerJavaLangObjectNull = (webViewController) != (null);
                if (webViewControllerJavaLangObjectNull) {
                    // webViewController.onBackClicked()
                    webViewController.onBackClicked();
                }
                break;
            }
            case 2: {
                // webViewController != null
                boolean webViewControllerJavaLangObjectNull = false;
                // webViewController
                WebViewPresenter webViewController = this.webViewController;
                webViewControllerJavaLangObjectNull = (webViewController) != (null);
                if (webViewControllerJavaLangObjectNull) {
                    // webViewController.onForwardClicked()
                    webViewController.onForwardClicked();
                }
                break;
            }
        }
    }

    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // webViewController != null
        boolean webViewControllerJavaLangObjectNull = false;
        // webViewController
        WebViewPresenter webViewController = this.webViewController;
        // Only one long-click listener exists, so sourceId is not checked. With no presenter this
        // returns false, leaving the long press unconsumed so the view's own handling runs.
        webViewControllerJavaLangObjectNull = (webViewController) != (null);
        if (webViewControllerJavaLangObjectNull) {
            // webViewController.isCloseAllowed()
            return webViewController.isCloseAllowed();
        }
        return false;
    }
}
