package com.lorvetro.mini.app.ads.error;

import com.lorvetro.mini.app.network.models.config.AdSlot;

/**
 * Signifies that different error occured when fetching DFP ad from google
 */

public class DfpAdFetchException extends Exception {

    public DfpAdFetchException(String message) {
        super(message);
    }

    /**
     * Builds the exception text from the slot's placement id and the error code. The slot must be
     * non-null.
     */
    public static String buildFailureMessage(AdSlot slot, int errorCode) {
        String message = "DFP ADS FETCHED FAILED FOR: " + slot.getPlacementId() + " with errorCode: " + errorCode;
        return message;
    }
}
