/*
 * Binds the home screen layout: it maps the root pager, the toolbar container and four id-located
 * views into fixed slots, wraps four included layouts as child bindings, and pushes a
 * FeedPresenter into the toolbar's model. Changes are kept as bits in dirtyFlags, which
 * setActivity and the onChange handlers set under the object's lock. executeBindings then takes
 * and clears those bits, updates the toolbar model when needed and runs each child binding.
 * hasPendingBindings reports work pending here or in any child.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.customView.PullRefreshLayout;
import com.lorvetro.mini.app.ui.customView.ScrollControlPager;
import com.lorvetro.mini.app.ui.customView.VerticalViewPagerFixed;

public class ActivityHomeBinding extends android.databinding.ViewDataBinding {
    /**
     * Ten binding slots in all: slot 0 (the root pager) includes full_story at slot 5, slot 1 (the
     * toolbar container) includes toolbar, new_feed_button and toast at slots 2, 3 and 4, and the
     * views registered below by id take slots 6 to 9.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray viewsById;

    static {
        includes.setIncludes(0, new String[]{"full_story"}, new int[]{5}, new int[]{R.layout.full_story});
        includes.setIncludes(1, new String[]{"toolbar", "new_feed_button", "toast"}, new int[]{2, 3, 4}, new int[]{R.layout.toolbar, R.layout.new_feed_button, R.layout.toast});
        viewsById = new SparseIntArray();
        viewsById.put(R.id.left_drawer, 6);
        viewsById.put(R.id.pull_refresh_layout, 7);
        viewsById.put(R.id.card_list, 8);
        viewsById.put(R.id.fragments_canvas, 9);
    }

    public final VerticalViewPagerFixed cardList;
    public final FullStoryBinding fullStoryLayout;
    public final FrameLayout fragmentsCanvas;
    public final NewFeedButtonBinding newFeedLayout;
    public final ScrollControlPager mainPager;
    public final FrameLayout leftDrawer;
    public final PullRefreshLayout refreshLayout;
    public final ToolbarBinding toolbar;
    public final FrameLayout toolbarContainer;
    public final ToastBinding toast;
    /**
     * Bit meanings: 0x1 new-feed button, 0x2 full story, 0x4 toolbar, 0x8 toast, 0x10 activity,
     * 0x20 full invalidation; it starts at -1 (every bit set) until the constructor's
     * invalidateAll narrows it to 0x20.
     */
    private long dirtyFlags = -1;
    private FeedPresenter activity;

    public ActivityHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of local field ids, 0 to 4, that onFieldChange dispatches on.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsById);
        this.cardList = (VerticalViewPagerFixed) bindings[8];
        this.toolbarContainer = (FrameLayout) bindings[1];
        this.toolbarContainer.setTag(null);
        this.fragmentsCanvas = (FrameLayout) bindings[9];
        this.fullStoryLayout = (FullStoryBinding) bindings[5];
        setContainedBinding(this.fullStoryLayout);
        this.leftDrawer = (FrameLayout) bindings[6];
        this.newFeedLayout = (NewFeedButtonBinding) bindings[3];
        setContainedBinding(this.newFeedLayout);
        this.refreshLayout = (PullRefreshLayout) bindings[7];
        this.mainPager = (ScrollControlPager) bindings[0];
        this.mainPager.setTag(null);
        this.toast = (ToastBinding) bindings[4];
        setContainedBinding(this.toast);
        this.toolbar = (ToolbarBinding) bindings[2];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // invalidateAll has to run after every field is assigned, because it calls invalidateAll
        // on the four child bindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20;
        }
        // Child bindings are invalidated too, so a full refresh reaches the included layouts and
        // not just this level.
        toolbar.invalidateAll();
        newFeedLayout.invalidateAll();
        toast.invalidateAll();
        fullStoryLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the lock; the children are then asked in turn, and the
            // first one with pending work ends the search with true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (newFeedLayout.hasPendingBindings()) {
            return true;
        }
        if (toast.hasPendingBindings()) {
            return true;
        }
        if (fullStoryLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setActivity((FeedPresenter) variable);
                return true;
        }
        return false;
    }

    public void setActivity(FeedPresenter Activity) {
        // Registers the presenter as local field 4, so its later change notifications reach
        // onFieldChange with localFieldId 4; notifyPropertyChanged(1) then tells observers of this
        // binding that variable 1 changed.
        updateRegistration(4, Activity);
        this.activity = Activity;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNewFeedButton((NewFeedButtonBinding) object, fieldId);
            case 1:
                return onChangeFullStory((FullStoryBinding) object, fieldId);
            case 2:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 3:
                return onChangeToast((ToastBinding) object, fieldId);
            case 4:
                return onChangeActivity((FeedPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNewFeedButton(NewFeedButtonBinding NewFeedButton, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other property id returns false and
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFullStory(FullStoryBinding FullStory, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToast(ToastBinding Toast, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActivity(FeedPresenter Activity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset in one locked step, so a change that arrives while
            // the views are being updated sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedPresenter activity = this.activity;
        // activity changed or full invalidation
        if ((dirtyFlags & 0x30) != 0) {
            toolbar.setModel(activity);
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(newFeedLayout);
        executeBindingsOn(toast);
        executeBindingsOn(fullStoryLayout);
    }

    public static ActivityHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view carrying this exact layout tag is accepted; any other tag, including
        // none, throws RuntimeException.
        if ("layout/activity_home_0".equals(view.getTag())) {
            return new ActivityHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
