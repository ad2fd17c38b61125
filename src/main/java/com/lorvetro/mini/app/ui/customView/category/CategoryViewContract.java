/*
 * Empty marker interface naming the view type used by CategoryViewModel.
 */
package com.lorvetro.mini.app.ui.customView.category;

public interface CategoryViewContract {
}
