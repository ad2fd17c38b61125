/*
 * Wraps an inflated card_dfp_video layout in typed view fields. The constructor pulls each view
 * out of the layout by id, clears the root's plain tag and marks the binding dirty. The layout
 * binds no expressions, so executeBindings only resets the dirty flag, and the views are set up by
 * whatever code holds these fields.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lorvetro.mini.app.R;

/**
 * Binding of layout/card_dfp_video: the root and mediaContainer, imageView, blackLayer, stackLayout, stackBackground, titleView; its presenter drives the views.
 */
public class CardDfpVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so slots 1 to 6
     * here plus the root make the count of 7 passed to mapBindings; a new id needs a matching
     * count and field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.media_container, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.black_layer, 3);
        sViewsWithIds.put(R.id.stack_layout, 4);
        sViewsWithIds.put(R.id.stack_background, 5);
        sViewsWithIds.put(R.id.title_view, 6);
    }

    public final android.support.constraint.ConstraintLayout constraintLayout;
    public final android.widget.FrameLayout mediaContainer;
    public final android.widget.ImageView imageView;
    public final android.view.View blackLayer;
    public final android.widget.FrameLayout stackLayout;
    public final android.widget.ImageView stackBackground;
    public final android.widget.TextView titleView;
    /**
     * Starts at -1 (every bit set); invalidateAll sets it to 1 and executeBindings clears it to 0.
     * hasPendingBindings is true whenever it is not 0. Every read and write holds the binding's
     * lock, because a rebind may be requested from a thread other than the one that runs
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public CardDfpVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // bindings[0] is the root. Clearing its plain tag means a later bind() on the same root
        // fails the tag check and throws.
        this.constraintLayout.setTag(null);
        this.mediaContainer = (android.widget.FrameLayout) bindings[1];
        this.imageView = (android.widget.ImageView) bindings[2];
        this.blackLayer = (android.view.View) bindings[3];
        this.stackLayout = (android.widget.FrameLayout) bindings[4];
        this.stackBackground = (android.widget.ImageView) bindings[5];
        this.titleView = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * The layout binds no expression, so every variable is accepted and none is kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static CardDfpVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root carries this tag when the layout is inflated. A view from another layout, or
        // one already bound here, fails the check and throws before any view is cast.
        if (!"layout/card_dfp_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardDfpVideoBinding(bindingComponent, view);
    }
}
