/*
 * Binds the quick_article_pugmark_layout layout, which wraps an included quick_article_pugmark
 * binding, and shares one InstantArticlePresenter between the outer container and the inner view.
 * A click on the outer container calls goBack, while a click on the inner binding's container
 * calls openInstantArticle. The presenter is stored here and pushed into the child during
 * executeBindings, which then runs the child's own pending bindings. invalidateAll and
 * hasPendingBindings also reach into the child, so the pair is refreshed and reported as one unit.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.fragments.InstantArticlePresenter;

/**
 * Data binding for the quick_article_pugmark_layout layout, which includes quick_article_pugmark.
 */
public class QuickArticlePugmarkLayoutBinding extends android.databinding.ViewDataBinding implements
		android.databinding.generated.callback.OnClickListener.Listener {
	private static final IncludedLayouts sIncludes;

	static {
		// Include group 0 places the quick_article_pugmark layout at binding slot 1, and the 2 is
		// the total slot count that mapBindings is also given.
		sIncludes = new IncludedLayouts(2);
		sIncludes.setIncludes(0, new String[] { "quick_article_pugmark" }, new int[] { 1 }, new int[] { R.layout.quick_article_pugmark });
	}

	private static final SparseIntArray sViewsWithIds = null;

	private final FrameLayout quickArticleLayoutContainer;
	/**
	 * Built by mapBindings from the include and registered with setContainedBinding as a child of
	 * this binding.
	 */
	public final QuickArticlePugmarkBinding quickArticlePugmarkBinding;
	private InstantArticlePresenter quickArticleFragment;

	private final View.OnClickListener quickArticleClickListener;
	// bit 0: included binding changed, bit 1: presenter changed, bit 2: listener still to be bound
	private long dirtyFlags = -1L;
	public QuickArticlePugmarkLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
		// Two observable slots: 0 for the included binding and 1 for the presenter.
		super(bindingComponent, view, 2);
		Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
		this.quickArticleLayoutContainer = (FrameLayout) bindings[0];
		this.quickArticleLayoutContainer.setTag(null);
		this.quickArticlePugmarkBinding = (QuickArticlePugmarkBinding) bindings[1];
		this.setContainedBinding(this.quickArticlePugmarkBinding);
		this.setRootTag(view);
		this.quickArticleClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
		this.invalidateAll();
	}

	/**
	 * Invalidates the child too, so both bindings reattach their click listeners on the next pass.
	 */
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x4L;
		}
		quickArticlePugmarkBinding.invalidateAll();
		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Reports pending work when only the child has some, because this binding's
		// executeBindings is what runs it.
		if (quickArticlePugmarkBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			this.setQuickArticleFragment((InstantArticlePresenter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setQuickArticleFragment(InstantArticlePresenter quickArticleFragment) {
		// Uses slot 1 and bit 1, leaving slot 0 and bit 0 to the included binding.
		this.updateRegistration(1, quickArticleFragment);
		this.quickArticleFragment = quickArticleFragment;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * Slot 0 routes notifications from the included binding and slot 1 routes those from the
	 * presenter; each handler reacts only to field id 0.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeQuickArticlePugmark((QuickArticlePugmarkBinding) object, fieldId);
			case 1:
				return onChangeQuickArticleFragment((InstantArticlePresenter) object, fieldId);
		}
		return false;
	}

	private boolean onChangeQuickArticlePugmark(QuickArticlePugmarkBinding quickArticlePugmark, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeQuickArticleFragment(InstantArticlePresenter quickArticleFragment, int fieldId) {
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
		InstantArticlePresenter quickArticleFragment = this.quickArticleFragment;
		if ((dirtyFlagsLocal & 0x4L) != 0) {
			this.quickArticleLayoutContainer.setOnClickListener(this.quickArticleClickListener);
		}
		// The mask 0x6 tests bits 1 and 2. A new presenter (0x2) or a full invalidation (0x4)
		// hands the presenter to the child, but a change reported by the child alone (0x1) does
		// not.
		if ((dirtyFlagsLocal & 0x6L) != 0) {
			this.quickArticlePugmarkBinding.setQuickArticleFragment(quickArticleFragment);
		}
		// Always runs the child's pending bindings after the presenter has been handed down, so
		// the child binds with the current value.
		this.executeBindingsOn(quickArticlePugmarkBinding);
	}

	/**
	 * A click calls goBack on the current presenter and does nothing while none is set.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
		boolean quickArticleFragmentNotNull = false;
		InstantArticlePresenter quickArticleFragment = this.quickArticleFragment;

		// quickArticleFragment != null
		quickArticleFragmentNotNull = ((quickArticleFragment) != (null));
		if (quickArticleFragmentNotNull) {

			quickArticleFragment.goBack();
		}
	}
	/**
	 * Accepts only a view tagged exactly layout/quick_article_pugmark_layout_0; any other tag
	 * throws RuntimeException.
	 */
	public static QuickArticlePugmarkLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/quick_article_pugmark_layout_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
		return new QuickArticlePugmarkLayoutBinding(bindingComponent, view);
	}
}
