/*
 * Base for simple cards whose presenter is an EmptyCardPresenter. The constructor hands the feed
 * item to that presenter, and inflation is followed by updateContent so each subclass can style
 * its views once the binding exists; B types the binding that is returned.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public abstract class AbstractCardView<B extends android.databinding.ViewDataBinding> extends CardPresenter implements EmptyCardContract {


    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return newPresenter(activity);
    }

    /**
     * The cast needs viewModel, set up by the superclass, to be the EmptyCardPresenter that
     * newPresenter returns.
     */
    public AbstractCardView(FeedItem item, BaseVideoActivity activity) {
        super(activity);
        ((EmptyCardPresenter) viewModel).dataSource = item;
    }
    @Override
    abstract public void updateContent();

    @Override
    protected B inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        super.inflateBinding(inflater, container, attachToParent);
        updateContent();
        return (B) binding;
    }

    protected EmptyCardPresenter newPresenter(BaseVideoActivity activity) {
        return new EmptyCardPresenter(this, activity);
    }
}
