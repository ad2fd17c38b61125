package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's GetTokenResult under its shrunk name q (sign-in is not rebuilt
 * here): the user's ID token.
 */
public class q {
    private final String token;

    public q(String token) {
        this.token = token;
    }

    /**
     * getToken
     */
    public String a() {
        return token;
    }
}
