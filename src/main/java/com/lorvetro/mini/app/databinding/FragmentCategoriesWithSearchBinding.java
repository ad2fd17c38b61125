/*
 * Binds the categories-with-search layout and forwards one presenter into the layout it includes.
 * The constructor looks up the root FrameLayout, three views by id and the included binding, then
 * schedules a full rebind. The presenter arrives through setVariable or setFragment, which set a
 * dirty bit and request a rebind. Change notices from the included binding or the presenter come
 * through onFieldChange and only set bits. executeBindings takes and clears those bits under the
 * lock, then hands the presenter to the included binding when needed and runs that binding's
 * pending work.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.search.OptionView;
import com.lorvetro.mini.app.ui.customView.search.SearchView;
import com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter;

public class FragmentCategoriesWithSearchBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes;



	private static final SparseIntArray sViewsWithIds;



	static {
		// Size 5 matches the slot count given to mapBindings. Slot 0 (the root) includes
		// view_category_with_search_default, whose binding lands in slot 1.
		sIncludes = new IncludedLayouts(5);
		sIncludes.setIncludes(0, new String[]{"view_category_with_search_default"}, new int[]{1}, new int[]{R.layout.view_category_with_search_default});
		// Gives slots 2 to 4 of the bindings array to these ids, and the constructor reads those
		// slots by index.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.search_view, 2);
		sViewsWithIds.put(R.id.option_view, 3);
		sViewsWithIds.put(R.id.img_bottom_gradient, 4);
	}

	public final ImageView imgBottomGradient;


	public final OptionView optionView;


	public final SearchView searchView;


	public final CategoryWithSearchDefaultBinding includedLayout;


	/**
	 * Read only in executeBindings, which passes it on to the included layout.
	 */
	private SearchResultsPresenter fragment;
	// 1: included layout changed, 2: fragment changed, 4: full rebind
	private long mDirtyFlags = -1;

	public FragmentCategoriesWithSearchBinding(DataBindingComponent bindingComponent, View root) {
		// The 2 is the number of observed local fields: 0 is the included binding and 1 is the
		// presenter, matching the cases in onFieldChange.
		super(bindingComponent, root, 2);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.imgBottomGradient = (ImageView) bindings[4];
		this.mRoot = (FrameLayout) bindings[0];
		// The tag on the root was only needed to pick this class in bind(), so it is cleared once
		// the root is mapped.
		this.mRoot.setTag(null);
		this.optionView = (OptionView) bindings[3];
		this.searchView = (SearchView) bindings[2];
		this.includedLayout = (CategoryWithSearchDefaultBinding) bindings[1];
		setContainedBinding(this.includedLayout);
		setRootTag(root);
		// Sets the flags to 4, so the first executeBindings hands the presenter to the included
		// layout even while it is still null.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs, so bits 1 and 2 are replaced by 4. The masks 6 in
			// executeBindings and 0 in hasPendingBindings both still see the 4.
			mDirtyFlags = 4;
		}
		// The included binding is invalidated too, so its own bindings rerun at the next pass.
		includedLayout.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Work pending only in the included layout also counts as pending here.
		if (includedLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}






	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only id 1 is accepted; any other id returns false and changes nothing.
		if (1 == variableId) {
			setFragment((SearchResultsPresenter) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setFragment(SearchResultsPresenter Fragment) {
		// Moves observation in slot 1 to the new presenter, so its change notices reach
		// onChangeFragment.
		updateRegistration(1, Fragment);
		this.fragment = Fragment;
		synchronized (this) {
			mDirtyFlags |= 2;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeIncludedLayout((com.lorvetro.mini.app.databinding.CategoryWithSearchDefaultBinding) object, fieldId);
			case 1:
				return onChangeFragment((SearchResultsPresenter) object, fieldId);
		}
		return false;
	}
	private boolean onChangeIncludedLayout(CategoryWithSearchDefaultBinding IncludedLayout, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFragment(SearchResultsPresenter Fragment, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		SearchResultsPresenter fragment = this.fragment;
		// Mask 6 covers the presenter bit (2) and the full-rebind bit (4). For example, flags 2
		// gives 2 & 6 = 2, so the presenter is pushed; flags 1 (only the include changed) gives 1
		// & 6 = 0, so nothing is pushed.
		if ((dirtyFlags & 6) != 0) {
			includedLayout.setFragment(fragment);
		}
		// Runs on every pass, whichever bits were set.
		executeBindingsOn(includedLayout);
	}

	public static FragmentCategoriesWithSearchBinding bind(View view, DataBindingComponent bindingComponent) {
		// Any other tag, including null, throws instead of binding the wrong layout.
		if (!"layout/fragment_categories_with_search_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentCategoriesWithSearchBinding(bindingComponent, view);
	}

	private final FrameLayout mRoot;


}
