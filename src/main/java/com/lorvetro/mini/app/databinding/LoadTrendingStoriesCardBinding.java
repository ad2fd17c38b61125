/*
 * Binds a card with loading, no-internet and failure containers to a LoadTrendingPresenter, and
 * shows at most one of them according to the value held in the presenter's stateLiveData. Setting
 * the presenter, or a change on it or on its state observable, sets a bit in mDirtyFlags and
 * requests a rebind; executeBindings later reads and clears those bits and applies the
 * visibilities. Clicks on four views come back through _internalCallbackOnClick keyed by a source
 * id and go to the presenter held at click time. The listener objects are built once in the
 * constructor and attached on a full rebind.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.feed.item.LoadingTrendingItem;
import com.lorvetro.mini.app.ui.customView.cardView.LoadTrendingPresenter;

public class LoadTrendingStoriesCardBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sBindingComponent = null;
    /**
     * Views that have ids but no binding tag take slots 7 to 15 of the array from mapBindings,
     * after the tagged views at 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_loading_status, 7);
        sViewsWithIds.put(R.id.tv_load_more_title, 8);
        sViewsWithIds.put(R.id.loading_subtitle, 9);
        sViewsWithIds.put(R.id.image_no_internet, 10);
        sViewsWithIds.put(R.id.title_no_internet, 11);
        sViewsWithIds.put(R.id.subtitle_no_internet, 12);
        sViewsWithIds.put(R.id.image_failure, 13);
        sViewsWithIds.put(R.id.title_failure, 14);
        sViewsWithIds.put(R.id.subtitle_failure, 15);
    }

    public final Button primaryButton;
    public final Button secondaryButton;
    public final RelativeLayout failureContainer;
    public final ImageView failureImage;
    public final ImageView noInternetImage;
    public final ImageView loadingImage;
    public final TextView loadingSubtitle;
    public final RelativeLayout loadingContainer;
    public final RelativeLayout noInternetContainer;
    public final carbon.widget.RelativeLayout retryLayout;
    public final TextView failureSubtitle;
    public final TextView noInternetSubtitle;
    public final TextView failureTitle;
    public final TextView noInternetTitle;
    public final FrameLayout loadMoreContainer;
    public final TextView loadMoreTitle;
    /**
     * Each callback carries a fixed source id for _internalCallbackOnClick: mCallback56 has id 4
     * and goes on primaryButton, mCallback57 has id 3 on secondaryButton, mCallback54 has id 2 on
     * retryLayout and mCallback55 has id 1 on loadMoreContainer.
     */
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback54;
    private final View.OnClickListener mCallback57;
    private final View.OnClickListener mCallback55;
    private LoadTrendingPresenter mViewModel;
    /**
     * Bit 1 marks a change on the state observable, bit 2 a new or changed presenter and bit 4 a
     * full rebind; executeBindings acts when any of them (mask 7) is set.
     */
    private long mDirtyFlags;

    public LoadTrendingStoriesCardBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed slots: 0 for the state observable and 1 for the presenter, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // The hard-coded indexes below must stay in step with the layout's 16 views and with
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 16, (IncludedLayouts) sBindingComponent, sViewsWithIds);
        this.primaryButton = (Button) bindings[6];
        this.primaryButton.setTag((Object) null);
        this.secondaryButton = (Button) bindings[4];
        this.secondaryButton.setTag((Object) null);
        this.failureContainer = (RelativeLayout) bindings[5];
        this.failureContainer.setTag((Object) null);
        this.failureImage = (ImageView) bindings[13];
        this.noInternetImage = (ImageView) bindings[10];
        this.loadingImage = (ImageView) bindings[7];
        this.loadingSubtitle = (TextView) bindings[9];
        this.loadingContainer = (RelativeLayout) bindings[2];
        this.loadingContainer.setTag((Object) null);
        this.noInternetContainer = (RelativeLayout) bindings[3];
        this.noInternetContainer.setTag((Object) null);
        this.retryLayout = (carbon.widget.RelativeLayout) bindings[1];
        this.retryLayout.setTag((Object) null);
        this.failureSubtitle = (TextView) bindings[15];
        this.noInternetSubtitle = (TextView) bindings[12];
        this.failureTitle = (TextView) bindings[14];
        this.noInternetTitle = (TextView) bindings[11];
        this.loadMoreContainer = (FrameLayout) bindings[0];
        this.loadMoreContainer.setTag((Object) null);
        this.loadMoreTitle = (TextView) bindings[8];
        this.setRootTag(root);
        this.mCallback56 = new OnClickListener(this, 4);
        this.mCallback54 = new OnClickListener(this, 2);
        this.mCallback57 = new OnClickListener(this, 3);
        this.mCallback55 = new OnClickListener(this, 1);
        // Starting with a full rebind applies listeners and visibilities on the first pass, even
        // before a presenter is set.
        this.invalidateAll();
    }

    public static LoadTrendingStoriesCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact layout string is accepted; any other tag, null
        // included, throws a RuntimeException that shows the tag found.
        if (!"layout/card_load_trending_stories_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new LoadTrendingStoriesCardBinding(bindingComponent, view);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving only bit 4, which on its own still passes mask
            // 7, so every view is refreshed.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 binds, as the presenter; other ids return false so the caller knows
        // nothing was set, and a value of another type fails the cast.
        if (1 == variableId) {
            this.setViewModel((LoadTrendingPresenter) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(LoadTrendingPresenter ViewModel) {
        // Slot 1 now listens to the new presenter, so a change on it reaches onChangeViewModel.
        this.updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled;
        // localFieldId is the slot passed to updateRegistration; in both handlers only fieldId 0,
        // the whole-object change, sets a bit, and any other id is ignored.
        switch (localFieldId) {
            case 0:
                handled = this.onChangeViewModelStateObservable((ObservableField) object, fieldId);
                break;
            case 1:
                handled = this.onChangeViewModel((LoadTrendingPresenter) object, fieldId);
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private boolean onChangeViewModelStateObservable(ObservableField<LoadingTrendingItem.TrendingState> ViewModelStateObservable, int fieldId) {
        boolean handled;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private boolean onChangeViewModel(LoadTrendingPresenter LoadTrendingPresenter, int fieldId) {
        boolean handled;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits under the lock means a change that arrives while views
            // are updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ObservableField<LoadingTrendingItem.TrendingState> stateObservableLiveData = null;
        boolean isLoading = false;
        int loadingProgressVisibility = 0;
        boolean isFailure = false;
        int retryContentVisibility = 0;
        boolean isNoInternet = false;
        int retryButtonStateVisibility = 0;
        LoadTrendingPresenter viewModel = this.mViewModel;
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                // With no presenter the state stays null, all three checks below are false and
                // every container is hidden.
                stateObservableLiveData = viewModel.stateLiveData;
            }

            // Registering on every pass keeps slot 0 on whichever observable the current presenter
            // holds.
            this.updateRegistration(0, stateObservableLiveData);
            LoadingTrendingItem.TrendingState viewModelState = null;
            if (stateObservableLiveData != null) {
                viewModelState = stateObservableLiveData.get();
            }

            // For example STATE_NO_INTERNET makes only isNoInternet true, so noInternetContainer
            // gets 0 (View.VISIBLE) while failureContainer and loadingContainer get 8 (View.GONE).
            isFailure = viewModelState == LoadingTrendingItem.TrendingState.STATE_FAILURE;
            isNoInternet = viewModelState == LoadingTrendingItem.TrendingState.STATE_NO_INTERNET;
            isLoading = viewModelState == LoadingTrendingItem.TrendingState.STATE_LOADING;
            if ((dirtyFlags & 7L) != 0L) {
                if (isFailure) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }

            if ((dirtyFlags & 7L) != 0L) {
                if (isNoInternet) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if ((dirtyFlags & 7L) != 0L) {
                if (isLoading) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // Each container is shown only while the state matches it
            retryContentVisibility = isFailure ? 0 : 8;
            retryButtonStateVisibility = isNoInternet ? 0 : 8;
            loadingProgressVisibility = isLoading ? 0 : 8;
        }

        // The callbacks read mViewModel when they fire, so a later presenter change needs no
        // reattachment.
        if ((dirtyFlags & 4L) != 0L) {
            this.primaryButton.setOnClickListener(this.mCallback56);
            this.secondaryButton.setOnClickListener(this.mCallback57);
            this.retryLayout.setOnClickListener(this.mCallback54);
            this.loadMoreContainer.setOnClickListener(this.mCallback55);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.failureContainer.setVisibility(retryContentVisibility);
            this.loadingContainer.setVisibility(loadingProgressVisibility);
            this.noInternetContainer.setVisibility(retryButtonStateVisibility);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each branch does nothing while no presenter is set.
        boolean viewModelNotNull = false;
        LoadTrendingPresenter viewModel;
        switch (sourceId) {
            // Ids 1 and 2, from loadMoreContainer and retryLayout, both call onDestroy.
            case 1:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onDestroy();
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onDestroy();
                }
                break;
            // Ids 3 and 4, from secondaryButton and primaryButton, both call requestLoad.
            case 3:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.requestLoad();
                }
                break;
            case 4:
                viewModel = this.mViewModel;
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.requestLoad();
                }
        }

    }

}
