/*
 * Binds the district selection layout to a DistrictSelectionViewModel. The constructor maps eight
 * views, keeps a single click listener and calls invalidateAll, which sets bit 2, the full-pass
 * bit. Setting the model, or a whole-object change on it, sets bit 1 and requests a rebind.
 * executeBindings clears the flags and attaches the listener to selectImages only on a full pass.
 * Each click on that view goes through _internalCallbackOnClick to onSelectImagesClick when a
 * model is set.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.activities.DistrictSelectionViewModel;
import com.lorvetro.mini.app.ui.customView.appRecyclerView.AppRecyclerView;

public class ActivitySelectDistrictBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * The layout embeds no other layouts, so mapBindings gets null for its include table.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppRecyclerView districtList;
    private final ConstraintLayout rootLayout;
    public final RecyclerView districtRecyclerView;
    public final ImageView selectImages;
    public final RelativeLayout selectDistrictImagesContainer;
    public final EditText selectDistrictInput;
    public final LinearLayout selectDistrictTextContainer;
    public final TextView title;
    private final View.OnClickListener selectClickListener;
    private DistrictSelectionViewModel mDistrictModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows the flags to bit 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0, the root, and slot 1, selectImages, are found by their layout tags rather than
        // by id, which is why neither is listed here.
        sViewsWithIds.put(R.id.select_district_images, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.district_recycler_view, 4);
        sViewsWithIds.put(R.id.select_district_text, 5);
        sViewsWithIds.put(R.id.select_district_input, 6);
        sViewsWithIds.put(R.id.district_list, 7);
    }

    public ActivitySelectDistrictBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field, id 0, used for the district model.
        super(bindingComponent, root, 1);
        // Eight slots: the root, selectImages and the six id-only views listed in the static
        // block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.selectImages = (ImageView) bindings[1];
        this.selectImages.setTag(null);
        this.districtList = (AppRecyclerView) bindings[7];
        this.districtRecyclerView = (RecyclerView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectDistrictImagesContainer = (RelativeLayout) bindings[2];
        this.selectDistrictInput = (EditText) bindings[6];
        this.selectDistrictTextContainer = (LinearLayout) bindings[5];
        this.title = (TextView) bindings[3];
        this.setRootTag(root);
        // Source id 1 is the only source for this binding.
        this.selectClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone triggers the listener attachment in executeBindings.
            this.mDirtyFlags = 2L;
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
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            this.setDistrictModel((DistrictSelectionViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setDistrictModel(DistrictSelectionViewModel DistrictModel) {
        // Observes the model under local field id 0, matching case 0 in onFieldChange.
        this.updateRegistration(0, DistrictModel);
        this.mDistrictModel = DistrictModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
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
                changed = this.onChangeDistrictModel((DistrictSelectionViewModel) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeDistrictModel(DistrictSelectionViewModel DistrictModel, int fieldId) {
        // Only a whole-object change, field id 0, marks the model dirty.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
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
            // Snapshot and reset under the lock, so changes made during the pass set fresh bits
            // instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DistrictSelectionViewModel DistrictModel = this.mDistrictModel;
        // the listener is attached only on the initial (full) binding pass
        if ((dirtyFlags & 2L) != 0L) {
            this.selectImages.setOnClickListener(this.selectClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked, so every click routed here calls onSelectImagesClick; nothing
        // happens while no model is set.
        DistrictSelectionViewModel modelInstance = this.mDistrictModel;
        boolean hasModel = modelInstance != null;
        if (hasModel) {
            modelInstance.onSelectImagesClick();
        }
    }

    public static ActivitySelectDistrictBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly the variant-0 tag of activity_select_district.
        if (!"layout/activity_select_district_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectDistrictBinding(bindingComponent, view);
    }
}
