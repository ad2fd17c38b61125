/*
 * Binds an option row in which a root click, a status-text click and a switch toggle call
 * ShareViewModel's onDone, onSubmit and onToggled with the new checked state. The listeners are
 * created in the constructor and attached on the full-invalidation pass. The model is read only
 * when a callback fires, so swapping it redirects later events without a rebind. A warm grey
 * separator layout, included under the top layout, is a child binding whose invalidation, pending
 * state and binding pass follow this one.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.ShareViewModel;

public class OptionItemViewBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnCheckedChangeListener.Listener, android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Twelve slots: 0 is the root, 1 to 4 are tagged views, 5 is the included separator, and 6 to
     * 11 are views found by ID.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBinding = new android.databinding.ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sIncludes = new SparseIntArray();
    public final ImageView arrowDown;
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private long dirtyFlags = -1;
    public final ImageView optionIcon;
    public final TextView optionName;
    public final LinearLayout optionNameLayout;
    public final RelativeLayout rootLayout;
    private final View.OnClickListener rowClickListener;
    public final WarmGreySeparatorBinding separator;
    public final SwitchButton switchButton;
    private final View.OnClickListener switchClickListener;
    private ShareViewModel model;
    public final LinearLayout subOptionLayout;
    public final TextView subOptionName;
    public final RelativeLayout statusLayout;
    private final LinearLayout topLayout;
    public final TextView statusText;

    static {
        // The include sits inside slot 1, the top layout, rather than the root, and its binding
        // lands in slot 5.
        sBinding.setIncludes(1, new String[]{"warm_grey_separator"}, new int[]{5}, new int[]{R.layout.warm_grey_separator});
        sIncludes.put(R.id.img_option_icon, 6);
        sIncludes.put(R.id.option_name_layout, 7);
        sIncludes.put(R.id.txt_option_name, 8);
        sIncludes.put(R.id.txt_sub_option_name, 9);
        sIncludes.put(R.id.layout_option_status, 10);
        sIncludes.put(R.id.arrow_down, 11);
    }

    public OptionItemViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the separator and slot 1 the model, as routed in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 12, sBinding,
                sIncludes);
        this.arrowDown = (ImageView) bindings[11];
        this.optionIcon = (ImageView) bindings[6];
        this.statusLayout = (RelativeLayout) bindings[10];
        this.topLayout = (LinearLayout) bindings[1];
        this.topLayout.setTag(null);
        this.optionNameLayout = (LinearLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchButton = (SwitchButton) bindings[3];
        // Tagged views 1 to 4 have their lookup tags cleared once they are resolved.
        this.switchButton.setTag(null);
        this.subOptionLayout = (LinearLayout) bindings[4];
        this.subOptionLayout.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.optionName = (TextView) bindings[8];
        this.subOptionName = (TextView) bindings[9];
        this.separator = (WarmGreySeparatorBinding) bindings[5];
        setContainedBinding(this.separator);
        setRootTag(root);
        // Ids 1 and 2 are switched on in _internalCallbackOnClick; id 3 goes to the checked-change
        // callback, which does not look at it.
        this.checkedChangeListener = new android.databinding.generated.callback.OnCheckedChangeListener(this, 3);
        this.rowClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.switchClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-invalidation bit; bits 1 and 2 come from separator and model
            // changes.
            this.dirtyFlags = 4;
        }
        // Cascades so the separator rebinds on the same pass.
        this.separator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending separator work keeps this binding reporting pending.
        if (this.separator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 != variableId) {
            variableSet = false;
        } else {
            setModel((ShareViewModel) variable);
        }
        return variableSet;
    }

    public void setModel(ShareViewModel model) {
        // Moves the slot 1 observer to the new model, or clears it when model is null.
        updateRegistration(1, model);
        this.model = model;
        synchronized (this) {
            // Bit 2 does not overlap mask 4 in executeBindings, so the pass scheduled below leaves
            // the listeners as they are.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSeparator((WarmGreySeparatorBinding) object, fieldId);
            case 1:
                return onChangeModel((ShareViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSeparator(WarmGreySeparatorBinding Separator, int fieldId) {
        // Field id 0 is the whole-object signal; other field ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModel(ShareViewModel object, int fieldId) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShareViewModel model = this.model;
        // Example: after construction the mask is 4, so the listeners attach; a later setModel
        // gives 2, and 2 & 4 is 0, so nothing here runs.
        if ((4 & dirtyFlags) != 0) {
            this.rootLayout.setOnClickListener(this.rowClickListener);
            // A null inverse listener leaves only the checked-change callback, with no two-way
            // binding of the checked state.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchButton, this.checkedChangeListener, (android.databinding.InverseBindingListener) null);
            // The listener held in switchClickListener is attached to statusText, so a status tap
            // calls onSubmit.
            this.statusText.setOnClickListener(this.switchClickListener);
        }
        // Child bindings run after this level's listeners are in place.
        executeBindingsOn(this.separator);
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton button, boolean checked) {
        // Read at event time, so the current model receives the toggle; with none set, the toggle
        // is dropped.
        ShareViewModel modelOnToggled = this.model;
        boolean modelNotNullMInvokeCallback = modelOnToggled != null;
        if (modelNotNullMInvokeCallback) {
            modelOnToggled.onToggled(checked);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean z = true;
        ShareViewModel modelOnDone;
        switch (sourceId) {
            case 1:
                modelOnDone = this.model;
                // A click with no model is ignored.
                if (modelOnDone == null) {
                    z = false;
                }
                if (z) {
                    modelOnDone.onDone();
                    return;
                }
                return;
            case 2:
                modelOnDone = this.model;
                if (modelOnDone == null) {
                    z = false;
                }
                if (z) {
                    modelOnDone.onSubmit();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static OptionItemViewBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root not tagged for option_item_view is rejected with an exception.
        if ("layout/option_item_view_0".equals(view.getTag())) {
            return new OptionItemViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
