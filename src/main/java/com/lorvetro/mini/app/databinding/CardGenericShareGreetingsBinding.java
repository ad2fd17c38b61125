/*
 * Binds a share-greetings card's views to a SharePresenter. Calling setItem, or changing the
 * presenter's loadState field, sets bits in dirtyFlags and schedules a rebind. executeBindings
 * then reads loadState once and shows or hides the content, thumbnail, loading layout and progress
 * bar to match. A full invalidation, which the constructor runs, also attaches the three click
 * listeners. Those listeners route card, retry and content taps back to the presenter through
 * _internalCallbackOnClick.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import carbon.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.SharePresenter;
import com.lorvetro.mini.app.ui.customView.cardView.SharePresenter.LoadState;

public class CardGenericShareGreetingsBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final IncludedLayouts includes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 7 to 10 of the bindings
     * array, after the tagged views in slots 0 to 6.
     */
    private static final SparseIntArray viewsWithIds;
    public final FrameLayout cardFrame;
    public final View contentView;
    public final ImageView thumbnail;
    public final ImageView errorImage;
    public final TextView errorSwipeText;
    public final TextView errorText;
    public final android.widget.FrameLayout loadingLayout;
    public final ProgressBar progressBar;
    public final Button retryButton;
    public final ImageView swipeUpArrow;
    private final android.widget.FrameLayout rootFrame;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener cardClickListener;
    private final View.OnClickListener retryClickListener;
    /**
     * Presenter bound as variable id 1, read by executeBindings and by the click callbacks, and
     * may be null.
     */
    private SharePresenter item;
    /**
     * Bit 1 means the loadState field changed, 2 means the item was replaced or reported a change,
     * and 4 means full invalidation; the value is read and written only under this object's lock.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.error_text, 7);
        viewsWithIds.put(R.id.error_image, 8);
        viewsWithIds.put(R.id.error_swipe, 9);
        viewsWithIds.put(R.id.swipe_up_arrow, 10);
    }

    public CardGenericShareGreetingsBinding(DataBindingComponent bindingComponent, View root) {
        // Two is the number of observables this binding can watch: local id 0 for the loadState
        // field and 1 for the presenter, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.cardFrame = (FrameLayout) bindings[1];
        // Clearing the tag removes the binding marker the layout put on each tagged view; views
        // found by id only (slots 7 to 10) are left as they are.
        this.cardFrame.setTag(null);
        this.contentView = (View) bindings[6];
        this.contentView.setTag(null);
        this.thumbnail = (ImageView) bindings[5];
        this.thumbnail.setTag(null);
        this.errorImage = (ImageView) bindings[8];
        this.errorSwipeText = (TextView) bindings[9];
        this.errorText = (TextView) bindings[7];
        this.loadingLayout = (android.widget.FrameLayout) bindings[3];
        this.loadingLayout.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.retryButton = (Button) bindings[4];
        this.retryButton.setTag(null);
        this.swipeUpArrow = (ImageView) bindings[10];
        setRootTag(root);
        // The int passed to each OnClickListener comes back as sourceId in
        // _internalCallbackOnClick and selects the presenter method to run.
        this.shareClickListener = new OnClickListener(this, 3);
        this.cardClickListener = new OnClickListener(this, 1);
        this.retryClickListener = new OnClickListener(this, 2);
        // Runs last so every view and listener field is assigned before the first rebind is
        // scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: bit 4 alone makes executeBindings both rebind every view
            // and reattach the listeners.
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
        // Only id 1 is accepted; any other id returns false and leaves the binding unchanged.
        if (1 == variableId) {
            setItem((SharePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(SharePresenter item) {
        // Registering under local id 1 makes property changes of this presenter reach
        // onFieldChange, which replaces watching of any previous item.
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
        // localFieldId is the slot given to updateRegistration: 0 for the loadState field, 1 for
        // the presenter.
        switch (localFieldId) {
            case 0:
                return onChangeStatus((ObservableField) object, fieldId);
            case 1:
                return onChangeItem((SharePresenter) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStatus(ObservableField<LoadState> observable, int fieldId) {
        // Only field id 0, the whole-object change that ObservableField.set reports, marks the
        // binding dirty; other ids return false so no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItem(SharePresenter item, int fieldId) {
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
            // Copying and clearing under the lock means bits set by changes arriving while views
            // are updated stay for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoadState state = null;
        int errorVisibility = 0;
        int progressBarVisibility = 0;
        int contentLayoutVisibility = 0;
        SharePresenter item = this.item;
        boolean loadingVisibility = false;
        boolean errorVisibility2 = false;
        boolean contentLayoutVisibility2 = false;
        if ((dirtyFlags & 7) != 0) {
            // The slot 0 registration is redone on each pass, so after setItem the new item's
            // loadState is the one watched; with no item, null is registered and state stays null.
            ObservableField<LoadState> stateObservable = item != null ? item.loadState : null;
            updateRegistration(0, stateObservable);
            if (stateObservable != null) {
                state = stateObservable.get();
            }
            // At most one of the three flags becomes true; a null state leaves all false, so every
            // view set below becomes GONE.
            if (state == LoadState.LOADING) {
                loadingVisibility = true;
            }
            if (state == LoadState.ERROR) {
                errorVisibility2 = true;
            }
            if (state == LoadState.DONE) {
                contentLayoutVisibility2 = true;
            }
            if ((dirtyFlags & 7) != 0) {
                if (loadingVisibility) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (errorVisibility2) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (contentLayoutVisibility2) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE; for example state DONE gives content and
            // thumbnail 0 and the progress bar 8.
            int i = loadingVisibility ? 0 : 8;
            if (errorVisibility2) {
                errorVisibility = 0;
            } else {
                errorVisibility = 8;
            }
            progressBarVisibility = i;
            if (contentLayoutVisibility2) {
                contentLayoutVisibility = 0;
            } else {
                contentLayoutVisibility = 8;
            }
        }
        // Click listeners are attached when all bindings were invalidated
        if ((4 & dirtyFlags) != 0) {
            this.cardFrame.setOnClickListener(this.cardClickListener);
            this.contentView.setOnClickListener(this.shareClickListener);
            this.retryButton.setOnClickListener(this.retryClickListener);
        }
        // Guarded by the same mask as the computation above, so the default zeros are never
        // applied when nothing relevant changed.
        if ((dirtyFlags & 7) != 0) {
            this.contentView.setVisibility(contentLayoutVisibility);
            this.thumbnail.setVisibility(contentLayoutVisibility);
            this.loadingLayout.setVisibility(errorVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // A click that arrives before setItem, or after setItem(null), does nothing.
        boolean hasItem = true;
        SharePresenter item;
        switch (sourceId) {
            // Case 1 comes from the listener on cardFrame, 2 from retryButton and 3 from
            // contentView, as wired in executeBindings.
            case 1:
                item = this.item;
                if (item == null) {
                    hasItem = false;
                }
                if (hasItem) {
                    item.onPause();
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
            case 3:
                item = this.item;
                if (item == null) {
                    hasItem = false;
                }
                if (hasItem) {
                    item.onShareClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static CardGenericShareGreetingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag string set when this layout is inflated; any other
        // view throws, with its actual tag in the message.
        if ("layout/card_generic_share_greetings_0".equals(view.getTag())) {
            return new CardGenericShareGreetingsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
