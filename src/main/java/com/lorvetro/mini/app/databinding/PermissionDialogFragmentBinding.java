/*
 * Binds the permission dialog layout to a PermissionDialogPresenter. It finds nine views and
 * watches eleven observable slots: the presenter itself plus ten of its fields. It turns their
 * values into button and option texts, visibility and click wiring. Setters and onFieldChange OR
 * bits into mDirtyFlags and request a rebind. executeBindings takes and clears those bits,
 * re-reads only the presenter fields whose groups are dirty, and writes the results to the
 * matching views. Clicks on the three buttons return through _internalCallbackOnClick and are
 * forwarded to the presenter, while bind checks the root's tag before constructing an instance.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.fragments.PermissionDialogPresenter;

/**
 * Each observable slot n owns dirty bit 1 << n (slot 0 is 0x1 and slot 10 is 0x400), and bit 0x800
 * means everything is stale. Each read group in executeBindings tests its slot bit together with
 * 0x200 (the presenter slot) and 0x800.
 */
public class PermissionDialogFragmentBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
	
    /**
     * Null means the layout has no included sub-layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two views that have resource ids to their slot in the array that mapBindings fills;
     * the other views are located by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Clicks on this view reach the presenter's notifyOk through source id 1.
     */
    public final View firstButton;
    public final LinearLayout buttonContainer;
    public final TextView secondButton;
    public final RelativeLayout container;
    public final TextView thirdButton;
    public final RelativeLayout firstOptionRow;
    public final TextView secondOptionText;
    public final TextView firstOptionText;
    public final TextView titleText;
    /**
     * Kept in observable slot 9, so a change notification from the presenter itself sets bit
     * 0x200.
     */
    private PermissionDialogPresenter presenter;
    /**
     * Guarded by this; the constructor's invalidateAll replaces the initial -1 with 0x800 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;
    
	/**
	 * The three listeners are fixed objects created once; each carries a source id (3, 2, 1) that
	 * _internalCallbackOnClick switches on.
	 */
	private final android.view.View.OnClickListener thirdClickListener;
	private final android.view.View.OnClickListener secondClickListener;
	private final android.view.View.OnClickListener firstClickListener;
	
    public PermissionDialogFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the number of observable slots; updateRegistration uses ids 0 through 10.
        super(bindingComponent, root, 11);
        // 9 is the view count, so indices run from 0 to 8: 7 and 8 come from sViewsWithIds and 0
        // is the root row.
        Object aobj[] = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        firstButton = (View)aobj[1];
        // Tag-located views have their tags cleared after lookup; container and buttonContainer
        // were found by id and keep theirs.
        firstButton.setTag(null);
        buttonContainer = (LinearLayout)aobj[8];
        secondButton = (TextView)aobj[5];
        secondButton.setTag(null);
        container = (RelativeLayout)aobj[7];
        thirdButton = (TextView)aobj[6];
        thirdButton.setTag(null);
        firstOptionRow = (RelativeLayout)aobj[0];
        firstOptionRow.setTag(null);
        secondOptionText = (TextView)aobj[3];
        secondOptionText.setTag(null);
        firstOptionText = (TextView)aobj[4];
        firstOptionText.setTag(null);
        titleText = (TextView)aobj[2];
        titleText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The ids passed here must match the cases in _internalCallbackOnClick, or clicks reach
        // the wrong presenter method.
        thirdClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        secondClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        firstClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which also attaches the click listeners.
        invalidateAll();
    }

    /**
     * Assigning 0x800 rather than OR-ing loses nothing, because every group mask and the listener
     * check contain 0x800, so the next pass reloads all ten fields.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first pass and again after any change, because any set bit
     * counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 1 is accepted; a value that is not a PermissionDialogPresenter fails the
     * cast with ClassCastException, and any other id returns false so the caller knows it was not
     * handled.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (1 == variableId) {
            setFragment((PermissionDialogPresenter)value);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Registers the presenter in slot 9 before storing it, then sets 0x200. Because every group
     * mask includes 0x200, a new or null presenter makes the next pass re-read and re-register all
     * ten fields.
     */
    public void setFragment(PermissionDialogPresenter presenter) {
        updateRegistration(9, presenter);
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags = 0x200L | mDirtyFlags;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object variable, int status) {
    	boolean changed = false;
        switch (fieldId) {
	        case 0: // android.a.i<String>
	            changed = onChangeTitleText((android.databinding.ObservableField<String>)variable, status );
	            break;
	        case 1: // android.a.i<String>
	            changed = onChangeSubtitle((android.databinding.ObservableField<String>)variable, status );
	            break;
	        case 2: // android.a.i<String>
	            changed = onChangeFooter((android.databinding.ObservableField<String>)variable, status );
	            break;
	        case 3: // android.a.h
	            changed = onChangeFirstVisible((android.databinding.ObservableBoolean)variable, status );
	            break;
	        case 4: // android.a.h
	            changed = onChangeSecondVisible((android.databinding.ObservableBoolean)variable, status );
	            break;
	        case 5: // android.a.h
	            changed = onChangeThirdVisible((android.databinding.ObservableBoolean)variable, status );
	            break;
	        case 6: // android.a.i<String>
	            changed = onChangeLabel((android.databinding.ObservableField<String>)variable, status );
	            break;
	        case 7: // android.a.h
	            changed = onChangeFlag((android.databinding.ObservableBoolean)variable, status );
	            break;
	        case 8: // android.a.i<String>
	            changed = onChangeCaption((android.databinding.ObservableField<String>)variable, status );
	            break;
	        case 9: // com.lorvetro.mini.app.ui.fragments.PermissionDialogPresenter
	            changed = onChangeFragment((com.lorvetro.mini.app.ui.fragments.PermissionDialogPresenter)variable, status );
	            break;
	        case 10: // android.a.h
	            changed = onChangeEnabled((android.databinding.ObservableBoolean)variable, status );
	            break;
        	}
        	return changed;
    }

    /**
     * Each handler below ORs in its slot's bit only for status 0 and reports true; any other
     * status returns false. Bit 0x1 reruns the group that reads title into titleText.
     */
    private boolean onChangeTitleText(android.databinding.ObservableField<String> observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 1L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Bit 0x2 reruns the group that reads cancelLabel into thirdButton's text.
     */
    private boolean onChangeSubtitle(android.databinding.ObservableField<String> observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 2L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 reruns the group that reads okLabel into secondButton's text.
     */
    private boolean onChangeFooter(android.databinding.ObservableField<String> observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 4L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 reruns the group that turns hasText into firstOptionText's visibility.
     */
    private boolean onChangeFirstVisible(android.databinding.ObservableBoolean observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 8L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 reruns the group that turns hasCancelLabel into thirdButton's visibility.
     */
    private boolean onChangeSecondVisible(android.databinding.ObservableBoolean observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 0x10L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 reruns the group that turns hasOkLabel into secondButton's visibility.
     */
    private boolean onChangeThirdVisible(android.databinding.ObservableBoolean observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 0x20L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 reruns the group that reads text into firstOptionText.
     */
    private boolean onChangeLabel(android.databinding.ObservableField<String> observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 0x40L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 reruns the group that turns hasTitle into titleText's visibility.
     */
    private boolean onChangeFlag(android.databinding.ObservableBoolean observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 0x80L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 reruns the group that reads text2 into secondOptionText.
     */
    private boolean onChangeCaption(android.databinding.ObservableField<String> observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 0x100L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is in every group mask, so a presenter change refreshes every view.
     */
    private boolean onChangeFragment(PermissionDialogPresenter notPresenter, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 0x200L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 reruns the group that turns hasText2 into secondOptionText's visibility.
     */
    private boolean onChangeEnabled(android.databinding.ObservableBoolean observable, int status) {
        if (status == 0) {
            synchronized (this) {
                mDirtyFlags = 0x400L | mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * All presenter fields are read first and all view writes come afterwards, each write gated by
     * the same mask as its read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        android.databinding.ObservableField<String> androidATitleText = null;
        String thirdButtonValue = null;
        String titleValue = null;
        String secondButtonValue = null;
        // A local snapshot of the presenter. When it is null, every text becomes null and every
        // visibility becomes 8.
        com.lorvetro.mini.app.ui.fragments.PermissionDialogPresenter fragment = this.presenter;
        int secondOptionVisibility = 0;
        int titleVisibility = 0;
        int firstOptionVisibility = 0;
        String firstOptionValue = null;
        int secondButtonVisibility = 0;
        String secondOptionValue = null;
        int thirdButtonVisibility = 0;

        // 0xfff covers every slot bit plus 0x800, so a pass with no pending bits skips all reads.
        if ((dirtyFlags & 0xfffL) != 0L) {
                // Example: after a title change dirtyFlags is 0x1. Then 0x1 & 0xa01 is nonzero, so
                // this group runs, while 0x1 & 0xa02 is 0, so only titleText's text is rewritten
                // below.
                if ((dirtyFlags & 0xa01L) != 0L) {
                        if (fragment != null) {
                            androidATitleText = fragment.title;
                        }
                        // Registers slot 0 with whichever field the current presenter holds, so
                        // after a presenter swap the new field is watched.
                        updateRegistration(0, androidATitleText);
                        if (androidATitleText != null) {
                            titleValue = androidATitleText.get();
                        }
                }
                if ((dirtyFlags & 0xa02L) != 0L) {
                        android.databinding.ObservableField<String> androidAThirdButtonText = null;
                        if (fragment != null) {
                            androidAThirdButtonText = fragment.cancelLabel;
                        }
                        updateRegistration(1, androidAThirdButtonText);
                        if (androidAThirdButtonText != null) {
                            thirdButtonValue = androidAThirdButtonText.get();
                        }
                }
                if ((dirtyFlags & 0xa04L) != 0L) {
                        android.databinding.ObservableField<String> androidASecondButtonText = null;
                        if (fragment != null) {
                            androidASecondButtonText = fragment.okLabel;
                        }
                        updateRegistration(2, androidASecondButtonText);
                        if (androidASecondButtonText != null) {
                            secondButtonValue = androidASecondButtonText.get();
                        }
                }
                if ((dirtyFlags & 0xa08L) != 0L) {
                        android.databinding.ObservableBoolean androidAFirstVisible = null;
                        if (fragment != null) {
                            androidAFirstVisible = fragment.hasText;
                        }
                        updateRegistration(3, androidAFirstVisible);
                        boolean firstVisible = false;
                        if (androidAFirstVisible != null) {
                            firstVisible = androidAFirstVisible.get();
                        }
                        if ((dirtyFlags & 0xa08L) != 0L) {
                            if (firstVisible) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }
                        // 0 and 8 are View.VISIBLE and View.GONE, so a false or missing flag
                        // removes the option from the layout.
                        firstOptionVisibility = firstVisible ? 0 : 8;
                }
                if ((dirtyFlags & 0xa10L) != 0L) {
                        android.databinding.ObservableBoolean androidAThirdVisible = null;
                        if (fragment != null) {
                            androidAThirdVisible = fragment.hasCancelLabel;
                        }
                        updateRegistration(4, androidAThirdVisible);
                        boolean thirdVisible = false;
                        if (androidAThirdVisible != null) {
                            thirdVisible = androidAThirdVisible.get();
                        }
                        if ((dirtyFlags & 0xa10L) != 0L) {
                            if (thirdVisible) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }
                        thirdButtonVisibility = thirdVisible ? 0 : 8;
                }
                if ((dirtyFlags & 0xa20L) != 0L) {
                        android.databinding.ObservableBoolean androidASecondVisible = null;
                        if (fragment != null) {
                            androidASecondVisible = fragment.hasOkLabel;
                        }
                        updateRegistration(5, androidASecondVisible);
                        boolean secondVisible = false;
                        if (androidASecondVisible != null) {
                            secondVisible = androidASecondVisible.get();
                        }
                        if ((dirtyFlags & 0xa20L) != 0L) {
                            if (secondVisible) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                        secondButtonVisibility = secondVisible ? 0 : 8;
                }
                if ((dirtyFlags & 0xa40L) != 0L) {
                        android.databinding.ObservableField<String> androidAFirstOptionText = null;
                        if (fragment != null) {
                            androidAFirstOptionText = fragment.text;
                        }
                        updateRegistration(6, androidAFirstOptionText);
                        if (androidAFirstOptionText != null) {
                            firstOptionValue = androidAFirstOptionText.get();
                        }
                }
                if ((dirtyFlags & 0xa80L) != 0L) {
                        android.databinding.ObservableBoolean androidATitleVisible = null;
                        if (fragment != null) {
                            androidATitleVisible = fragment.hasTitle;
                        }
                        updateRegistration(7, androidATitleVisible);
                        boolean titleVisible = false;
                        if (androidATitleVisible != null) {
                            titleVisible = androidATitleVisible.get();
                        }
                        if ((dirtyFlags & 0xa80L) != 0L) {
                            if (titleVisible) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }
                        titleVisibility = titleVisible ? 0 : 8;
                }
                // 0xb00 is 0x800, 0x200 and the slot-8 bit 0x100.
                if ((dirtyFlags & 0xb00L) != 0L) {
                        android.databinding.ObservableField<String> androidASecondOptionText = null;
                        if (fragment != null) {
                            androidASecondOptionText = fragment.text2;
                        }
                        updateRegistration(8, androidASecondOptionText);
                        if (androidASecondOptionText != null) {
                            secondOptionValue = androidASecondOptionText.get();
                        }
                }
                // 0xe00 is 0x800, 0x400 and 0x200. A slot-10 change (0x400) re-reads hasText2
                // here, but 0x400 & 0xb00 is 0, so text2 is not re-read.
                if ((dirtyFlags & 0xe00L) != 0L) {
                        android.databinding.ObservableBoolean androidASecondOptionVisible = null;
                        if (fragment != null) {
                            androidASecondOptionVisible = fragment.hasText2;
                        }
                        // Slot 10 is used for hasText2 because slot 9 already holds the presenter.
                        updateRegistration(10, androidASecondOptionVisible);
                        boolean secondOptionVisible = false;
                        if (androidASecondOptionVisible != null) {
                            secondOptionVisible = androidASecondOptionVisible.get();
                        }
                        if ((dirtyFlags & 0xe00L) != 0L) {
                            if (secondOptionVisible) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        secondOptionVisibility = secondOptionVisible ? 0 : 8;
                }
        }

        // Listeners are attached only on full invalidation (0x800); they never change, and their
        // callbacks read the presenter at click time.
        if ((dirtyFlags & 0x800L) != 0L) {
                this.firstButton.setOnClickListener(this.firstClickListener);
                this.secondButton.setOnClickListener(this.secondClickListener);
                this.thirdButton.setOnClickListener(this.thirdClickListener);
        }
        // secondButton's text comes from okLabel (group 0x4) and its visibility from hasOkLabel
        // (group 0x20).
        if ((dirtyFlags & 0xa04L) != 0L) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.secondButton, secondButtonValue);
        }
        if ((dirtyFlags & 0xa20L) != 0L) {
                this.secondButton.setVisibility(secondButtonVisibility);
        }
        // thirdButton's text comes from cancelLabel (group 0x2) and its visibility from
        // hasCancelLabel (group 0x10).
        if ((dirtyFlags & 0xa02L) != 0L) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdButton, thirdButtonValue);
        }
        if ((dirtyFlags & 0xa10L) != 0L) {
                this.thirdButton.setVisibility(thirdButtonVisibility);
        }
        if ((dirtyFlags & 0xb00L) != 0L) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.secondOptionText, secondOptionValue);
        }
        if ((dirtyFlags & 0xe00L) != 0L) {
                this.secondOptionText.setVisibility(secondOptionVisibility);
        }
        if ((dirtyFlags & 0xa40L) != 0L) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.firstOptionText, firstOptionValue);
        }
        if ((dirtyFlags & 0xa08L) != 0L) {
                this.firstOptionText.setVisibility(firstOptionVisibility);
        }
        if ((dirtyFlags & 0xa01L) != 0L) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0xa80L) != 0L) {
                this.titleText.setVisibility(titleVisibility);
        }
    }

	/**
	 * Source 1 (firstButton) calls notifyOk, 2 (secondButton) calls notifyCancel and 3
	 * (thirdButton) calls notifyDismiss. With no presenter set the click does nothing, and unknown
	 * ids are ignored.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackView) {
		boolean flag = false;
		switch (sourceId){
			case 1:
				PermissionDialogPresenter dialogPresenter1= presenter;
				if(dialogPresenter1!=null){
					flag=true;
				}
				if(flag)
					dialogPresenter1.notifyOk();
				break;
				
			case 2:

				PermissionDialogPresenter dialogPresenter2= presenter;
				if(dialogPresenter2!=null){
					flag=true;
				}
				if(flag)
					dialogPresenter2.notifyCancel();
				break;
				
			case 3:

				PermissionDialogPresenter dialogPresenter3= presenter;
				if(dialogPresenter3!=null){
					flag=true;
				}
				if(flag)
					dialogPresenter3.notifyDismiss();
				break;
		}
	}
	
    /**
     * The root's tag must equal the layout tag string; otherwise a RuntimeException reports the
     * tag that was found.
     */
    public static PermissionDialogFragmentBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/permission_dialog_fragment_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        } else {
            return new PermissionDialogFragmentBinding(bindingComponent, v);
        }
    }

    static { 
    	
    	// Include
        sIncludes = null;
        
        // The indices stored here must match the casts in the constructor: 7 is container and 8 is
        // buttonContainer.
        sViewsWithIds = new SparseIntArray();
        
        // For View with ids
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.button_container, 8);
    }
}
