/*
 * Binds a full-image gallery page: a TouchImageView, a loading indicator and a clickable root
 * layout. A GalleryPresenter set through `setViewModel` is stored and watched. The only view
 * update in `executeBindings` is attaching the root's click listener on a full rebind. A tap
 * anywhere on the root calls `notifyLoaded` on whichever presenter is set when the tap happens.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.AppLoadingIndicator;
import com.lorvetro.mini.app.ui.customView.GalleryPresenter;
import com.lorvetro.mini.app.ui.customView.TouchImageView;

public class ImageGalleryBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the image and the indicator are located by id (slots 1 and 2). The root is slot 0 and
     * is located by its binding tag, so only the root's tag is cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener clickListener;
    public final AppLoadingIndicator imageLoadingIndicator;
    public final TouchImageView newsImage;
    public final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the presenter changed and bit 0x2 means a full rebind. The starting value -1
     * is replaced by 2 in the constructor's `invalidateAll`.
     */
    private long dirtyFlags = -1L;
    private GalleryPresenter viewModel;

    static {
        sViewsWithIds.put(R.id.img_news_list_item, 1);
        sViewsWithIds.put(R.id.image_loading_indicator, 2);
    }

    public ImageGalleryBinding(final DataBindingComponent bindingComponent, final View root){
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        imageLoadingIndicator = (AppLoadingIndicator) bindings[2];
        this.newsImage = (TouchImageView) bindings[1];
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public static ImageGalleryBinding bind(final View view, final DataBindingComponent bindingComponent) {
        if (!"layout/view_image_gallery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageGalleryBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((GalleryPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final GalleryPresenter ViewModel) {
        // Moves observable slot 0 to the new presenter, so the old presenter's notifications no
        // longer set bit 0x1.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((GalleryPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(final GalleryPresenter ViewModel, final int fieldId) {
        // Only field id 0 marks the binding dirty; other property ids are reported as unhandled.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final GalleryPresenter ViewModel = viewModel;
        // A presenter change (0x1) alone touches no view here. Only the full-rebind bit 0x2
        // attaches the listener.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        final GalleryPresenter viewModel = this.viewModel;
        final boolean viewModelNull = viewModel != null;
        // Taps made before any presenter is set are dropped.
        if (viewModelNull) {
            viewModel.notifyLoaded();
        }
    }
}
