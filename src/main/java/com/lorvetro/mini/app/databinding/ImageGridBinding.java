/*
 * Binds the image_grid layout: a RelativeLayout root named overlay, four image views and two shim
 * views, all found by id. The binding has no variables, includes or observed fields. Its single
 * dirty flag is set by the constructor and invalidateAll and cleared by executeBindings, which
 * applies nothing to the views. Callers fill the image views through the public fields.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvetro.mini.app.R;

public class ImageGridBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes;



	private static final SparseIntArray sViewsWithIds;



	static {
		sIncludes = null;
		// Slots 1 and 2 hold the vertical and horizontal shims, and slots 3 to 6 hold grid images
		// 0 to 3. With the root in slot 0 that makes 7 slots.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.center_vertical_shim, 1);
		sViewsWithIds.put(R.id.center_horizontal_shim, 2);
		sViewsWithIds.put(R.id.grid_image_0, 3);
		sViewsWithIds.put(R.id.grid_image_1, 4);
		sViewsWithIds.put(R.id.grid_image_2, 5);
		sViewsWithIds.put(R.id.grid_image_3, 6);
	}

	public final View centerHorizontalShim;


	public final View centerVerticalShim;


	public final ImageView gridImage0;


	public final ImageView gridImage1;


	public final ImageView gridImage2;


	public final ImageView gridImage3;


	public ImageGridBinding(DataBindingComponent bindingComponent, View root) {
		// Zero observed fields, so onFieldChange always returns false.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		// Mapping is by slot index, so each field here must use the slot its id was given in the
		// static block.
		this.centerHorizontalShim = (View) bindings[2];
		this.centerVerticalShim = (View) bindings[1];
		this.gridImage0 = (ImageView) bindings[3];
		this.gridImage1 = (ImageView) bindings[4];
		this.gridImage2 = (ImageView) bindings[5];
		this.gridImage3 = (ImageView) bindings[6];
		this.overlay = (RelativeLayout) bindings[0];
		// The overlay is the root in slot 0. Its layout tag is cleared after bind() has checked
		// it.
		this.overlay.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// The only dirty bit; it reports a pending pass until executeBindings runs.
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
		// Returns true for every id without storing a value.
		boolean variableSet = true;
		return variableSet;
	}


	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Clears the flag under the lock; no view is updated.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	public static ImageGridBinding bind(View view, DataBindingComponent bindingComponent) {
		// Refuses views whose tag is not this layout's by throwing.
		if (!"layout/image_grid_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ImageGridBinding(bindingComponent, view);
	}

	private long mDirtyFlags = -1;
	/**
	 * Public handle to the root view, the same view that was passed in as root.
	 */
	public final RelativeLayout overlay;

}
