/*
 * Drives an error/loading panel from four ObservableBoolean fields of an ObservableStatePresenter.
 * Each boolean is watched in its own observable slot (0 to 3), and the presenter itself is watched
 * in slot 4. A change marks one bit in `dirtyFlags`. `executeBindings` re-reads only the booleans
 * whose bits, or the presenter bit 0x10 or the full-rebind bit 0x20, are set. It then converts
 * each boolean into a visibility for one or two views. The single retry click listener calls the
 * presenter's `notifyAction`.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvetro.mini.app.ui.customView.ObservableStatePresenter;

public class CustomErrorBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Button retryButton;
    public final ImageView errorImage;
    private final LinearLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView errorTitle;
    public final TextView errorMessage;
    private final View.OnClickListener retryClickListener;
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 belong to observable slots 0 to 3. Bit 0x10 means the presenter
     * changed and bit 0x20 means a full rebind.
     */
    private long dirtyFlags;
    private ObservableStatePresenter viewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CustomErrorBinding(final DataBindingComponent bindingComponent, final View root) {
        // Five observable slots: four for the presenter's booleans and one for the presenter
        // itself.
        super(bindingComponent, root, 5);
        this.dirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        (this.retryButton = (Button) bindings[5]).setTag(null);
        (this.errorImage = (ImageView) bindings[2]).setTag(null);
        (this.rootLayout = (LinearLayout) bindings[0]).setTag(null);
        (this.progressBar = (ProgressBar) bindings[1]).setTag(null);
        (this.errorTitle = (TextView) bindings[4]).setTag(null);
        (this.errorMessage = (TextView) bindings[3]).setTag(null);
        setRootTag(root);
        this.retryClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public static CustomErrorBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/view_custom_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomErrorBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is contained in every section mask (0x31, 0x32, 0x34, 0x38), so a full rebind
            // re-reads all four booleans and also attaches the click listener.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setViewModel((ObservableStatePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final ObservableStatePresenter viewModel) {
        // Slot 4 watches the presenter object, so its own change notifications set bit 0x10 and
        // make `executeBindings` re-read every boolean.
        this.updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The `localFieldId` here is the slot number passed to `updateRegistration` in
        // `executeBindings`, not the meaning of the method name. For example, `buttonField` is
        // registered in slot 0 and therefore arrives at case 0.
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelError((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelRetry((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return this.onChangeViewModel((ObservableStatePresenter) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelLoading(final ObservableBoolean ViewModelLoading, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelError(final ObservableBoolean ViewModelError, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmpty(final ObservableBoolean ViewModelEmpty, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRetry(final ObservableBoolean ViewModelRetry, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(final ObservableStatePresenter ViewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        int viewModelLoadingViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelEmpty = null;
        int viewModelRetryViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelError = null;
        int viewModelErrorViewVISIBLEViewGONE1 = 0;
        ObservableBoolean viewModelRetry = null;
        int viewModelErrorViewVISIBLEViewGONE2 = 0;
        ObservableBoolean viewModelLoading = null;
        int viewModelErrorViewGONEViewVISIBLE = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ObservableStatePresenter viewModel = this.viewModel;
        boolean viewModelEmptyViewModel = false;
        boolean viewModelRetryViewModel = false;
        boolean viewModelLoadingViewModel = false;
        boolean viewModelErrorViewModel = false;
        // 0x3F is every change bit. Each inner block runs when its own bit, the presenter bit 0x10
        // or the full-rebind bit 0x20 is set. For example, flags 0x10 enter all four blocks, while
        // flags 0x2 enter only the `titleField` block.
        if ((dirtyFlags & 0x3FL) != 0x0L) {
            if ((dirtyFlags & 0x31L) != 0x0L) {
                if (viewModel != null) {
                    viewModelEmpty = viewModel.buttonField;
                }
                // Re-registers slot 0 on the current presenter's `buttonField`, so a swapped
                // presenter's old boolean stops triggering rebinds.
                this.updateRegistration(0, viewModelEmpty);
                if (viewModelEmpty != null) {
                    // A null presenter or field leaves the boolean false, which hides the views
                    // that depend on it.
                    viewModelEmptyViewModel = viewModelEmpty.get();
                }
                if ((dirtyFlags & 0x31L) != 0x0L) {
                    if (viewModelEmptyViewModel) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE: `errorTitle` shows only while
                // `buttonField` is true.
                viewModelErrorViewGONEViewVISIBLE = (viewModelEmptyViewModel ? 0 : 8);
            }
            if ((dirtyFlags & 0x32L) != 0x0L) {
                if (viewModel != null) {
                    viewModelError = viewModel.titleField;
                }
                this.updateRegistration(1, viewModelError);
                if (viewModelError != null) {
                    viewModelErrorViewModel = viewModelError.get();
                }
                if ((dirtyFlags & 0x32L) != 0x0L) {
                    if (viewModelErrorViewModel) {
                        dirtyFlags = (0x200L | dirtyFlags | 0x800L);
                    } else {
                        dirtyFlags = (0x100L | dirtyFlags | 0x400L);
                    }
                }
                // 4 is View.INVISIBLE. When `titleField` is true, `progressBar` becomes visible
                // and `errorImage` becomes invisible; when it is false, they swap. Both keep their
                // layout space.
                viewModelErrorViewVISIBLEViewGONE1 = (viewModelErrorViewModel ? 0 : 4);
                viewModelRetryViewGONEViewVISIBLE = (viewModelErrorViewModel ? 4 : 0);
            }
            if ((dirtyFlags & 0x34L) != 0x0L) {
                if (viewModel != null) {
                    viewModelRetry = viewModel.subtitleField;
                }
                this.updateRegistration(2, viewModelRetry);
                if (viewModelRetry != null) {
                    viewModelRetryViewModel = viewModelRetry.get();
                }
                if ((dirtyFlags & 0x34L) != 0x0L) {
                    if (viewModelRetryViewModel) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // `retryButton` is visible only while `subtitleField` is true, and is otherwise
                // removed from layout.
                viewModelErrorViewVISIBLEViewGONE2 = (viewModelRetryViewModel ? 0 : 8);
            }
            if ((dirtyFlags & 0x38L) != 0x0L) {
                if (viewModel != null) {
                    viewModelLoading = viewModel.imageField;
                }
                this.updateRegistration(3, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingViewModel = viewModelLoading.get();
                }
                if ((dirtyFlags & 0x38L) != 0x0L) {
                    if (viewModelLoadingViewModel) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // `errorMessage` is visible only while `imageField` is true.
                viewModelLoadingViewGONEViewVISIBLE = (viewModelLoadingViewModel ? 0 : 8);
            }
        }
        if ((0x20L & dirtyFlags) != 0x0L) {
            // Attached only on a full rebind. The callback reads `this.viewModel` when clicked, so
            // a later presenter swap needs no reattachment.
            this.retryButton.setOnClickListener(this.retryClickListener);
        }
        if ((0x34L & dirtyFlags) != 0x0L) {
            this.retryButton.setVisibility(viewModelErrorViewVISIBLEViewGONE2);
        }
        if ((0x32L & dirtyFlags) != 0x0L) {
            this.errorImage.setVisibility(viewModelRetryViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelErrorViewVISIBLEViewGONE1);
        }
        if ((0x31L & dirtyFlags) != 0x0L) {
            this.errorTitle.setVisibility(viewModelErrorViewGONEViewVISIBLE);
        }
        if ((0x38L & dirtyFlags) != 0x0L) {
            this.errorMessage.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // `sourceId` is ignored because only one callback exists, and a click with no presenter
        // set does nothing.
        final ObservableStatePresenter viewModel = this.viewModel;
        final boolean viewModelNull1 = viewModel != null;
        if (viewModelNull1) {
            viewModel.notifyAction();
        }
    }
}
