package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.fragments.RelevancyPresenter;

/**
 * Data binding for the relevancy_pugmark_layout layout, which includes relevancy_pugmark.
 */
public class RelevancyPugmarkLayoutBinding extends android.a.n implements
		android.a.b.a.b_2.a_2 {
	private static final b_2 sIncludes;

	static {
		sIncludes = new b_2(2);
		sIncludes.a(0, new String[] { "relevancy_pugmark" }, new int[] { 1 }, new int[] { R.layout.relevancy_pugmark });
	}

	private static final SparseIntArray sViewsWithIds = null;

	private final FrameLayout relevancyLayoutContainer;
	public final RelevancyPugmarkBinding relevancyPugmarkBinding;
	private RelevancyPresenter relevancyFragment;

	private final View.OnClickListener relevancyClickListener;
	// bit 0: included binding changed, bit 1: presenter changed, bit 2: listener still to be bound
	private long dirtyFlags = -1L;
	public RelevancyPugmarkLayoutBinding(android.a.d_2 bindingComponent, View view) {
		super(bindingComponent, view, 2);
		Object[] bindings = a(bindingComponent, view, 2, sIncludes, sViewsWithIds);
		this.relevancyLayoutContainer = (FrameLayout) bindings[0];
		this.relevancyLayoutContainer.setTag(null);
		this.relevancyPugmarkBinding = (RelevancyPugmarkBinding) bindings[1];
		this.b(this.relevancyPugmarkBinding);
		this.a(view);
		this.relevancyClickListener = new android.a.b.a.b_2(this, 1);
		this.markDirty();
	}

	/**
	 * This also resets the included binding to its listener bit, so both attach their click
	 * listeners on their next pass.
	 */
	public void markDirty() {
		synchronized (this) {
			dirtyFlags = 0x4L;
		}
		relevancyPugmarkBinding.markDirty();
		this.f();
	}

	@Override
	public boolean d() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the included binding counts as pending here.
		if (relevancyPugmarkBinding.d()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean a(int variableId, Object variable) {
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
		// Local field id 1 is the id that a(int, Object, int) hands to onChangeRelevancyFragment.
		// Id 0 belongs to the included binding.
		this.a(1, relevancyFragment);
		this.relevancyFragment = relevancyFragment;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		this.a(1);
		super.f();
	}

	@Override
	protected boolean a(int localFieldId, Object object, int fieldId) {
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
	protected void c() {
		long dirtyFlagsLocal = 0;
		// Flags are taken and cleared under one lock, so bits set mid-pass are kept.
		synchronized (this) {
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		RelevancyPresenter relevancyFragment = this.relevancyFragment;
		if ((dirtyFlagsLocal & 0x4L) != 0) {
			this.relevancyLayoutContainer.setOnClickListener(this.relevancyClickListener);
		}
		// 0x6 covers bits 1 and 2. The presenter goes down after setRelevancyFragment, and also on
		// the first pass after markDirty (0x4) even if it is still null. A change in the included
		// binding alone (bit 0) passes nothing down.
		if ((dirtyFlagsLocal & 0x6L) != 0) {
			this.relevancyPugmarkBinding.setRelevancyFragment(relevancyFragment);
		}
		this.a(relevancyPugmarkBinding);
	}

	/**
	 * Outer container clicks call goBack, while the included layout's clicks call onViewReady.
	 * Nothing happens without a presenter.
	 */
	@Override
	public final void a(int sourceId, View callbackArg) {
		boolean relevancyFragmentNotNull = false;
		RelevancyPresenter relevancyFragment = this.relevancyFragment;

		// relevancyFragment != null
		relevancyFragmentNotNull = ((relevancyFragment) != (null));
		if (relevancyFragmentNotNull) {

			relevancyFragment.goBack();
		}
	}
	public static RelevancyPugmarkLayoutBinding bind(View view, android.a.d_2 bindingComponent) {
		if (!"layout/relevancy_pugmark_layout_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
		return new RelevancyPugmarkLayoutBinding(bindingComponent, view);
	}
}
