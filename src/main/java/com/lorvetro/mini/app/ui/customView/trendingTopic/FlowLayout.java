/*
 * Arranges children in a grid of equal cells, filling each row left to right before starting the
 * next. onMeasure gives every child the column width and uses the tallest child as the row height.
 * onLayout ignores the measured heights and splits the final height evenly across the rows. Both
 * passes read the column count and the two spacings, and each setter requests a new layout so a
 * change takes effect.
 */
package com.lorvetro.mini.app.ui.customView.trendingTopic;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Android ViewGroup which arranges the child elements in column wise from left to right
 */
public class FlowLayout extends ViewGroup {
    /**
     * Set to 1 by every constructor, and it must stay at least 1 because both passes divide by it.
     */
    private int columns;
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
        columns = 1;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = 1;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        columns = 1;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        columns = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        // This is ceiling division: 7 children in 3 columns gives (7 + 2) / 3 = 3 rows.
        int rows = (childCount + columns - 1) / columns;
        int horizontalSpace = (columns - 1) * horizontalSpacing;
        int verticalSpace = (rows - 1) * verticalSpacing;
        // For example, 1080 px wide with 3 columns and 24 px spacing gives (1080 - 48) / 3 = 344
        // px per column, and every child is forced to that width.
        int childWidth = (availableWidth - horizontalSpace) / columns;
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A child may be as tall as the parent's height limit but no taller. The two variables are
        // then reset and reused as running maxima.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
        childWidth = 0;
        childHeight = 0;

        for (int index = 0; index < childCount; ++index) {
            View view = getChildAt(index);
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            childWidth = Math.max(childWidth, view.getMeasuredWidth());
            childHeight = Math.max(childHeight, view.getMeasuredHeight());
        }

        // Resolve size and store it as the measured dimension
        setMeasuredDimension(resolveSize(childWidth * columns + horizontalSpace, widthMeasureSpec),
                resolveSize(childHeight * rows + verticalSpace, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        final int childCount = getChildCount();

        if (childCount == 0) {
            return; // avoid divide by zero if we were set to empty
        }

        final int rows = (childCount + columns - 1) / columns;
        final int itemWidth = (width - horizontalSpacing * (columns - 1)) / columns;
        // Rows share the laid-out height equally, so the cell height comes from the final bounds
        // and not from the tallest child measured earlier.
        final int itemHeight = (height - verticalSpacing * (rows - 1)) / rows;

        for (int index = 0; index < childCount; ++index) {
            final View child = getChildAt(index);
            final int rowIndex = index / columns;
            final int columnIndex = index % columns;
            // Index 4 with 3 columns falls in row 1, column 1, at left = itemWidth +
            // horizontalSpacing. Coordinates start from this view's own top-left corner.
            final int left = columnIndex * (itemWidth + horizontalSpacing);
            final int top = rowIndex * (itemHeight + verticalSpacing);
            child.layout(left, top, left + itemWidth, top + itemHeight);
        }
    }

    /**
     * No of columns
     */
    public void setColumns(int columns) {
        this.columns = columns;
        requestLayout();
    }

    /**
     * Horizontal spacing between child elements
     */
    public void setHorizontalSpacing(int horizontalSpace) {
        horizontalSpacing = horizontalSpace;
        requestLayout();
    }

    /**
     * Vertical spacing between the child elements
     */
    public void setVerticalSpacing(int verticalSpace) {
        verticalSpacing = verticalSpace;
        requestLayout();
    }
}
