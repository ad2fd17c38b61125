/*
 * Binds a FeedPresenter to a toolbar with four clickable views. The constructor maps the toolbar
 * and its children, then creates four listeners with ids 1 to 4, each dispatched by
 * _internalCallbackOnClick to a different presenter method. setModel registers the presenter at
 * slot 0 and marks bit 0x1. invalidateAll marks 0x2, and only that bit makes executeBindings
 * attach the listeners. Listeners look up mModel when clicked, so swapping the presenter needs no
 * new listeners, and a click with no presenter does nothing.
 */
package com.lorvetro.mini.app.databinding;

import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;

@SuppressWarnings("unchecked")
public class ToolbarBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the progress bar is found by id (slot 5). Slots 1 to 4 are the clickable children,
        // which is why they and the root have their tags cleared.
        sViewsWithIds.put(R.id.toolbar_progress_bar, 5);
    }

    public final Toolbar toolbarContainer;

    public final Button menuButton;

    public final TextView newCountText;
    public final ProgressBar progressBar;
    public final ImageButton refreshButton;

    public final ImageButton topButton;

    private final android.view.View.OnClickListener mRefreshClickListener;

    private final android.view.View.OnClickListener mTopClickListener;

    private final android.view.View.OnClickListener mNavClickListener;

    private final android.view.View.OnClickListener mCategoryClickListener;

    private FeedPresenter mModel;

    private long mDirtyFlags = -1;

    public ToolbarBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbarContainer = (Toolbar) bindings[0];
        this.toolbarContainer.setTag(null);
        this.menuButton = (Button) bindings[1];
        this.menuButton.setTag(null);
        this.newCountText = (TextView) bindings[2];
        this.newCountText.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.refreshButton = (ImageButton) bindings[4];
        this.refreshButton.setTag(null);
        this.topButton = (ImageButton) bindings[3];
        this.topButton.setTag(null);
        setRootTag(root);
        // listeners
        mRefreshClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        mTopClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        mNavClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCategoryClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit executeBindings tests before attaching the click listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((FeedPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registering at slot 0 makes the presenter's own notifications set bit 0x1. The bit is set
     * here too, although executeBindings has no work gated on it.
     */
    public void setModel(FeedPresenter Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with property id 1, then requests a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((FeedPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(FeedPresenter Model, int fieldId) {
        // Field id 0 means the whole presenter changed; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedPresenter Model = mModel;
        // Runs only after invalidateAll, not on model changes. Tracing the assignments: menuButton
        // goes to id 1 (onReloadRequested), newCountText to id 2 (onCardVisible), refreshButton to
        // id 4 (onFeedRetry), and topButton to id 3 (enableSwipe).
        if ((dirtyFlags & 0x2L) != 0) {

            menuButton.setOnClickListener(mNavClickListener);
            newCountText.setOnClickListener(mRefreshClickListener);
            refreshButton.setOnClickListener(mCategoryClickListener);
            topButton.setOnClickListener(mTopClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackOnClickFlag, android.view.View sourceView) {
        // Each case reads mModel once and skips the call when it is null.
        switch (_internalCallbackOnClickFlag) {
            case 1: {
                FeedPresenter Model = mModel;
                if ((Model != null)) {
                    Model.onReloadRequested();
                }
                break;
            }
            case 2: {
                FeedPresenter Model = mModel;
                if ((Model != null)) {
                    Model.onCardVisible();
                }
                break;
            }
            case 3: {
                FeedPresenter Model = mModel;
                if ((Model != null)) {
                    Model.enableSwipe();
                }
                break;
            }
            case 4: {
                FeedPresenter Model = mModel;
                if ((Model != null)) {
                    Model.onFeedRetry();
                }
                break;
            }
        }
    }

    public static com.lorvetro.mini.app.databinding.ToolbarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the toolbar tag triggers a RuntimeException reporting its tag.
        if (!"layout/toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarBinding(bindingComponent, view);
    }

}
