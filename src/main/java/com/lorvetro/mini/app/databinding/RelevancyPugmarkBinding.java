/*
 * Binds the relevancy_pugmark layout, whose root FrameLayout becomes a click target that calls
 * onViewReady on a RelevancyPresenter. Three text views are found by resource id and exposed as
 * fields. The constructor creates one click callback and queues a rebind, and executeBindings
 * attaches that callback when bit 1 is set. The callback reads the presenter field at click time,
 * so changing the presenter needs no rebind. RelevancyPugmarkLayoutBinding includes this layout
 * and pushes its presenter in through setRelevancyFragment.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.fragments.RelevancyPresenter;

/**
 * Data binding for the relevancy_pugmark layout.
 */
public class RelevancyPugmarkBinding extends android.databinding.ViewDataBinding implements
		android.databinding.generated.callback.OnClickListener.Listener {
	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// These ids fill slots 1 to 3, and slot 0 is the tagged root container.
		sViewsWithIds.put(R.id.relevancy_pugmark_header, 1);
		sViewsWithIds.put(R.id.relevancy_pugmark_body, 2);
		sViewsWithIds.put(R.id.relevancy_pugmark_footer, 3);
	}
	private final FrameLayout relevancyContainer;
	public final TextView headerText;
	public final TextView bodyText;
	public final TextView footerText;
	/**
	 * May be null, in which case clicks on the container do nothing.
	 */
	private RelevancyPresenter relevancyFragment;

	private final View.OnClickListener relevancyClickListener;
	/**
	 * Bit 0 means the presenter was set or changed, and bit 1 means the click listener is still to
	 * be attached.
	 */
	private long dirtyFlags = -1L;
	public RelevancyPugmarkBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 1);
		Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
		this.relevancyContainer = (FrameLayout) bindings[0];
		this.relevancyContainer.setTag(null);
		this.headerText = (TextView) bindings[1];
		this.bodyText = (TextView) bindings[2];
		this.footerText = (TextView) bindings[3];
		this.setRootTag(view);
		this.relevancyClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
		this.invalidateAll();
	}

	/**
	 * Sets bit 1 alone so the next pass reattaches the listener; the enclosing layout binding
	 * calls this from its own invalidateAll.
	 */
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x2L;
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
		if (1 == variableId) {
			this.setRelevancyFragment((RelevancyPresenter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Observes the presenter in slot 0 and sets bit 0, which executeBindings leaves unread because
	 * the callback reads the field directly.
	 */
	public void setRelevancyFragment(RelevancyPresenter relevancyFragment) {
		this.updateRegistration(0, relevancyFragment);
		this.relevancyFragment = relevancyFragment;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeRelevancyFragment((RelevancyPresenter) object, fieldId);
		}
		return false;
	}

	private boolean onChangeRelevancyFragment(RelevancyPresenter relevancyFragment, int fieldId) {
		// Only field id 0 marks the presenter dirty; other field ids return false.
		if (fieldId == 0) {
			synchronized (this) {
					dirtyFlags |= 0x1L;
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
		// Attached only when bit 1 is set, that is after invalidateAll.
		if ((dirtyFlagsLocal & 0x2L) != 0) {
			this.relevancyContainer.setOnClickListener(this.relevancyClickListener);
		}
	}

	/**
	 * There is only one source id, so sourceId is not checked. The click is ignored without a
	 * presenter.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
		boolean relevancyFragmentNotNull = false;
		RelevancyPresenter relevancyFragment = this.relevancyFragment;

		// relevancyFragment != null
		relevancyFragmentNotNull = ((relevancyFragment) != (null));
		if (relevancyFragmentNotNull) {

			relevancyFragment.onViewReady();
		}
	}
	/**
	 * Accepts only a view tagged exactly layout/relevancy_pugmark_0; any other tag throws
	 * RuntimeException.
	 */
	public static RelevancyPugmarkBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/relevancy_pugmark_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
		return new RelevancyPugmarkBinding(bindingComponent, view);
	}
}
