/*
 * Binds a poll result layout built from several root views to a QuizViewModel and wires three
 * click targets to it. The constructor maps 25 view slots, clears their binding tags, creates
 * three click callbacks with source ids 1 to 3, and calls invalidateAll to queue the first rebind.
 * executeBindings then attaches the callbacks to the dismiss, share and vote views. Each tap is
 * routed through _internalCallbackOnClick to whatever model pollResult holds at tap time.
 * setPollResult and model notifications only set bit 0, and executeBindings acts only on bit 1.
 */
package com.lorvetro.mini.app.databinding;

import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import carbon.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.QuizViewModel;

public class PollResultBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

	/**
	 * No included layouts, so mapBindings resolves every slot from this layout's own views.
	 */
	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// The indicator is the one view looked up by resource id, and it lands in slot 24, the
		// last of the 25 slots passed to mapBindings.
		sViewsWithIds.put(R.id.poll_view_result_indicator, 24);
	}

	public final View pollResultContainer;
	public final View pollResultBody;
	public final View pollResultFooter;
	public final View pollResultHeader;
	public final View pollResultDivider;
	public final ImageView pollResultIcon;
	public final TextView pollResultTitle;
	public final TextView pollResultVotes;
	/**
	 * The click callback reads this field on every tap rather than capturing it at bind time, so a
	 * replaced model applies from the next tap without reattaching listeners.
	 */
	private QuizViewModel pollResult;
	private final View.OnClickListener voteClickListener;
	public final View pollResultShareButton;
	public final TextView pollResultStatus;
	public final ProgressBar pollResultProgress;
	public final TextView pollResultPercent;
	public final TextView pollResultLabel;
	public final View pollResultIndicator;
	public final FrameLayout pollResultOverlay;
	public final Guideline pollResultGuideline;
	public final TextView pollResultSubtitle;
	public final View pollResultVoteButton;
	public final AppCompatImageView pollResultLeftArrow;
	public final AppCompatImageView pollResultRightArrow;
	public final TextView pollResultCaption;
	public final TextView pollResultAnswer;
	public final TextView pollResultCount;
	public final View pollResultDismissButton;
	public final TextView pollResultHint;
	private final View.OnClickListener shareClickListener;
	private final View.OnClickListener dismissClickListener;

	// bit 0: view model changed, bit 1: click listeners still to be bound
	private long dirtyFlags = -1L;

	/**
	 * root[0] becomes the binding root, and the 1 passed to super reserves one observable slot,
	 * which setPollResult uses for the model.
	 */
	public PollResultBinding(android.databinding.DataBindingComponent bindingComponent, View[] root) {
		super(bindingComponent, root[0], 1);
		// Each mapped view except the indicator has its tag cleared after the cast.
		Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
		this.pollResultContainer = (View) bindings[1];
		this.pollResultContainer.setTag(null);
		this.pollResultBody = (View) bindings[3];
		this.pollResultBody.setTag(null);
		this.pollResultFooter = (View) bindings[4];
		this.pollResultFooter.setTag(null);
		this.pollResultHeader = (View) bindings[5];
		this.pollResultHeader.setTag(null);
		this.pollResultDivider = (View) bindings[8];
		this.pollResultDivider.setTag(null);
		this.pollResultIcon = (ImageView) bindings[0];
		this.pollResultIcon.setTag(null);
		this.pollResultTitle = (TextView) bindings[2];
		this.pollResultTitle.setTag(null);
		this.pollResultVotes = (TextView) bindings[10];
		this.pollResultVotes.setTag(null);
		this.pollResultShareButton = (View) bindings[14];
		this.pollResultShareButton.setTag(null);
		this.pollResultStatus = (TextView) bindings[20];
		this.pollResultStatus.setTag(null);
		this.pollResultProgress = (ProgressBar) bindings[11];
		this.pollResultProgress.setTag(null);
		this.pollResultPercent = (TextView) bindings[12];
		this.pollResultPercent.setTag(null);
		this.pollResultLabel = (TextView) bindings[18];
		this.pollResultLabel.setTag(null);
		this.pollResultIndicator = (View) bindings[24];
		this.pollResultOverlay = (FrameLayout) bindings[7];
		this.pollResultOverlay.setTag(null);
		this.pollResultGuideline = (Guideline) bindings[6];
		this.pollResultGuideline.setTag(null);
		this.pollResultSubtitle = (TextView) bindings[16];
		this.pollResultSubtitle.setTag(null);
		this.pollResultVoteButton = (View) bindings[21];
		this.pollResultVoteButton.setTag(null);
		this.pollResultLeftArrow = (AppCompatImageView) bindings[15];
		this.pollResultLeftArrow.setTag(null);
		this.pollResultRightArrow = (AppCompatImageView) bindings[17];
		this.pollResultRightArrow.setTag(null);
		this.pollResultCaption = (TextView) bindings[23];
		this.pollResultCaption.setTag(null);
		this.pollResultAnswer = (TextView) bindings[22];
		this.pollResultAnswer.setTag(null);
		this.pollResultCount = (TextView) bindings[9];
		this.pollResultCount.setTag(null);
		this.pollResultDismissButton = (View) bindings[13];
		this.pollResultDismissButton.setTag(null);
		this.pollResultHint = (TextView) bindings[19];
		this.pollResultHint.setTag(null);
		// Links the root views back to this binding.
		this.setRootTag(root);
		// listeners
		this.voteClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
		this.shareClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
		this.dismissClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
		// Must come after the three listeners are created, because the rebind it requests attaches
		// them.
		this.invalidateAll();
	}

	/**
	 * Replaces the flags with bit 1 alone, which is the only bit executeBindings acts on, so the
	 * listeners are attached again on the next pass.
	 */
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x2L;
		}
		this.requestRebind();
	}

	/**
	 * Any nonzero flag counts, so a model change in bit 0 also reports pending work.
	 */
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
	 * Only variable id 1 is accepted, and the cast fails for a value that is not a QuizViewModel.
	 * Any other id returns false without touching state.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			this.setPollResult((QuizViewModel) variable);
		} else variableSet = false;
		return variableSet;
	}

	/**
	 * Observes the new model in slot 0 before storing it, then marks bit 0, notifies observers of
	 * variable 1 and schedules a rebind.
	 */
	public void setPollResult(QuizViewModel pollResult) {
		this.updateRegistration(0, pollResult);
		this.pollResult = pollResult;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * Slot 0 is the only observed object, and any other slot returns false, which requests no
	 * rebind.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			return onChangePollResult((QuizViewModel) object, fieldId);
		}
		return false;
	}

	private boolean onChangePollResult(QuizViewModel pollResult, int fieldId) {
		// Only a notification with field id 0 marks the model dirty; other field ids return false
		// and trigger nothing.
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
		// Copying and clearing the flags under the lock means a change arriving during this pass
		// sets fresh flags for the next pass instead of being wiped.
		long dirtyFlagsLocal = 0;
		synchronized (this) {
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		QuizViewModel pollResult = this.pollResult;
		// Bit 1 is set only by invalidateAll, so the listeners are attached on the first binding
		// and after each full invalidation.
		if ((dirtyFlagsLocal & 0x2L) != 0) {

			this.pollResultShareButton.setOnClickListener(this.shareClickListener);

			this.pollResultVoteButton.setOnClickListener(this.voteClickListener);

			this.pollResultDismissButton.setOnClickListener(this.dismissClickListener);

		}
	}

	/**
	 * A tap with no model set does nothing. Otherwise source id 1 calls onOptionClicked(true), id
	 * 2 calls onOptionClicked(false), and id 3 calls onShareClicked.
	 */
	@Override
	public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
		boolean viewModelNotNull = false;
		com.lorvetro.mini.app.ui.customView.QuizViewModel pollResult = this.pollResult;
		switch (sourceId) {
		case 1: {
			viewModelNotNull = (pollResult) != (null);
			if (viewModelNotNull) {
				pollResult.onOptionClicked(true);
			}
			break;
		}
		case 2: {
			viewModelNotNull = (pollResult) != (null);
			if (viewModelNotNull) {
				pollResult.onOptionClicked(false);
			}
			break;
		}
		case 3: {
			viewModelNotNull = (pollResult) != (null);
			if (viewModelNotNull) {
				pollResult.onShareClicked();
			}
			break;
		}
		}
	}
}
