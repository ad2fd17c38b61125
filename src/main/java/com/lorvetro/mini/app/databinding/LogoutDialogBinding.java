/*
 * Connects a logout dialog layout to a LogoutPresenter. The constructor maps the views into
 * fields, including a profile picture row and a message text that are only exposed, not bound. It
 * also builds two click listeners, and the first binding pass attaches them to the confirm and
 * cancel views. Clicks then flow through _internalCallbackOnClick to whichever handler the field
 * holds at that moment. dirtyFlags is shared between the setter, the observer callback and
 * executeBindings, and is changed only under the instance lock.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.fragments.dialogs.LogoutPresenter;

public class LogoutDialogBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Untagged views found by id: the profile picture row goes to slot 3 and the message text to
     * slot 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_pics_layout, 3);
        sViewsWithIds.put(R.id.txt_user_message, 4);
    }

    public final TextView cancelButton;
    public final TextView confirmButton;
    public final LinearLayout profilePicsLayout;
    // variables
    private LogoutPresenter logoutHandler;
    // listeners
    private final android.view.View.OnClickListener confirmClickListener;
    // OnClickListeners for views
    private final android.view.View.OnClickListener cancelClickListener;
    // dirty bits of the pending bindings
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final TextView userMessage;

    public LogoutDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observer slot, slot 0, is reserved for the logout handler.
        super(bindingComponent, root, 1);
        // Five slots: 0 to 2 come from binding tags, 3 and 4 from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Views found by id carry no binding tag, so this one and the message view are not
        // cleared.
        this.profilePicsLayout = (LinearLayout) bindings[3];
        this.confirmButton = (TextView) bindings[2];
        this.confirmButton.setTag(null);
        this.cancelButton = (TextView) bindings[1];
        this.cancelButton.setTag(null);
        this.userMessage = (TextView) bindings[4];
        setRootTag(root);
        // listeners
        confirmClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        cancelClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // runs bindings with any variables pushed
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 marks a full invalidate and clears any pending handler bit, which
            // executeBindings does not use anyway.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    // true while bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starting dirtyFlags at -1 keeps this true until the first binding pass runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one handled; other ids return false without changing state.
        if (1 == variableId) {
            setLogoutHandler((LogoutPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLogoutHandler(LogoutPresenter LogoutHandler) {
        // The handler is observed through slot 0, so its property changes are routed to
        // onChangeLogoutHandler.
        updateRegistration(0, LogoutHandler);
        this.logoutHandler = LogoutHandler;
        synchronized (this) {
            // Sets bit 0x1 and requests a rebind, but executeBindings only acts on 0x2. The new
            // handler takes effect because clicks read the field at click time.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // called when an observed field changes
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLogoutHandler((LogoutPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLogoutHandler(LogoutPresenter LogoutHandler, int fieldId) {
        // A fieldId of 0 marks the handler bit and returns true; any other property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    // applies the pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The pending bits are taken and zeroed in one locked step, so a change flagged during
            // the view updates below survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LogoutPresenter logoutHandler = this.logoutHandler;
        // Only a full invalidate attaches the two listeners; later passes triggered by the handler
        // bit leave the views alone.
        if ((dirtyFlags & 0x2) != 0) {
            this.confirmButton.setOnClickListener(confirmClickListener);

            this.cancelButton.setOnClickListener(cancelClickListener);

        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch (sourceId) {
            // Cases match the source ids from the constructor. The handler is checked for null
            // first, so clicks with no handler set are ignored.
            case 2: {
                // logoutHandler != null
                boolean logoutHandlerJavaLangObjectNull = false;
                // logoutHandler
                LogoutPresenter logoutHandler = this.logoutHandler;
                logoutHandlerJavaLangObjectNull = (logoutHandler) != (null);
                if (logoutHandlerJavaLangObjectNull) {
                    // logoutHandler.onCancel()
                    logoutHandler.onCancel();
                }
                break;
            }
            case 1: {
                // logoutHandler != null
                boolean logoutHandlerJavaLangObjectNull = false;
                // logoutHandler
                LogoutPresenter logoutHandler = this.logoutHandler;
                logoutHandlerJavaLangObjectNull = (logoutHandler) != (null);
                if (logoutHandlerJavaLangObjectNull) {
                    // logoutHandler.onConfirm()
                    logoutHandler.onConfirm();
                }
                break;
            }
        }
    }

    public static LogoutDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects any view not inflated from this layout by throwing a
        // RuntimeException.
        if (!"layout/dialog_logout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LogoutDialogBinding(bindingComponent, view);
    }
}
