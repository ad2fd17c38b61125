package com.firebase.ui.auth;

import android.content.Intent;

/**
 * Stand-in for FirebaseUI's IdpResponse (sign-in is not rebuilt here): the outcome a sign-in
 * screen returns in its result intent. Error codes follow FirebaseUI: 10 no network, 20 unknown
 * error; a successful sign-in carries -1 (RESULT_OK).
 */
public class IdpResponse {
    private static final String EXTRA_IDP_RESPONSE = "extra_idp_response";

    private final int errorCode;

    public IdpResponse(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The response in a sign-in result intent, or null when there is none, e.g. when the user
     * backed out of the sign-in screen.
     */
    public static IdpResponse fromResultIntent(Intent resultData) {
        if (resultData == null || !resultData.hasExtra(EXTRA_IDP_RESPONSE)) {
            return null;
        }
        // Reads a bare int extra, falling back to 20 if it is not an int, where FirebaseUI carries
        // a whole parcelled response with the user's identity.
        return new IdpResponse(resultData.getIntExtra(EXTRA_IDP_RESPONSE, 20));
    }

    public int getErrorCode() {
        return errorCode;
    }
}
