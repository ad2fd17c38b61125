/*
 * Wraps an inflated card_force_update layout in typed fields and attaches a click listener to the
 * action button on the first binding pass. The listener looks up the presenter given through
 * setVariable only when the button is clicked, so the presenter may arrive before or after
 * binding. Otherwise the binding keeps only its dirty flag.
 */
package com.lorvetro.mini.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lorvetro.mini.app.R;

/**
 * Binding of layout/card_force_update: the root and titleView, subtitleView, actionButton; its presenter drives the views.
 */
public class CardForceUpdateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.subtitle_view, 2);
        sViewsWithIds.put(R.id.action_button, 3);
    }

    public final android.widget.LinearLayout cardLayout;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.Button actionButton;
    private long dirtyFlags = -1L;
    /**
     * Set by setVariable and read only inside the button's listener. It stays null until an
     * AnalyticsCardPresenter is passed in, and a click in that state does nothing.
     */
    private com.lorvetro.mini.app.ui.customView.cardView.AnalyticsCardPresenter presenter;

    public CardForceUpdateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardLayout = (android.widget.LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.actionButton = (android.widget.Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Every variable is accepted; the card's presenter is kept for the update button's click.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable type is ignored but still reported as accepted. setVariable does not
        // mark the binding dirty, because the listener reads this field again on each click.
        if (variable instanceof com.lorvetro.mini.app.ui.customView.cardView.AnalyticsCardPresenter) {
            presenter = (com.lorvetro.mini.app.ui.customView.cardView.AnalyticsCardPresenter) variable;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so an invalidateAll that lands during
            // this pass is kept for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The update button reads the presenter when clicked: it logs the press and opens the store.
        if ((dirtyFlags & 1L) != 0) {
            // Bit 0 is set both by the starting -1 (-1 & 1 is 1) and by invalidateAll, so the
            // listener is installed on the first pass and again after each invalidateAll. A pass
            // that finds the flags at 0 leaves the existing listener in place.
            actionButton.setOnClickListener(view -> {
                if (presenter != null) {
                    presenter.onCardShown();
                }
            });
        }
    }

    public static CardForceUpdateBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/card_force_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardForceUpdateBinding(bindingComponent, view);
    }
}
