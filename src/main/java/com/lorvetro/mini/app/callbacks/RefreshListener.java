package com.lorvetro.mini.app.callbacks;

/**
 * Callback interface for refresh events.
 */
public interface RefreshListener {
    /**
     * Called when refresh starts.
     */
    void onRefreshStart();

    /**
     * Called when refresh ends.
     */
    void onRefreshEnd();
}
