/*
 * Shows the full-story hint: a dimmed background with a card whose hand image presses, swipes left
 * and swipes back, over and over. Setup in onCreateView localises the texts and starts the
 * entrance, and the end of the entrance starts an endless four-phase loop. Every phase builds a
 * fresh AnimatorSet into the shared animatorSet field and chains the next phase from its end or
 * cancel callback. The state field gates back presses: the entrance sets it to 2, and a back press
 * in state 2 sets it to 11, cancels the loop and fades the root out before passing the back press
 * to the activity.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.FragmentFullStoryPugmarkBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;
import com.lorvetro.mini.app.ui.base.ViewBindingFragment;
import com.lorvetro.mini.app.ui.callback.Callback;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

public class FullStoryPugmarkFragment extends ViewBindingFragment<FullStoryPresenter, FragmentFullStoryPugmarkBinding>
 implements PugmarkView2{

    /**
     * Static, so every instance shares them; decelerate with factor 4 eases out sharply, and
     * accelerate with factor 1 is the plain quadratic ease-in.
     */
    static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1f);
    static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(4f);

    /**
     * Holds whichever set is playing now; each phase replaces it, so cancelling or removing
     * listeners only reaches the latest phase.
     */
    AnimatorSet animatorSet;
    AnimatorSet entranceAnimator;

    /**
     * Starts at 11; startEntranceAnimation sets it to 2, and handleBackPress acts only in 2 and
     * returns it to 11.
     */
    int state = 11;

    @Override
    public ActivityViewModel createViewModel() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_full_story_pugmark;
    }

    /**
     * The factory also calls this before the fragment is attached, when getContext and getActivity
     * can still return null.
     */
    public FullStoryPresenter createPresenter() {
        return new FullStoryPresenter(this,getContext(),getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setupViews reads binding, so it has to run after the base call has created the binding.
        super.onCreateView(inflater,container,savedInstanceState);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed first because the entrance and loop listeners treat a cancel as an
        // end and would otherwise start the next phase on a destroyed view.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void animateIn() {
        // Does nothing in state 2, so a repeated request while the hint is showing is ignored; in
        // states 11 and 1 the entrance plays again.
        if (state == 11) {
            if (entranceAnimator != null && entranceAnimator.isRunning()) {
                entranceAnimator.end();
            }

            startEntranceAnimation();
        } else if (state == 1) {
            startEntranceAnimation();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Acts only while the hint is showing. State goes back to 11 first, so a second press
        // during the 300 ms fade-out starts no second exit. Returns true in every state.
        if (state == 2) {
            state = 11;

            // Listeners are removed before the cancel because runOnEnd treats a cancel as an end
            // and would otherwise chain the next loop phase.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }

            startExitAnimation();
        }

        return true;
    }


    private void setupViews() {
        // Only the B variant of the card is used here; layout A and the refresh button stay
        // hidden.
        binding.toolbar.refreshButton.setVisibility(View.GONE);
        binding.layoutPugmarkA.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = binding.layoutPugmarkB.getLayoutParams();
        // The right-alignment rule is added only when the parent is a RelativeLayout; other parent
        // params are left as they are.
        if (params instanceof  RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.layoutPugmarkB.setLayoutParams(params);
        }

        binding.imageSwipe.setRotation(180);

        // Reading dataSource here needs the presenter's injection to have run already.
        Language language = viewModel.dataSource.getTenant();

        animatorSet = new AnimatorSet();
        startEntranceAnimation();

        binding.txtPugmarkHeaderB.setText(Utilities.getLocalizedText(getContext(), language ,R.string.pugmark_full_story_title));
        binding.txtPugmarkBodyB.setText(Utilities.getLocalizedText(getContext(), language ,R.string.pugmark_full_story_message));

        // Widths are zero until layout, so the start offset is set in a posted runnable; with a
        // 300 px card and an 80 px image, the image starts shifted 220 px to the right.
        binding.layoutPugmarkImageB.post(() -> {
            int translateFrom = binding.layoutPugmarkCardB.getWidth() - binding.layoutPugmarkImageB.getWidth();
            binding.layoutPugmarkImageB.setTranslationX(translateFrom);
        });
    }

    private void startEntranceAnimation() {
        // From here on, the presenter's checkEnter does nothing and checkExit forwards to
        // handleBackPress.
        viewModel.enterRequested.set(false);
        viewModel.exitRequested.set(true);

        animatorSet = new AnimatorSet();

        // The background dims from 0.2 to 0.6 alpha while the card fades in, and both run for 300
        // ms.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.viewPugmarkBackground, View.ALPHA, 0.2F,0.6F);
        anim1.setDuration(300);
        anim1.setStartDelay(0);
        anim1.setInterpolator(decelerateInterpolator);

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(binding.layoutPugmarkB, View.ALPHA, 0.0F,1.0F);
        anim2.setDuration(300);
        anim2.setStartDelay(0);
        anim2.setInterpolator(linearInterpolator);


        animatorSet.playTogether(anim1, anim2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Both end and cancel land here, so the loop starts even if the entrance is cut
                // short. The listeners are removed so this set cannot run this method a second
                // time.
                state = 2;
                animatorSet.removeAllListeners();

                binding.layoutPugmarkA.setAlpha(0.0F);
                binding.layoutPugmarkA.setVisibility(View.GONE);

                startLoopAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }
        });

        // Set before the animation runs, so a back press during the 300 ms entrance already
        // triggers the exit.
        state = 2;
        animatorSet.start();
    }

    /**
     * Plays one cycle in four chained phases and calls itself from the last one, so it runs until
     * its listeners are removed. The phases are a 400 ms press (hand 1 to 0.85, circle 0 to 0.85),
     * a 1200 ms slide of the image to 0, a 200 ms release and a 600 ms slide back, 2400 ms per
     * cycle.
     */
    void startLoopAnimation() {
        animatorSet = new AnimatorSet();

        ObjectAnimator anim1 = UiUtils.scaleXAnimator(binding.handImagePugmarkB, 1F, 0.85F, 400, 0, linearInterpolator);
        ObjectAnimator anim2 = UiUtils.scaleYAnimator(binding.handImagePugmarkB, 1F, 0.85F, 400, 0, linearInterpolator);

        ObjectAnimator anim3 = UiUtils.scaleXAnimator(binding.circleImagePugmarkB, 0.0F, 0.85F, 400, 0, linearInterpolator);
        ObjectAnimator anim4 = UiUtils.scaleYAnimator(binding.circleImagePugmarkB, 0.0F, 0.85F, 400, 0, linearInterpolator);

        animatorSet.playTogether(anim1, anim2, anim3, anim4);
        runOnEnd(animatorSet, () -> {
            // Widths are read again on every cycle, so the slide distance follows any change in
            // card or image size.
            animatorSet = cancelAndReset(animatorSet);

            int translateFrom = binding.layoutPugmarkCardB.getWidth() - binding.layoutPugmarkImageB.getWidth();
            ObjectAnimator anim5 = ObjectAnimator.ofFloat(binding.layoutPugmarkImageB, View.TRANSLATION_X, translateFrom, 0)
                    .setDuration(1200);
            anim5.setInterpolator(linearInterpolator);

            animatorSet.play(anim5);
            runOnEnd(animatorSet, () -> {
                animatorSet = cancelAndReset(animatorSet);

                ObjectAnimator anim6 = UiUtils.scaleXAnimator(binding.handImagePugmarkB, 0.85F, 1F, 200, 0, linearInterpolator);
                ObjectAnimator anim7 = UiUtils.scaleYAnimator(binding.handImagePugmarkB, 0.85F, 1F, 200, 0, linearInterpolator);

                ObjectAnimator anim8 = UiUtils.scaleXAnimator(binding.circleImagePugmarkB, 0.85F, 0.0F, 200, 0, linearInterpolator);
                ObjectAnimator anim9 = UiUtils.scaleYAnimator(binding.circleImagePugmarkB, 0.85F, 0.0F, 200, 0, linearInterpolator);

                animatorSet.playTogether(anim6, anim7, anim8, anim9);
                runOnEnd(animatorSet, () -> {
                    animatorSet = cancelAndReset(animatorSet);
                    // Uses the same distance as the start offset, so the image returns to where
                    // the next cycle's slide begins.
                    int translateTo = binding.layoutPugmarkCardB.getWidth() - binding.layoutPugmarkImageB.getWidth();
                    ObjectAnimator anim10 = ObjectAnimator.ofFloat(binding.layoutPugmarkImageB, View.TRANSLATION_X, 0, translateTo)
                            .setDuration(600);
                    anim10.setInterpolator(accelerateInterpolator);

                    animatorSet.play(anim10);
                    runOnEnd(animatorSet, () -> {
                        animatorSet = cancelAndReset(animatorSet);
                        startLoopAnimation();
                    });
                    animatorSet.start();
                });
                animatorSet.start();
            });
            animatorSet.start();
        });
        animatorSet.start();
    }

    private void startExitAnimation() {
        // Clears the previous set's listeners so its end or cancel callback cannot start more
        // animation; only the new fade-out set gets a listener.
        animatorSet.removeAllListeners();
        animatorSet = new AnimatorSet();

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.mRoot, View.ALPHA, 1.0F,0.0F);
        anim1.setDuration(300);
        anim1.setStartDelay(0);
        anim1.setInterpolator(linearInterpolator);

        animatorSet.playTogether(anim1);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel also ends up here, so the back press still reaches the activity; the
                // null check covers a fragment that is already detached.
                if(getActivity()!=null) {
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
     * Treats a cancel the same as an end, so every chained phase moves on whether its set finished
     * or was cancelled, unless its listeners were removed first.
     */
    void runOnEnd(final AnimatorSet set, final Callback callback) {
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
     * Removes listeners before cancelling so the cancel does not fire runOnEnd's callback a second
     * time, then returns an empty set for the next phase.
     */
    AnimatorSet cancelAndReset(AnimatorSet set) {
        set.removeAllListeners();
        set.cancel();
        return new AnimatorSet();
    }
    public static class FullStoryPugmarkFragmentFactory {
        public FullStoryPugmarkFragmentFactory() {}

        /**
         * Creates the presenter straight away, so viewModel is non-null before the fragment is
         * attached.
         */
        public FullStoryPugmarkFragment create() {
            FullStoryPugmarkFragment fragment = new FullStoryPugmarkFragment();
            if (fragment.viewModel == null) {
                fragment.viewModel = fragment.createPresenter();
            }
            return fragment;
        }
    }


}
