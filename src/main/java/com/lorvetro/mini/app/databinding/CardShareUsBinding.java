/*
 * Binds the share-us card: five slots hold the outer frame, an inner layout, a share button, an
 * image and a header text, and clicks on the inner layout and on the button go to the
 * ShareUsPresenter held in item. A click on the inner layout calls onDestroy and a click on the
 * button calls share, each only when item is set. Listeners are attached on full invalidation
 * only, and setItem registers the item, marks its bit and requests a rebind.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import carbon.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.cardView.ShareUsPresenter;

public class CardShareUsBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Image and header are found by id in slots 3 and 4; slots 0 to 2 are the tagged frame, inner
     * layout and button.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.image, 3);
        viewIds.put(R.id.header, 4);
    }

    private final View.OnClickListener rootClickListener;
    public final Button shareButton;
    private final View.OnClickListener shareClickListener;
    public final RelativeLayout rootLayout;
    public final ImageView imageView;
    public final TextView headerText;
    private final FrameLayout contentFrame;
    /**
     * Bit 0x1 is an item change and 0x2 full invalidation; the initial -1 holds every bit until
     * invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1l;
    private ShareUsPresenter item;

    public CardShareUsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.shareButton = (Button) bindings[2];
        this.shareButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.headerText = (TextView) bindings[4];
        this.imageView = (ImageView) bindings[3];
        this.contentFrame = (FrameLayout) bindings[0];
        this.contentFrame.setTag(null);
        setRootTag(root);
        // Source id 1 belongs to the inner layout and 2 to the share button; these ids select the
        // case in _internalCallbackOnClick.
        this.rootClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.shareClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setItem((ShareUsPresenter) variable);
                return true;
        }
        return false;
    }

    public void setItem(ShareUsPresenter Item) {
        // Registering as local field 0 routes the presenter's change notifications to
        // onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ShareUsPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ShareUsPresenter Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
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
        ShareUsPresenter item = this.item;
        // Attached only on full invalidation; swapping the item needs no reattachment because the
        // callbacks read this.item at click time.
        if ((dirtyFlags & 0x2) != 0) {
            this.shareButton.setOnClickListener(this.shareClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Example: a tap on the share button arrives with sourceId 2 and calls item.share(); while
        // item is null the tap does nothing.
        switch (sourceId) {
            case 1: {
                ShareUsPresenter item = this.item;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onDestroy();
                }
                break;
            }
            case 2: {
                ShareUsPresenter item = this.item;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.share();
                }
                break;
            }
        }
    }

    public static CardShareUsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag throws RuntimeException.
        if ("layout/card_share_us_0".equals(view.getTag())) {
            return new CardShareUsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
