package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for Firebase Auth's UserInfo under its shrunk name aa (sign-in is not rebuilt here): one
 * account a user signed in with.
 */
public interface aa {

    /**
     * getPhotoUrl, or null.
     */
    Uri g();

    /**
     * getProviderId, e.g. "google.com", "facebook.com" or "phone".
     */
    String m();
}
