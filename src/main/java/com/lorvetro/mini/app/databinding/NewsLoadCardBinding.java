/*
 * Binds a news loading card to a NewsLoadViewModel, swapping between a progress bar and the
 * content views (content image, icon, title, subtitle and retry button) according to the model's
 * expandedState flag. The model is observed in slot 0 and expandedState in slot 1; a change on
 * either sets a dirty bit and requests a rebind, and executeBindings reads the flag and sets the
 * visibilities. Clicks on bodyLayout and retryButton are routed through _internalCallbackOnClick
 * to the model held at click time.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.NewsLoadViewModel;

public class NewsLoadCardBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sBindingComponent = null;
    /**
     * Views with ids but no binding tag take slots 8 to 10, after the tagged views at 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.box_top, 8);
        sViewsWithIds.put(R.id.box_middle, 9);
        sViewsWithIds.put(R.id.box_bottom, 10);
    }

    public final View boxBottom;
    public final RelativeLayout boxMiddle;
    public final FrameLayout boxTop;
    public final ImageView contentImage;
    public final carbon.widget.FrameLayout bodyLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ProgressBar progressBar;
    public final Button retryButton;
    public final ImageView iconImage;
    public final FrameLayout cardFrame;
    /**
     * mCallback33 carries source id 1 and goes on bodyLayout; mCallback34 carries id 2 and goes on
     * retryButton.
     */
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback34;
    private NewsLoadViewModel mViewModel;
    /**
     * Bit 1 marks a new or changed model, bit 2 a change of expandedState and bit 4 a full rebind;
     * mask 7 tests for any of them.
     */
    private long mDirtyFlags;

    public NewsLoadCardBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed slots: 0 for the view model and 1 for its expandedState.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 11, (IncludedLayouts) sBindingComponent, sViewsWithIds);
        this.boxBottom = (View) bindings[10];
        this.boxMiddle = (RelativeLayout) bindings[9];
        this.boxTop = (FrameLayout) bindings[8];
        this.contentImage = (ImageView) bindings[3];
        this.contentImage.setTag((Object) null);
        this.cardFrame = (FrameLayout) bindings[0];
        this.cardFrame.setTag((Object) null);
        this.bodyLayout = (carbon.widget.FrameLayout) bindings[1];
        this.bodyLayout.setTag((Object) null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag((Object) null);
        this.subtitleText = (TextView) bindings[6];
        this.subtitleText.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag((Object) null);
        this.retryButton = (Button) bindings[4];
        this.retryButton.setTag((Object) null);
        this.iconImage = (ImageView) bindings[7];
        this.iconImage.setTag((Object) null);
        this.setRootTag(root);
        this.mCallback33 = new OnClickListener(this, 1);
        this.mCallback34 = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    public static NewsLoadCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string is accepted; any other tag, null
        // included, throws.
        if (!"layout/card_news_load_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new NewsLoadCardBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is left, which alone passes mask 7, so both visibilities and listeners
            // are applied.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 binds, as the view model; other ids return false, and a value of
        // another type fails the cast.
        if (1 == variableId) {
            this.setViewModel((NewsLoadViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(NewsLoadViewModel ViewModel) {
        // Slot 0 now listens to the new model, so a whole-object change on it reaches
        // onChangeViewModel.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled;
        switch (localFieldId) {
            case 0:
                handled = this.onChangeViewModel((NewsLoadViewModel) object, fieldId);
                break;
            case 1:
                // In both handlers only fieldId 0, the whole-object change, sets a bit; other ids
                // return false.
                handled = this.onChangeViewModelLoadingObservable((ObservableBoolean) object, fieldId);
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private boolean onChangeViewModel(NewsLoadViewModel ViewModel, int fieldId) {
        boolean handled;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private boolean onChangeViewModelLoadingObservable(ObservableBoolean LoadingObservable, int fieldId) {
        boolean handled;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change during this pass sets new
            // bits and schedules another one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean isLoading = false;
        int loadingContentVisibility = 0;
        int loadingProgressVisibility = 0;
        NewsLoadViewModel viewModel = this.mViewModel;
        ObservableBoolean loadingObservableNotifiable = null;
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                // With no view model the flag stays false, so the progress bar shows and every
                // content view is hidden.
                loadingObservableNotifiable = viewModel.expandedState;
            }

            // Registering on every pass keeps slot 1 on the expandedState of the current model.
            this.updateRegistration(1, loadingObservableNotifiable);
            if (loadingObservableNotifiable != null) {
                isLoading = loadingObservableNotifiable.get();
            }

            if ((dirtyFlags & 7L) != 0L) {
                if (isLoading) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            if ((dirtyFlags & 7L) != 0L) {
                if (isLoading) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            // A set flag shows the content views and hides the progress bar
            loadingContentVisibility = isLoading ? 0 : 8;
            loadingProgressVisibility = isLoading ? 8 : 0;
        }

        // For example, expandedState true gives contentImage, iconImage, retryButton, subtitleText
        // and titleText 0 (View.VISIBLE) and progressBar 8 (View.GONE); false reverses this, so
        // the retry button can only be clicked while the flag is set.
        if ((dirtyFlags & 7L) != 0L) {
            this.contentImage.setVisibility(loadingContentVisibility);
            this.iconImage.setVisibility(loadingContentVisibility);
            this.progressBar.setVisibility(loadingProgressVisibility);
            this.retryButton.setVisibility(loadingContentVisibility);
            this.subtitleText.setVisibility(loadingContentVisibility);
            this.titleText.setVisibility(loadingContentVisibility);
        }

        // The callbacks read mViewModel when they fire, so swapping the model needs no
        // reattachment.
        if ((dirtyFlags & 4L) != 0L) {
            this.bodyLayout.setOnClickListener(this.mCallback33);
            this.retryButton.setOnClickListener(this.mCallback34);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each branch does nothing while no model is set.
        boolean viewModelNotNull = false;
        NewsLoadViewModel viewModel;
        switch (sourceId) {
            // Id 1, from bodyLayout, calls onShow.
            case 1:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onShow();
                }
                break;
            // Id 2, from retryButton, calls onClick.
            case 2:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onClick();
                }
        }

    }
}
