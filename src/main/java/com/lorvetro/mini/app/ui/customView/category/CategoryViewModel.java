/*
 * Holds a category item's category and click listener. CategoryView.bind writes the category field
 * directly, and CategoriesLayout sets the listener. Both stay null until then, so getCategory
 * returns null before bind.
 */
package com.lorvetro.mini.app.ui.customView.category;

import android.content.Context;

import com.lorvetro.mini.app.feed.Category;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class CategoryViewModel extends FrameViewModel<CategoryViewContract> {

    Category category;

    public Category getCategory() {
        return category;
    }

    CategoryClickListener listener;

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    public CategoryViewModel(CategoryViewContract categoryView, Context context) {
        super(categoryView, context);
    }

    public interface CategoryClickListener {
        void onItemClick(CategoryView categoryView);
    }
}
