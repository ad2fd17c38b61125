package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

/**
 * Stand-in for FirebaseUI's AuthUI under its shrunk name a_2 (sign-in is not rebuilt here): the
 * sign-in intent builder returns a plain intent with action com.firebase.ui.auth.SIGN_IN, and
 * sign-out clears FirebaseAuth's current user.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    /**
     * getInstance
     */
    public static a_2 b() {
        return INSTANCE;
    }

    /**
     * signOut: the task completes once the user is signed out.
     */
    public Task<Void> b(Context context) {
        FirebaseAuth.getInstance().signOut();
        // The task is already complete; FirebaseUI also signs out of the identity providers and
        // Smart Lock, and completes later.
        return Tasks.forResult(null);
    }

    /**
     * createSignInIntentBuilder
     */
    public SignInIntentBuilder d() {
        return new SignInIntentBuilder();
    }

    /**
     * IdpConfig: one sign-in provider offered on the sign-in screen.
     */
    public static final class b_2 {

        /**
         * Every builder gives the same empty config, so the list passed to setAvailableProviders
         * says nothing about which providers were chosen.
         */
        private b_2() {
        }

        /**
         * FacebookBuilder
         */
        public static final class c_2 {

            /**
             * build
             */
            public b_2 b() {
                return new b_2();
            }
        }

        /**
         * GoogleBuilder
         */
        public static final class d_2 {

            /**
             * build
             */
            public b_2 b() {
                return new b_2();
            }
        }

        /**
         * PhoneBuilder
         */
        public static final class e_2 {

            /**
             * setDefaultCountryIso
             */
            public e_2 a(String iso) {
                // The country code is ignored.
                return this;
            }

            /**
             * build
             */
            public b_2 b() {
                return new b_2();
            }
        }
    }

    /**
     * The options of the sign-in screen.
     */
    public static final class SignInIntentBuilder {

        private SignInIntentBuilder() {
        }

        /**
         * setIsSmartLockEnabled(enableCredentials, enableHints)
         */
        public SignInIntentBuilder a(boolean enableCredentials, boolean enableHints) {
            return this;
        }

        /**
         * setLogo
         */
        public SignInIntentBuilder b(int logo) {
            return this;
        }

        /**
         * setTheme
         */
        public SignInIntentBuilder a(int theme) {
            return this;
        }

        /**
         * setAvailableProviders
         */
        public SignInIntentBuilder a(List<b_2> configs) {
            return this;
        }

        /**
         * build
         */
        public Intent a() {
            // All options were dropped, so this intent names no activity and carries no extras;
            // FirebaseUI's intent opens its own sign-in activity with them.
            return new Intent("com.firebase.ui.auth.SIGN_IN");
        }
    }
}
