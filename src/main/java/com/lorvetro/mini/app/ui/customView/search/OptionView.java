/*
 * Builds an options panel made of an account header and a list. The list's header holds a sign-in
 * row when signed out and at most one extra settings item, and its footer holds five fixed
 * settings items. refreshData redoes the whole build on each call, reading night mode and the
 * sign-in state first because the header, avatar and theme steps depend on them. The presenter
 * supplies the session, tracker and actions wired to each item, and bindFragment gives it the
 * fragment, activity and refresh listener.
 */
package com.lorvetro.mini.app.ui.customView.search;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.aa;
import com.google.firebase.auth.o;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.GlideRequestOptions;
import com.lorvetro.mini.app.callbacks.RefreshListener;
import com.lorvetro.mini.app.settings.item.SettingsItems;
import com.lorvetro.mini.app.databinding.CategoryWithSearchOptionsBinding;
import com.lorvetro.mini.app.databinding.OptionItemLoginBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.FirebaseUtils;
import com.lorvetro.mini.app.share.HeaderPrefs;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.OnboardingPrefs;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.customView.CallbackHolder;
import com.lorvetro.mini.app.ui.customView.OptionItemView;
import com.lorvetro.mini.app.ui.customView.ShareViewModel;
import com.lorvetro.mini.app.ui.customView.search.adapters.OptionsAdapter;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;

import me.everything.android.ui.overscroll.adapters.AbsListViewOverScrollDecorAdapter;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

public class OptionView extends BindingFrameLayout implements SearchCallback {

