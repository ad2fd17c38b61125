/*
 * Binds a social action bar to a view model. It shows one of two relevancy views depending on the
 * model's isLoading flag and wires four clickable frames to four view model methods. The root
 * arrives as an array of views and is mapped into 17 slots. Observer callbacks only set bits in
 * mDirtyFlags; executeBindings later snapshots and clears them, updates the two visibilities and,
 * on a full refresh, attaches the click listeners. Each listener carries a numeric id that
 * _internalCallbackOnClick switches on, and it reads mViewModel at click time.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.SocialActionViewModel;

public class SocialActionBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
	    
	    /**
	     * Null because this layout includes no other layouts.
	     */
	    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	    /**
	     * Slots 7 to 16 hold views found by id alone, with no binding expressions; slots 0 to 6
	     * are the tagged, bound views.
	     */
	    private static final SparseIntArray sViewsWithIds;
	    private SocialActionViewModel mViewModel;
	   
	    public final ImageView bookmarkIcon;
	    public final ImageView relevancyIcon;
	    public final ImageView shareIcon;
	    public final ImageView sponsoredIcon;
	   
	    public final TextView bookmarkLabel;
	    public final TextView relevancyLabel;
	    public final TextView shareLabel;
	    public final TextView sponsoredLabel;
	   
	    public final FrameLayout bookmarkLayout;
	    public final FrameLayout shareLayout;
	    public final FrameLayout likeLayout;
	    public final FrameLayout extraLayout;
	    public final LinearLayout interactionLayout;
	    public final FrameLayout sponsoredLayout;
	    public final FrameLayout relevancyLayout;
	    public final ImageView relevancyUnknownIcon;
	    public final View separator;
	    private final View.OnClickListener callbackSponsored;
		private final View.OnClickListener callbackLike;
		private final View.OnClickListener callbackBookmark;
		private final View.OnClickListener callbackShare;
	   
	    /**
	     * Bits are 0x1 isLoading changed, 0x2 view model replaced and 0x4 full invalidation; the
	     * constructor overwrites the initial all-ones value.
	     */
	    private long mDirtyFlags = -1L;
	    static {
	        sIncludes = null;
	        sViewsWithIds = new SparseIntArray();
	        sViewsWithIds.put(R.id.social_action_view_separator, 7);
	        sViewsWithIds.put(R.id.layout_social_interaction, 8);
	        sViewsWithIds.put(R.id.relevancy_unknown_icon, 9);
	        sViewsWithIds.put(R.id.label_relevancy, 10);
	        sViewsWithIds.put(R.id.ib_share_label, 11);
	        sViewsWithIds.put(R.id.label_share, 12);
	        sViewsWithIds.put(R.id.ib_sponsored_label, 13);
	        sViewsWithIds.put(R.id.label_sponsored, 14);
	        sViewsWithIds.put(R.id.ib_bookmark_label, 15);
	        sViewsWithIds.put(R.id.label_bookmark, 16);
	    }	    
	
	    public SocialActionBinding(android.databinding.DataBindingComponent bindingComponent, View[] root) {
	        // The 2 is the number of observer slots: 0 for isLoading and 1 for the view model.
	        super(bindingComponent, root[0], 2);
	        // This overload maps from several root views; root[0] serves as the binding's main
	        // root.
	        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);

	        this.bookmarkIcon = (ImageView) bindings[15];
	        this.relevancyIcon = (ImageView) bindings[3];
	        this.relevancyIcon.setTag(null);
	        this.shareIcon = (ImageView) bindings[11];
	        this.sponsoredIcon = (ImageView) bindings[13];
	        this.bookmarkLabel = (TextView) bindings[16];
	        this.relevancyLabel = (TextView) bindings[10];
	        this.shareLabel = (TextView) bindings[12];
	        this.sponsoredLabel = (TextView) bindings[14];
	        this.bookmarkLayout = (FrameLayout) bindings[6];
	        this.bookmarkLayout.setTag(null);
	        this.shareLayout = (FrameLayout) bindings[1];
	        this.shareLayout.setTag(null);
	        this.likeLayout = (FrameLayout) bindings[4];
	        this.likeLayout.setTag(null);
	        this.extraLayout = (FrameLayout) bindings[0];
	        this.extraLayout.setTag(null);
	        this.interactionLayout = (LinearLayout) bindings[8];
	        this.sponsoredLayout = (FrameLayout) bindings[5];
	        this.sponsoredLayout.setTag(null);
	        this.relevancyLayout = (FrameLayout) bindings[2];
	        this.relevancyLayout.setTag(null);
	        this.relevancyUnknownIcon = (ImageView) bindings[9];
	        this.separator = (View) bindings[7];
	        setRootTag(root);
	        // Callback ids tie each listener to a case in _internalCallbackOnClick: the sponsored
	        // listener is 3, like 2, bookmark 4 and share 1.
	        this.callbackSponsored = new android.databinding.generated.callback.OnClickListener(this, 3);
			this.callbackLike = new android.databinding.generated.callback.OnClickListener(this, 2);
			this.callbackBookmark = new android.databinding.generated.callback.OnClickListener(this, 4);
			this.callbackShare = new android.databinding.generated.callback.OnClickListener(this, 1);
			// The first pass, with bit 0x4, evaluates isLoading and attaches all four listeners.
			invalidateAll();
	    }
	
	    public void invalidateAll() {
	        synchronized(this) {
	                mDirtyFlags = 0x4L;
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
	        // Only variable id 1 is handled; other ids return false.
	        if (1 == variableId) {
	            setViewModel((SocialActionViewModel) variable);
	        }
	        else {
	            variableSet = false;
	        }
	            return variableSet;
	    }
	
	    public void setViewModel(SocialActionViewModel ViewModel) {
	        // Observes the new view model under slot 1, replacing any earlier registration; null
	        // clears it.
	        updateRegistration(1, ViewModel);
	        this.mViewModel = ViewModel;
	        synchronized(this) {
	            mDirtyFlags |= 0x2L;
	        }
	        notifyPropertyChanged(1);
	        super.requestRebind();
	    }
	
	    @Override
	    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	        // Slot 0 is the isLoading observable and slot 1 the view model itself; unknown slots
	        // return false and cause no rebind.
	        switch (localFieldId) {
	            case 0 :
	                return onChangeViewModelAd((android.databinding.ObservableBoolean) object, fieldId);
	            case 1 :
	                return onChangeViewModel((SocialActionViewModel) object, fieldId);
	        }
	        return false;
	    }
	    private boolean onChangeViewModelAd(android.databinding.ObservableBoolean ViewModelAd, int fieldId) {
	        // Only fieldId 0, the whole-value notification an ObservableBoolean sends on set,
	        // marks bit 0x1.
	        if (fieldId == 0) {
	            synchronized(this) {
	                    mDirtyFlags |= 0x1L;
	            }
	            return true;
	        }
	        return false;
	    }
	    private boolean onChangeViewModel(SocialActionViewModel ViewModel, int fieldId) {
	        if (fieldId == 0) {
	            synchronized(this) {
	                    mDirtyFlags |= 0x2L;
	            }
	            return true;
	        }
	        return false;
	    }
	
	    @Override
	    protected void executeBindings() {
	        long dirtyFlags = 0;
	        boolean adBInteger1 = false;
	        int adAInteger2 = 0;
	        int adAInteger5 = 0;
	        android.databinding.ObservableBoolean adAGet = null;
	        SocialActionViewModel viewModel = mViewModel;
	
	        synchronized(this) {
	            // Taking and zeroing the flags under the lock means a change during the update
	            // sets new bits and triggers another pass.
	            dirtyFlags = mDirtyFlags;
	            mDirtyFlags = 0;
	        }
	        // 0x7 means any of isLoading, view model or full refresh, so each of the three
	        // re-reads the flag.
	        if ((dirtyFlags & 0x7L) != 0) {
	                    adAGet = viewModel != null ? viewModel.isLoading : null;
	            // Re-registers slot 0 on each pass so the observer follows the isLoading of
	            // whichever view model is current; with no view model the value defaults to false.
	            updateRegistration(0, adAGet);
	            adBInteger1 = adAGet != null ? adAGet.get() : false;
	        if((dirtyFlags & 0x7L) != 0) {
	                if(adBInteger1) {
	                        dirtyFlags |= 0x10L | 0x40L;
	                }
	                else {
	                        dirtyFlags |= 0x8L | 0x20L;
	                }
	        }
	            // With isLoading true, relevancyIcon gets 8 (GONE) and relevancyLayout gets 0
	            // (VISIBLE); with false it is the reverse, so the two always receive opposite
	            // values.
	            adAInteger2 = adBInteger1 ? 8 : 0;
	            adAInteger5 = adBInteger1 ? 0 : 8;
	        }
	        if ((dirtyFlags & 0x7L) != 0) {
	            this.relevancyIcon.setVisibility(adAInteger2);
	            this.relevancyLayout.setVisibility(adAInteger5);
	        }
	        // Listeners are set only on a full refresh; replacing the view model needs no
	        // re-attach because the callbacks look up mViewModel when clicked.
	        if((dirtyFlags & 0x4L) != 0) {
			this.bookmarkLayout.setOnClickListener(this.callbackBookmark);
			this.shareLayout.setOnClickListener(this.callbackShare);
			this.likeLayout.setOnClickListener(this.callbackLike);
			this.sponsoredLayout.setOnClickListener(this.callbackSponsored);
		}
	    }
	@Override
	public final void _internalCallbackOnClick(int i, android.view.View view) {
		SocialActionViewModel viewModel = null;
		// Dispatches by callback id; clicks while mViewModel is null are dropped.
		switch(i) {
			// Id 1 comes from shareLayout.
			case 1: {
				viewModel = mViewModel;
				boolean viewModelIsNonNull = viewModel != null;
				if (viewModelIsNonNull) {
					viewModel.onAppShareClicked();
				}
			}
			break;
			// Id 2 comes from likeLayout.
			case 2: {
				viewModel = mViewModel;
				boolean viewModelIsNonNull = viewModel != null;
				if (viewModelIsNonNull) {
					viewModel.onShareClicked();
				}
			}
			break;
			// Id 3 comes from sponsoredLayout.
			case 3: {
				viewModel = mViewModel;
				boolean viewModelIsNonNull = viewModel != null;
				if (viewModelIsNonNull) {
					viewModel.onSponsoredClicked();
				}
			}
			break;
			// Id 4 comes from bookmarkLayout.
			case 4: {
				viewModel = mViewModel;
				boolean viewModelIsNonNull = viewModel != null;
				if (viewModelIsNonNull) {
					viewModel.onReactionClicked();
				}
			}
			break;
		}
	}
}
