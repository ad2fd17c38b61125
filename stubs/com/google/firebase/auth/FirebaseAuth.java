package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (sign-in is not rebuilt here): nobody is signed in
 * unless a user was set through {@link #setCurrentUser}; signOut clears it.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private static volatile o currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Makes this user the signed-in one, as a finished sign-in would; null signs out.
     */
    public static void setCurrentUser(o user) {
        currentUser = user;
    }

    /**
     * getCurrentUser under its shrunk name; null when nobody is signed in.
     */
    public o a() {
        return currentUser;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        // Only clears the field; the real signOut also notifies auth-state listeners.
        currentUser = null;
    }
}
