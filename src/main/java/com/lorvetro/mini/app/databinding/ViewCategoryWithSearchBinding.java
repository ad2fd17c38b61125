/*
 * Binds a search screen's views to a SearchPresenter. Ten ObservableBoolean fields of the
 * presenter drive the visibility of views and the enabled state of the clear-history view, and
 * seven click listeners forward taps to presenter methods. Changes arrive through onFieldChange,
 * which sets one dirty bit per observable slot, or through setViewModel and invalidateAll, which
 * set bits 10 and 11. executeBindings then takes the bits under the lock and updates only the
 * views whose mask matches. Click handling reads mViewModel at tap time, and bind is the entry
 * point for an already inflated view, rejecting any view whose tag does not match.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.AppLoadingIndicator;
import com.lorvetro.mini.app.ui.customView.ViewPagerFixed;
import com.lorvetro.mini.app.ui.customView.appRecyclerView.AppRecyclerView;
import com.lorvetro.mini.app.ui.customView.search.SearchPresenter;
import com.lorvetro.mini.app.ui.customView.search.TabView;

public class ViewCategoryWithSearchBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Indices 14 to 19 belong to views with no binding expression; they are located by id rather
     * than by a binding tag, so the constructor leaves their tags alone.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.user_search_input, 14);
        sViewsWithIds.put(R.id.rv_tag_result, 15);
        sViewsWithIds.put(R.id.rv_news_result, 16);
        sViewsWithIds.put(R.id.recent_search, 17);
        sViewsWithIds.put(R.id.img_error, 18);
        sViewsWithIds.put(R.id.tv_no_recent_search, 19);
    }

    public final ImageView backButton;
    public final ImageView clearSearch;
    public final TextView clearHistory;
    public final ImageView errorImage;
    public final AppLoadingIndicator loadingIndicator;
    public final LinearLayout headerLayout;
    public final TextView recentSearch;
    public final LinearLayout recentSearchLayout;
    public final RelativeLayout noResultLayout;
    public final AppRecyclerView rvSearchNews;
    public final AppRecyclerView rvSearchResult;
    public final AppRecyclerView rvSearchTags;
    public final EditText searchInput;
    public final RelativeLayout searchBar;
    public final TabView searchTabs;
    public final TextView noRecentSearch;
    public final TabView tabLayout;
    public final LinearLayout tabContainer;
    public final LinearLayout tagLayout;
    public final ViewPagerFixed viewPager;
    /**
     * Each listener wraps this binding with a source id from 1 to 7; a click on its view calls
     * _internalCallbackOnClick with that id.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback6;
    /**
     * Starts with every bit set, so the binding reports pending work until invalidateAll in the
     * constructor replaces the value with 0x800.
     */
    private long mDirtyFlags = -1;
    /**
     * Read both by executeBindings and at click time. When it is null, each observable reads as
     * false, giving GONE visibilities and a disabled clear-history view, and clicks do nothing.
     */
    private SearchPresenter mViewModel;

    public ViewCategoryWithSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument, 11, is the count of observable slots: slots 0 to 9 for the
        // presenter's booleans and slot 10 for the presenter itself.
        super(bindingComponent, root, 11);
        // Twenty views are mapped by index. Indices 0 to 13 come from binding tags, which are
        // reset to null once captured, and indices 14 to 19 come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.searchInput = (EditText) bindings[2];
        this.searchInput.setTag(null);
        this.clearSearch = (ImageView) bindings[4];
        this.clearSearch.setTag(null);
        this.errorImage = (ImageView) bindings[18];
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.searchBar = (RelativeLayout) bindings[0];
        this.searchBar.setTag(null);
        this.tabLayout = (TabView) bindings[6];
        this.tabLayout.setTag(null);
        this.recentSearchLayout = (LinearLayout) bindings[13];
        this.recentSearchLayout.setTag(null);
        this.loadingIndicator = (AppLoadingIndicator) bindings[3];
        this.loadingIndicator.setTag(null);
        this.recentSearch = (TextView) bindings[17];
        this.noResultLayout = (RelativeLayout) bindings[10];
        this.noResultLayout.setTag(null);
        this.tagLayout = (LinearLayout) bindings[9];
        this.tagLayout.setTag(null);
        this.rvSearchTags = (AppRecyclerView) bindings[12];
        this.rvSearchTags.setTag(null);
        this.rvSearchNews = (AppRecyclerView) bindings[16];
        this.rvSearchResult = (AppRecyclerView) bindings[15];
        this.tabContainer = (LinearLayout) bindings[5];
        this.tabContainer.setTag(null);
        this.searchTabs = (TabView) bindings[7];
        this.searchTabs.setTag(null);
        this.noRecentSearch = (TextView) bindings[19];
        this.clearHistory = (TextView) bindings[11];
        this.clearHistory.setTag(null);
        this.headerLayout = (LinearLayout) bindings[14];
        this.viewPager = (ViewPagerFixed) bindings[8];
        this.viewPager.setTag(null);
        setRootTag(root);
        // The listeners are created once here and attached only when bit 11 is handled in
        // executeBindings.
        this.mCallback4 = new OnClickListener(this, 4);
        this.mCallback7 = new OnClickListener(this, 7);
        this.mCallback5 = new OnClickListener(this, 5);
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback6 = new OnClickListener(this, 6);
        // Schedules the first full pass, which attaches the click listeners and evaluates every
        // observable.
        invalidateAll();
    }

    /**
     * Replaces any pending bits rather than adding to them. Bit 0x800 appears in every mask that
     * executeBindings checks, so it alone covers all the other work.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Bits 0-9 track the observable fields, bit 10 the view model, bit 11 the full rebind
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one handled; setViewModel passes the same id to
        // notifyPropertyChanged.
        if (1 == variableId) {
            setViewModel((SearchPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SearchPresenter viewModel) {
        // updateRegistration listens on the new presenter in slot 10 and drops the previous one.
        // Bit 0x400, set below, is in every section mask of executeBindings, so the next pass
        // re-reads all ten observables from the new presenter and re-registers slots 0 to 9.
        updateRegistration(10, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies listeners of this binding that variable id 1 changed, then schedules the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change reported on registration slot n to the handler that sets bit 1 << n; a
        // true result lets the base class schedule executeBindings. Example: a change in slot 3
        // sets 0x8, which matches only the 0xc08 section, so only the observable registered in
        // slot 3 is re-read and only its view is updated.
        switch (localFieldId) {
            case 0:
                return onChangeTags((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeNews((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeResult((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeHistory((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeError((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeEmpty((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeHeader((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeTabs((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeSearch((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModel((SearchPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTags(ObservableBoolean Tags, int fieldId) {
        // An ObservableBoolean reports a value change with field id 0; other ids return false so
        // that no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 sets bit 0x2, which is read by the 0xc02 section.
     */
    private boolean onChangeNews(ObservableBoolean News, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeResult(ObservableBoolean Result, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 sets bit 0x8, which is read by the 0xc08 section.
     */
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHistory(ObservableBoolean History, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeError(ObservableBoolean Error, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(ObservableBoolean Empty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(ObservableBoolean Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 sets bit 0x100, which is read by the 0xd00 section.
     */
    private boolean onChangeTabs(ObservableBoolean Tabs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 sets bit 0x200, which is read by the 0xe00 section.
     */
    private boolean onChangeSearch(ObservableBoolean Search, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SearchPresenter ViewModel, int fieldId) {
        // Slot 10 holds the presenter itself; its field-0 notification sets the same bit as
        // setViewModel, so all ten observables are re-read.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the pending bits under the lock. A change reported while the views
        // are being updated then sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These start at 0, which is View.VISIBLE, for sections that are not evaluated. Such a
        // value is never applied, because each apply step below checks the same mask as its
        // section.
        int viewModelRecentListVisibleVisibility = 0;
        ObservableBoolean viewModelShowingResults = null;
        int viewModelLoadingVisibleVisibility = 0;
        int viewModelShowingResultsVisibility = 0;
        SearchPresenter viewModel = mViewModel;
        int viewModelRecentHeaderVisibleVisibility;
        int viewModelSuggestionsVisibleVisibility;
        int viewModelTabsVisibleVisibility;
        boolean viewModelRecentFooterVisibleGet;
        int viewModelAutoSuggestEnabledVisibility;
        int viewModelSearchHeaderVisibleVisibility;
        int viewModelResultsListVisibleVisibility;
        // 0xfff covers bits 0 to 11. When none of them is set, every view update below is skipped
        // as well.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0xc01 is bit 11, bit 10 and slot bit 0, so a full rebind, a new presenter or a
            // change in slot 0 each re-evaluate this section. Example: after invalidateAll the
            // flags are 0x800, and 0x800 & 0xc01 is nonzero.
            if ((dirtyFlags & 0xc01L) != 0) {
                if (viewModel != null) {
                    viewModelShowingResults = viewModel.showingResults;
                }
                // Re-registers slot 0 on the field currently held by the presenter, so a replaced
                // field is observed from now on. With a null presenter the slot gets null and
                // stops observing.
                updateRegistration(0, viewModelShowingResults);

                // A missing presenter or field counts as false, which maps to View.GONE below.
                boolean viewModelShowingResultsGet = viewModelShowingResults != null ? viewModelShowingResults.get() : false;
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModelShowingResultsGet) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                viewModelShowingResultsVisibility = viewModelShowingResultsGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableBoolean viewModelLoadingVisible;
                if (viewModel != null) {
                    viewModelLoadingVisible = viewModel.loadingVisible;
                } else {
                    viewModelLoadingVisible = null;
                }
                // Slot 1 follows the same pattern. Its value later sets the search input's
                // visibility, and the 0xc02 mask makes a slot-1 change alone re-read only this
                // field.
                updateRegistration(1, viewModelLoadingVisible);

                boolean viewModelLoadingVisibleGet = viewModelLoadingVisible != null ? viewModelLoadingVisible.get() : false;
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModelLoadingVisibleGet) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                viewModelLoadingVisibleVisibility = viewModelLoadingVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableBoolean viewModelRecentListVisible;
                if (viewModel != null) {
                    viewModelRecentListVisible = viewModel.recentListVisible;
                } else {
                    viewModelRecentListVisible = null;
                }
                updateRegistration(2, viewModelRecentListVisible);

                boolean viewModelRecentListVisibleGet = viewModelRecentListVisible != null ? viewModelRecentListVisible.get() : false;
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModelRecentListVisibleGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                viewModelRecentListVisibleVisibility = viewModelRecentListVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableBoolean viewModelResultsListVisible;
                if (viewModel != null) {
                    viewModelResultsListVisible = viewModel.resultsListVisible;
                } else {
                    viewModelResultsListVisible = null;
                }
                updateRegistration(3, viewModelResultsListVisible);

                boolean viewModelResultsListVisibleGet = viewModelResultsListVisible != null ? viewModelResultsListVisible.get() : false;
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModelResultsListVisibleGet) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                viewModelResultsListVisibleVisibility = viewModelResultsListVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                // This default only satisfies Java's definite-assignment rule. It is not applied,
                // because the apply step for tagLayout checks the same 0xc08 mask.
                viewModelResultsListVisibleVisibility = 0;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableBoolean viewModelRecentFooterVisible;
                if (viewModel != null) {
                    viewModelRecentFooterVisible = viewModel.recentFooterVisible;
                } else {
                    viewModelRecentFooterVisible = null;
                }
                updateRegistration(4, viewModelRecentFooterVisible);

                // Kept as a boolean rather than a visibility because it drives setEnabled on the
                // clear-history view.
                viewModelRecentFooterVisibleGet = viewModelRecentFooterVisible != null ? viewModelRecentFooterVisible.get() : false;
                if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModelRecentFooterVisibleGet) {
                        dirtyFlags = 0x20000L | dirtyFlags;
                    } else {
                        dirtyFlags = 0x10000L | dirtyFlags;
                    }
                }
            } else {
                viewModelRecentFooterVisibleGet = false;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableBoolean viewModelAutoSuggestEnabled;
                if (viewModel != null) {
                    viewModelAutoSuggestEnabled = viewModel.autoSuggestEnabled;
                } else {
                    viewModelAutoSuggestEnabled = null;
                }
                updateRegistration(5, viewModelAutoSuggestEnabled);

                boolean viewModelAutoSuggestEnabledGet = viewModelAutoSuggestEnabled != null ? viewModelAutoSuggestEnabled.get() : false;
                if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModelAutoSuggestEnabledGet) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                viewModelAutoSuggestEnabledVisibility = viewModelAutoSuggestEnabledGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelAutoSuggestEnabledVisibility = 0;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableBoolean viewModelRecentHeaderVisible;
                if (viewModel != null) {
                    viewModelRecentHeaderVisible = viewModel.recentHeaderVisible;
                } else {
                    viewModelRecentHeaderVisible = null;
                }
                updateRegistration(6, viewModelRecentHeaderVisible);

                boolean viewModelRecentHeaderVisibleGet = viewModelRecentHeaderVisible != null ? viewModelRecentHeaderVisible.get() : false;
                if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModelRecentHeaderVisibleGet) {
                        dirtyFlags = 0x2000L | dirtyFlags;
                    } else {
                        dirtyFlags = 0x1000L | dirtyFlags;
                    }
                }
                viewModelRecentHeaderVisibleVisibility = viewModelRecentHeaderVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelRecentHeaderVisibleVisibility = 0;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableBoolean viewModelTabsVisible;
                if (viewModel != null) {
                    viewModelTabsVisible = viewModel.tabsVisible;
                } else {
                    viewModelTabsVisible = null;
                }
                updateRegistration(7, viewModelTabsVisible);

                boolean viewModelTabsVisibleGet = viewModelTabsVisible != null ? viewModelTabsVisible.get() : false;
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModelTabsVisibleGet) {
                        dirtyFlags = 0x80000L | dirtyFlags;
                    } else {
                        dirtyFlags = 0x40000L | dirtyFlags;
                    }
                }
                viewModelTabsVisibleVisibility = viewModelTabsVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelTabsVisibleVisibility = 0;
            }
            // 0xd00 is bits 11, 10 and 8, so slot 8's field is re-read only on its own change, a
            // new presenter or a full rebind.
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableBoolean viewModelSearchHeaderVisible;
                if (viewModel != null) {
                    viewModelSearchHeaderVisible = viewModel.searchHeaderVisible;
                } else {
                    viewModelSearchHeaderVisible = null;
                }
                updateRegistration(8, viewModelSearchHeaderVisible);

                boolean viewModelSearchHeaderVisibleGet = viewModelSearchHeaderVisible != null ? viewModelSearchHeaderVisible.get() : false;
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModelSearchHeaderVisibleGet) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                viewModelSearchHeaderVisibleVisibility = viewModelSearchHeaderVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelSearchHeaderVisibleVisibility = 0;
            }
            // 0xe00 is bits 11, 10 and 9, covering slot 9 in the same way.
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableBoolean viewModelSuggestionsVisible;
                if (viewModel != null) {
                    viewModelSuggestionsVisible = viewModel.suggestionsVisible;
                } else {
                    viewModelSuggestionsVisible = null;
                }
                updateRegistration(9, viewModelSuggestionsVisible);

                boolean viewModelSuggestionsVisibleGet = viewModelSuggestionsVisible != null ? viewModelSuggestionsVisible.get() : false;
                if ((dirtyFlags & 0xe00L) != 0) {
                    if (viewModelSuggestionsVisibleGet) {
                        dirtyFlags = 0x200000L | dirtyFlags;
                    } else {
                        dirtyFlags = 0x100000L | dirtyFlags;
                    }
                }
                viewModelSuggestionsVisibleVisibility = viewModelSuggestionsVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelSuggestionsVisibleVisibility = 0;
            }
        } else {
            // Nothing in bits 0 to 11 was pending. These assignments only satisfy definite
            // assignment, and every apply step below is skipped.
            viewModelAutoSuggestEnabledVisibility = 0;
            viewModelSearchHeaderVisibleVisibility = 0;
            viewModelResultsListVisibleVisibility = 0;
            viewModelSuggestionsVisibleVisibility = 0;
            viewModelTabsVisibleVisibility = 0;
            viewModelRecentFooterVisibleGet = false;
            viewModelRecentHeaderVisibleVisibility = 0;
        }
        // Click listeners are only bound on a full rebind
        if ((dirtyFlags & 0x800L) != 0) {
            // A presenter change alone (bit 10) does not re-attach these listeners. They need no
            // update, because each one reads mViewModel when clicked.
            this.searchInput.setOnClickListener(mCallback3);
            this.clearSearch.setOnClickListener(mCallback4);
            this.backButton.setOnClickListener(mCallback2);
            this.searchBar.setOnClickListener(mCallback1);
            this.tabLayout.setOnClickListener(mCallback5);
            this.searchTabs.setOnClickListener(mCallback6);
            this.clearHistory.setOnClickListener(mCallback7);
        }
        // Each view is written only when its own slot bit, the presenter bit or the full-rebind
        // bit is set. For example, flags of 0x2 alone update the search input and no other view.
        if ((dirtyFlags & 0xc02L) != 0) {
            this.searchInput.setVisibility(viewModelLoadingVisibleVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.clearSearch.setVisibility(viewModelShowingResultsVisibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.recentSearchLayout.setVisibility(viewModelRecentHeaderVisibleVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.loadingIndicator.setVisibility(viewModelTabsVisibleVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.noResultLayout.setVisibility(viewModelAutoSuggestEnabledVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.tagLayout.setVisibility(viewModelResultsListVisibleVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.rvSearchTags.setVisibility(viewModelSearchHeaderVisibleVisibility);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.tabContainer.setVisibility(viewModelSuggestionsVisibleVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // A false or missing value disables the clear-history view rather than hiding it.
            this.clearHistory.setEnabled(viewModelRecentFooterVisibleGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.viewPager.setVisibility(viewModelRecentListVisibleVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // The presenter is read at click time, so a tap made before setViewModel, or after
                // the presenter is set to null, is ignored.
                SearchPresenter viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onSearchBoxClick();
                }
                break;
            }
            case 2: {
                SearchPresenter viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onBackClick();
                }
                break;
            }
            case 3: {
                SearchPresenter viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onSearchFocus();
                }
                break;
            }
            case 4: {
                SearchPresenter viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onClearTextClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                SearchPresenter viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.showProgress();
                }
                break;
            }
            case 6: {
                SearchPresenter viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.dismissKeyboard();
                }
                break;
            }
            case 7: {
                SearchPresenter viewModel = mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.clearRecentSearches();
                }
                break;
            }
        }
    }

    public static ViewCategoryWithSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals the layout marker string. Any other tag, including
        // null, throws a RuntimeException that names the tag found, for example "view tag isn't
        // correct on view:null".
        boolean bindViewTagTextView = "layout/view_category_with_search_0".equals(view.getTag());
        if (!bindViewTagTextView) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCategoryWithSearchBinding(bindingComponent, view);
    }
}
