/*
 * Binds the default category-and-search screen and routes four clicks to a SearchResultsPresenter.
 * The constructor pulls twenty views out of the inflated layout into public fields and creates one
 * click callback per clickable view. `setFragment` stores the presenter and marks bit 0x1 in
 * `dirtyFlags`; `invalidateAll` sets bit 0x2. `executeBindings` attaches the click listeners only
 * when bit 0x2 is set. Each click reaches `_internalCallbackOnClick`, which reads the presenter at
 * that moment and calls the matching presenter method.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.category.CategoriesLayout;
import com.lorvetro.mini.app.ui.customView.trendingTopic.TrendingTopicsLayout;
import com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter;

public class CategoryWithSearchDefaultBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the `bindings` array. Slots 0 to 4 are absent here because
     * those views are found by their binding tags, which is why only they get `setTag(null)` in
     * the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bottomCardsView;
    public final CategoriesLayout categoriesView;
    public final ImageButton settingsButton;
    public final ImageButton backToFeedButton;
    public final ImageView searchIcon;
    public final TextView categoriesLabel;
    public final TextView labelSearchAction;
    public final TextView districtLabel;
    public final TextView suggestedTagsLabel;
    public final LinearLayout liveCardsContainer;
    public final HorizontalScrollView liveCardsSection;
    public final RelativeLayout searchRoot;
    public final RelativeLayout searchOverlay;
    public final LinearLayout searchContainer;
    public final ScrollView scrollView;
    public final TrendingTopicsLayout trendingTopicsView;
    public final TextView searchHintText;
    public final View borderView;
    public final View suggestedTagsHeader;
    public final View viewStripCategories;
    private final View.OnClickListener callbackG;
    private final View.OnClickListener callbackE;
    private final View.OnClickListener callbackF;
    private final View.OnClickListener callbackP;
    /**
     * Bit 0x1 means the presenter changed and bit 0x2 means a full rebind is needed. It starts as
     * -1 (every bit set) and the constructor's `invalidateAll` narrows it to 2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.news_search_parent_container, 5);
        sViewsWithIds.put(R.id.img_search_icon, 6);
        sViewsWithIds.put(R.id.txt_search_suggestion, 7);
        sViewsWithIds.put(R.id.alternate_action_layout, 8);
        sViewsWithIds.put(R.id.view_seperator, 9);
        sViewsWithIds.put(R.id.scroll_view_category, 10);
        sViewsWithIds.put(R.id.live_cards_container_parent, 11);
        sViewsWithIds.put(R.id.live_cards_container, 12);
        sViewsWithIds.put(R.id.lbl_selected_district, 13);
        sViewsWithIds.put(R.id.lbl_categories, 14);
        sViewsWithIds.put(R.id.view_strip_categories, 15);
        sViewsWithIds.put(R.id.categories_layout, 16);
        sViewsWithIds.put(R.id.lbl_suggested_tag, 17);
        sViewsWithIds.put(R.id.view_strip, 18);
        sViewsWithIds.put(R.id.suggested_topics, 19);
    }

    private com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter fragment;

    public CategoryWithSearchDefaultBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots this binding can listen to; the presenter
        // occupies slot 0 (see `updateRegistration(0, …)` and `onFieldChange`).
        super(bindingComponent, root, 1);
        // The array has 20 entries, indexes 0 to 19: the tagged views plus every id listed in
        // `sViewsWithIds`.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bottomCardsView = (LinearLayout) bindings[8];
        this.categoriesView = (CategoriesLayout) bindings[16];
        this.settingsButton = (ImageButton) bindings[3];
        // Clears the binding tag that was used to locate this view, so the view's tag is free for
        // other uses once it is mapped.
        this.settingsButton.setTag(null);
        this.backToFeedButton = (ImageButton) bindings[2];
        this.backToFeedButton.setTag(null);
        this.searchIcon = (ImageView) bindings[6];
        this.categoriesLabel = (TextView) bindings[14];
        this.labelSearchAction = (TextView) bindings[4];
        this.labelSearchAction.setTag(null);
        this.districtLabel = (TextView) bindings[13];
        this.suggestedTagsLabel = (TextView) bindings[17];
        this.liveCardsContainer = (LinearLayout) bindings[12];
        this.liveCardsSection = (HorizontalScrollView) bindings[11];
        this.searchRoot = (RelativeLayout) bindings[0];
        this.searchRoot.setTag(null);
        this.searchOverlay = (RelativeLayout) bindings[1];
        this.searchOverlay.setTag(null);
        this.searchContainer = (LinearLayout) bindings[5];
        this.scrollView = (ScrollView) bindings[10];
        this.trendingTopicsView = (TrendingTopicsLayout) bindings[19];
        this.searchHintText = (TextView) bindings[7];
        this.borderView = (View) bindings[9];
        this.suggestedTagsHeader = (View) bindings[18];
        this.viewStripCategories = (View) bindings[15];
        setRootTag(root);
        // The integer passed to each callback becomes the `sourceId` in
        // `_internalCallbackOnClick`. The field letters do not follow the ids: G is 2, E is 3, F
        // is 1 and P is 4.
        this.callbackG = new OnClickListener(this, 2);
        this.callbackE = new OnClickListener(this, 3);
        this.callbackF = new OnClickListener(this, 1);
        this.callbackP = new OnClickListener(this, 4);
        invalidateAll();
    }

    public static CategoryWithSearchDefaultBinding bind(View view, DataBindingComponent bindingComponent) {
        // `equals` on a null tag returns false, so a view without a tag also throws here, with
        // "null" in the message.
        if (!"layout/view_category_with_search_default_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new CategoryWithSearchDefaultBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: only bit 0x2 remains, which is the bit `executeBindings`
            // checks before wiring the listeners.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout accepts. Returning false for other ids tells
        // the caller the variable does not belong to this binding.
        if (1 == variableId) {
            setFragment((SearchResultsPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter Fragment) {
        // Moves observable slot 0 onto the new presenter, so change notifications from a previous
        // presenter stop reaching `onChangeFragment`.
        updateRegistration(0, Fragment);

        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragment((com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFragment(com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter Fragment, int fieldId) {
        // Only field id 0 marks the binding dirty. Any other property change returns false and
        // schedules nothing.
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock. A change that arrives while the views
            // are being updated then sets fresh bits and causes a later pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final com.lorvetro.mini.app.ui.fragments.SearchResultsPresenter Fragment = this.fragment;
        // A presenter change alone (bit 0x1) updates nothing here. The listeners read
        // `this.fragment` when a click happens, so they already see the new presenter without
        // being reattached.
        if ((dirtyFlags & 0x2L) != 0) {
                    this.settingsButton.setOnClickListener(this.callbackE);
                    this.backToFeedButton.setOnClickListener(this.callbackG);
                    this.labelSearchAction.setOnClickListener(this.callbackP);
                    this.searchOverlay.setOnClickListener(this.callbackF);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Click mapping: `sourceId` 1 is `searchOverlay` and calls `onRetry`; 2 is
        // `backToFeedButton` and calls `closeSearch`; 3 is `settingsButton` and calls
        // `showSettings`; 4 is `labelSearchAction` and calls `onPullToRefresh`.
        switch (sourceId) {
            case 1: {
                final SearchResultsPresenter Fragment = this.fragment;
                final boolean fragmentNull1 = Fragment != null;
                // With no presenter set, the click is silently dropped.
                if (fragmentNull1) {
                    Fragment.onRetry();
                }
                break;
            }
            case 2: {
                final SearchResultsPresenter Fragment = this.fragment;
                final boolean fragmentNull1 = Fragment != null;
                if (fragmentNull1) {
                    Fragment.closeSearch();
                }
                break;
            }
            case 3: {
                final SearchResultsPresenter Fragment = this.fragment;
                final boolean fragmentNull1 = Fragment != null;
                if (fragmentNull1) {
                    Fragment.showSettings();
                }
                break;
            }
            case 4: {
                final SearchResultsPresenter Fragment = this.fragment;
                final boolean fragmentNull1 = Fragment != null;
                if (fragmentNull1) {
                    Fragment.onPullToRefresh();
                }
                break;
            }
            default:
                break;
        }
    }
}
