/*
 * Lets the user pick English or Hindi during onboarding. A pick reaches onLanguageChanged through
 * OnboardingViewModel. When it differs from the stored tenant, the card updates hindiSelected and
 * prefs, bounces the swipe-up hint, tells HomeActivity and tracks the change. onConfigChanged
 * localizes the hint again and sets the flag from the active language.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.OnboardingLanguageBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.share.Utilities;

public class OnboardingLanguageCard extends OnboardingCard<OnboardingLanguageBinding> {

    private AnimatorSet mAnimationSet = null;

    public OnboardingLanguageCard(FeedItem cardItem, BaseVideoActivity context) {
        super(cardItem, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding_language;
    }

    public void playBounce() {
        // Ending a running set first jumps it to its end values, so quick repeated picks never
        // stack two scale animations on the hint.
        if(mAnimationSet != null)
            mAnimationSet.end();
        mAnimationSet = new AnimatorSet();

        // animators
        ObjectAnimator xAnimation = ObjectAnimator
                .ofFloat(getBinding().swipeUp, "scaleX", 1f, 1.2f, 1f)
                .setDuration(200L);
        ObjectAnimator yAnimation = ObjectAnimator
                .ofFloat(getBinding().swipeUp, "scaleY", 1f, 1.2f, 1f)
                .setDuration(200L);

        // play at the same time
        mAnimationSet.playTogether(xAnimation, yAnimation);
        mAnimationSet.start();
    }

    @Override
    public void onConfigChanged(Language localeManager) {

        Utilities.setLocalizedText(viewModel.activity, localeManager, getBinding().swipeUp, R.string.swipe_up);
        viewModel.hindiSelected.set(Language.HINDI == localeManager);
    }

    @Override
    public void onLanguageChanged(Language language) {
        // Read before setTenant so HomeActivity receives the previous language, and the activity
        // cast throws if the card is hosted elsewhere. Example: stored ENGLISH, pick HINDI, so the
        // flag becomes true, prefs hold HINDI and HomeActivity gets ENGLISH; picking HINDI again
        // does nothing.
        Language currentLang = viewModel.prefs.getTenant();
        if(language != currentLang){
            viewModel.hindiSelected.set(Language.HINDI == language);
            viewModel.prefs.setTenant(language);
            playBounce();
            ((HomeActivity) viewModel.activity).onLanguageChanged(currentLang);
            viewModel.analytics.trackLanguageChanged(language);
        }
    }

    @Override
    public void updateContent() {

    }

}
