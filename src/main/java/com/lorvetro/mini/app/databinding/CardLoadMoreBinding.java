/*
 * Binds a load-more card's views to a LoadMorePresenter. The presenter's state field picks which
 * icons, shimmer, loader and buttons are visible. Calling setItem or setting that field marks
 * dirtyFlags and schedules a rebind. executeBindings then reads the state once, derives each
 * visibility and applies them. The click listeners on the card layout and both buttons are
 * attached only on a full invalidation, which the constructor triggers, and each tap calls back
 * into the presenter through _internalCallbackOnClick.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.feed.item.LoadMoreItem.LoadMoreState;
import com.lorvetro.mini.app.ui.customView.ShimmerFrameLayout;
import com.lorvetro.mini.app.ui.customView.cardView.LoadMorePresenter;

public class CardLoadMoreBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final IncludedLayouts includes = null;
    /**
     * Slots 8 to 11 hold views found by id only; slots 0 to 7 hold the tagged views bound below.
     */
    private static final SparseIntArray viewsWithIds;
    public final Button cancelButton;
    public final Button retryButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView downwardArrow;
    public final ImageView checkIcon;
    public final ShimmerFrameLayout shimmerLayout;
    public final FrameLayout loaderLayout;
    public final RelativeLayout loadMoreLayout;
    public final TextView loadMoreMessage;
    public final TextView loadMoreTitle;
    private final FrameLayout rootFrame;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener loadMoreClickListener;
    private final View.OnClickListener arrowClickListener;
    /**
     * Presenter bound as variable id 1; it may be null, in which case state reads as null and
     * clicks are ignored.
     */
    private LoadMorePresenter item;
    /**
     * Bit 1 marks a change of the state field, 2 a new or changed item, and 4 a full invalidation;
     * access is synchronized on this object.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.loader_layout, 8);
        viewsWithIds.put(R.id.iv_downward_arrow_red, 9);
        viewsWithIds.put(R.id.tv_load_more_message, 10);
        viewsWithIds.put(R.id.tv_load_more_title, 11);
    }

    public CardLoadMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: local id 0 watches the state field and 1 watches the presenter.
        super(bindingComponent, root, 2);
        // Slots 8 and 9 to 11 are never tag-cleared because those views carry no binding tag.
        Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.cancelButton = (Button) bindings[6];
        this.cancelButton.setTag(null);
        this.retryButton = (Button) bindings[7];
        this.retryButton.setTag(null);
        this.leftIcon = (ImageView) bindings[5];
        this.leftIcon.setTag(null);
        this.rightIcon = (ImageView) bindings[2];
        this.rightIcon.setTag(null);
        this.downwardArrow = (ImageView) bindings[9];
        this.checkIcon = (ImageView) bindings[4];
        this.checkIcon.setTag(null);
        this.shimmerLayout = (ShimmerFrameLayout) bindings[3];
        this.shimmerLayout.setTag(null);
        this.loaderLayout = (FrameLayout) bindings[8];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.loadMoreLayout = (RelativeLayout) bindings[1];
        this.loadMoreLayout.setTag(null);
        this.loadMoreMessage = (TextView) bindings[10];
        this.loadMoreTitle = (TextView) bindings[11];
        setRootTag(root);
        // Each id passed here is returned as sourceId in _internalCallbackOnClick to pick the
        // presenter method.
        this.cancelClickListener = new OnClickListener(this, 3);
        this.loadMoreClickListener = new OnClickListener(this, 2);
        this.arrowClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 4, which covers every mask test in executeBindings
            // and also reattaches the listeners.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((LoadMorePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(LoadMorePresenter item) {
        // Watching the new presenter under local id 1 lets its change notices arrive as
        // onFieldChange case 1.
        updateRegistration(1, item);
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatus((ObservableField) object, fieldId);
            case 1:
                return onChangeItem((LoadMorePresenter) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStatus(ObservableField<LoadMoreState> observable, int fieldId) {
        // Only a whole-object change (field id 0) sets bit 1; returning false for any other id
        // skips the rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItem(LoadMorePresenter item, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared atomically so that a change during binding
            // re-dirties the binding for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<LoadMoreState> stateObservable = null;
        LoadMoreState state = null;
        int loadingVisibility = 0;
        int retryButtonVisibility = 0;
        LoadMorePresenter item = this.item;
        boolean isNoInternet;
        boolean isFailure;
        int leftIconVisibility;
        if ((7 & dirtyFlags) != 0) {
            if (item != null) {
                stateObservable = item.state;
            }
            // Re-registered on each pass so a replaced item's old state field stops driving this
            // card; with a null item, state stays null.
            updateRegistration(0, stateObservable);
            if (stateObservable != null) {
                state = stateObservable.get();
            }
            isNoInternet = state == LoadMoreState.STATE_NO_INTERNET;
            isFailure = state == LoadMoreState.STATE_FAILURE;
            boolean isLoading = state == LoadMoreState.STATE_LOADING;
            if ((7 & dirtyFlags) != 0) {
                if (isNoInternet) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((7 & dirtyFlags) != 0) {
                if (isFailure) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((7 & dirtyFlags) != 0) {
                if (isLoading) {
                    dirtyFlags = dirtyFlags | 16 | 1024;
                } else {
                    dirtyFlags = dirtyFlags | 8 | 512;
                }
            }
            // Worked from the original value of isNoInternet, so it must stay before the block
            // that sets isNoInternet on failure; for FAILURE the retry button is 8 (GONE).
            retryButtonVisibility = isNoInternet ? 0 : 8;
            loadingVisibility = isLoading ? 0 : 8;
            // leftIcon is the inverse of the loading group: LOADING shows the shimmer, right icon
            // and check icon (0) and hides leftIcon (8).
            leftIconVisibility = isLoading ? 8 : 0;
        } else {
            // Defaults only, because the setVisibility block below uses the same mask and skips
            // them.
            isFailure = false;
            isNoInternet = false;
            leftIconVisibility = 0;
        }
        int cancelButtonVisibility;
        if ((7 & dirtyFlags) != 0) {
            // The cancel button shows for both no-internet and failure states
            if (isFailure) {
                isNoInternet = true;
            }
            if ((7 & dirtyFlags) != 0) {
                if (isNoInternet) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // For FAILURE, isNoInternet is false at the retry step but true here, so cancel is 0
            // while retry is 8; a null state hides both.
            cancelButtonVisibility = isNoInternet ? 0 : 8;
        } else {
            cancelButtonVisibility = 0;
        }
        // Click listeners are attached when all bindings were invalidated
        if ((4 & dirtyFlags) != 0) {
            this.cancelButton.setOnClickListener(this.loadMoreClickListener);
            this.retryButton.setOnClickListener(this.cancelClickListener);
            this.loadMoreLayout.setOnClickListener(this.arrowClickListener);
        }
        // Applies all six visibilities together, and only when bits 1, 2 or 4 were pending.
        if ((dirtyFlags & 7) != 0) {
            this.cancelButton.setVisibility(cancelButtonVisibility);
            this.retryButton.setVisibility(retryButtonVisibility);
            this.leftIcon.setVisibility(leftIconVisibility);
            this.rightIcon.setVisibility(loadingVisibility);
            this.checkIcon.setVisibility(loadingVisibility);
            this.shimmerLayout.setVisibility(loadingVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // hasItem stays false for a null item, so a tap then has no effect.
        boolean hasItem = true;
        LoadMorePresenter item;
        switch (sourceId) {
            // Case 1 comes from the listener on loadMoreLayout, 2 from the one on cancelButton and
            // 3 from the one on retryButton, as attached in executeBindings.
            case 1:
                item = this.item;
                if (item == null) {
                    hasItem = false;
                }
                if (hasItem) {
                    item.onFinishedTapped();
                    return;
                }
                return;
            case 2:
                item = this.item;
                if (item == null) {
                    hasItem = false;
                }
                if (hasItem) {
                    item.onRetryTapped();
                    return;
                }
                return;
            case 3:
                item = this.item;
                if (item == null) {
                    hasItem = false;
                }
                if (hasItem) {
                    item.loadMore();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static CardLoadMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must be the root inflated from card_load_more, identified by its tag; any other
        // view throws with its actual tag in the message.
        if ("layout/card_load_more_0".equals(view.getTag())) {
            return new CardLoadMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
