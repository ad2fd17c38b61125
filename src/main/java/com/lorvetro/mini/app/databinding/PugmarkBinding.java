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
public class PugmarkBinding extends android.a.n implements
		android.a.b.a.d_2.a_2 {
	private static final b_2 sIncludes = null;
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
	private PugmarkTouchPresenter pugmarkFragment;

	private final View.OnTouchListener pugmarkTouchListener;
	private long dirtyFlags = -1L;
	public PugmarkBinding(android.a.d_2 bindingComponent, View view) {
		super(bindingComponent, view, 1);
		Object[] bindings = a(bindingComponent, view, 6, sIncludes, sViewsWithIds);
		this.pugmarkArrowLeft = (ImageView) bindings[2];
		this.pugmarkArrowRight = (ImageView) bindings[4];
		this.pugmarkBubble = (LinearLayout) bindings[1];
		this.pugmarkContainer = (FrameLayout) bindings[0];
		this.pugmarkContainer.setTag(null);
		this.pugmarkDidYouKnowLabel = (TextView) bindings[5];
		this.pugmarkText = (TextView) bindings[3];
		this.a(view);
		// This is the only source id. a(int, View, MotionEvent) never reads sourceId.
		this.pugmarkTouchListener = new android.a.b.a.d_2(this, 1);
		this.markDirty();
	}

	/**
	 * This assigns rather than ORs, so only bit 1, the touch-listener bit that c() reads, stays
	 * set.
	 */
	public void markDirty() {
		synchronized (this) {
			dirtyFlags = 0x2L;
		}
		this.f();
	}

	@Override
	public boolean d() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only id 1 is accepted, and its value must be a PugmarkTouchPresenter or null.
	 */
	@Override
	public boolean a(int variableId, Object variable) {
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
		this.a(0, pugmarkFragment);
		this.pugmarkFragment = pugmarkFragment;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		this.a(1);
		super.f();
	}

	@Override
	protected boolean a(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangePugmarkFragment((PugmarkTouchPresenter) object, fieldId);
		}
		return false;
	}

	/**
	 * Only field id 0 sets bit 0. c() never reads that bit, so it only makes d() report pending
	 * work.
	 */
	private boolean onChangePugmarkFragment(PugmarkTouchPresenter pugmarkFragment, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void c() {
		long dirtyFlagsLocal = 0;
		// Flags are read and cleared together under the lock, so bits set during a pass are kept
		// for the next one.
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
	 * The presenter is read once into a local so the null check and the call agree. Returns false
	 * when no presenter is set; otherwise returns whatever handleTouch returns.
	 */
	@Override
	public final boolean a(int sourceId, View callbackArg, MotionEvent callbackArg0) {
		boolean result = false;
		PugmarkTouchPresenter pugmarkFragment = this.pugmarkFragment;
		boolean pugmarkFragmentNotNull = false;
		pugmarkFragmentNotNull = ((pugmarkFragment) != (null));
		if (pugmarkFragmentNotNull) {
			result = pugmarkFragment.handleTouch(callbackArg0);
		}
		return result;
	}
	public static PugmarkBinding bind(View view, android.a.d_2 bindingComponent) {
		if (!"layout/pugmark_new_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
		return new PugmarkBinding(bindingComponent, view);
	}
}
