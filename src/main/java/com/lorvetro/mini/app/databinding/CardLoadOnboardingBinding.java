/*
 * Binds an onboarding load card's views to a CardLoadOnboardingPresenter. Its stateLiveData field,
 * an ObservableField of LoadMoreState, decides the visibility of the buttons, icons and shimmer.
 * setItem and changes to that field set bits in dirtyFlags and schedule a rebind. executeBindings
 * reads the state, derives each visibility, and on a full invalidation also attaches the two
 * button listeners. Button taps reach the presenter through _internalCallbackOnClick.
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
import com.lorvetro.mini.app.ui.customView.cardView.CardLoadOnboardingPresenter;

public class CardLoadOnboardingBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final IncludedLayouts includes = null;
    /**
     * Slots 7 to 11 are views found by id only, so loadMoreLayout here is untagged and gets no
     * listener.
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
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    /**
     * The bound presenter, variable id 1, may be null; a null item leaves state null.
     */
    private CardLoadOnboardingPresenter item;
    /**
     * Bit 1 means stateLiveData changed, 2 means the item changed, and 4 means full invalidation;
     * bit 2048 is only ever set on the local copy in executeBindings.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_card_load_more, 7);
        viewsWithIds.put(R.id.loader_layout, 8);
        viewsWithIds.put(R.id.iv_downward_arrow_red, 9);
        viewsWithIds.put(R.id.tv_load_more_message, 10);
        viewsWithIds.put(R.id.tv_load_more_title, 11);
    }

    public CardLoadOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        // Two watched observables: local id 0 for stateLiveData and 1 for the presenter.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.cancelButton = (Button) bindings[5];
        this.cancelButton.setTag(null);
        this.retryButton = (Button) bindings[6];
        this.retryButton.setTag(null);
        this.leftIcon = (ImageView) bindings[4];
        this.leftIcon.setTag(null);
        this.rightIcon = (ImageView) bindings[1];
        this.rightIcon.setTag(null);
        this.downwardArrow = (ImageView) bindings[9];
        this.checkIcon = (ImageView) bindings[3];
        this.checkIcon.setTag(null);
        this.shimmerLayout = (ShimmerFrameLayout) bindings[2];
        this.shimmerLayout.setTag(null);
        this.loaderLayout = (FrameLayout) bindings[8];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.loadMoreLayout = (RelativeLayout) bindings[7];
        this.loadMoreMessage = (TextView) bindings[10];
        this.loadMoreTitle = (TextView) bindings[11];
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId and select onActionClick or onRetry.
        this.firstClickListener = new OnClickListener(this, 1);
        this.secondClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 4, which passes every mask-7 test and reattaches both
            // listeners.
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
            setItem((CardLoadOnboardingPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(CardLoadOnboardingPresenter item) {
        // Registration under local id 1 forwards this presenter's change notices to onFieldChange
        // case 1.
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
                return onChangeItem((CardLoadOnboardingPresenter) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStatus(ObservableField<LoadMoreState> observable, int fieldId) {
        // Anything but a whole-object change (field id 0) is ignored and returns false, so no
        // rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItem(CardLoadOnboardingPresenter item, int fieldId) {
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
            // Take-and-clear under the lock keeps changes that arrive mid-binding for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<LoadMoreState> stateObservable = null;
        LoadMoreState state = null;
        CardLoadOnboardingPresenter item = this.item;
        boolean isLoading;
        int retryButtonVisibility;
        int loadingVisibility;
        int leftIconVisibility;
        if ((7 & dirtyFlags) != 0) {
            if (item != null) {
                stateObservable = item.stateLiveData;
            }
            // Redone on each pass so only the current item's stateLiveData is watched.
            updateRegistration(0, stateObservable);
            if (stateObservable != null) {
                state = stateObservable.get();
            }
            boolean isNoInternet = state == LoadMoreState.STATE_NO_INTERNET;
            isLoading = state == LoadMoreState.STATE_LOADING;
            if ((7 & dirtyFlags) != 0) {
                if (isNoInternet) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if ((7 & dirtyFlags) != 0) {
                if (isLoading) {
                    // Bit 2048 lands in the local copy only when not loading, and the success
                    // check below depends on it, so this block must run before that check.
                    dirtyFlags = dirtyFlags | 16 | 256 | 4096;
                } else {
                    dirtyFlags = dirtyFlags | 8 | 128 | 2048;
                }
            }
            // Retry shows only for STATE_NO_INTERNET; for example FAILURE gives retry 8 (GONE)
            // while cancel remains 0.
            retryButtonVisibility = isNoInternet ? 0 : 8;
            loadingVisibility = isLoading ? 0 : 8;
            leftIconVisibility = isLoading ? 8 : 0;
        } else {
            // Defaults only; the setVisibility block uses the same mask and skips them.
            isLoading = false;
            leftIconVisibility = 0;
            loadingVisibility = 0;
            retryButtonVisibility = 0;
        }
        // The success state is only checked when not loading
        boolean hideCancelButton = false;
        // With STATE_SUCCESS, isLoading is false, bit 2048 is set, and the cancel button is
        // hidden.
        if ((2048 & dirtyFlags) != 0) {
            if (state == LoadMoreState.STATE_SUCCESS) {
                hideCancelButton = true;
            }
        }
        int cancelButtonVisibility;
        if ((7 & dirtyFlags) != 0) {
            // Together, cancel is 8 for LOADING or SUCCESS and 0 for every other state, including
            // null: a null state shows cancel and leftIcon and hides retry and the loading group.
            if (isLoading) {
                hideCancelButton = true;
            }
            if ((7 & dirtyFlags) != 0) {
                if (hideCancelButton) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            cancelButtonVisibility = hideCancelButton ? 8 : 0;
        } else {
            cancelButtonVisibility = 0;
        }
        // Click listeners are attached when all bindings were invalidated
        if ((4 & dirtyFlags) != 0) {
            this.cancelButton.setOnClickListener(this.firstClickListener);
            this.retryButton.setOnClickListener(this.secondClickListener);
        }
        // All six visibilities are applied together when bits 1, 2 or 4 were pending.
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
        // With no bound item, taps on either button do nothing.
        boolean hasItem = true;
        CardLoadOnboardingPresenter item;
        switch (sourceId) {
            case 1:
                item = this.item;
                if (item == null) {
                    hasItem = false;
                }
                if (hasItem) {
                    item.onActionClick();
                    return;
                }
                return;
            case 2:
                item = this.item;
                if (item == null) {
                    hasItem = false;
                }
                if (hasItem) {
                    item.onRetry();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static CardLoadOnboardingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only the root view whose tag names card_load_onboarding; any other view throws
        // with the tag it found.
        if ("layout/card_load_onboarding_0".equals(view.getTag())) {
            return new CardLoadOnboardingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
