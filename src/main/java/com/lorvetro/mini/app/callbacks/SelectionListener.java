package com.lorvetro.mini.app.callbacks;

/**
 * Callback interface for general selection events.
 */
public interface SelectionListener {
    /**
     * Called when selection is cancelled.
     */
    void onCancel();

    /**
     * Called when selection is confirmed.
     */
    void onConfirm();

    /**
     * Called when selection is dismissed.
     */
    void onDismiss();
}
