/*
 * Reads the signed-in user from FirebaseAuth on every call and keeps nothing itself.
 * getProviderData filters that user's provider entries down to the sign-in accounts, and
 * getCurrentUser takes the first of them. Both are empty or null when no user is signed in.
 */
package com.lorvetro.mini.app.share;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in Firebase user and the accounts (Facebook, Google, phone) they signed in with.
 */
public final class FirebaseUtils {

    /**
     * Provider id of the Firebase account entry itself, which every user has in its provider data
     * besides the sign-in accounts.
     */
    private static final String FIREBASE_PROVIDER_ID = "firebase";

    private FirebaseUtils() {
    }

    private static FirebaseUser currentFirebaseUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth == null) {
            Logger.logErrorWithCause("FirebaseUtils", "FirebaseAuth instance null",
                    new NullPointerException("FirebaseAuth instance null"));
            return null;
        }
        // Null when no user is signed in, which isLoggedIn and getProviderData rely on.
        return auth.getCurrentUser();
    }

    public static boolean isLoggedIn() {
        return currentFirebaseUser() != null;
    }

    /**
     * The sign-in accounts of the current user in Firebase's order, without the Firebase entry
     * itself; empty, never null, when nobody is signed in.
     */
    public static List<UserInfo> getProviderData() {
        List<UserInfo> accounts = new ArrayList<>();
        FirebaseUser user = currentFirebaseUser();
        if (user != null && user.getProviderData() != null) {
            for (UserInfo info : user.getProviderData()) {
                // Null entries are skipped as well as the Firebase entry, so callers get only
                // sign-in accounts.
                if (info != null && !FIREBASE_PROVIDER_ID.equals(info.getProviderId())) {
                    accounts.add(info);
                }
            }
        }
        return accounts;
    }

    /**
     * The account the current user signed in with (its provider id, e.g. "facebook.com" or
     * "google.com", picks the logo shown), or null when nobody is signed in.
     */
    public static UserInfo getCurrentUser() {
        List<UserInfo> accounts = getProviderData();
        // When several accounts are linked, the first in Firebase's order wins.
        return accounts.isEmpty() ? null : accounts.get(0);
    }
}
