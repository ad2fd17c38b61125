/*
 * Shows an onboarding card with a localized title, a swipe-up hint and a looping shimmer on an
 * arrow. Inflation goes through bindView, which inflates via the base and then configures and
 * starts the shimmer, so it plays as soon as the view exists. The class extends OnboardingCard as
 * a raw type, which is why binding and viewModel need explicit casts throughout.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.animation.ValueAnimator;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.OnboardingLessIsMoreBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.ShimmerFrameLayout;
import com.lorvetro.mini.app.share.Utilities;

/**
 * The raw supertype makes several calls unchecked, and this annotation silences those warnings for
 * the whole class.
 */
@SuppressWarnings("unchecked")
public class OnboardingLessIsMoreCard extends OnboardingCard {

    @Override
    protected ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return bindView(inflater, container, attachToRoot);
    }

    public OnboardingLessIsMoreCard(FeedItem cardItem, BaseVideoActivity context) {
        super(cardItem, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding_less_is_more;
    }

    @Override
    public void onConfigChanged(Language localeManager) {

        Utilities.setLocalizedText(((OnboardingViewModel) viewModel).activity, localeManager, ((OnboardingLessIsMoreBinding) getBinding()).title, R.string.onboarding_less_is_more_title);
        Utilities.setLocalizedText(((OnboardingViewModel) viewModel).activity, localeManager, ((OnboardingLessIsMoreBinding) getBinding()).swipeUp, R.string.swipe_up);

    }

    protected OnboardingLessIsMoreBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflate first, then set up shimmerArrow: sweep angle CW_270 with a linear mask, 1000 ms
        // per pass and no delay between passes, restarting from the beginning each time and
        // repeating without end.
        super.inflateBinding(inflater, container, attachToRoot);
        ((OnboardingLessIsMoreBinding) this.binding).shimmerArrow.setAngle(ShimmerFrameLayout.ShimmerAngle.CW_270);
        ((OnboardingLessIsMoreBinding) this.binding).shimmerArrow.setMaskShape(ShimmerFrameLayout.ShimmerMaskShape.LINEAR);
        ((OnboardingLessIsMoreBinding) this.binding).shimmerArrow.setRepeatCount(ValueAnimator.INFINITE);
        ((OnboardingLessIsMoreBinding) this.binding).shimmerArrow.setRepeatDelay(0);
        ((OnboardingLessIsMoreBinding) this.binding).shimmerArrow.setDuration(1000);
        ((OnboardingLessIsMoreBinding) this.binding).shimmerArrow.setRepeatMode(ValueAnimator.RESTART);
        ((OnboardingLessIsMoreBinding) this.binding).shimmerArrow.start();
        // Returns the same binding the base stored, cast to its concrete type.
        return (OnboardingLessIsMoreBinding) this.binding;
    }

    @Override
    public void updateContent() {

    }

}
