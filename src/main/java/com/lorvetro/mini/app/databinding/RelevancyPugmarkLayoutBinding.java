/*
 * Binds the relevancy_pugmark_layout layout, which wraps an included relevancy_pugmark binding,
 * and shares one RelevancyPresenter between the outer container and the inner view. A click on the
 * outer container calls goBack, while a click on the inner container calls onViewReady. The
 * presenter is stored here and pushed into the child during executeBindings, which then runs the
 * child's pending bindings. invalidateAll and hasPendingBindings also cover the child, so both are
 * refreshed and reported together.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.fragments.RelevancyPresenter;

/**
 * Data binding for the relevancy_pugmark_layout layout, which includes relevancy_pugmark.
 */
public class RelevancyPugmarkLayoutBinding extends android.databinding.ViewDataBinding implements
		android.databinding.generated.callback.OnClickListener.Listener {
	private static final IncludedLayouts sIncludes;

	static {
		// Include group 0 puts the relevancy_pugmark layout at binding slot 1, out of the 2 slots
		// also passed to mapBindings.
		sIncludes = new IncludedLayouts(2);
		sIncludes.setIncludes(0, new String[] { "relevancy_pugmark" }, new int[] { 1 }, new int[] { R.layout.relevancy_pugmark });
	}

	private static final SparseIntArray sViewsWithIds = null;

	private final FrameLayout relevancyLayoutContainer;
	/**
	 * Built by mapBindings from the include and registered with setContainedBinding as a child of
	 * this binding.
	 */
	public final RelevancyPugmarkBinding relevancyPugmarkBinding;
	private RelevancyPresenter relevancyFragment;

	private final View.OnClickListener relevancyClickListener;
	// bit 0: included binding changed, bit 1: presenter changed, bit 2: listener still to be bound
	private long dirtyFlags = -1L;
	public RelevancyPugmarkLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
		// Two observable slots: 0 for the included binding and 1 for the presenter.
		super(bindingComponent, view, 2);
		Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
		this.relevancyLayoutContainer = (FrameLayout) bindings[0];
		this.relevancyLayoutContainer.setTag(null);
		this.relevancyPugmarkBinding = (RelevancyPugmarkBinding) bindings[1];
		this.setContainedBinding(this.relevancyPugmarkBinding);
		this.setRootTag(view);
		this.relevancyClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
		this.invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x4L;
		}
		// Invalidating the child as well makes both bindings reattach their listeners on the next
		// pass.
		relevancyPugmarkBinding.invalidateAll();
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Counts the child's pending work too, because it only runs through this binding's
		// executeBindings.
		if (relevancyPugmarkBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			this.setRelevancyFragment((RelevancyPresenter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setRelevancyFragment(RelevancyPresenter relevancyFragment) {
		// Uses slot 1 and bit 1, keeping slot 0 and bit 0 for the included binding.
		this.updateRegistration(1, relevancyFragment);
		this.relevancyFragment = relevancyFragment;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot 0 carries notifications from the included binding and slot 1 from the presenter;
		// each handler reacts only to field id 0.
		switch (localFieldId) {
			case 0:
				return onChangeRelevancyPugmark((RelevancyPugmarkBinding) object, fieldId);
			case 1:
				return onChangeRelevancyFragment((RelevancyPresenter) object, fieldId);
		}
		return false;
	}

	private boolean onChangeRelevancyPugmark(RelevancyPugmarkBinding relevancyPugmark, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeRelevancyFragment(RelevancyPresenter relevancyFragment, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlagsLocal = 0;
		synchronized (this) {
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		RelevancyPresenter relevancyFragment = this.relevancyFragment;
		if ((dirtyFlagsLocal & 0x4L) != 0) {
			this.relevancyLayoutContainer.setOnClickListener(this.relevancyClickListener);
		}
		// The mask 0x6 tests bits 1 and 2. After setRelevancyFragment the flags are 0x2, and after
		// invalidateAll they are 0x4, so either one passes the presenter to the child, while 0x1
		// from a child change alone does not.
		if ((dirtyFlagsLocal & 0x6L) != 0) {
			this.relevancyPugmarkBinding.setRelevancyFragment(relevancyFragment);
		}
		// Always runs the child's pending bindings after handing down the presenter, so the child
		// sees the current value.
		this.executeBindingsOn(relevancyPugmarkBinding);
	}

	/**
	 * A click calls goBack on the current presenter and is ignored while none is set.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
		boolean relevancyFragmentNotNull = false;
		RelevancyPresenter relevancyFragment = this.relevancyFragment;

		// relevancyFragment != null
		relevancyFragmentNotNull = ((relevancyFragment) != (null));
		if (relevancyFragmentNotNull) {

			relevancyFragment.goBack();
		}
	}
	/**
	 * Accepts only a view tagged exactly layout/relevancy_pugmark_layout_0; any other tag throws
	 * RuntimeException.
	 */
	public static RelevancyPugmarkLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/relevancy_pugmark_layout_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
		return new RelevancyPugmarkLayoutBinding(bindingComponent, view);
	}
}
