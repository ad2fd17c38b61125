/*
 * Binds the image slider screen's views to public fields and sends a tap on one image to the view
 * model's goBack. The constructor maps the view tree once into an indexed array and casts each
 * entry into a field. It then calls invalidateAll, so the first binding pass attaches the click
 * listener. setViewModel, and changes reported by the registered view model, set a dirty bit and
 * request a rebind; executeBindings consumes the bits under the instance lock. Clicks go through
 * the shared callback into _internalCallbackOnClick, which reads the view model at tap time.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.activities.ScreenTrackingPresenter;
import com.lorvetro.mini.app.ui.customView.ImageGalleryViewPager;

public class ActivityNativeImageSliderBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings returns. Slots 0 and 1 are
     * absent because the root and the clickable image are not found by ID.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_background, 2);
        sViewsWithIds.put(R.id.layout_news_gallery, 3);
        sViewsWithIds.put(R.id.view_pager_image_gallery, 4);
        sViewsWithIds.put(R.id.view_header_background, 5);
        sViewsWithIds.put(R.id.txt_image_gallery_counter, 6);
        sViewsWithIds.put(R.id.layout_image_gallery_description, 7);
        sViewsWithIds.put(R.id.view_footer_background, 8);
        sViewsWithIds.put(R.id.txt_news_title, 9);
        sViewsWithIds.put(R.id.txt_image_description, 10);
    }

    public final ImageView imageBackground;
    public final ImageView clickableImage;
    public final RelativeLayout descriptionLayout;
    public final RelativeLayout galleryLayout;
    public final RelativeLayout rootLayout;
    public final TextView imageDescription;
    public final TextView galleryCounter;
    public final TextView newsTitle;
    public final View footerBackground;
    public final View headerBackground;
    public final ImageGalleryViewPager imageGalleryPager;
    private final View.OnClickListener clickCallback;
    private ScreenTrackingPresenter viewModel;
    /**
     * Bit 1 marks a view model change and bit 2 a full invalidation. The constructor's
     * invalidateAll replaces the all-ones start value with 2 before any binding pass runs.
     */
    private long dirtyFlags = -1L;

    public ActivityNativeImageSliderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setViewModel uses as local field 0 in
        // updateRegistration.
        super(bindingComponent, root, 1);
        // The 11 slots cover the root at index 0 plus indices 1 through 10, which the fields below
        // read.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imageBackground = (ImageView) bindings[2];
        this.clickableImage = (ImageView) bindings[1];
        // Clears the tag this view carried while the tree was mapped.
        this.clickableImage.setTag(null);
        this.descriptionLayout = (RelativeLayout) bindings[7];
        this.galleryLayout = (RelativeLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageDescription = (TextView) bindings[10];
        this.galleryCounter = (TextView) bindings[6];
        this.newsTitle = (TextView) bindings[9];
        this.footerBackground = (View) bindings[8];
        this.headerBackground = (View) bindings[5];
        this.imageGalleryPager = (ImageGalleryViewPager) bindings[4];
        this.setRootTag(root);
        // Callback id 1 comes back to _internalCallbackOnClick, which does not branch on it
        // because this is the only callback.
        this.clickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; executeBindings tests only
            // bit 2, so nothing is lost.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable accepted. Any other id leaves the binding untouched and
        // returns false.
        if (1 == variableId) {
            setViewModel((ScreenTrackingPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ScreenTrackingPresenter viewModel) {
        // Registers for change notifications from the new view model at local field 0, replacing
        // any earlier registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Property id 1 matches the variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ScreenTrackingPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(ScreenTrackingPresenter Object, int fieldId) {
        // Only field id 0 marks the binding dirty and returns true; any other field id returns
        // false, so no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset happen together under the lock, so a flag set by another
            // thread during this pass is kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScreenTrackingPresenter viewModel = this.viewModel;
        // Example: after setViewModel alone the flags are 1, and 1 & 2 is 0, so the listener is
        // not reattached; after invalidateAll they are 2, and it is.
        if ((dirtyFlags & 2) != 0) {
            this.clickableImage.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View viewCallback) {
        // The field is read at tap time, so the latest view model handles the click; a tap before
        // any view model is set does nothing.
        ScreenTrackingPresenter viewModel = this.viewModel;
        boolean viewModelNonNull = viewModel != null;
        if (viewModelNonNull) {
            viewModel.goBack();
        }
    }

    public static ActivityNativeImageSliderBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
        // With the literal on the left, a null tag fails the check instead of throwing
        // NullPointerException, and the message then ends in "null".
        if (!"layout/activity_native_image_slider_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Wraps the existing view rather than inflating a new one.
        return new ActivityNativeImageSliderBinding(bindingComponent, view);
    }
}
