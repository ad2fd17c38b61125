/*
 * Binds the search screen layout to a SearchResultViewModel and to two embedded layouts,
 * full_story and toast. The constructor pulls ten views out of the inflated hierarchy with
 * mapBindings, then calls invalidateAll so that the first binding pass runs. mDirtyFlags holds
 * pending work as bits: 1 for the full-story child, 2 for the toast child, 4 for the search model
 * and 8 for a full pass. setSearchModel and onFieldChange set bits and request a rebind, and
 * executeBindings clears the flags, attaches the button listeners on a full pass and then runs
 * both child bindings. Clicks on the previous and next buttons reach the model through
 * _internalCallbackOnClick.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.activities.SearchResultViewModel;
import com.lorvetro.mini.app.ui.customView.ScrollControlPager;
import com.lorvetro.mini.app.ui.customView.VerticalViewPagerFixed;

public class ActivitySearchBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Ten binding slots: 0 is the root pager, 1 to 3 are views found by their layout tags, 4 and 5
     * are the included bindings, and 6 to 9 are views found only by id.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    public final VerticalViewPagerFixed cardList;
    public final FullStoryBinding fullStory;
    public final ScrollControlPager scrollPager;
    public final ImageView nextButton;
    public final ImageView prevButton;
    public final FrameLayout toastContainer;
    public final Toolbar toolbar;
    public final RelativeLayout toolbarOverflowView;
    public final TextView title;
    public final ToastBinding toast;
    private final View.OnClickListener nextClickListener;
    private final View.OnClickListener prevClickListener;
    private SearchResultViewModel mSearchModel;
    private long mDirtyFlags;

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable local fields, matching the cases in onFieldChange: 0 for fullStory, 1
        // for toast and 2 for the search model.
        super(bindingComponent, root, 3);
        // Starts with every bit set, so the binding reports pending work before its own setup
        // ends; invalidateAll at the end of the constructor narrows this to bit 8.
        this.mDirtyFlags = -1L;

        // Each view lands at the slot given by the static tables, so R.id.card_list comes back at
        // index 6 and is cast to the pager at the next line.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cardList = (VerticalViewPagerFixed) bindings[6];
        this.scrollPager = (ScrollControlPager) bindings[0];
        // The layout tag has done its job once mapBindings has located the view, so it is cleared.
        this.scrollPager.setTag(null);
        this.fullStory = (FullStoryBinding) bindings[5];
        // Registers the included binding as a child of this one; invalidateAll, hasPendingBindings
        // and executeBindings then also reach it.
        this.setContainedBinding(this.fullStory);
        this.toastContainer = (FrameLayout) bindings[1];
        this.toastContainer.setTag(null);
        this.title = (TextView) bindings[9];
        this.toast = (ToastBinding) bindings[4];
        this.setContainedBinding(this.toast);
        this.toolbar = (Toolbar) bindings[7];
        this.prevButton = (ImageView) bindings[2];
        this.prevButton.setTag(null);
        this.toolbarOverflowView = (RelativeLayout) bindings[8];
        this.nextButton = (ImageView) bindings[3];
        this.nextButton.setTag(null);
        this.setRootTag(root);
        // The numbers 2 and 1 come back as sourceId in _internalCallbackOnClick, so swapping them
        // would swap the next and previous actions.
        this.nextClickListener = new OnClickListener(this, 2);
        this.prevClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with bit 8 alone, the full-pass bit that executeBindings checks.
            // The child bindings are invalidated separately below because their state is not held
            // in this field.
            this.mDirtyFlags = 8L;
        }

        this.toast.invalidateAll();
        this.fullStory.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Bindings stay pending while this binding's own flags are non-zero or while either
        // included layout still has work.
        return this.toast.hasPendingBindings() || this.fullStory.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts; any other id returns false so the
        // caller can tell the value was not taken.
        if (1 == variableId) {
            this.setSearchModel((SearchResultViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setSearchModel(SearchResultViewModel SearchModel) {
        // Observes the model under local field id 2, so its change events arrive in onFieldChange
        // case 2 and set bit 4.
        this.updateRegistration(2, SearchModel);
        this.mSearchModel = SearchModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        // Property id 1 matches the variable id handled in setVariable.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeFullStory((FullStoryBinding) object, fieldId);
                break;
            case 1:
                changed = this.onChangeToast((ToastBinding) object, fieldId);
                break;
            case 2:
                changed = this.onChangeSearchModel((SearchResultViewModel) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeFullStory(FullStoryBinding FullStory, int fieldId) {
        // Only field id 0, which stands for a change of the whole object, marks bit 1; any other
        // field id is reported as unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeToast(ToastBinding Toast, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSearchModel(SearchResultViewModel SearchModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock, so a change that
            // arrives during the pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SearchResultViewModel SearchModel = this.mSearchModel;
        // listeners are attached only on the initial (full) binding pass
        if ((dirtyFlags & 8L) != 0L) {
            this.prevButton.setOnClickListener(this.prevClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);
        }

        // The child passes run on every call, after this binding's own work, even when only bit 8
        // was set.
        this.executeBindingsOn(this.toast);
        this.executeBindingsOn(this.fullStory);
    }

    // source 1 is the previous button, source 2 the next button
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean hasModel;
        SearchResultViewModel modelInstance;
        switch (sourceId) {
            case 1:
                modelInstance = this.mSearchModel;
                // A click that arrives before any model has been set is dropped.
                hasModel = modelInstance != null;
                if (hasModel) {
                    modelInstance.onPrevClick();
                }
                break;
            case 2:
                modelInstance = this.mSearchModel;
                hasModel = modelInstance != null;
                if (hasModel) {
                    modelInstance.onNextClick();
                }
        }
    }

    public static ActivitySearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for variant 0 of activity_search is accepted; any other view throws,
        // with its tag in the message.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }

    static {
        // sIncludes is declared above this block, so it is already built when its includes are
        // filled in here; all of this runs once, at class initialisation, before any constructor
        // reads the tables.
        sViewsWithIds = new SparseIntArray();
        // The first argument is the slot of the parent view. full_story sits inside slot 0, the
        // pager, and its binding goes to slot 5; in the same way toast sits inside slot 1 and goes
        // to slot 4.
        sIncludes.setIncludes(0, new String[]{"full_story"}, new int[]{5}, new int[]{R.layout.full_story});
        sIncludes.setIncludes(1, new String[]{"toast"}, new int[]{4}, new int[]{R.layout.toast});
        sViewsWithIds.put(R.id.card_list, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.toolbar_overflow_view, 8);
        sViewsWithIds.put(R.id.title, 9);
    }
}
