package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for FirebaseUI's AuthUI under its shrunk name a_2 (sign-in is not rebuilt here): the
 * sign-in intent builder returns a plain intent with action {@link #ACTION_SIGN_IN} carrying the
 * chosen options as extras, and sign-out clears FirebaseAuth's current user.
 */
public class a_2 {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    public static final String EXTRA_PROVIDERS = "extra_providers";
    public static final String EXTRA_PROVIDER_PARAMS = "extra_provider_params";
    public static final String EXTRA_LOGO = "extra_logo";
    public static final String EXTRA_THEME = "extra_theme";
    public static final String EXTRA_SMART_LOCK_ENABLED = "extra_smart_lock_enabled";
    public static final String EXTRA_SMART_LOCK_HINTS_ENABLED = "extra_smart_lock_hints_enabled";
    public static final String EXTRA_COUNTRY_ISO = "extra_country_iso";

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
        return Tasks.forResult(null);
    }

    /**
     * createSignInIntentBuilder
     */
    public SignInIntentBuilder d() {
        return new SignInIntentBuilder();
    }

    /**
     * IdpConfig: one sign-in provider offered on the sign-in screen, with its options.
     */
    public static final class b_2 {
        private final String providerId;
        private final Bundle params;

        private b_2(String providerId, Bundle params) {
            this.providerId = providerId;
            this.params = params;
        }

        /**
         * FacebookBuilder
         */
        public static final class c_2 {

            /**
             * build
             */
            public b_2 b() {
                return new b_2("facebook.com", new Bundle());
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
                return new b_2("google.com", new Bundle());
            }
        }

        /**
         * PhoneBuilder
         */
        public static final class e_2 {
            private final Bundle params = new Bundle();

            /**
             * setDefaultCountryIso: the country preselected for the phone number, as an ISO 3166
             * code such as "IN".
             */
            public e_2 a(String iso) {
                String code = iso == null ? null : iso.toUpperCase(Locale.US);
                if (code == null || !Arrays.asList(Locale.getISOCountries()).contains(code)) {
                    throw new IllegalStateException("Invalid country iso: " + iso);
                }
                params.putString(EXTRA_COUNTRY_ISO, code);
                return this;
            }

            /**
             * build
             */
            public b_2 b() {
                return new b_2("phone", new Bundle(params));
            }
        }
    }

    /**
     * The options of the sign-in screen.
     */
    public static final class SignInIntentBuilder {
        private final List<b_2> providers = new ArrayList<>();
        private boolean smartLockEnabled = true;
        private boolean smartLockHintsEnabled = true;
        private int logo = -1;
        private int theme = -1;

        private SignInIntentBuilder() {
        }

        /**
         * setIsSmartLockEnabled(enableCredentials, enableHints)
         */
        public SignInIntentBuilder a(boolean enableCredentials, boolean enableHints) {
            this.smartLockEnabled = enableCredentials;
            this.smartLockHintsEnabled = enableHints;
            return this;
        }

        /**
         * setLogo: a drawable resource.
         */
        public SignInIntentBuilder b(int logo) {
            this.logo = logo;
            return this;
        }

        /**
         * setTheme: a style resource.
         */
        public SignInIntentBuilder a(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * setAvailableProviders: replaces the providers; each may be given once.
         */
        public SignInIntentBuilder a(List<b_2> configs) {
            List<String> ids = new ArrayList<>();
            for (b_2 config : configs) {
                if (ids.contains(config.providerId)) {
                    throw new IllegalArgumentException("Each provider can only be set once. "
                            + config.providerId + " was set twice.");
                }
                ids.add(config.providerId);
            }
            providers.clear();
            providers.addAll(configs);
            return this;
        }

        /**
         * build: providers in order under EXTRA_PROVIDERS, each provider's options under its id in
         * the EXTRA_PROVIDER_PARAMS bundle; logo and theme only when set.
         */
        public Intent a() {
            ArrayList<String> ids = new ArrayList<>();
            Bundle params = new Bundle();
            for (b_2 config : providers) {
                ids.add(config.providerId);
                params.putBundle(config.providerId, new Bundle(config.params));
            }
            Intent intent = new Intent(ACTION_SIGN_IN)
                    .putStringArrayListExtra(EXTRA_PROVIDERS, ids)
                    .putExtra(EXTRA_PROVIDER_PARAMS, params)
                    .putExtra(EXTRA_SMART_LOCK_ENABLED, smartLockEnabled)
                    .putExtra(EXTRA_SMART_LOCK_HINTS_ENABLED, smartLockHintsEnabled);
            if (logo != -1) {
                intent.putExtra(EXTRA_LOGO, logo);
            }
            if (theme != -1) {
                intent.putExtra(EXTRA_THEME, theme);
            }
            return intent;
        }
    }
}
