package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's UserInfo (sign-in is not rebuilt here): the named form of
 * {@link aa}.
 */
public interface UserInfo extends aa {

    String getProviderId();

    @Override
    default String m() {
        return getProviderId();
    }
}
