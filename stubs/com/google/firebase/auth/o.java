package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Auth's FirebaseUser under its shrunk name o (sign-in is not rebuilt here):
 * a user with the profile, ID token and accounts given to it, e.g. by a test through
 * {@link FirebaseAuth#setCurrentUser}. Values not given are null.
 */
public class o extends FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final String phoneNumber;
    private final Uri photoUrl;
    private final String idToken;
    private final List<UserInfo> providerData;

    public o(String uid, String displayName, String email, String phoneNumber, Uri photoUrl,
             String idToken, List<? extends UserInfo> providerData) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
        this.providerData = providerData == null
                ? Collections.<UserInfo>emptyList()
                : Collections.unmodifiableList(new ArrayList<UserInfo>(providerData));
    }

    /**
     * getUid
     */
    public String a() {
        return uid;
    }

    /**
     * getIdToken(forceRefresh): completes with the token this user was given; it fails when none
     * was given, since there is no server to issue one.
     */
    public Task<q> b(boolean forceRefresh) {
        if (idToken == null) {
            return Tasks.forException(new IllegalStateException("no ID token was given for this user"));
        }
        return Tasks.forResult(new q(idToken));
    }

    /**
     * getDisplayName
     */
    public String f() {
        return displayName;
    }

    /**
     * getPhotoUrl
     */
    public Uri g() {
        return photoUrl;
    }

    /**
     * getEmail
     */
    public String h() {
        return email;
    }

    /**
     * getPhoneNumber
     */
    public String i() {
        return phoneNumber;
    }

    @Override
    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }
}
