/*
 * Maps a two-view separator layout into fields: the root LinearLayout and a divider view found by
 * id. It declares no variables and no observers, so invalidateAll and executeBindings only set and
 * clear a single bit and update no views. bind checks the root's tag before constructing the
 * binding.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.R;

public class WarmGreySeparatorBinding extends android.databinding.ViewDataBinding {
    
	    
	    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	    /**
	     * Slot 1 holds the divider, found by its id; slot 0 is the tagged root.
	     */
	    private static final SparseIntArray sViewsWithIds;
	   
	    private final LinearLayout rootLayout;
	    public final View divider;
	   
	    private long mDirtyFlags = -1L;
	    static {
	        sIncludes = null;
	        sViewsWithIds = new SparseIntArray();
	        sViewsWithIds.put(R.id.view_separator, 1);
	    }	    
	
	    public WarmGreySeparatorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
	        // Zero observer slots, since no observable is ever registered.
	        super(bindingComponent, root, 0);
	        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
	        this.rootLayout = (LinearLayout) bindings[0];
	        this.rootLayout.setTag(null);
	        this.divider = (View) bindings[1];
	        setRootTag(root);
	        invalidateAll();
	    }
	
	    public void invalidateAll() {
	        synchronized(this) {
	                mDirtyFlags = 0x1L;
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
	        // Returns true for every id and stores nothing; there is no field to hold a variable.
	        boolean variableSet = true;
	            return variableSet;
	    }
	
	
	    @Override
	    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	        switch (localFieldId) {
	        }
	        return false;
	    }
	
	
	    @Override
	    protected void executeBindings() {
	        long dirtyFlags = 0;
	        // Clearing the bits is the whole pass, which leaves hasPendingBindings false
	        // afterward.
	        synchronized(this) {
	            dirtyFlags = mDirtyFlags;
	            mDirtyFlags = 0;
	        }
	    }
	    public static WarmGreySeparatorBinding bind(View view, android.databinding.DataBindingComponent component) {
	        // A view without this layout's binding tag raises a RuntimeException.
	        if (!"layout/warm_grey_separator_0".equals(view.getTag())) {
	            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
	        }
	        return new WarmGreySeparatorBinding(component, view);
	    }
}
