package com.google.firebase.auth;

import java.util.List;

/**
 * Stand-in for Firebase Auth's FirebaseUser (sign-in is not rebuilt here): a signed-in user. The
 * concrete user is {@link o}.
 */
public abstract class FirebaseUser {

    /**
     * The accounts the user signed in with, including the "firebase" entry for the Firebase
     * account itself.
     */
    public abstract List<? extends UserInfo> getProviderData();
}
