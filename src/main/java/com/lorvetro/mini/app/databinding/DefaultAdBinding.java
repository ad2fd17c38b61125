/*
 * Holds typed references to the views of an ad card layout with several root views, found once
 * through the data binding library's view mapping. The constructor maps the views and then calls
 * invalidateAll. The presenter arrives through setVariable or setAd. Pending work lives in
 * mDirtyFlags under the object's lock: bit 0 marks a change reported on observable slot 0 and bit
 * 1 a full rebind, and executeBindings takes and clears both.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.AdCardPresenter;
import com.lorvetro.mini.app.ui.customView.CustomImageView;
import com.lorvetro.mini.app.ui.customView.MaxLinesTextView;

public class DefaultAdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding indices 4 to 7, for views that are found by id rather than by a
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final MaxLinesTextView adBody;
    public final LinearLayout adContent;
    public final RelativeLayout adRoot;
    public final MaxLinesTextView adTitle;
    public final View root;
    public final TextView btnAction;
    public final CustomImageView adIcon;
    public final ImageView adImage;
    private AdCardPresenter mAd;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.default_btn_action, 4);
        sViewsWithIds.put(R.id.default_ad_content, 5);
        sViewsWithIds.put(R.id.default_ad_title, 6);
        sViewsWithIds.put(R.id.default_ad_body, 7);
    }

    public DefaultAdBinding(DataBindingComponent bindingComponent, View[] roots) {
        // The last argument is the number of observable slots; this binding uses only slot 0.
        super(bindingComponent, roots[0], 1);
        // Eight views are mapped. Indices 0 to 3 come from tagged views, whose tags are reset to
        // null once captured, and indices 4 to 7 come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds);
        this.root = (View) bindings[2];
        this.root.setTag(null);
        this.adRoot = (RelativeLayout) bindings[3];
        this.adRoot.setTag(null);
        this.adBody = (MaxLinesTextView) bindings[7];
        this.adContent = (LinearLayout) bindings[5];
        this.adTitle = (MaxLinesTextView) bindings[6];
        this.btnAction = (TextView) bindings[4];
        this.adIcon = (CustomImageView) bindings[1];
        this.adIcon.setTag(null);
        this.adImage = (ImageView) bindings[0];
        this.adImage.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Variable id 1 is the only one accepted; any other id returns false so the caller can
        // tell it was not handled.
        if (1 == variableId) {
            setAd((AdCardPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter only; no dirty bit is set and no rebind is requested here.
     */
    public void setAd(AdCardPresenter ad) {
        this.mAd = ad;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAd((AdCardPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAd(AdCardPresenter Ad, int fieldId) {
        // Only field id 0 marks bit 0 and returns true, which lets the base class schedule a
        // rebind; other ids return false and change nothing.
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
        // Takes and clears the pending bits under the lock, so hasPendingBindings reports false
        // afterwards; no view is changed here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
