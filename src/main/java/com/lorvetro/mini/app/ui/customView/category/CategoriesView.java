/*
 * Empty marker interface naming the view type that CategoriesPresenter works with.
 */
package com.lorvetro.mini.app.ui.customView.category;

public interface CategoriesView {
}
