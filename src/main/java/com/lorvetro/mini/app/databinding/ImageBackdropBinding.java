/*
 * Binds the image_backdrop layout: a FrameLayout root and one ImageView looked up by id. The
 * binding has no variables and observes nothing. Its dirty flag is set by the constructor and
 * invalidateAll and cleared by executeBindings, which sets no view properties.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvetro.mini.app.R;

public class ImageBackdropBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes;



	private static final SparseIntArray sViewsWithIds;



	static {
		sIncludes = null;
		// The single id takes slot 1; slot 0 is the root, hence the size 2 passed to mapBindings.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.native_backdrop, 1);
	}

	public final ImageView nativeBackdrop;


	public ImageBackdropBinding(DataBindingComponent bindingComponent, View root) {
		// Zero observed fields, so field changes are never routed.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.mRoot = (FrameLayout) bindings[0];
		// The root's layout tag has served bind() and is cleared after mapping.
		this.mRoot.setTag(null);
		this.nativeBackdrop = (ImageView) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Bit 1 only marks a pending pass, which hasPendingBindings reports until
			// executeBindings clears it.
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
		// Any id returns true even though nothing is stored.
		boolean variableSet = true;
		return variableSet;
	}


	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Takes and clears the flag under the lock; there is no binding expression to apply.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	public static ImageBackdropBinding bind(View view, DataBindingComponent bindingComponent) {
		// Throws when the view's tag is not this layout's, including when it is null.
		if (!"layout/image_backdrop_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ImageBackdropBinding(bindingComponent, view);
	}

	private long mDirtyFlags = -1;
	private final FrameLayout mRoot;

}
