/*
 * Wires a search-intro overlay layout so that clicks and touches on its root reach a
 * SearchIntroPresenter. The constructor maps the root, fourteen views by id and an included
 * toolbar binding. It then creates a click and a touch callback and schedules a full rebind. That
 * rebind attaches both callbacks to the root once. At event time they read the presenter field, so
 * a swap needs no rebind. Presenter and toolbar changes only set dirty bits, and each pass runs
 * the toolbar's pending bindings.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.ViewTouchUtils;
import com.lorvetro.mini.app.ui.fragments.SearchIntroPresenter;

public class FragmentSearchIntroPugmarkBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnTouchListener.Listener {

	private static final IncludedLayouts sIncludes;



	private static final SparseIntArray sViewsWithIds;



	static {
		// 16 slots: 0 is the root, 1 is the included toolbar binding, and 2 to 15 are the id'd
		// views.
		sIncludes = new IncludedLayouts(16);
		sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.view_search_pugmark_background, 2);
		sViewsWithIds.put(R.id.layout_search_pugmark_a, 3);
		sViewsWithIds.put(R.id.layout_search_pugmark_header_a, 4);
		sViewsWithIds.put(R.id.txt_search_pugmark_header_a, 5);
		sViewsWithIds.put(R.id.txt_search_pugmark_body_a, 6);
		sViewsWithIds.put(R.id.layout_search_pugmark_b, 7);
		sViewsWithIds.put(R.id.layout_search_pugmark_card_b, 8);
		sViewsWithIds.put(R.id.layout_search_pugmark_header_b, 9);
		sViewsWithIds.put(R.id.image_swipe, 10);
		sViewsWithIds.put(R.id.txt_search_pugmark_header_b, 11);
		sViewsWithIds.put(R.id.txt_search_pugmark_body_b, 12);
		sViewsWithIds.put(R.id.layout_search_pugmark_image_b, 13);
		// Slots 13 to 15 are read into fields named imgCursor, viewCategoryHighlight and
		// viewClickTarget, so field names do not follow these ids.
		sViewsWithIds.put(R.id.img_circle_pugmark_b, 14);
		sViewsWithIds.put(R.id.img_hand_pugmark_b, 15);
	}

	public final ImageView imageSwipe;


	public final ImageView viewCategoryHighlight;


	public final ImageView viewClickTarget;


	public final RelativeLayout layoutPugmarkA;


	public final RelativeLayout layoutPugmarkB;


	public final LinearLayout layoutPugmarkCardB;


	public final LinearLayout layoutPugmarkHeaderA;


	public final LinearLayout layoutPugmarkHeaderB;


	public final RelativeLayout imgCursor;


	public final ToolbarBinding toolbar;


	public final TextView txtPugmarkBodyA;


	public final TextView txtPugmarkBodyB;


	public final TextView txtPugmarkHeaderA;


	public final TextView txtPugmarkHeaderB;


	public final View viewPugmarkBackground;


	private SearchIntroPresenter fragment;
	// 1: toolbar changed, 2: fragment changed, 4: full rebind
	private long mDirtyFlags = -1;

	public FragmentSearchIntroPugmarkBinding(DataBindingComponent bindingComponent, View root) {
		// Two observed fields: slot 0 is the toolbar binding and slot 1 is the presenter.
		super(bindingComponent, root, 2);
		final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
		this.imageSwipe = (ImageView) bindings[10];
		this.viewCategoryHighlight = (ImageView) bindings[14];
		this.viewClickTarget = (ImageView) bindings[15];
		this.layoutPugmarkA = (RelativeLayout) bindings[3];
		this.layoutPugmarkB = (RelativeLayout) bindings[7];
		this.layoutPugmarkCardB = (LinearLayout) bindings[8];
		this.layoutPugmarkHeaderA = (LinearLayout) bindings[4];
		this.layoutPugmarkHeaderB = (LinearLayout) bindings[9];
		this.imgCursor = (RelativeLayout) bindings[13];
		this.mRoot = (RelativeLayout) bindings[0];
		this.mRoot.setTag(null);
		this.toolbar = (ToolbarBinding) bindings[1];
		setContainedBinding(this.toolbar);
		this.txtPugmarkBodyA = (TextView) bindings[6];
		this.txtPugmarkBodyB = (TextView) bindings[12];
		this.txtPugmarkHeaderA = (TextView) bindings[5];
		this.txtPugmarkHeaderB = (TextView) bindings[11];
		this.viewPugmarkBackground = (View) bindings[2];
		setRootTag(root);
		// Source id 1 for click and 2 for touch come back to the handlers below, which do not use
		// them.
		mClickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
		mTouchCallback = new android.databinding.generated.callback.OnTouchListener(this, 2);
		// Sets the flags to 4, so the first pass attaches both root listeners.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 4;
		}
		toolbar.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (toolbar.hasPendingBindings()) {
			return true;
		}
		return false;
	}






	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only id 1 is accepted; any other id returns false.
		if (1 == variableId) {
			setFragment((SearchIntroPresenter) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setFragment(SearchIntroPresenter Fragment) {
		// Re-registers slot 1 on the new presenter so its change notices reach onChangeFragment.
		updateRegistration(1, Fragment);
		// Read by the callbacks when an event fires, not during binding.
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
				return onChangeToolbar((com.lorvetro.mini.app.databinding.ToolbarBinding) object, fieldId);
			case 1:
				return onChangeFragment((SearchIntroPresenter) object, fieldId);
		}
		return false;
	}
	private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFragment(SearchIntroPresenter Fragment, int fieldId) {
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
		SearchIntroPresenter fragment = this.fragment;
		// Only bit 4 reattaches listeners. For example, flags 1 from a toolbar change give 1 & 4 =
		// 0, so only the toolbar pass below runs.
		if ((dirtyFlags & 4) != 0) {
			this.mRoot.setOnClickListener(mClickCallback);
			// Attached through ViewTouchUtils instead of a direct setOnTouchListener on the root.
			ViewTouchUtils.setTouchListener(mRoot, mTouchCallback);
		}
		executeBindingsOn(toolbar);
	}

	public static FragmentSearchIntroPugmarkBinding bind(View view, DataBindingComponent bindingComponent) {
		// Throws on a missing or different layout tag.
		if (!"layout/fragment_search_intro_pugmark_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentSearchIntroPugmarkBinding(bindingComponent, view);
	}

	private final View.OnClickListener mClickCallback;
	private final View.OnTouchListener mTouchCallback;
	public final RelativeLayout mRoot;

	/**
	 * Each click asks the presenter to show the intro; it does nothing while no presenter is set.
	 */
	@Override
	public final void _internalCallbackOnClick(int __sourceId, View callbackArg_0) {
		final SearchIntroPresenter fragment = this.fragment;
		final boolean fragmentJavaLangObjectNull = (fragment) != (null);
		if (fragmentJavaLangObjectNull) {
			fragment.requestShowIntro();
		}
	}
	/**
	 * Returns requestHideIntro's result as whether the touch was consumed. With no presenter set
	 * it returns false and leaves the event unconsumed.
	 */
	@Override
	public final boolean _internalCallbackOnTouch(int __sourceId, View callbackArg_0, MotionEvent callbackArg_1) {
		final SearchIntroPresenter fragment = this.fragment;
		final boolean fragmentJavaLangObjectNull = (fragment) != (null);
		if (fragmentJavaLangObjectNull) {
			return fragment.requestHideIntro();
		}
		return false;
	}


}
