/*
 * Binds the onboarding language card, whose English and Hindi buttons take their backgrounds and
 * text colours from an ObservableBoolean held by the OnboardingViewModel, and whose clicks call
 * back into that model. setModel and changes to the observable each OR a bit into dirtyFlags and
 * request a rebind. executeBindings then snapshots and clears those bits and repaints what they
 * cover. Bit 1 marks the observable, bit 2 the model, and bit 4 a full invalidation that also
 * attaches the click listeners.
 */
package com.lorvetro.mini.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import carbon.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.OnboardingViewModel;

public class OnboardingLanguageBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBinding = null;
    /**
     * Maps view IDs to slots in the array returned by mapBindings; only views located by ID are
     * listed, so slots 0 to 2 are absent.
     */
    private static final SparseIntArray sIncludes = new SparseIntArray();
    public final TextView englishButton;
    private final View.OnClickListener englishClickListener;
    public final TextView hindiButton;
    private final View.OnClickListener hindiClickListener;
    public final LinearLayout buttons;
    /**
     * Pending-change bit mask guarded by this; the -1 start is replaced by invalidateAll in the
     * constructor.
     */
    private long dirtyFlags = -1;
    public final RelativeLayout card;
    public final ImageView image;
    public final TextView line2English;
    public final TextView line2Hindi;
    private final FrameLayout rootLayout;
    private OnboardingViewModel model;
    public final TextView swipeUp;
    public final TextView titleEnglish;
    public final TextView titleHindi;

    static {
        sIncludes.put(R.id.card, 3);
        sIncludes.put(R.id.image, 4);
        sIncludes.put(R.id.title_english, 5);
        sIncludes.put(R.id.title_hindi, 6);
        sIncludes.put(R.id.buttons, 7);
        sIncludes.put(R.id.line2_english, 8);
        sIncludes.put(R.id.line2_hindi, 9);
        sIncludes.put(R.id.swipe_up, 10);
    }

    public OnboardingLanguageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observed local fields: slot 0 for the hindiSelected
        // observable and slot 1 for the model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Returns 11 views indexed by slot: 0 is the root, 1 and 2 are the tagged buttons, and the
        // rest come from sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sBinding,
                sIncludes);
        this.englishButton = (TextView) bindings[1];
        this.englishButton.setTag(null);
        this.hindiButton = (TextView) bindings[2];
        this.hindiButton.setTag(null);
        this.buttons = (LinearLayout) bindings[7];
        this.card = (RelativeLayout) bindings[3];
        this.image = (ImageView) bindings[4];
        this.line2English = (TextView) bindings[8];
        this.line2Hindi = (TextView) bindings[9];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeUp = (TextView) bindings[10];
        this.titleEnglish = (TextView) bindings[5];
        this.titleHindi = (TextView) bindings[6];
        setRootTag(root);
        // Listener ids 1 and 2 are what _internalCallbackOnClick switches on; changing one here
        // without the switch sends the click to the wrong language.
        this.englishClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.hindiClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone is enough because both the paint block and the
            // listener block test a mask that includes it.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false so the caller knows nothing
        // was bound.
        if (1 != variableId) {
            variableSet = false;
        } else {
            setModel((OnboardingViewModel) variable);
        }
        return variableSet;
    }

    public void setModel(OnboardingViewModel model) {
        // Moves the slot 1 observer onto the new model, or drops it when model is null, before the
        // reference is swapped.
        updateRegistration(1, model);
        this.model = model;
        synchronized (this) {
            // Bit 2 falls inside mask 7, so the next pass re-reads hindiSelected and repaints, but
            // the listener block (bit 4) is skipped.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemTitle((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModel((OnboardingViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemTitle(android.databinding.ObservableBoolean ObservableBooleanItemTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModel(OnboardingViewModel object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        android.databinding.ObservableBoolean hindiSelected = null;
        Drawable englishBackground = null;
        int hindiTextColor = 0;
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a change arriving mid-pass sets a fresh
        // bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnboardingViewModel model = this.model;
        Drawable hindiBackground;
        int englishTextColor;
        // Example: after setModel the snapshot is 2, and 2 & 7 is 2, so colours are recomputed; 2
        // & 4 is 0, so listeners stay as they are.
        if ((dirtyFlags & 7) != 0) {
            if (model != null) {
                hindiSelected = model.hindiSelected;
            }
            // Re-registered on each pass so slot 0 follows whatever observable the current model
            // holds; a null model or field leaves slot 0 unobserved.
            updateRegistration(0, hindiSelected);
            boolean isHindiSelected;
            if (hindiSelected != null) {
                isHindiSelected = hindiSelected.get();
            } else {
                // With no model or observable, the card paints as if English were selected.
                isHindiSelected = false;
            }
            if ((dirtyFlags & 7) != 0) {
                if (isHindiSelected) {
                    dirtyFlags = 0x400L | (dirtyFlags | 0x10L | 0x40L | 0x100L);
                } else {
                    dirtyFlags = 0x200L | (dirtyFlags | 8L | 0x20L | 0x80L);
                }
            }
            // The selected language's button gets the pressed background and white text
            hindiBackground = isHindiSelected ? getDrawableFromResource(this.hindiButton, R.drawable.language_selection_bg_right_pressed)
                    : getDrawableFromResource(this.hindiButton, R.drawable.language_selection_bg_right);
            // Example: isHindiSelected true gives English dark blue text on the unpressed left
            // background and Hindi white text on the pressed right background; false swaps both.
            englishTextColor = isHindiSelected ? getColorFromResource(this.englishButton, R.color.darkBlue) : getColorFromResource(this.englishButton, R.color.white);
            hindiTextColor = isHindiSelected ? getColorFromResource(this.hindiButton, R.color.white) : getColorFromResource(this.hindiButton, R.color.darkBlue);
            englishBackground = isHindiSelected ? getDrawableFromResource(this.englishButton, R.drawable.language_selection_bg_left)
                    : getDrawableFromResource(this.englishButton, R.drawable.language_selection_bg_left_pressed);
        } else {
            // Placeholders for definite assignment; the apply block below tests the same mask, so
            // they are never applied.
            hindiBackground = null;
            englishTextColor = 0;
        }
        if ((dirtyFlags & 7) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.englishButton, englishBackground);
            this.englishButton.setTextColor(englishTextColor);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.hindiButton, hindiBackground);
            this.hindiButton.setTextColor(hindiTextColor);
        }
        if ((dirtyFlags & 4) != 0) {
            this.englishButton.setOnClickListener(this.englishClickListener);
            this.hindiButton.setOnClickListener(this.hindiClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean z = true;
        OnboardingViewModel OnboardingViewModel;
        switch (sourceId) {
            case 1:
                OnboardingViewModel = this.model;
                // A click before any model is set does nothing.
                if (OnboardingViewModel == null) {
                    z = false;
                }
                if (z) {
                    OnboardingViewModel.selectEnglish();
                    return;
                }
                return;
            case 2:
                OnboardingViewModel = this.model;
                if (OnboardingViewModel == null) {
                    z = false;
                }
                if (z) {
                    OnboardingViewModel.selectHindi();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static OnboardingLanguageBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other view throws, including one whose tag is
        // null.
        if ("layout/onboarding_language_0".equals(view.getTag())) {
            return new OnboardingLanguageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
