/*
 * Binds the profile_pic layout, which declares no variables. It maps three view slots, exposes the
 * two image views and keeps the root FrameLayout privately. A rebind only clears the dirty flags,
 * so the class gives typed access to the views and nothing more.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvetro.mini.app.R;

public class ProfilePicBinding extends android.databinding.ViewDataBinding {

	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.profile_image, 1);
		sViewsWithIds.put(R.id.login_provider, 2);
	}
	public final ImageView profileImage;
	private final FrameLayout profileContainer;
	public final ImageView loginProviderIcon;
	private long dirtyFlags = -1L;
	/**
	 * Zero observable slots, since nothing is observed; invalidateAll at the end queues the first
	 * binding pass.
	 */
	public ProfilePicBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 0);
		Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
		this.profileImage = (ImageView) bindings[2];
		this.profileContainer = (FrameLayout) bindings[0];
		this.profileContainer.setTag(null);
		this.loginProviderIcon = (ImageView) bindings[1];
		this.setRootTag(view);
		this.invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x1L;
		}
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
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

	/**
	 * Only resets the flags so hasPendingBindings turns false; there are no view values to write.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlagsLocal = 0;
		synchronized (this) {
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
	}
	/**
	 * Accepts only a view tagged exactly layout/profile_pic_0, and a missing or different tag
	 * throws RuntimeException naming the tag found.
	 */
	public static ProfilePicBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/profile_pic_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
		return new ProfilePicBinding(bindingComponent, view);
	}
}
