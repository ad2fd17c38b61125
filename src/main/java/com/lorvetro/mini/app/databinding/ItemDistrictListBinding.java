/*
 * Binds the item_district_list layout: a FrameLayout root holding one TextView found by id. The
 * binding has no variables or observed fields. Its dirty flag is set on construction and by
 * invalidateAll and cleared by executeBindings without touching the text. Callers set the text
 * through the public field.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

public class ItemDistrictListBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes;



	private static final SparseIntArray sViewsWithIds;



	static {
		sIncludes = null;
		// The text view takes slot 1 and the root takes slot 0, matching the size 2 given to
		// mapBindings.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.text, 1);
	}

	public final TextView text;


	public ItemDistrictListBinding(DataBindingComponent bindingComponent, View root) {
		// Zero observed fields, so field changes are never routed.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.mRoot = (FrameLayout) bindings[0];
		// The layout tag checked in bind() is cleared from the root after mapping.
		this.mRoot.setTag(null);
		this.text = (TextView) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Single dirty bit that keeps hasPendingBindings true until the next pass.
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
		// Any id returns true, though no value is stored.
		boolean variableSet = true;
		return variableSet;
	}


	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Clears the flag under the lock and applies nothing.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	public static ItemDistrictListBinding bind(View view, DataBindingComponent bindingComponent) {
		// Throws when the tag does not match this layout's, including a null tag.
		if (!"layout/item_district_list_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemDistrictListBinding(bindingComponent, view);
	}

	private long mDirtyFlags = -1;
	public final FrameLayout mRoot;

}
