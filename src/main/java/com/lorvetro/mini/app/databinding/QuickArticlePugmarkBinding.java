/*
 * Binds the quick_article_pugmark layout, whose root FrameLayout becomes a click target that asks
 * an InstantArticlePresenter to open an instant article. Four inner views are found by resource id
 * and exposed as fields. The constructor creates one click callback and queues a rebind, and
 * executeBindings attaches that callback when bit 1 is set. _internalCallbackOnClick reads the
 * presenter at click time. QuickArticlePugmarkLayoutBinding includes this layout and passes its
 * own presenter down through setQuickArticleFragment.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.fragments.InstantArticlePresenter;

/**
 * Data binding for the quick_article_pugmark layout.
 */
public class QuickArticlePugmarkBinding extends android.databinding.ViewDataBinding implements
		android.databinding.generated.callback.OnClickListener.Listener {
	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// These ids fill slots 1 to 4, and slot 0 is the tagged root container.
		sViewsWithIds.put(R.id.quick_article_pugmark_logo, 1);
		sViewsWithIds.put(R.id.quick_article_pugmark_header, 2);
		sViewsWithIds.put(R.id.quick_article_pugmark_body, 3);
		sViewsWithIds.put(R.id.quick_article_pugmark_footer, 4);
	}

	private final FrameLayout quickArticleContainer;
	public final TextView headerText;
	public final TextView bodyText;
	public final TextView footerText;
	public final ImageView quickArticleLogo;
	/**
	 * May be null, in which case clicks on the container are ignored.
	 */
	private InstantArticlePresenter quickArticleFragment;

	private final View.OnClickListener quickArticleClickListener;
	/**
	 * Bit 0 means the presenter was set or changed, and bit 1 means the click listener is still to
	 * be attached.
	 */
	private long dirtyFlags = -1L;
	public QuickArticlePugmarkBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
		super(bindingComponent, view, 1);
		Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
		this.quickArticleContainer = (FrameLayout) bindings[0];
		this.quickArticleContainer.setTag(null);
		this.headerText = (TextView) bindings[2];
		this.bodyText = (TextView) bindings[3];
		this.footerText = (TextView) bindings[4];
		this.quickArticleLogo = (ImageView) bindings[1];
		this.setRootTag(view);
		this.quickArticleClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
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
			this.setQuickArticleFragment((InstantArticlePresenter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * Observes the presenter in slot 0 and sets bit 0. executeBindings does not act on bit 0,
	 * because the click callback reads the field directly.
	 */
	public void setQuickArticleFragment(InstantArticlePresenter quickArticleFragment) {
		this.updateRegistration(0, quickArticleFragment);
		this.quickArticleFragment = quickArticleFragment;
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
				return onChangeQuickArticleFragment((InstantArticlePresenter) object, fieldId);
		}
		return false;
	}

	private boolean onChangeQuickArticleFragment(InstantArticlePresenter quickArticleFragment, int fieldId) {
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
		InstantArticlePresenter quickArticleFragment = this.quickArticleFragment;
		// The listener is attached only when bit 1 is set, which happens after invalidateAll and
		// not after a presenter change.
		if ((dirtyFlagsLocal & 0x2L) != 0) {
			this.quickArticleContainer.setOnClickListener(this.quickArticleClickListener);
		}
	}

	/**
	 * There is only one source id, so sourceId is not checked. The click does nothing until a
	 * presenter is set.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
		boolean quickArticleFragmentNotNull = false;
		InstantArticlePresenter quickArticleFragment = this.quickArticleFragment;

		// quickArticleFragment != null
		quickArticleFragmentNotNull = ((quickArticleFragment) != (null));
		if (quickArticleFragmentNotNull) {

			quickArticleFragment.openInstantArticle();
		}
	}
	/**
	 * Accepts only a view tagged exactly layout/quick_article_pugmark_0; any other tag throws
	 * RuntimeException.
	 */
	public static QuickArticlePugmarkBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/quick_article_pugmark_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
		return new QuickArticlePugmarkBinding(bindingComponent, view);
	}
}
