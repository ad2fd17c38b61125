/*
 * Binds a player container with two image buttons to a presenter: nextButton calls notifyListener
 * and previousButton calls toggleMute. There are no included layouts and no views found by id
 * alone, so all three mapped views come from binding tags. Presenter notifications only set a
 * dirty bit. executeBindings attaches the two listeners on a full refresh and otherwise just
 * clears the bits. Clicks go through _internalCallbackOnClick by callback id, which reads
 * mViewModel at click time.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvetro.mini.app.ui.customView.youtube.YoutubePlayerPresenter;

public class YoutubePlayerViewBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
	    
	    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	    /**
	     * Both are null: no included layouts and no views mapped by id only.
	     */
	    private static final SparseIntArray sViewsWithIds;
	    private YoutubePlayerPresenter mViewModel;
	   
	    public final ImageView nextButton;
	    public final ImageView previousButton;
	    public final FrameLayout playerContainer;
	    private final View.OnClickListener mCallbackNext;
		private final View.OnClickListener mCallbackPrevious;
	   
	    /**
	     * Bits are 0x1 presenter replaced or changed and 0x2 full invalidation; the constructor
	     * overwrites the initial all-ones value.
	     */
	    private long mDirtyFlags = -1L;
	    static {
	        sIncludes = null;
	        sViewsWithIds = null;
	    }	    
	
	    public YoutubePlayerViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
	        super(bindingComponent, root, 1);
	        // Three slots: 0 playerContainer, 1 nextButton and 2 previousButton.
	        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
	        this.nextButton = (ImageView) bindings[1];
	        this.nextButton.setTag(null);
	        this.previousButton = (ImageView) bindings[2];
	        this.previousButton.setTag(null);
	        this.playerContainer = (FrameLayout) bindings[0];
	        this.playerContainer.setTag(null);
	        setRootTag(root);
	        // Id 1 routes to case 1 for nextButton, and id 2 to case 2 for previousButton.
	        this.mCallbackNext = new android.databinding.generated.callback.OnClickListener(this, 1);
			this.mCallbackPrevious = new android.databinding.generated.callback.OnClickListener(this, 2);
			invalidateAll();
	    }
	
	    public void invalidateAll() {
	        synchronized(this) {
	                mDirtyFlags = 0x2L;
	        }
	        requestRebind();
	    }

	    @Override
	    public boolean hasPendingBindings() {
	        synchronized(this) {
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
	            setViewModel((YoutubePlayerPresenter) variable);
	        }
	        else {
	            variableSet = false;
	        }
	            return variableSet;
	    }
	
	    public void setViewModel(YoutubePlayerPresenter ViewModel) {
	        // Slot 0 observes the presenter; passing null drops the previous observer.
	        updateRegistration(0, ViewModel);
	        this.mViewModel = ViewModel;
	        synchronized(this) {
	            // Bit 0x1 schedules a pass, but executeBindings reads nothing from the presenter,
	            // so only the flags are cleared.
	            mDirtyFlags |= 0x1L;
	        }
	        notifyPropertyChanged(1);
	        super.requestRebind();
	    }
	
	    @Override
	    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	        switch (localFieldId) {
	            case 0 :
	                return onChangeViewModel((YoutubePlayerPresenter) object, fieldId);
	        }
	        return false;
	    }
	    private boolean onChangeViewModel(YoutubePlayerPresenter ViewModel, int fieldId) {
	        // Only the whole-object notification, fieldId 0, marks the binding dirty.
	        if (fieldId == 0) {
	            synchronized(this) {
	                    mDirtyFlags |= 0x1L;
	            }
	            return true;
	        }
	        return false;
	    }
	
	    @Override
	    protected void executeBindings() {
	        long dirtyFlags = 0;
	        YoutubePlayerPresenter viewModel = mViewModel;
	
	        synchronized(this) {
	            dirtyFlags = mDirtyFlags;
	            mDirtyFlags = 0;
	        }
	        // Listeners are attached only on a full refresh, first right after construction.
	        if((dirtyFlags & 0x2L) != 0) {
	            this.nextButton.setOnClickListener(mCallbackNext);
				this.previousButton.setOnClickListener(mCallbackPrevious);
	        }
	    }
	@Override
	public final void _internalCallbackOnClick(int i, android.view.View view) {
	boolean viewModelIsNonNull = false;
	// Clicks while mViewModel is null have no effect.
	switch(i) {
	// Id 1 comes from nextButton.
	case 1: {
		YoutubePlayerPresenter viewModel = mViewModel;
		viewModelIsNonNull = viewModel != null;
		if (viewModelIsNonNull) {
			viewModel.notifyListener();
		}
	}
	break;
	// Id 2 comes from previousButton.
	case 2: {
		YoutubePlayerPresenter viewModel = mViewModel;
		viewModelIsNonNull = viewModel != null;
		if (viewModelIsNonNull) {
			viewModel.toggleMute();
		}
	}
	break;
	}
	}
	    public static YoutubePlayerViewBinding bind(View view, android.databinding.DataBindingComponent component) {
	        // Only a root tagged for this layout is accepted; otherwise a RuntimeException reports
	        // the tag found.
	        if (!"layout/youtube_player_view_0".equals(view.getTag())) {
	            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	        }
	        return new YoutubePlayerViewBinding(component, view);
	    }
}
