/*
 * Wraps a trending-topic layout that inflates into more than one top-level view. The constructor
 * maps across all of them and exposes the image, gradient, label, selection indicator, overlay,
 * background and border views as fields. A TopicViewModel can be set through setVariable with id
 * 1. Invalidation sets bit 0x2, and a change notification for slot 0 sets bit 0x1. executeBindings
 * only takes and clears the mask, so no view is driven from the model here.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.trendingTopic.TopicViewModel;

@SuppressWarnings("unchecked")
public class TrendingTopicBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-matched views take slots 3 to 7. Slots 0 to 2 are the bound views without ids, and
        // only those have their tags cleared.
        sViewsWithIds.put(R.id.topic_image, 3);
        sViewsWithIds.put(R.id.topic_gradient, 4);
        sViewsWithIds.put(R.id.topic_label, 5);
        sViewsWithIds.put(R.id.selected_indicator, 6);
        sViewsWithIds.put(R.id.overlay, 7);
    }

    public final View overlay;
    private final FrameLayout topicFrame;
    public final ImageView selectedIndicator;
    public final View topicGradient;

    public final ImageView topicImage;

    public final TextView topicLabel;
    public final View itemBackground;
    public final View itemBorder;

    private TopicViewModel mModel;

    private long mDirtyFlags = -1;

    public TrendingTopicBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View[] roots) {
        // The first root is handed to the superclass, while mapBindings walks the whole roots
        // array so views under every root are found.
        super(bindingComponent, roots[0], 1);
        final Object[] bindings = mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds);
        this.topicFrame = (FrameLayout) bindings[2];
        this.topicFrame.setTag(null);
        this.overlay = (View) bindings[7];
        this.selectedIndicator = (ImageView) bindings[6];
        this.topicGradient = (View) bindings[4];
        this.topicImage = (ImageView) bindings[3];
        this.topicLabel = (TextView) bindings[5];
        // itemBackground sits at slot 0, the first root, with itemBorder at slot 1 and topicFrame
        // at slot 2.
        this.itemBackground = (View) bindings[0];
        this.itemBackground.setTag(null);
        this.itemBorder = (View) bindings[1];
        this.itemBorder.setTag(null);
        // Tags every root with this binding, not just the first one.
        setRootTag(roots);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is kept apart from the model-change bit 0x1, and either makes hasPendingBindings
            // return true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; other ids return false.
        if (1 == variableId) {
            setModel((TopicViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model without registering it at slot 0 or requesting a rebind.
     */
    public void setModel(TopicViewModel Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((TopicViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(TopicViewModel Model, int fieldId) {
        // Only field id 0, meaning the whole model, counts as a change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under one lock keeps a change made during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