    private OptionsAdapter adapter;
    /**
     * Both containers are rebuilt on every refreshData call, and the old ones are emptied before
     * being replaced.
     */
    private LinearLayout headerContainer, footerContainer;
    /**
     * Copied from the session at the start of refreshData and read by each styling step after it.
     */
    private boolean nightMode;

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_category_with_search_options;
    }

    public SearchPresenterBase initBinding() {
        return new SearchPresenterBase(this, getContext());
    }

    public OptionView(Context context) {
        super(context);
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((CategoryWithSearchOptionsBinding) binding).optionsList.setOnGroupClickListener((parent, v, groupPosition, id) -> false);
        // Returning false from the group click listener leaves the list's own expand and collapse
        // handling in place. The bounce decorator is created only for its effect on the list, so
        // no reference to it is kept.
        new VerticalOverScrollBounceEffectDecorator(new AbsListViewOverScrollDecorAdapter(((CategoryWithSearchOptionsBinding) binding).optionsList), 3F, 1F, -5F);
    }

    @Override
    public void refreshData() {
        setVisibility(VISIBLE);
        // Night mode must be read before the header, separator, avatar and theme steps below,
        // which all pick resources by it.
        nightMode = ((SearchPresenterBase) viewModel).userSession.isNightMode();

        // The title comes from the session's display name, with R.string.settings passed as the
        // default.
        Utilities.setTextOrDefault(getContext(), ((SearchPresenterBase) viewModel).userSession.getDisplayName(), ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.titleText, R.string.settings);

        boolean isLoggedIn = FirebaseUtils.isLoggedIn();
        // A fresh header container is built on each refresh, and it is filled before being added
        // to the list.
        if (headerContainer != null) headerContainer.removeAllViews();
        headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        setupHeaderView(isLoggedIn);
        ((CategoryWithSearchOptionsBinding) binding).optionsList.addHeaderView(headerContainer);

        if (footerContainer != null) footerContainer.removeAllViews();
        footerContainer = new LinearLayout(getContext());
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        addFooterItems();
        ((CategoryWithSearchOptionsBinding) binding).optionsList.addFooterView(footerContainer);


        // The account row, with its avatar and a tap that opens the logout dialog, is shown only
        // when signed in. When signed out it is GONE, and the sign-in row in the list header
        // appears instead.
        if (isLoggedIn) {
            ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.accountRow.setVisibility(VISIBLE);
            loadUserAvatar();
            ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.accountRow.setOnClickListener(view -> ((SearchPresenterBase) viewModel).showLogoutDialog());
        } else {
            ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.accountRow.setVisibility(GONE);
        }

        // A new adapter is made on each refresh, after the header and footer views have been
        // added. Older ListView versions reject addHeaderView once an adapter has been set.
        adapter = new OptionsAdapter(this);
        ((CategoryWithSearchOptionsBinding) binding).optionsList.setAdapter(adapter);

        applyTheme();
    }

    /**
     * Switches the root background, icon tint, header background, title color and separator color
     * between their night and day resources. Only the account header and root are styled here.
     */
    private void applyTheme() {
        Context context = getContext();
        if (nightMode) {
            ((CategoryWithSearchOptionsBinding) binding).rootLayout.setBackgroundResource(R.drawable.selector_secondary_option_night);
            UiUtils.setLighterGrayTint(context, ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.accountIcon);
            UiUtils.setBackgroundColor(context, ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.root, R.color.option_back_night);
            UiUtils.setTextColor(context, ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.titleText, R.color.option_text_color_night_mode);
            UiUtils.setBackgroundColor(context, ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.separator.separator, R.color.border_1_night);
        } else {
            ((CategoryWithSearchOptionsBinding) binding).rootLayout.setBackgroundResource(R.drawable.selector_secondary_option_day);
            UiUtils.setDayIconTint(context, ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.accountIcon);
            UiUtils.setBackgroundColor(context, ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.root, R.color.option_back_day);
            UiUtils.setTextColor(context, ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.titleText, R.color.option_text_color_day_mode);
            UiUtils.setBackgroundColor(context, ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.separator.separator, R.color.border_1_day);
        }
    }

    private void loadUserAvatar() {
        // The same placeholder shows while the photo loads and when there is no photo.
        int placeholder = nightMode ? R.drawable.ic_user_night : R.drawable.ic_user_day;
        FirebaseAuth authInstance = FirebaseAuth.getInstance();
        // A null instance is logged as an error but not thrown, and the code below then treats the
        // user as absent.
        if (authInstance == null) {
            Logger.logErrorWithCause("OptionView", "FirebaseAuth instance null", new NullPointerException("FirebaseAuth instance null"));
        }
        o firebaseCurrentUser = authInstance == null ? null : authInstance.a();
        // With no user, or a null g() on the user, the URL stays null and the placeholder is set
        // directly instead of starting a load.
        String photoUrl = firebaseCurrentUser == null || firebaseCurrentUser.g() == null ? null : firebaseCurrentUser.g().toString();
        if (!TextUtils.isEmpty(photoUrl)) {
            // Integer.MIN_VALUE is the value Glide uses for SIZE_ORIGINAL, so the image is
            // requested at its own size rather than the view's.
            GlideHelper.with(getContext())
                    .load(photoUrl)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .apply(GlideRequestOptions.getDefaultInstance())
                    .placeholder(placeholder)
                    .into(((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.avatarImage);
        } else {
            ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.avatarImage.setImageResource(placeholder);
        }

        ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.loginProviderIcon.setVisibility(GONE);
        // The provider icon starts hidden and is shown only when both a() and
        // FirebaseUtils.getCurrentUser return a value.
        if (firebaseCurrentUser != null) {
            aa currentProfile = FirebaseUtils.getCurrentUser();
            if (currentProfile != null) {
                // The phone logo is the default. A value from m() that starts with one of the two
                // checked prefixes switches to the matching logo, and the prefixes are matched
                // case-sensitively.
                int logoResId = R.drawable.option_login_phone_logo_24dp;
                if (currentProfile.m().startsWith("facebook")) {
                    logoResId = R.drawable.option_login_facebook_logo_22dp;
                } else if (currentProfile.m().startsWith("google")) {
                    logoResId = R.drawable.option_login_google_logo_24dp;
                }

                ((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.loginProviderIcon.setVisibility(VISIBLE);
                // The logo is a local drawable, loaded through Glide with the same size and
                // default options as the avatar.
                GlideHelper.with(getContext())
                        .load(Integer.valueOf(logoResId))
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .apply(GlideRequestOptions.getDefaultInstance())
                        .into(((CategoryWithSearchOptionsBinding) binding).optionAccountHeader.loginProviderIcon);
            }
        }
    }

    private void setupHeaderView(boolean isUserLoggedIn) {
        if (!isUserLoggedIn) {
            // Signed out: the sign-in row comes first; a tap starts the sign-in flow (loginAction).
            OptionItemLoginBinding login = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.option_item_login, headerContainer, false);
            // The empty anonymous subclass only gives the binding a holder for the presenter's
            // callback.
            CallbackHolder loginModel = new CallbackHolder() {
            };
            loginModel.setCallback(((SearchPresenterBase) viewModel).loginAction);
            login.setModel(loginModel);
            // Both labels are localized for the session's tenant language.
            Language language = ((SearchPresenterBase) viewModel).userSession.getTenant();
            login.optionTitle.setText(Utilities.getLocalizedString(getContext(), language, R.string.login_option_title));
            login.signIn.setText(Utilities.getLocalizedString(getContext(), language, R.string.login_option_sign_in));
            // By night the row stands on the panel's dark background, as the account header does.
            if (nightMode) {
                UiUtils.setTextColor(getContext(), login.optionTitle, R.color.option_text_color_night_mode);
                UiUtils.setTextColor(getContext(), login.signIn, R.color.white);
            }
            headerContainer.addView(login.getRoot());
        }
        OptionItemView headerView;
        // At most one extra item is added. The HeaderPrefs item wins when both would show, and a
        // separator follows only when an item was added. Each tap reports to the tracker and then
        // calls that prefs class's markDismissed with the presenter's activity.
        if (HeaderPrefs.shouldShow(((SearchPresenterBase) viewModel).getActivity())) {
            headerView = new OptionItemView(getContext(), SettingsItems.MIUI_AUTO_START);
            headerView.hideIcon();
            headerView.hideCheckbox();

            headerContainer.addView(headerView);
            ((ShareViewModel) headerView.getViewModel()).setCallback(() -> {
                ((SearchPresenterBase) viewModel).tracker.onHeaderItemClick();
                HeaderPrefs.markDismissed(((SearchPresenterBase) viewModel).getActivity());
            });
            addSeparator();
        } else if (OnboardingPrefs.shouldShow()) {
            headerView = new OptionItemView(getContext(), SettingsItems.ONEPLUS_BATTERY);
            headerView.hideIcon();
            headerView.hideCheckbox();

            headerContainer.addView(headerView);
            ((ShareViewModel) headerView.getViewModel()).setCallback(() -> {
                ((SearchPresenterBase) viewModel).tracker.onHeaderItemClick();
                OnboardingPrefs.markDismissed(((SearchPresenterBase) viewModel).getActivity());
            });
            addSeparator();
        }
    }

    private void addSeparator() {
        // The inflated layout is added whole to the header. Only its inner separator view, when
        // present, is recolored for the theme.
        View view = UiUtils.inflateView(getContext(), R.layout.light_grey_separator, null);
        View separator = view.findViewById(R.id.view_separator);
        if (separator != null) {
            UiUtils.setBackgroundColor(getContext(), separator, nightMode ? R.color.border_1_night : R.color.border_1_day);
        }
        headerContainer.addView(view);
    }

    private void addFooterItems() {
        // Five rows are added in a fixed order, each calling the matching presenter action when
        // tapped. Unlike the header, they do not depend on night mode or the sign-in state.
        OptionItemView shareView = new OptionItemView(getContext(), SettingsItems.SHARE_APP);
        ((ShareViewModel) shareView.getViewModel()).setCallback(((SearchPresenterBase) viewModel).shareAction);
        footerContainer.addView(shareView);

        OptionItemView rateView = new OptionItemView(getContext(), SettingsItems.RATE_APP);
        ((ShareViewModel) rateView.getViewModel()).setCallback(((SearchPresenterBase) viewModel).rateAction);
        footerContainer.addView(rateView);

        OptionItemView feedbackView = new OptionItemView(getContext(), SettingsItems.FEEDBACK);
        ((ShareViewModel) feedbackView.getViewModel()).setCallback(((SearchPresenterBase) viewModel).feedbackAction);
        footerContainer.addView(feedbackView);

        OptionItemView termsView = new OptionItemView(getContext(), SettingsItems.TERMS);
        ((ShareViewModel) termsView.getViewModel()).setCallback(((SearchPresenterBase) viewModel).termsAction);
        footerContainer.addView(termsView);

        OptionItemView privacyView = new OptionItemView(getContext(), SettingsItems.PRIVACY);
        ((ShareViewModel) privacyView.getViewModel()).setCallback(((SearchPresenterBase) viewModel).privacyAction);
        footerContainer.addView(privacyView);
    }

    /**
     * Gives the presenter the refresh listener, stored in its homeRepository field, and then the
     * fragment.
     */
    public void bindFragment(RefreshListener refreshListener, CategoriesWithSearchFragment fragment) {
        ((SearchPresenterBase) viewModel).homeRepository = refreshListener;
        setCategoriesWithSearchFragment(fragment);
    }

    /**
     * The cast requires the fragment's host to be an AppCompatActivity and throws
     * ClassCastException otherwise. A fragment that is not yet attached gives a null activity.
     */
    public void setCategoriesWithSearchFragment(CategoriesWithSearchFragment fragment) {
        ((SearchPresenterBase) viewModel).searchFragment = fragment;
        ((SearchPresenterBase) viewModel).activity = (android.support.v7.app.AppCompatActivity) fragment.getActivity();
    }
}
