/*
 * Presenter for CategoriesLayout that only holds the selection validator. The validator stays null
 * until setValidator is called, and while it is null the layout ignores every tap.
 */
package com.lorvetro.mini.app.ui.customView.category;

import android.content.Context;

import com.lorvetro.mini.app.ui.base.HorizontalScrollViewModel;

public class CategoriesPresenter extends HorizontalScrollViewModel<CategoriesView> {

    CategoriesLayout.CategorySelectionValidator validator;

    public void setValidator(CategoriesLayout.CategorySelectionValidator validator) {
        this.validator = validator;
    }

    public CategoriesPresenter(CategoriesView view, Context context) {
        super(view, context);
    }
}
