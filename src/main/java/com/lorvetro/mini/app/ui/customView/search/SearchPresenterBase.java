/*
 * Runs the search screen's menu-style actions for a SearchCallback view: feedback, store rating,
 * sharing, the terms and privacy pages, sign-in and sign-out. The constructor fills the @Inject
 * fields from the app's ad component. init() then binds each DoneCallback field to its handler, so
 * those fields stay null until init() has run. Every handler works through the activity field,
 * which has to be set before any action fires. Sign-out goes through a confirmation dialog and, on
 * success, clears the stored login state, tells the view to refresh and re-registers the device.
 */
package com.lorvetro.mini.app.ui.customView.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.callbacks.RefreshListener;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.customView.ShareViewModel.DoneCallback;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;
import com.lorvetro.mini.app.ui.fragments.dialogs.LogoutDialog;
import com.lorvetro.mini.app.ui.fragments.dialogs.LogoutPresenter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SearchPresenterBase extends FrameViewModel<SearchCallback> {


    /**
     * Used only after a successful sign-out, to make sure the device is registered again.
     */
    @Inject
    UserDataRepository cacheManager;

    /**
     * Not injected, so it has to be assigned before refreshData() is called, which dereferences
     * it.
     */
    RefreshListener homeRepository;

    @Inject
    AnalyticsManager tracker;

    @Inject
    AppPreferences userSession;

    /**
     * Assigned in init(). The feedback and rate actions first record a click with the source
     * "settings"; the other four call their handler directly.
     */
    DoneCallback feedbackAction;
    DoneCallback rateAction;
    DoneCallback shareAction;
    DoneCallback termsAction;
    DoneCallback privacyAction;
    DoneCallback loginAction;

    /**
     * Serves as the host for every intent, for the sign-in launch and for the logout dialog.
     */
    android.support.v7.app.AppCompatActivity activity;
    CategoriesWithSearchFragment searchFragment;

    public android.support.v7.app.AppCompatActivity getActivity() {
        return activity;
    }

    public CategoriesWithSearchFragment getSearchFragment() {
        return searchFragment;
    }

    /**
     * Injection happens here, so the tracker and the preferences are already usable when init()
     * binds the actions.
     */
    public SearchPresenterBase(SearchCallback listener, Context context) {
        super(listener, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void init() {
        super.init();
        feedbackAction = () -> {
            tracker.trackFeedbackClick("settings");
            sendFeedback();
        };
        rateAction = () -> {
            tracker.trackRateApp("settings");
            openStoreRating();
        };
        shareAction = this::shareApp;
        termsAction = this::openTerms;
        privacyAction = this::openPrivacy;
        loginAction = this::startLogin;
    }

    /**
     * Reports the end of a refresh to homeRepository. This is separate from the view's
     * refreshData(), which performLogout() calls.
     */
    public void refreshData() {
        homeRepository.onRefreshEnd();
    }

    public void onResume() {
    }

    private void sendFeedback() {
        IntentUtils.sendFeedback(activity, userSession, tracker);
    }

    private void openStoreRating() {
        IntentUtils.openPlayStoreRate(activity);
    }


    private void shareApp() {
        IntentUtils.shareContent(activity, userSession, tracker);
    }

    /**
     * Terms and privacy each open a fixed web page through openUrl(), which hands the address to
     * IntentUtils together with the activity.
     */
    private void openTerms() {
        openUrl("http://newsapp.example/android/tnc");
    }

    private void openPrivacy() {
        openUrl("http://newsapp.example/android/privacy");
    }

    private void openUrl(String url) {
        IntentUtils.openUrl(activity, url);
    }

    /**
     * Records the click first. It then builds a sign-in intent from the three-entry provider list,
     * the logo and LoginTheme, and starts it for a result.
     */
    private void startLogin() {
        tracker.trackLoginClicked();
        final List<com.firebase.ui.auth.a_2.b_2> providers = Arrays.asList(
                new com.firebase.ui.auth.a_2.b_2.e_2().a("IN").b(),
                new com.firebase.ui.auth.a_2.b_2.d_2().b(),
                new com.firebase.ui.auth.a_2.b_2.c_2().b()
        );
        Intent intent = com.firebase.ui.auth.a_2.b()
                .d()
                .a(false, true)
                .b(R.drawable.ic_logo)
                .a(R.style.LoginTheme).a(providers)
                .a();

        // 300 is the request code of the sign-in result
        getActivity().startActivityForResult(intent, 300);
    }

    /**
     * All three labels are looked up in the current tenant language on every call. Only the
     * confirm button leads to performLogout(), and onCancel does nothing. The dialog is shown
     * through the activity's support fragment manager and tagged with LogoutDialog's simple name.
     */
    void showLogoutDialog() {
        Language language = userSession.getTenant();
        String confirmButton = com.lorvetro.mini.app.share.Utilities.getLocalizedString(getContext(), language, R.string.logout_confirm);
        String cancelButton = com.lorvetro.mini.app.share.Utilities.getLocalizedString(getContext(), language, R.string.logout_cancel);
        String logoutMessage = com.lorvetro.mini.app.share.Utilities.getLocalizedString(getContext(), language, R.string.logout_prompt);
        new LogoutDialog.LogoutDialogBuilder()
                .setMessage(logoutMessage)
                .setPositiveLabel(confirmButton)
                .setNegativeLabel(cancelButton)
                .setListener(new LogoutPresenter.LogoutActions() {
                    @Override
                    public void onConfirm() {
                        performLogout();
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .build(getActivity())
                .show(getActivity().getSupportFragmentManager(), LogoutDialog.class.getSimpleName());
    }

    void performLogout() {
        // On success, the sync flag, user id and token are cleared before view.refreshData() runs,
        // so a refresh that reads these preferences already sees the signed-out state. The logout
        // is tracked only on this path. On failure, stored state is left unchanged and only an
        // error toast in the tenant language appears.
        com.firebase.ui.auth.a_2.b().b(getContext()).addOnSuccessListener((OnSuccessListener<Void>) result -> {
            userSession.setLoginStateSynced(false);
            userSession.setFirebaseUserId((String) null);
            userSession.setFirebaseUserToken(null);
            view.refreshData();
            cacheManager.ensureDeviceRegistered();
            tracker.trackLogoutClicked();
            Language language = userSession.getTenant();
            UiUtils.showToast(getContext(), com.lorvetro.mini.app.share.Utilities.getLocalizedString(getContext(), language, R.string.logout_success_toast));
        }).addOnFailureListener((com.google.android.gms.tasks.OnFailureListener) error -> {
            Language language = userSession.getTenant();
            UiUtils.showToast(getContext(), com.lorvetro.mini.app.share.Utilities.getLocalizedString(getContext(), language, R.string.logout_failed_toast_error));
        });
    }
}
