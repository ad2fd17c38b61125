/*
 * Shows a logout confirmation with a message, two labelled buttons and one picture item per entry
 * from FirebaseUtils.getProviderData(). LogoutDialogBuilder creates the dialog with a new
 * LogoutPresenter and copies the message, labels and listener into it. build must therefore run
 * before the fragment is shown, since onCreateView reads those presenter fields. The presenter
 * forwards confirm or cancel to the listener and closes the dialog through LogoutContract.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.aa;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.GlideRequestOptions;
import com.lorvetro.mini.app.databinding.LogoutDialogBinding;
import com.lorvetro.mini.app.databinding.ProfilePicBinding;
import com.lorvetro.mini.app.share.FirebaseUtils;
import com.lorvetro.mini.app.ui.base.BindingDialogFragment;

public class LogoutDialog extends BindingDialogFragment<LogoutDialogBinding, LogoutPresenter> implements LogoutContract {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_logout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The message is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        binding.userMessage.setText(Html.fromHtml(viewModel.message));
        binding.cancelButton.setText(viewModel.positiveLabel);
        binding.confirmButton.setText(viewModel.negativeLabel);

        // One item is appended per provider entry, in the order returned; an empty result leaves
        // the row empty.
        for(aa userInfo : FirebaseUtils.getProviderData())
        {
            View mediaView= buildProviderView(userInfo);
            binding.profilePicsLayout.addView(mediaView);
        }

        return binding.getRoot();
    }

    /**
     * Inflates one profile_pic item: a logo picked from the prefix of the entry's m() goes into
     * profileImage, and the picture from g(), if any, goes into loginProviderIcon.
     */
    private View buildProviderView(final aa userInfo) {


        // The container is passed so the item gets its layout params, but it is not attached here
        // because onCreateView adds it itself.
        ProfilePicBinding picBinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.profile_pic, binding.profilePicsLayout, false);
        // Pick the logo of the sign-in provider
        int resId = 0;
        // The default of 0 is always replaced: the "facebook" and "google" prefixes pick their own
        // logos, and any other value falls back to the phone logo.
        if (userInfo.m().startsWith("facebook")) resId = R.drawable.option_login_facebook_logo_22dp;
        else if (userInfo.m().startsWith("google")) resId = R.drawable.option_login_google_logo_24dp;
        else resId = R.drawable.option_login_phone_logo_24dp;
        GlideHelper.with(getContext())
                                    .load(resId)
                                    .override(Integer.MIN_VALUE,
                                            Integer.MIN_VALUE)
                                    .apply(GlideRequestOptions.getDefaultInstance())
                                    .into(picBinding.profileImage);


        // A null g() gives a null string, and TextUtils.isEmpty treats null and "" alike, so both
        // end in the else branch.
        String userImage = userInfo.g() != null ? userInfo.g().toString() : null;
        if (!TextUtils.isEmpty(userImage)) {
            GlideHelper.with(this.getContext())
                    .load(userImage)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .apply(GlideRequestOptions.getDefaultInstance())
                    .placeholder(R.drawable.ic_user_day)
                    .into(picBinding.loginProviderIcon);
        } else {
            // Without a picture the default user drawable is set directly, with no Glide request.
            picBinding.loginProviderIcon.setImageResource(R.drawable.ic_user_day);
        }


        return picBinding.getRoot();
    }


    public static class LogoutDialogBuilder {
        private String message;
        private String positiveLabel;
        private String negativeLabel;
        private LogoutPresenter.LogoutActions listener;

        public LogoutDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LogoutDialogBuilder setPositiveLabel(String positiveLabel) {
            this.positiveLabel = positiveLabel;
            return this;
        }

        public LogoutDialogBuilder setNegativeLabel(String negativeLabel) {
            this.negativeLabel = negativeLabel;
            return this;
        }

        public LogoutDialogBuilder setListener(LogoutPresenter.LogoutActions listener) {
            this.listener = listener;
            return this;
        }


        /**
         * Each call makes a fresh dialog and presenter, with the dialog as the presenter's
         * LogoutContract view. The fields can be written directly because they are package-private
         * in the same package.
         */
        public LogoutDialog build(Activity activity) {
            LogoutDialog dialog = new LogoutDialog();
            dialog.viewModel = new LogoutPresenter(dialog,activity);
            dialog.viewModel.message = this.message;

            dialog.viewModel.positiveLabel = this.positiveLabel;
            dialog.viewModel.negativeLabel = this.negativeLabel;
            dialog.viewModel.listener = this.listener;

            return dialog;
        }

    }

}
