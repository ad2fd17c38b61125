/*
 * Binds the search-loading card: it maps the root, an error view, a retry layout, a loading layout
 * and five id-located views into nine slots, and routes clicks on the error view, retry layout and
 * loading layout to the SearchLoadingPresenter held in card. The three click listeners are created
 * once in the constructor and attached by executeBindings only on a full invalidation. At click
 * time each listener reads the current card, so replacing the card needs no reattachment. setCard
 * registers the card, sets the card bit and requests a rebind, yet executeBindings changes no view
 * for that bit alone.
 */
package com.lorvetro.mini.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carbon.widget.LinearLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.customView.CustomErrorView;
import com.lorvetro.mini.app.ui.customView.cardView.SearchLoadingPresenter;

public class CardSearchLoadingBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Views found by id go in slots 4 to 8; slots 0 to 3 are the tagged root, error view, retry
     * layout and loading layout.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.progress_bar, 4);
        viewIds.put(R.id.subtitle, 5);
        viewIds.put(R.id.img_view, 6);
        viewIds.put(R.id.text_search_title, 7);
        viewIds.put(R.id.text_search_subtitle, 8);
    }

    private final View.OnClickListener headerClickListener;
    public final RelativeLayout root;
    public final ImageView imageView;
    public final TextView subtitle;
    public final ProgressBar progressBar;
    private final View.OnClickListener retryClickListener;
    public final TextView searchSubtitle;
    public final TextView searchTitle;
    private final View.OnClickListener errorClickListener;
    public final CustomErrorView errorView;
    public final LinearLayout loadingLayout;
    public final LinearLayout retryLayout;
    /**
     * Bit 0x1 is a card change and 0x2 full invalidation; -1 keeps every bit set until
     * invalidateAll runs.
     */
    private long dirtyFlags = -1l;
    private SearchLoadingPresenter card;

    public CardSearchLoadingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One local field id, 0, used for the card presenter.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIds);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.errorView = (CustomErrorView) bindings[1];
        this.errorView.setTag(null);
        this.imageView = (ImageView) bindings[6];
        this.retryLayout = (LinearLayout) bindings[2];
        this.retryLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.loadingLayout = (LinearLayout) bindings[3];
        this.loadingLayout.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.searchSubtitle = (TextView) bindings[8];
        this.searchTitle = (TextView) bindings[7];
        setRootTag(root);
        // Source ids 3, 2 and 1 select the case in _internalCallbackOnClick for the loading
        // layout, the retry layout and the error view respectively.
        this.headerClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.retryClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.errorClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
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
                setCard((SearchLoadingPresenter) variable);
                return true;
        }
        return false;
    }

    public void setCard(SearchLoadingPresenter Card) {
        // Registers the new card as local field 0, so its change notifications reach onChangeCard.
        updateRegistration(0, Card);
        this.card = Card;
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
                return onChangeCard((SearchLoadingPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCard(SearchLoadingPresenter Card, int fieldId) {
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
        SearchLoadingPresenter card = this.card;
        // Only the 0x2 bit attaches listeners: a card change alone (flags 0x1) leaves them in
        // place, which is enough because each listener looks up this.card when clicked.
        if ((dirtyFlags & 0x2) != 0) {
            this.errorView.setOnClickListener(this.errorClickListener);
            this.retryLayout.setOnClickListener(this.retryClickListener);
            this.loadingLayout.setOnClickListener(this.headerClickListener);
        }
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // All three sources do the same thing: call onDestroy on the current card, and a click
        // while card is null is ignored. Example: a tap on the retry layout arrives as sourceId 2
        // and reaches card.onDestroy().
        switch (sourceId) {
            case 1: {
                SearchLoadingPresenter card = this.card;
                boolean cardJavaLangObjectNull = (card) != (null);
                if (cardJavaLangObjectNull) {
                    card.onDestroy();
                }
                break;
            }
            case 2: {
                SearchLoadingPresenter card = this.card;
                boolean cardJavaLangObjectNull = (card) != (null);
                if (cardJavaLangObjectNull) {
                    card.onDestroy();
                }
                break;
            }
            case 3: {
                SearchLoadingPresenter card = this.card;
                boolean cardJavaLangObjectNull = (card) != (null);
                if (cardJavaLangObjectNull) {
                    card.onDestroy();
                }
                break;
            }
        }
    }

    public static CardSearchLoadingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries this layout's tag.
        if ("layout/card_search_loading_0".equals(view.getTag())) {
            return new CardSearchLoadingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
