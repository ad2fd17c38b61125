/*
 * Runs an animated intro overlay. When its view is created it fades a background view from alpha
 * 0.2 to 0.6 and a second panel in, then loops a cursor-and-highlight demo until hidden; hiding
 * fades the whole view out and calls back navigation on the host. The animatorSet field holds
 * whichever step is running, and each step replaces it before starting the next, so onDestroyView
 * and hideIntro stop the chain by removing that set's listeners and cancelling it. The
 * SearchIntroPresenter in viewModel carries the show/hide flags and the animationState that
 * showIntro and hideIntro check, plus the preferences used for tenant strings and night-mode
 * colours.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.FragmentSearchIntroPugmarkBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;
import com.lorvetro.mini.app.ui.base.ViewBindingFragment;
import com.lorvetro.mini.app.ui.callback.Callback;

public class SearchIntroPugmarkFragment extends ViewBindingFragment implements SearchIntroView {
    private static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1);
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(4);
    /**
     * Current step of the intro animation. Every step reassigns it, so cancelling it stops
     * whichever step is running.
     */
    AnimatorSet animatorSet;
    private String categoryName;

    @Override
    public ActivityViewModel createViewModel() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_intro_pugmark;
    }

    public SearchIntroPresenter newPresenter() {
        return new SearchIntroPresenter(this, getContext(), getActivity());
    }

    /**
     * Runs after super.onCreateView, because everything below reads binding and viewModel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        animatorSet = new AnimatorSet();
        // Starting here means the entrance, and then the category loop, begins as soon as the view
        // is created, without waiting for showIntro.
        playEntranceAnimation();

        Bundle args = getArguments();
        if (args != null){
            // Optional. With no arguments or no such key, the menu button keeps its text from the
            // layout.
            categoryName = args.getString("ARG_CATEGORY_NAME");
        }

        ((FragmentSearchIntroPugmarkBinding) binding).toolbar.refreshButton.setVisibility(View.GONE);
        // The tenant selects which localized version of each of the four header and body strings
        // below is shown.
        Language tenant = ((SearchIntroPresenter) viewModel).preferences.getTenant();
        if (categoryName != null){
            ((FragmentSearchIntroPugmarkBinding) binding).toolbar.menuButton.setText(categoryName);
        }
        applyToolbarTheme();
        ((FragmentSearchIntroPugmarkBinding) binding).txtPugmarkHeaderA.setText(Utilities.getLocalizedString(getContext(), tenant, R.string.search_intro_pugmark_header_a));
        ((FragmentSearchIntroPugmarkBinding) binding).txtPugmarkBodyA.setText(Utilities.getLocalizedString(getContext(), tenant, R.string.search_intro_pugmark_body_a));
        ((FragmentSearchIntroPugmarkBinding) binding).txtPugmarkHeaderB.setText(Utilities.getLocalizedString(getContext(), tenant, R.string.search_intro_pugmark_header_b));
        ((FragmentSearchIntroPugmarkBinding) binding).txtPugmarkBodyB.setText(Utilities.getLocalizedString(getContext(), tenant, R.string.search_intro_pugmark_body_b));
        return ((FragmentSearchIntroPugmarkBinding) binding).getRoot();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel because each step's cancel callback starts the next
        // step. Cancelling with them attached would keep the loop running on a destroyed view.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The cast requires the host to be HomeActivity. The null check skips the call when no
        // activity is returned.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).unblockTouches();
        }
    }

    /**
     * Day colours are the defaults. Night mode swaps both the toolbar background and the colour
     * used to tint the back icon and the button text.
     */
    public void applyToolbarTheme(){
        // Index 0 is the left compound drawable, so menuButton must have one, or setColorFilter
        // below fails on null.
        Drawable btnBack = ((FragmentSearchIntroPugmarkBinding) binding).toolbar.menuButton.getCompoundDrawables()[0];
        int bgResource = R.color.toolbar_background_light;
        int colorResource = R.color.option_back_day;
        if (((SearchIntroPresenter) viewModel).preferences.isNightMode()){
            bgResource = R.color.toolbar_background_dark;
            colorResource = R.color.white;
        }

        // SRC_ATOP paints the colour only over the icon's opaque pixels, recolouring it while
        // keeping its shape. The icon is then set back on the button with its intrinsic bounds.
        btnBack.setColorFilter(UiUtils.getColor(getContext(), colorResource), PorterDuff.Mode.SRC_ATOP);
        ((FragmentSearchIntroPugmarkBinding) binding).toolbar.toolbarContainer.setBackgroundResource(bgResource);
        ((FragmentSearchIntroPugmarkBinding) binding).toolbar.menuButton.setTextColor(UiUtils.getColor(getContext(), colorResource));
        ((FragmentSearchIntroPugmarkBinding) binding).toolbar.menuButton.setCompoundDrawablesWithIntrinsicBounds(btnBack, null, null, null);
    }

    /**
     * Fades the background from 0.2 to 0.6 and layoutPugmarkB from 0 to 1 together over 300 ms,
     * then hides layoutPugmarkA and hands over to the category loop. Clearing showSignal and
     * setting hideSignal means a later requestShowIntro is ignored, while requestHideIntro reaches
     * hideIntro.
     */
    void playEntranceAnimation(){
        ((SearchIntroPresenter) viewModel).showSignal.set(false);
        ((SearchIntroPresenter) viewModel).hideSignal.set(true);
        animatorSet = new AnimatorSet();

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(((FragmentSearchIntroPugmarkBinding) binding).viewPugmarkBackground, View.ALPHA, 0.2f, 0.6f);
        fadeIn.setDuration(300);
        fadeIn.setStartDelay(0);
        fadeIn.setInterpolator(decelerateInterpolator);

        ObjectAnimator fadeInB = ObjectAnimator.ofFloat(((FragmentSearchIntroPugmarkBinding) binding).layoutPugmarkB, View.ALPHA, 0.0f, 1.0f);
        fadeInB.setDuration(300);
        fadeInB.setStartDelay(0);
        fadeInB.setInterpolator(linearInterpolator);

        animatorSet.playTogether(fadeIn, fadeInB);
        // Cancel is routed to the end handler, so a cancelled entrance still hides panel A and
        // starts the loop, unless its listeners were removed first, as onDestroyView and hideIntro
        // do.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((SearchIntroPresenter) viewModel).animationState = 2;
                animatorSet.removeAllListeners();
                ((FragmentSearchIntroPugmarkBinding) binding).layoutPugmarkA.setAlpha(0f);
                ((FragmentSearchIntroPugmarkBinding) binding).layoutPugmarkA.setVisibility(View.GONE);
                playCategoryAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }
        });

        ((SearchIntroPresenter) viewModel).animationState = 2;
        // State 2 is set before start, so hideIntro already works during the fade-in and not only
        // once the loop runs.
        animatorSet.start();
    }

    /**
     * Fades the whole root from 1 to 0 over 300 ms and then calls onBackPressed on the host. A
     * cancel also leads to onBackPressed while the listener is attached.
     */
    void playExitAnimation(){
        // Drops the previous set's listeners so its end or cancel cannot start another loop step
        // while the exit runs.
        animatorSet.removeAllListeners();
        animatorSet = new AnimatorSet();

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(((FragmentSearchIntroPugmarkBinding) binding).getRoot(), View.ALPHA, 1.0f, 0.0f);
        fadeOut.setDuration(300);
        fadeOut.setStartDelay(0);
        fadeOut.setInterpolator(linearInterpolator);

        animatorSet.playTogether(fadeOut);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Null once the fragment is detached, in which case the fade ends without
                // navigating.
                if (getActivity() != null){
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }
        });

        animatorSet.start();
    }

    /**
     * Runs one demo cycle as four chained steps and then calls itself, so it repeats until a
     * caller removes the current set's listeners and cancels it. Before building each step it
     * replaces animatorSet through resetAnimatorSet, which keeps the field pointing at the running
     * step.
     */
    private void playCategoryAnimation(){
        // Animate click effect
        animatorSet = new AnimatorSet();
        long endDelay = 0;

        // Step one, 400 long: the click target shrinks from 1.0 to 0.85 while the category
        // highlight grows from 0 to 0.85.
        ObjectAnimator clickScaleX = UiUtils.scaleXAnimator(((FragmentSearchIntroPugmarkBinding) binding).viewClickTarget, 1.0f, 0.85f,400, endDelay, linearInterpolator);
        ObjectAnimator clickScaleY = UiUtils.scaleYAnimator(((FragmentSearchIntroPugmarkBinding) binding).viewClickTarget, 1.0f, 0.85f,400, endDelay, linearInterpolator);

        ObjectAnimator categoryShowScaleX = UiUtils.scaleXAnimator(((FragmentSearchIntroPugmarkBinding) binding).viewCategoryHighlight, 0f, 0.85f,400, endDelay, linearInterpolator);
        ObjectAnimator categoryShowScaleY = UiUtils.scaleYAnimator(((FragmentSearchIntroPugmarkBinding) binding).viewCategoryHighlight, 0f, 0.85f,400, endDelay, linearInterpolator);

        animatorSet.playTogether(clickScaleX, clickScaleY, categoryShowScaleX, categoryShowScaleY );
        addEndAction(animatorSet, () -> {
            // Animate cursor moving
            animatorSet = resetAnimatorSet(animatorSet);
            // Measured when this step starts, so the cursor shifts by the card's current width
            // minus its own. For example, a 600 px card and a 48 px cursor give 552 px.
            int widthToMove = ((FragmentSearchIntroPugmarkBinding) binding).layoutPugmarkCardB.getWidth()-((FragmentSearchIntroPugmarkBinding) binding).imgCursor.getWidth();
            ObjectAnimator cursorSelect = UiUtils.translationXAnimator(((FragmentSearchIntroPugmarkBinding) binding).imgCursor, widthToMove, 1200, endDelay, linearInterpolator);

            animatorSet.play(cursorSelect);
            addEndAction(animatorSet, () -> {
                // Animate click effect
                animatorSet = resetAnimatorSet(animatorSet);
                // Step three, 200 long: reverses step one, restoring the click target to 1.0 and
                // shrinking the highlight back to 0.
                ObjectAnimator clickScaleXX = UiUtils.scaleXAnimator(((FragmentSearchIntroPugmarkBinding) binding).viewClickTarget, 0.85f, 1.0f,200, endDelay, linearInterpolator);
                ObjectAnimator clickScaleYX = UiUtils.scaleYAnimator(((FragmentSearchIntroPugmarkBinding) binding).viewClickTarget, 0.85f, 1.0f,200, endDelay, linearInterpolator);

                ObjectAnimator categoryHideScaleX = UiUtils.scaleXAnimator(((FragmentSearchIntroPugmarkBinding) binding).viewCategoryHighlight, 0.85f, 0f,200, endDelay, linearInterpolator);
                ObjectAnimator categoryHideScaleY = UiUtils.scaleYAnimator(((FragmentSearchIntroPugmarkBinding) binding).viewCategoryHighlight, 0.85f, 0f,200, endDelay, linearInterpolator);

                animatorSet.playTogether(clickScaleXX, clickScaleYX, categoryHideScaleX, categoryHideScaleY);
                addEndAction(animatorSet, () -> {
                    // initial view
                    animatorSet = resetAnimatorSet(animatorSet);
                    // Step four, 600 long and accelerating: returns the cursor to translation 0,
                    // ready for the next cycle.
                    ObjectAnimator cursorMove = UiUtils.translationXAnimator(((FragmentSearchIntroPugmarkBinding) binding).imgCursor, 0, 600, 0, accelerateInterpolator);
                    animatorSet.play(cursorMove);
                    addEndAction(animatorSet, () -> {
                        animatorSet = resetAnimatorSet(animatorSet);
                        // The restart happens inside an animation callback, so the repetition does
                        // not deepen the call stack.
                        playCategoryAnimation();
                    });
                    animatorSet.start();
                });
                animatorSet.start();
            });
            animatorSet.start();
        });
        animatorSet.start();
    }

    /**
     * Hides panel A the same way the entrance end handler does, so a restarted entrance from state
     * 1 shows only panel B.
     */
    private void resetIntroViews(){
        ((FragmentSearchIntroPugmarkBinding) binding).layoutPugmarkA.setAlpha(0f);
        ((FragmentSearchIntroPugmarkBinding) binding).layoutPugmarkA.setVisibility(View.GONE);
    }

    /**
     * Runs callback on both end and cancel, so a cancelled step still advances the chain unless
     * its listeners were removed first.
     */
    private void addEndAction(AnimatorSet set, Callback callback){
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onComplete();
            }


            @Override
            public void onAnimationCancel(Animator animation) {
                callback.onComplete();
            }
        });
    }

    /**
     * Listeners are removed before cancel so cancelling the old set cannot fire its end action
     * again. The passed set is discarded, and a fresh empty set is returned for the caller to
     * assign.
     */
    private AnimatorSet resetAnimatorSet(AnimatorSet animatorSet){
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        AnimatorSet as = new AnimatorSet();
        return  as;
    }

    @Override
    public void showIntro() {
        // Starts an entrance only from state 11 or 1, and state 1 hides panel A first. At 2, which
        // is set once an entrance has started, the call does nothing.
        if (((SearchIntroPresenter) viewModel).animationState == 11){
            playEntranceAnimation();
        } else if(((SearchIntroPresenter) viewModel).animationState == 1){
            resetIntroViews();
            playEntranceAnimation();
        }
    }

    @Override
    public void hideIntro() {
        // Acts only at state 2 and resets it to 11 first. A second hideIntro during the exit fade
        // is therefore ignored, and a later showIntro can start a new entrance.
        if (((SearchIntroPresenter) viewModel).animationState == 2){
            ((SearchIntroPresenter) viewModel).animationState = 11;
            // Listeners go before cancel so the loop's cancel callbacks do not start another step
            // alongside the exit.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
            playExitAnimation();
        }
    }

    /**
     * Creates the fragment with a presenter attached straight away. The null check keeps any
     * viewModel already set.
     */
    public static class FragmentFactory {
        public SearchIntroPugmarkFragment create(){
            SearchIntroPugmarkFragment searchIntroFragment = new SearchIntroPugmarkFragment();
            if (searchIntroFragment.viewModel == null){
                searchIntroFragment.viewModel = searchIntroFragment.newPresenter();
            }
            return searchIntroFragment;
        }
    }
}
