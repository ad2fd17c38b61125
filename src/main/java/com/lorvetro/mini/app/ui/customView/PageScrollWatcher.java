package com.lorvetro.mini.app.ui.customView;

/**
 * Manages state for settling of view pager
 */

public abstract class PageScrollWatcher implements android.support.v4.view.ViewPager.OnPageChangeListener {
    /**
     * Last reported scroll state: 0 idle, 1 dragging, 2 settling. It starts idle.
     */
    private int scrollState = 0;
    /**
     * True from a drag-to-settle change until the next settle-to-idle change, and passed on to
     * onPageSettled.
     */
    private boolean wasDragging = false;
    private boolean settlePending = false;

    @Override
    public void onPageScrolled(int position, float foffset, int offsetPixels) {

    }

    /**
     * Notify observer when a page has been selected
     */
    @Override
    public void onPageSelected(int position) {
        // Makes the next idle report pass true, even if the selection happened without scrolling.
        this.settlePending = true;
        onPageSettled(position, wasDragging);
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        //DRAGGING -> SETTLING
        if (this.scrollState == 1 && scrollState == 2) {
            wasDragging = true;
        }

        //SETTLING -> IDLE
        else if (this.scrollState == 2 && scrollState == 0) {
            wasDragging = false;
        }
    
        this.scrollState = scrollState;
    
    
        if (scrollState == 0) {
            onScrollSettled(settlePending);
            // Cleared after notifying, so each idle report only covers selections since the
            // previous idle.
            settlePending = false;
        }
    }

    /**
     * Page has settled in the view pager
     *
     * @param i        position of the selected page
     * @param dragging user has dragged finger across
     */
    public void onPageSettled(int i, boolean dragging) {

    }

    /**
     * View pager has settled after scrolling
     *
     * @param settled whether a page was selected since the last idle state
     */
    public void onScrollSettled(boolean settled) {

    }

}
