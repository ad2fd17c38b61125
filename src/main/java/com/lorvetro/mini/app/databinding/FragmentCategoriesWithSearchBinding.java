package com.lorvetro.mini.app.databinding;

import android.a.d_2;
import android.a.n;
import android.a.n.b_2;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.search.OptionView;
import com.lorvetro.mini.app.ui.customView.search.SearchView;
import com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter;

/**
 * Binding for layout/fragment_categories_with_search_0. The root is slot 0, the included layout is
 * slot 1, and the id-mapped views are slots 2 to 4, so the constructor asks for 5 slots.
 */
public class FragmentCategoriesWithSearchBinding extends n {

	private static final b_2 sIncludes;



	private static final SparseIntArray sViewsWithIds;



	static {
		sIncludes = new b_2(5);
		// The included layout goes in slot 1, beneath root slot 0. The constructor reads
		// includedLayout from that slot.
		sIncludes.a(0, new String[]{"view_category_with_search_default"}, new int[]{1}, new int[]{R.layout.view_category_with_search_default});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.search_view, 2);
		sViewsWithIds.put(R.id.option_view, 3);
		sViewsWithIds.put(R.id.img_bottom_gradient, 4);
	}

	public final ImageView imgBottomGradient;


	public final OptionView optionView;


	public final SearchView searchView;


	public final CategoryWithSearchDefaultBinding includedLayout;


	private SearchResultsPresenter fragment;
	// 1: included layout changed, 2: fragment changed, 4: full rebind
	private long mDirtyFlags = -1;

	public FragmentCategoriesWithSearchBinding(d_2 bindingComponent, View root) {
		super(bindingComponent, root, 2);
		final Object[] bindings = a(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.imgBottomGradient = (ImageView) bindings[4];
		this.mRoot = (FrameLayout) bindings[0];
		// Sets the slot-0 view's tag to null. bind() accepts only a view whose tag equals the
		// layout string exactly.
		this.mRoot.setTag(null);
		this.optionView = (OptionView) bindings[3];
		this.searchView = (SearchView) bindings[2];
		this.includedLayout = (CategoryWithSearchDefaultBinding) bindings[1];
		b(this.includedLayout);
		a(root);
		invalidateBindings();
	}

	public void invalidateBindings() {
		synchronized (this) {
			// Assigns rather than ORs, so pending bits 1 and 2 are replaced. Bit 4 alone already
			// passes the & 6 test in c().
			mDirtyFlags = 4;
		}
		includedLayout.invalidateAll();
		f();
	}

	@Override
	public boolean d() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (includedLayout.d()) {
			return true;
		}
		return false;
	}






	@Override
	public boolean a(int variableId, Object variable) {
		boolean variableSet = true;
		// Only variable id 1 is accepted. A value of another type throws ClassCastException.
		if (1 == variableId) {
			setFragment((SearchResultsPresenter) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setFragment(SearchResultsPresenter Fragment) {
		a(1, Fragment);
		this.fragment = Fragment;
		synchronized (this) {
			mDirtyFlags |= 2;
		}
		a(1);
		super.f();
	}

	@Override
	protected boolean a(int localFieldId, Object object, int fieldId) {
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
	protected void c() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The snapshot and clear happen under one lock, so a bit set after this point survives
			// for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		SearchResultsPresenter fragment = this.fragment;
		// Only bits 2 and 4 push the fragment, which may be null. Flags 2 give 2 & 6 = 2 and push
		// it; flags 1 give 1 & 6 = 0 and skip.
		if ((dirtyFlags & 6) != 0) {
			includedLayout.setFragment(fragment);
		}
		a(includedLayout);
	}

	public static FragmentCategoriesWithSearchBinding bind(View view, d_2 bindingComponent) {
		if (!"layout/fragment_categories_with_search_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentCategoriesWithSearchBinding(bindingComponent, view);
	}

	private final FrameLayout mRoot;


}
