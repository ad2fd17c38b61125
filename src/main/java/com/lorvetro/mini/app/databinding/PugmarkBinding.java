/*
 * Binds the pugmark_new layout and forwards every touch on its root container to a
 * PugmarkTouchPresenter. The constructor maps six view slots, creates one touch callback and
 * queues a first rebind. executeBindings installs the callback through ViewTouchUtils when bit 1
 * is set. Touches then reach _internalCallbackOnTouch, which asks the presenter held at that
 * moment whether it handled the event. Setting or changing the presenter sets bit 0, which
 * executeBindings does not read, so the installed listener stays as it is.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.ViewTouchUtils;
import com.lorvetro.mini.app.ui.fragments.PugmarkTouchPresenter;

/**
 * Data binding for the pugmark_new layout.
 */
public class PugmarkBinding extends android.databinding.ViewDataBinding implements
		android.databinding.generated.callback.OnTouchListener.Listener {
	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ll_pugmark_bubble, 1);
		sViewsWithIds.put(R.id.iv_pugmark_highlight_arrow_left, 2);
		sViewsWithIds.put(R.id.tv_pugmark_text, 3);
		sViewsWithIds.put(R.id.iv_pugmark_highlight_arrow_right, 4);
		sViewsWithIds.put(R.id.tv_pugmark_did_you_know_label, 5);
	}
	public final ImageView pugmarkArrowLeft;
	public final ImageView pugmarkArrowRight;
	public final LinearLayout pugmarkBubble;
	private final FrameLayout pugmarkContainer;
	public final TextView pugmarkDidYouKnowLabel;
	public final TextView pugmarkText;
	/**
	 * Read on every touch rather than captured at bind time, so a newly set presenter applies from
	 * the next event.
	 */
	private PugmarkTouchPresenter pugmarkFragment;

	private final View.OnTouchListener pugmarkTouchListener;
	/**
	 * Bit 0 means the presenter was set or changed, and bit 1 means the touch listener is still to
	 * be installed. The starting value of -1 is replaced by invalidateAll in the constructor.
	 */
	private long dirtyFlags = -1L;
	public PugmarkBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
		// One observable slot, used by setPugmarkFragment.
		super(bindingComponent, view, 1);
		Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
		this.pugmarkArrowLeft = (ImageView) bindings[2];
		this.pugmarkArrowRight = (ImageView) bindings[4];
		this.pugmarkBubble = (LinearLayout) bindings[1];
		this.pugmarkContainer = (FrameLayout) bindings[0];
		this.pugmarkContainer.setTag(null);
		this.pugmarkDidYouKnowLabel = (TextView) bindings[5];
		this.pugmarkText = (TextView) bindings[3];
		this.setRootTag(view);
		this.pugmarkTouchListener = new android.databinding.generated.callback.OnTouchListener(this, 1);
		this.invalidateAll();
	}

	/**
	 * Sets bit 1 alone, which is what makes executeBindings install the touch listener again.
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

	/**
	 * Only variable id 1 is accepted; other ids return false and leave the presenter unchanged.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			this.setPugmarkFragment((PugmarkTouchPresenter) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setPugmarkFragment(PugmarkTouchPresenter pugmarkFragment) {
		// Registers the presenter in slot 0 so its change notifications arrive in onFieldChange
		// with localFieldId 0.
		this.updateRegistration(0, pugmarkFragment);
		this.pugmarkFragment = pugmarkFragment;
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
				return onChangePugmarkFragment((PugmarkTouchPresenter) object, fieldId);
		}
		return false;
	}

	private boolean onChangePugmarkFragment(PugmarkTouchPresenter pugmarkFragment, int fieldId) {
		// Only field id 0 marks bit 0; any other field id returns false and requests no rebind.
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
		// Copying and resetting the flags under the lock keeps a change made during this pass for
		// the next one.
		synchronized (this) {
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		PugmarkTouchPresenter pugmarkFragment = this.pugmarkFragment;
		if ((dirtyFlagsLocal & 0x2L) != 0) {
			ViewTouchUtils.setTouchListener(this.pugmarkContainer, this.pugmarkTouchListener);
		}
	}

	/**
	 * Returns false when no presenter is set; otherwise it returns the presenter's handleTouch
	 * result for the MotionEvent. Only one touch source exists, so sourceId is not checked.
	 */
	@Override
	public final boolean _internalCallbackOnTouch(int sourceId, View callbackArg, MotionEvent callbackArg0) {
		boolean result = false;
		PugmarkTouchPresenter pugmarkFragment = this.pugmarkFragment;
		boolean pugmarkFragmentNotNull = false;
		pugmarkFragmentNotNull = ((pugmarkFragment) != (null));
		if (pugmarkFragmentNotNull) {
			result = pugmarkFragment.handleTouch(callbackArg0);
		}
		return result;
	}
	/**
	 * Accepts only a view tagged exactly layout/pugmark_new_0; any other tag throws
	 * RuntimeException.
	 */
	public static PugmarkBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/pugmark_new_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
		return new PugmarkBinding(bindingComponent, view);
	}
}
