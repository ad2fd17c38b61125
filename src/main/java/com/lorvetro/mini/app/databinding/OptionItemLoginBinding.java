/*
 * Binds the sign-in option row: the root is clickable and, once a CallbackHolder model is set, a
 * click calls its invokeCallback. A light grey separator layout is included as a child binding
 * whose invalidation, pending state and binding pass all follow this one. The title, message,
 * sign-in text and three logos are only looked up by ID and receive no values here.
 */
package com.lorvetro.mini.app.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.CallbackHolder;

public class OptionItemLoginBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * Eight slots: 0 is the root, 1 the included separator, and 2 to 7 views found by ID.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBinding = new android.databinding.ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sIncludes = new SparseIntArray();
    private final View.OnClickListener loginClickListener;
    private long dirtyFlags = -1;
    public final LightGreySeparatorBinding separator;
    private CallbackHolder model;
    public final ImageView logo1;
    public final ImageView logo2;
    public final ImageView logo3;
    public final TextView optionMessage;
    public final TextView optionTitle;
    private final ConstraintLayout root;
    public final TextView signIn;

    static {
        // Slot 0 (the root) holds the light_grey_separator include, bound into slot 1.
        sBinding.setIncludes(0, new String[]{"light_grey_separator"}, new int[]{1}, new int[]{R.layout.light_grey_separator});
        sIncludes.put(R.id.option_title, 2);
        sIncludes.put(R.id.option_message, 3);
        sIncludes.put(R.id.sign_in, 4);
        sIncludes.put(R.id.login_logo_1, 5);
        sIncludes.put(R.id.login_logo_2, 6);
        sIncludes.put(R.id.login_logo_3, 7);
    }

    public OptionItemLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: slot 0 goes to onChangeSeparator and slot 1 to the model.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sBinding, sIncludes);
        this.separator = (LightGreySeparatorBinding) bindings[1];
        setContainedBinding(this.separator);
        this.logo1 = (ImageView) bindings[5];
        this.logo2 = (ImageView) bindings[6];
        this.logo3 = (ImageView) bindings[7];
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.optionMessage = (TextView) bindings[3];
        this.optionTitle = (TextView) bindings[2];
        this.signIn = (TextView) bindings[4];
        setRootTag(root);
        // The only listener; _internalCallbackOnClick does not check its id 1 and treats every
        // click the same.
        this.loginClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-invalidation bit that attaches the click listener; bits 1 and 2
            // mark separator and model changes.
            this.dirtyFlags = 4;
        }
        // Cascades so the included layout is rebound on the same pass.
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
        // Pending work in the separator keeps this binding reporting pending too.
        if (this.separator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; a value that is not a CallbackHolder fails at the cast.
        if (1 != variableId) {
            variableSet = false;
        } else {
            setModel((CallbackHolder) variable);
        }
        return variableSet;
    }

    public void setModel(CallbackHolder model) {
        // Registers slot 1 on the new model before storing it, so later whole-object changes reach
        // onChangeModel and set bit 2.
        updateRegistration(1, model);
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSeparator((LightGreySeparatorBinding) object, fieldId);
            case 1:
                return onChangeModel((CallbackHolder) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSeparator(LightGreySeparatorBinding Separator, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModel(CallbackHolder object, int fieldId) {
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
        CallbackHolder model = this.model;
        // The listener goes on the root layout, not on the sign-in text view.
        if ((4 & dirtyFlags) != 0) {
            this.root.setOnClickListener(this.loginClickListener);
        }
        // The separator is bound after this level's work.
        executeBindingsOn(this.separator);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        CallbackHolder modelInvokeCallback = this.model;
        // A click before a model is set is ignored.
        boolean modelNotNullMInvokeCallback = modelInvokeCallback != null;
        if (modelNotNullMInvokeCallback) {
            modelInvokeCallback.invokeCallback();
        }
    }

    public static OptionItemLoginBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for option_item_login; the comparison is null-safe because
        // the literal is the receiver.
        if ("layout/option_item_login_0".equals(view.getTag())) {
            return new OptionItemLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
