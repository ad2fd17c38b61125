/*
 * Binds the item_district_add_more layout: a ConstraintLayout root holding an image container, an
 * add-more image and a district name text, all found by id. The binding has no variables and
 * observes nothing. Its dirty flag is set by the constructor and invalidateAll and cleared by
 * executeBindings, which sets no view properties, so callers update the views through the public
 * fields.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;

public class ItemDistrictAddMoreBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes;



	private static final SparseIntArray sViewsWithIds;



	static {
		sIncludes = null;
		// Slots 1 to 3 follow the order image_container, add_more_image, district_name; with the
		// root in slot 0 that gives the size 4 used below.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.image_container, 1);
		sViewsWithIds.put(R.id.add_more_image, 2);
		sViewsWithIds.put(R.id.district_name, 3);
	}

	public final ImageView addMoreImage;


	public final TextView districtName;


	public final FrameLayout imageContainer;


	public ItemDistrictAddMoreBinding(DataBindingComponent bindingComponent, View root) {
		// Zero observed fields, so onFieldChange never routes anything.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.addMoreImage = (ImageView) bindings[2];
		this.districtName = (TextView) bindings[3];
		this.imageContainer = (FrameLayout) bindings[1];
		this.mRoot = (ConstraintLayout) bindings[0];
		// Clears the layout tag that bind() matched, once the root is mapped.
		this.mRoot.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Bit 1 only marks that a pass is pending.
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
		// Reports success for any variable id although nothing is kept.
		boolean variableSet = true;
		return variableSet;
	}


	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Takes and clears the flag; there are no expressions to apply.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	public static ItemDistrictAddMoreBinding bind(View view, DataBindingComponent bindingComponent) {
		// Throws for a view that is not tagged with this layout, including an untagged one.
		if (!"layout/item_district_add_more_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemDistrictAddMoreBinding(bindingComponent, view);
	}

	private long mDirtyFlags = -1;
	/**
	 * Public reference to the root so callers can reach it directly.
	 */
	public final ConstraintLayout mRoot;

}
