/*
 * Binds a clickable row layout to a NewsCardViewModel and forwards clicks on the row to the view
 * model's fireTitle. The constructor maps three views and calls invalidateAll, whose 0x2 bit makes
 * executeBindings attach the one click listener to lastButton. Setting or changing the view model
 * sets bit 0x1, but executeBindings acts only on 0x2, so that bit just requests a rebind. The
 * click callback reads the current view model at click time.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;

public class PhotoGalleryButtonLastBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
	
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView iconView;
    public final RelativeLayout lastButton;
    public final TextView lastButtonText; 
    private NewsCardViewModel viewModel;
    /**
     * Bit 0x1 marks a view-model change and 0x2 a full invalidation; the field is guarded by this.
     */
    private long mDirtyFlags = -1L;
 	private final android.view.View.OnClickListener clickListener;
    
    public PhotoGalleryButtonLastBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, holds the view model.
        super(bindingComponent, root, 1);
        // Three views: index 0 is the root row, and 1 and 2 come from sViewsWithIds.
        Object[] aobj = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        iconView = (ImageView)aobj[1];
        lastButton = (RelativeLayout)aobj[0];
        // Only the root's lookup tag is cleared; the other two views were found by resource id.
        lastButton.setTag(null);
        lastButtonText = (TextView)aobj[2];
        setRootTag(root);
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * 0x2 is the only bit executeBindings tests, so this is how the click listener gets attached.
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
            setViewModel((NewsCardViewModel)value);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Registers the view model in slot 0 so its own change notifications reach onChangeViewModel.
     */
    public void setViewModel(NewsCardViewModel viewModel) {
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
	        case 0: // com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel
	            changed = onChangeViewModel((com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel)variable, status );
	            break;
        	}
        	return changed;
    }

    /**
     * Marks bit 0x1 only for status 0; other statuses return false.
     */
    private boolean onChangeViewModel(NewsCardViewModel notViewModel, int status) {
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
            // Copy-and-clear under the lock keeps changes that arrive during the pass for the next
            // one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel viewModel = this.viewModel;
        // Only a full invalidation attaches the listener; view-model changes write nothing here.
        if ((dirtyFlags & 0x2L) != 0L) {
                this.lastButton.setOnClickListener(this.clickListener);
        }
    }

	/**
	 * Uses the view model current at click time, so a click does nothing while none is set;
	 * sourceId is not checked because only one listener exists.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackView) {
		boolean flag = false;
		NewsCardViewModel infocardviewmodel = viewModel;
		 if(infocardviewmodel!=null)
		       flag=true;
			if(flag)
			    infocardviewmodel.fireTitle();
	}
	
    /**
     * Throws a RuntimeException naming the found tag unless the root carries this layout's tag
     * string.
     */
    public static PhotoGalleryButtonLastBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/photo_gallery_button_last_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        } else {
        	return new PhotoGalleryButtonLastBinding(bindingComponent, v);
        }
    }

    static { 
    	
    	// Include
        sIncludes = null;
        
        // Index 1 is iconView and 2 is lastButtonText, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        
        // For View with ids
        sViewsWithIds.put(R.id.photo_gallery_button_last, 1);
        sViewsWithIds.put(R.id.photo_gallery_button_last_text, 2);
    }
}
