/*
 * Binds the full_story layout, whose root view is itself a FullStoryView, with no includes, no
 * id'd children and no variables. Binding only keeps the dirty flag in step: the constructor and
 * invalidateAll mark it, and executeBindings clears it without touching any view.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lorvetro.mini.app.ui.customView.FullStoryView;

public class FullStoryBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes;



	private static final SparseIntArray sViewsWithIds;



	static {
		// Both null, so mapBindings fills only slot 0 with the root.
		sIncludes = null;
		sViewsWithIds = null;
	}

	public final FullStoryView fullStoryView;


	public FullStoryBinding(DataBindingComponent bindingComponent, View root) {
		// Zero observed fields, so onFieldChange has nothing to route and always returns false.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
		this.fullStoryView = (FullStoryView) bindings[0];
		this.fullStoryView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Bit 1 only records that a pass is pending; nothing in executeBindings reads it.
			mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}






	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		return variableSet;
	}


	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	public static FullStoryBinding bind(View view, DataBindingComponent bindingComponent) {
		// A missing or different tag throws.
		if (!"layout/full_story_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FullStoryBinding(bindingComponent, view);
	}

	private long mDirtyFlags = -1;

}
