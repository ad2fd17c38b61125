/*
 * Binds a view model that exposes two ObservableBoolean fields to a native ad layout. It maps the
 * inflated views into fields, shows or hides a scroll view and an error view from those booleans,
 * and forwards clicks on one image to the view model. Observer callbacks in onFieldChange only set
 * bits in mDirtyFlags. requestRebind then has the data binding runtime call executeBindings, which
 * snapshots and clears the bits and updates only the views whose inputs changed. An included
 * image_backdrop binding is invalidated, checked for pending work and executed together with this
 * one.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.CustomErrorView;
import com.lorvetro.mini.app.ui.customView.CustomImageView;
import com.lorvetro.mini.app.ui.customView.ImageCardPresenter;

public class NativeAdBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
	    
	    /**
	     * Describes one included layout: image_backdrop is placed inside the view at binding index
	     * 4, and its binding occupies index 5 of the mapped array.
	     */
	    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	    /**
	     * Maps the layout ids of views that carry no binding expressions to slots 6 to 10 of the
	     * array returned by mapBindings.
	     */
	    private static final SparseIntArray sViewsWithIds;
	    private ImageCardPresenter mViewModel;
	    public final ImageBackdropBinding imageBackdrop;
	    public final CustomErrorView errorView;
	    public final CustomImageView providerImage;
	    public final TextView providerText;
	   
	    public final LinearLayout logoDivider;
	    public final LinearLayout contentLayout;
	    public final ScrollView scrollView;
	    public final LinearLayout rootLayout;
	   
	    public final TextView subtitleText;
	   
	    public final TextView titleText;
	   
	    public final ImageView actionImage;
	    private final View.OnClickListener mCallback;
	   
	    /**
	     * Bits are 0x1 loadedState changed, 0x2 errorState changed, 0x4 view model replaced, 0x8
	     * included backdrop changed and 0x10 full invalidation. The field starts with all bits
	     * set, but the constructor overwrites it through invalidateAll.
	     */
	    private long mDirtyFlags = -1L;
	    static {
	        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
	        sIncludes.setIncludes(4, new String[]{"image_backdrop"}, new int[]{5}, new int[]{R.layout.image_backdrop});
	        sViewsWithIds = new SparseIntArray();
	        sViewsWithIds.put(R.id.logo_div, 6);
	        sViewsWithIds.put(R.id.img_provider, 7);
	        sViewsWithIds.put(R.id.img_provider_text, 8);
	        sViewsWithIds.put(R.id.native_title, 9);
	        sViewsWithIds.put(R.id.native_subtitle, 10);
	    }	    
	
	    public NativeAdBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
	        // The 4 is the number of observer slots used with updateRegistration, 0 to 3, as
	        // dispatched in onFieldChange.
	        super(bindingComponent, root, 4);
	        // 11 is the total slot count: indices 0 to 4 are tagged bound views, 5 is the included
	        // binding and 6 to 10 are the id-only views.
	        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
	        this.imageBackdrop = (ImageBackdropBinding) bindings[5];
	        setContainedBinding(this.imageBackdrop);
	        this.errorView = (CustomErrorView) bindings[2];
	        // Clears the tag that mapBindings used to locate this bound view.
	        this.errorView.setTag(null);
	        this.providerImage = (CustomImageView) bindings[7];
	        this.providerText = (TextView) bindings[8];
	        this.logoDivider = (LinearLayout) bindings[6];
	        this.contentLayout = (LinearLayout) bindings[4];
	        this.contentLayout.setTag(null);
	        this.scrollView = (ScrollView) bindings[3];
	        this.scrollView.setTag(null);
	        this.rootLayout = (LinearLayout) bindings[0];
	        this.rootLayout.setTag(null);
	        this.subtitleText = (TextView) bindings[10];
	        this.titleText = (TextView) bindings[9];
	        this.actionImage = (ImageView) bindings[1];
	        this.actionImage.setTag(null);
	        setRootTag(root);
	        // The single listener, with callback id 1; it is attached in executeBindings, not
	        // here, and routes clicks to _internalCallbackOnClick.
	        this.mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
	        // Schedules the first binding pass with only bit 0x10 set, which makes executeBindings
	        // evaluate both booleans and attach the click listener.
	        invalidateAll();
	    }
	
	    public void invalidateAll() {
	        synchronized(this) {
	                // Assigns rather than ORs; the full-refresh bit 0x10 is part of every mask in
	                // executeBindings, so it covers any earlier partial bits.
	                mDirtyFlags = 0x10L;
	        }
	        this.imageBackdrop.invalidateAll();
	        requestRebind();
	    }

	    @Override
	    public boolean hasPendingBindings() {
	        synchronized(this) {
	            if (mDirtyFlags != 0) {
	                return true;
	            }
	        }
	        // The included backdrop keeps its own flags, so pending work there also counts as
	        // pending here.
	        if (imageBackdrop.hasPendingBindings()) {
	            return true;
	        }
	        return false;
	    }
	
	    @Override
	    public boolean setVariable(int variableId, Object variable) {
	        boolean variableSet = true;
	        // Only variable id 1 is handled; any other id returns false so the caller can tell the
	        // variable was not accepted.
	        if (1 == variableId) {
	            setViewModel((ImageCardPresenter) variable);
	        }
	        else {
	            variableSet = false;
	        }
	            return variableSet;
	    }
	
	    public void setViewModel(ImageCardPresenter ViewModel) {
	        // Moves the change observer from the previous view model to this one under slot 2; a
	        // null argument just drops the old registration.
	        updateRegistration(2, ViewModel);
	        this.mViewModel = ViewModel;
	        synchronized(this) {
	            // Bit 0x4 re-evaluates both booleans but does not re-attach the click listener,
	            // which reads mViewModel at click time anyway.
	            mDirtyFlags |= 0x4L;
	        }
	        notifyPropertyChanged(1);
	        super.requestRebind();
	    }
	
	    @Override
	    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	        // localFieldId is the slot passed to updateRegistration; returning true marks the
	        // binding dirty and schedules a rebind, false leaves it untouched.
	        switch (localFieldId) {
	            case 0 :
	                return onChangeViewModelAd((android.databinding.ObservableBoolean) object, fieldId);
	            case 1 :
	                return onChangeViewModelImage((android.databinding.ObservableBoolean) object, fieldId);
	            case 2 :
	                return onChangeViewModel((ImageCardPresenter) object, fieldId);
	            case 3 :
	                return onChangeImageBackdrop((ImageBackdropBinding) object, fieldId);
	        }
	        return false;
	    }
	    private boolean onChangeViewModelAd(android.databinding.ObservableBoolean ViewModelAd, int fieldId) {
	        // Only fieldId 0, the whole-value notification that ObservableBoolean.set sends,
	        // counts; other property ids are ignored.
	        if (fieldId == 0) {
	            synchronized(this) {
	                    mDirtyFlags |= 0x1L;
	            }
	            return true;
	        }
	        return false;
	    }
	    private boolean onChangeViewModelImage(android.databinding.ObservableBoolean ViewModelImage, int fieldId) {
	        if (fieldId == 0) {
	            synchronized(this) {
	                    mDirtyFlags |= 0x2L;
	            }
	            return true;
	        }
	        return false;
	    }
	    private boolean onChangeViewModel(ImageCardPresenter ViewModel, int fieldId) {
	        if (fieldId == 0) {
	            synchronized(this) {
	                    mDirtyFlags |= 0x4L;
	            }
	            return true;
	        }
	        return false;
	    }
	    private boolean onChangeImageBackdrop(ImageBackdropBinding ImageBackdrop, int fieldId) {
	        if (fieldId == 0) {
	            synchronized(this) {
	                    mDirtyFlags |= 0x8L;
	            }
	            return true;
	        }
	        return false;
	    }
	
	    @Override
	    protected void executeBindings() {
	        long dirtyFlags = 0;
	        boolean adBInteger10 = false;
	        boolean adAGet = false;
	        int adAInteger9 = 0;
	        int adAIsErrorVm = 0;
	        ImageCardPresenter viewModel = mViewModel;
	        android.databinding.ObservableBoolean imageDataAd = null;
	        android.databinding.ObservableBoolean imageDataImage = null;
	
	        synchronized(this) {
	            // Snapshot and clear under the lock, so a change that arrives while the views are
	            // updated sets fresh bits and schedules another pass.
	            dirtyFlags = mDirtyFlags;
	            mDirtyFlags = 0;
	        }
	        // 0x17 covers every input of the two booleans: bits 0x1, 0x2, 0x4 and 0x10.
	        if ((dirtyFlags & 0x17L) != 0) {
	            // 0x15 means loadedState, view model or full refresh; a change to errorState alone
	            // (0x2) skips this block.
	            if ((dirtyFlags & 0x15L) != 0) {
	                imageDataAd = viewModel != null ? viewModel.loadedState : null;
	                // Re-registering on each pass moves the observer to the loadedState of the
	                // current view model; with no view model this is null and the value falls back
	                // to false.
	                updateRegistration(0, imageDataAd);
	                adBInteger10 = imageDataAd != null ? imageDataAd.get() : false;
	                if((dirtyFlags & 0x15L) != 0) {
	                    if(adBInteger10) {
	                            dirtyFlags |= 0x100L;
	                    }
	                    else {
	                            dirtyFlags |= 0x80L;
	                    }
	                }
	                // True gives 8 (View.GONE) and false gives 0 (View.VISIBLE), so loadedState
	                // true hides scrollView, and with no view model it stays visible.
	                adAInteger9 = adBInteger10 ? 8 : 0;
	            }
	            if ((dirtyFlags & 0x16L) != 0) {
	                imageDataImage = viewModel != null ? viewModel.errorState : null;
	                updateRegistration(1, imageDataImage);
	                adAGet = imageDataImage != null ? imageDataImage.get() : false;
	                if((dirtyFlags & 0x16L) != 0) {
	                    if(adAGet) {
	                            dirtyFlags |= 0x40L;
	                    }
	                    else {
	                            dirtyFlags |= 0x20L;
	                    }
	                }
	                // The mapping is inverted here: errorState true gives 0 (VISIBLE) and false
	                // gives 8 (GONE), so a missing view model hides errorView.
	                adAIsErrorVm = adAGet ? 0 : 8;
	            }
	        }
	        if ((dirtyFlags & 0x16L) != 0) {
	            this.errorView.setVisibility(adAIsErrorVm);
	        }
	        if ((dirtyFlags & 0x15L) != 0) {
	            this.scrollView.setVisibility(adAInteger9);
	        }
	        // The listener is attached only on a full refresh, which happens once after
	        // construction unless invalidateAll is called again.
	        if ((dirtyFlags & 0x10L) != 0) {
	            this.actionImage.setOnClickListener(mCallback);
	        }
	            // Runs the included backdrop's pending bindings after this binding's own views are
	            // updated.
	            executeBindingsOn(this.imageBackdrop);
	    }
	
	@Override
	public final void _internalCallbackOnClick(int i, android.view.View view) {
	// Ignores the callback id because this binding creates only one listener; a click while no
	// view model is set does nothing.
	boolean adAGet = false;
	ImageCardPresenter viewModel = mViewModel;
	adAGet = (viewModel != null ? true : false);
	if(adAGet) {
	viewModel.notifyClick();
	}
	}
	    public static NativeAdBinding bind(View view, android.databinding.DataBindingComponent component) {
	        // Accepts only a root whose tag matches this layout's binding tag; any other view,
	        // including one with no tag, raises a RuntimeException naming the tag found.
	        if (!"layout/view_native_0".equals(view.getTag())) {
	            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	        }
	        return new NativeAdBinding(component, view);
	    }
}
