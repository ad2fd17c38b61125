/*
 * Binds the video player layout to a YouTubePlayerViewModel and routes taps on easterText to the
 * view model's closeVideo. The constructor maps six views, including a YouTubePlayerView and its
 * container, then calls invalidateAll. That sets bit 0x2, and executeBindings reacts to it by
 * attaching the single click listener. A view-model change sets bit 0x1, which requests a rebind
 * but leads to no view writes, and the click callback resolves the view model only when the tap
 * happens.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.activities.YouTubePlayerViewModel;

public class PlayerViewBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
	
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Reached through resource id easter_view at index 2.
     */
    public final ImageView easterImage;
    public final TextView easterText;
    public final FrameLayout easterLayout;
    /**
     * Found by the video_close_button_container id at index 5; no listener is attached to this
     * container.
     */
    public final FrameLayout closeButtonContainer; 
    public final YouTubePlayerView youtubeView; 
    public final FrameLayout youtubeViewContainer; 
    private YouTubePlayerViewModel viewModel;
    /**
     * Bit 0x1 marks a view-model change and 0x2 a full invalidation; the field is guarded by this.
     */
    private long mDirtyFlags = -1L;
 	private final android.view.View.OnClickListener closeClickListener;
    
    public PlayerViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, holds the view model.
        super(bindingComponent, root, 1);
        // Six views: 0 is the root easterLayout, 1 is easterText found by tag, and 2 to 5 are
        // resolved by resource id through sViewsWithIds.
        Object aobj[] = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        easterImage = (ImageView)aobj[2];
        easterText = (TextView)aobj[1];
        // Views located by tag have their tags cleared; views found by id keep theirs.
        easterText.setTag(null);
        easterLayout = (FrameLayout)aobj[0];
        easterLayout.setTag(null);
        closeButtonContainer = (FrameLayout)aobj[5];
        youtubeView = (YouTubePlayerView)aobj[4];
        youtubeViewContainer = (FrameLayout)aobj[3];
        setRootTag(root);
        closeClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x2, the bit that makes executeBindings attach the listener.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 1 is accepted; a wrong value type fails the cast, and other ids return
        // false.
        if (1 == variableId) {
            setViewModel((YouTubePlayerViewModel)value);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Registers the view model in slot 0 before storing it, so its change notifications set bit
     * 0x1.
     */
    public void setViewModel(YouTubePlayerViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags = 0x1L | mDirtyFlags;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object variable, int status) {
    	boolean changed = false;
        switch (fieldId) {
	        case 0: // com.lorvetro.mini.app.ui.activities.YouTubePlayerViewModel
	            changed = onChangeViewModel((com.lorvetro.mini.app.ui.activities.YouTubePlayerViewModel)variable, status );
	            break;
        	}
        	return changed;
    }

    /**
     * Marks bit 0x1 only for status 0; any other status returns false.
     */
    private boolean onChangeViewModel(YouTubePlayerViewModel notViewModel, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 0x1L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy-and-clear under the lock keeps changes that arrive mid-pass for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        com.lorvetro.mini.app.ui.activities.YouTubePlayerViewModel viewModel = this.viewModel;
        // The listener goes on easterText, and only on full invalidation.
        if ((dirtyFlags & 0x2L) != 0L) {
                this.easterText.setOnClickListener(this.closeClickListener);
        }
    }

	/**
	 * Calls closeVideo on the view model current at tap time and does nothing while none is set;
	 * sourceId is ignored because only one listener exists.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackView) {
		boolean flag = false;
		YouTubePlayerViewModel infocardviewmodel = viewModel;
		 if(infocardviewmodel!=null)
		       flag=true;
			if(flag)
			    infocardviewmodel.closeVideo();
	}
	
    /**
     * Throws a RuntimeException naming the found tag unless the root carries this layout's tag
     * string.
     */
    public static PlayerViewBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/playerview_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        } else {
        	return new PlayerViewBinding(bindingComponent, v);
        }
    }

    static { 
    	
    	// Include
        sIncludes = null;
        
        // These indices must match the casts in the constructor: 2 is easterImage, 3
        // youtubeViewContainer, 4 youtubeView and 5 closeButtonContainer.
        sViewsWithIds = new SparseIntArray();
        
        // For View with ids
        sViewsWithIds.put(R.id.easter_view, 2);
        sViewsWithIds.put(R.id.youtube_view_container, 3);
        sViewsWithIds.put(R.id.youtube_view, 4);
        sViewsWithIds.put(R.id.video_close_button_container, 5);
    }
}
