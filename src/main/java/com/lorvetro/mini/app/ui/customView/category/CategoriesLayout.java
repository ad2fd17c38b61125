/*
 * Shows a horizontally scrolling row of category items and keeps at most one of them drawn as
 * selected. setCategories fills the row with one CategoryView per category and makes this layout
 * each item's click listener. setSelectedCategory selects an item by feed type from code, and
 * onItemClick selects an item on tap once the presenter's validator allows it. The selectedView
 * field is shared by these three methods, and setCategories clears it, so a selection call should
 * follow each rebuild.
 */
package com.lorvetro.mini.app.ui.customView.category;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.feed.Category;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.databinding.CategoriesLayoutBinding;
import com.lorvetro.mini.app.ui.base.BindingHorizontalScrollView;
import com.lorvetro.mini.app.ui.base.HorizontalScrollViewModel;

import java.util.List;

public class CategoriesLayout extends BindingHorizontalScrollView implements CategoriesView, CategoryViewModel.CategoryClickListener {
    @Override
    public HorizontalScrollViewModel createViewModel() {
        // onItemClick casts viewModel back to CategoriesPresenter to reach the validator, so this
        // must keep returning one.
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.categories_layout;
    }

    public CategoriesPresenter initBinding() {
        return new CategoriesPresenter(this, getContext());
    }

    public interface CategorySelectionValidator {
        boolean canSelect(Category category);
    }

    public CategoriesLayout(Context context) {
        super(context);
    }

    public CategoriesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoriesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CategoriesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onBindingReady() {
        setHorizontalScrollBarEnabled(false);
    }


    /**
     * The item currently drawn as selected. It is null after setCategories until a selection is
     * made.
     */
    CategoryView selectedView;


    /**
     * Rebuilds the row in list order, and an empty list leaves the row empty. The old item views
     * are dropped along with their selection, so no selection carries over to the new row.
     */
    public void setCategories(List<Category> categories, Language language) {
        selectedView = null;

        ((CategoriesLayoutBinding) binding).categoriesContainer.removeAllViews();

        for (Category category : categories) {
            CategoryView view = new CategoryView(getContext());
            view.bind(category, language);
            ((CategoryViewModel) view.getViewModel()).setListener(this);
            ((CategoriesLayoutBinding) binding).categoriesContainer.addView(view);
        }
    }

    /**
     * Selecting the feed type that is already selected returns at once, with no redraw and no
     * scroll. Otherwise the old item is deselected without animation, and the first child whose
     * category has this feed type is selected, also without animation.
     */
    public void setSelectedCategory(FeedType feedType) {
        if(selectedView != null) {
            if (((CategoryViewModel) selectedView.getViewModel()).getCategory().getFeedType() == feedType) {
                return;
            } else {
                selectedView.updateSelection(false, false);
            }
        }
        for (int index = 0; index < ((CategoriesLayoutBinding) binding).categoriesContainer.getChildCount(); index++) {
            View view = ((CategoriesLayoutBinding) binding).categoriesContainer.getChildAt(index);
            if (view instanceof CategoryView) {
                CategoryView categoryView = (CategoryView) view;
                if (((CategoryViewModel) categoryView.getViewModel()).getCategory().getFeedType() == feedType) {
                    categoryView.updateSelection(true, false);
                    selectedView = categoryView;
                    break;
                }
            }
        }

        // Scroll the selected item into view once layout has run
        post(() -> {
            if (selectedView != null) {
                Rect rect = new Rect();
                // The hit rect is in the container's coordinates, which is what
                // requestChildRectangleOnScreen expects for that child. Passing true scrolls at
                // once instead of smoothly.
                selectedView.getHitRect(rect);

                requestChildRectangleOnScreen(((CategoriesLayoutBinding) binding).categoriesContainer, rect, true);
            }
        });
    }


    @Override
    public void onItemClick(CategoryView categoryView) {
        // Taps are ignored until a validator has been set on the presenter, and also when the
        // validator rejects the category.
        CategorySelectionValidator validator = ((CategoriesPresenter) viewModel).validator;
        if (validator == null) {
            return;
        }

        Category category = ((CategoryViewModel) categoryView.getViewModel()).getCategory();

        if (!validator.canSelect(category)) {
            return;
        }

        if (this.selectedView != null) {
            // Categories are compared by reference, so tapping the item that is already selected
            // does nothing. The old item is deselected without animation, while the new one
            // animates.
            if (((CategoryViewModel) this.selectedView.getViewModel()).getCategory() == category) {
                return;
            }
            this.selectedView.updateSelection(false, false);
        }

        categoryView.updateSelection(true, true);

        this.selectedView = categoryView;
    }
}
