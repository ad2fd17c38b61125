/*
 * Binds a video thumbnail layout to a presenter so that a click on the thumbnail container calls
 * the presenter's play method. Apart from the presenter there is no bound data, so executeBindings
 * only attaches the click listener on a full refresh. Presenter notifications set a bit and
 * trigger a pass, but that pass updates no view. The ids in sViewsWithIds place the thumbnail, the
 * play button and the video frame into slots 2 to 4 of the mapped array.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativePresenter;

public class YoutubeNativeViewBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
	    
	    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	    private static final SparseIntArray sViewsWithIds;
	    private YoutubeNativePresenter mViewModel;
	   
	    public final ImageView playButton;
	    private final FrameLayout container;
	    public final FrameLayout videoFrame;
	    public final ImageView thumbnail;
	    public final FrameLayout thumbnailContainer;
	    private final View.OnClickListener mCallbackThumbnail;
	   
	    /**
	     * Bits are 0x1 presenter replaced or changed and 0x2 full invalidation; the constructor
	     * replaces the initial all-ones value with 0x2.
	     */
	    private long mDirtyFlags = -1L;
	    static {
	        sIncludes = null;
	        sViewsWithIds = new SparseIntArray();
	        sViewsWithIds.put(R.id.video_thumbnail, 2);
	        sViewsWithIds.put(R.id.image_video_button, 3);
	        sViewsWithIds.put(R.id.video, 4);
	    }	    
	
	    public YoutubeNativeViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
	        // One observer slot, 0, used for the presenter.
	        super(bindingComponent, root, 1);
	        // Five slots: 0 and 1 are tagged views, and 2 to 4 come from sViewsWithIds.
	        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
	        this.playButton = (ImageView) bindings[3];
	        this.container = (FrameLayout) bindings[0];
	        this.container.setTag(null);
	        this.videoFrame = (FrameLayout) bindings[4];
	        this.thumbnail = (ImageView) bindings[2];
	        this.thumbnailContainer = (FrameLayout) bindings[1];
	        this.thumbnailContainer.setTag(null);
	        setRootTag(root);
	        // The sole listener, with id 1; it is attached to thumbnailContainer during the first
	        // binding pass.
	        this.mCallbackThumbnail = new android.databinding.generated.callback.OnClickListener(this, 1);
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
	            setViewModel((YoutubeNativePresenter) variable);
	        }
	        else {
	            variableSet = false;
	        }
	            return variableSet;
	    }
	
	    public void setViewModel(YoutubeNativePresenter ViewModel) {
	        // Observes the presenter in slot 0 so its change notifications reach
	        // onChangeViewModel; a null presenter just clears the slot.
	        updateRegistration(0, ViewModel);
	        this.mViewModel = ViewModel;
	        synchronized(this) {
	            // Bit 0x1 triggers a rebind, but executeBindings reads nothing from the presenter,
	            // so no view changes.
	            mDirtyFlags |= 0x1L;
	        }
	        notifyPropertyChanged(1);
	        super.requestRebind();
	    }
	
	    @Override
	    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	        switch (localFieldId) {
	            case 0 :
	                return onChangeViewModel((YoutubeNativePresenter) object, fieldId);
	        }
	        return false;
	    }
	    private boolean onChangeViewModel(YoutubeNativePresenter ViewModel, int fieldId) {
	        // Only whole-object notifications (fieldId 0) mark the binding dirty; other property
	        // ids return false.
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
	        YoutubeNativePresenter viewModel = mViewModel;
	
	        synchronized(this) {
	            dirtyFlags = mDirtyFlags;
	            mDirtyFlags = 0;
	        }
	        // Only the 0x2 bit attaches the listener; presenter swaps need no refresh because the
	        // callback reads mViewModel when clicked.
	        if((dirtyFlags & 0x2L) != 0) {
	            this.thumbnailContainer.setOnClickListener(mCallbackThumbnail);
	        }
	    }
	@Override
	public final void _internalCallbackOnClick(int i, android.view.View view) {
	boolean viewModelIsNonNull = false;
	YoutubeNativePresenter viewModel = mViewModel;
	// A click before a presenter is set is ignored.
	viewModelIsNonNull = (viewModel != null ? true : false);
	if(viewModelIsNonNull) {
	viewModel.play();
	}
	}
	    public static YoutubeNativeViewBinding bind(View view, android.databinding.DataBindingComponent component) {
	        // Rejects any root not tagged for this layout with a RuntimeException.
	        if (!"layout/youtube_native_view_0".equals(view.getTag())) {
	            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	        }
	        return new YoutubeNativeViewBinding(component, view);
	    }
}
