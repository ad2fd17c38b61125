/*
 * Binds a rate-us card to a RateUsViewModel whose only bindings are two click listeners; no view
 * state follows the model. Clicks on rateUsButton and rateUsContainer come back through
 * _internalCallbackOnClick and go to the model held at click time: onRateClick for the button,
 * onDismissClick for the container. The model is observed in one slot, and a change on it only
 * marks bit 1 and requests a rebind.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import carbon.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.RateUsViewModel;

public class RateUsCardBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sBindingComponent = null;
    /**
     * Views with ids but no binding tag take slots 3 to 7, after the tagged views at 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.subtext, 5);
        sViewsWithIds.put(R.id.stars_container, 6);
        sViewsWithIds.put(R.id.bottom_text, 7);
    }

    public final TextView bottomText;
    public final Button rateUsButton;
    public final RelativeLayout rateUsContainer;
    public final TextView headerText;
    public final ImageView cardImage;
    public final LinearLayout starsContainer;
    public final TextView subtitleText;
    private final FrameLayout rootFrame;
    /**
     * mCallback10 carries source id 2 and goes on rateUsButton; mCallback11 carries id 1 and goes
     * on rateUsContainer.
     */
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback11;
    private RateUsViewModel mViewModel;
    /**
     * Bit 1 marks a new or changed model and bit 2 a full rebind.
     */
    private long mDirtyFlags;

    public RateUsCardBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot, 0, for the view model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 8, (IncludedLayouts) sBindingComponent, sViewsWithIds);
        this.bottomText = (TextView) bindings[7];
        this.rateUsButton = (Button) bindings[2];
        this.rateUsButton.setTag((Object) null);
        this.rateUsContainer = (RelativeLayout) bindings[1];
        this.rateUsContainer.setTag((Object) null);
        this.headerText = (TextView) bindings[4];
        this.cardImage = (ImageView) bindings[3];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag((Object) null);
        this.starsContainer = (LinearLayout) bindings[6];
        this.subtitleText = (TextView) bindings[5];
        this.setRootTag(root);
        this.mCallback10 = new OnClickListener(this, 2);
        this.mCallback11 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public static RateUsCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string is accepted; any other tag, null
        // included, throws.
        if (!"layout/card_rate_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new RateUsCardBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings acts on, so this first pass attaches both
            // listeners.
            this.mDirtyFlags = 2L;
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
        if (1 == variableId) {
            this.setViewModel((RateUsViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(RateUsViewModel ViewModel) {
        // A pass with only bit 1 set attaches nothing, yet the new model still receives clicks
        // because the callbacks read mViewModel when they fire.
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
                handled = this.onChangeViewModel((RateUsViewModel) object, fieldId);
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private boolean onChangeViewModel(RateUsViewModel ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a change during this pass sets new
            // bits and triggers another one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        RateUsViewModel viewModel = this.mViewModel;
        // Listeners are attached only on a full rebind
        if ((dirtyFlags & 2L) != 0L) {
            this.rateUsButton.setOnClickListener(this.mCallback10);
            this.rateUsContainer.setOnClickListener(this.mCallback11);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each branch does nothing while no model is set.
        boolean viewModelNotNull = false;
        RateUsViewModel viewModel;
        switch (sourceId) {
            // Id 1, from rateUsContainer, calls onDismissClick.
            case 1:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onDismissClick();
                }
                break;
            // Id 2, from rateUsButton, calls onRateClick.
            case 2:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onRateClick();
                }
        }

    }
}
