/*
 * Hosts the bottom area of a news card. It switches between an ad slot and a poll according to the
 * AdTypePresenter's adType, with a social actions panel that slides over them. bindCard must run
 * before setupNews and the other methods, because it fetches the child views, wires the social
 * panel and sets heights. setupNews binds the item, recomputes heights for the new type, shows the
 * poll or the ad, and resets the other. handleBack toggles the panel: a visible panel slides out
 * and hides the card's secondary read state; otherwise it slides in and shows it.
 */
package com.lorvetro.mini.app.ui.customView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.databinding.CardAdPollSocialBinding;
import com.lorvetro.mini.app.databinding.SocialActionBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.model.RequestParams;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;

public class BottomBarView extends BindingFrameLayout implements AdTypeView {
    /**
     * card and activity are set in bindCard and stay null until then.
     */
    NewsCardPresenter card;
    BaseVideoActivity activity;
    AdView adView;
    PollView pollView;
    SocialActionView socialActionView;
    private int containerHeight;
    /**
     * Distance the social panel slides and also its height. It is the full bar height, or for a
     * poll the bar height minus the label height, so the label stays visible.
     */
    private int translationOffset;

    public AdTypePresenter initBinding() {
        return new AdTypePresenter(this, getContext());
    }

    @Override
    protected void onBindingReady() {
        super.onBindingReady();
        // With measureAllChildren off, the frame ignores GONE children when measuring, so the
        // hidden ad or poll does not size the bar.
        setMeasureAllChildren(false);
    }

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_bar;
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBarView(Context context) {
        super(context);
    }


    public void bindCard(NewsCardPresenter presenter) {
        // The context must be a BaseVideoActivity; getCardActivity casts it and throws a
        // ClassCastException otherwise.
        this.activity = getCardActivity();
        this.card = presenter;
        adView = ((CardAdPollSocialBinding) binding).adView;
        pollView = ((CardAdPollSocialBinding) binding).pollView;
        socialActionView = ((CardAdPollSocialBinding) binding).socialActionView;
        socialActionView.bind(this.activity, this.card, this);
        adView.setAdListener(this.activity);
        // Poll dimensions are refreshed before updateHeights sizes the bar and the panel.
        pollView.refreshDimensions();
        updateHeights();
    }

    /**
     * The panel is hidden and the poll alpha restored for each new item, so state from a previous
     * card does not carry over. Any adType other than POLL or DEFAULT leaves both children's
     * visibility as it was.
     */
    public void setupNews(NewsItem item) {
        ((AdTypePresenter) viewModel).bindAdResponse(item);
        // Heights depend on adType, so they are computed only after bindAdResponse has set it.
        updateHeights();
        socialActionView.setup(item.getNewsData());
        socialActionView.setVisibility(GONE);
        pollView.setAlpha(1f);
        if (((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.POLL) {
            adView.setVisibility(GONE);
            pollView.setVisibility(VISIBLE);

            // The hidden ad is cleared and, in the other branch, the hidden poll is reset, so
            // neither keeps old content.
            adView.refreshAd();
            pollView.setup(item.getNewsData());
        } else if (((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.DEFAULT) {
            pollView.setVisibility(GONE);
            adView.setVisibility(VISIBLE);

            pollView.resetState();
            adView.setup(item);
        }
    }

    public AdTypePresenter.AdType getBottomViewType() {
        return ((AdTypePresenter) viewModel).adType;
    }

    /**
     * Back collapses an open panel; otherwise it opens the panel.
     */
    public void handleBack() {
        if (!collapseIfVisible()) {
            expandCard();
        }
    }

    private void expandCard() {
        slideIn();
        card.getReadTracker().showSecondary();
    }

    /**
     * Returns true only when it started a collapse. The check uses visibility, and the panel
     * becomes GONE only when slideOut ends, so a second back press during the slide starts another
     * slideOut.
     */
    private boolean collapseIfVisible() {
        boolean isCollapsed = false;
        if (socialActionView.getVisibility() == VISIBLE) {
            slideOut();
            card.getReadTracker().hideSecondary();
            isCollapsed = true;
        }
        return isCollapsed;
    }

    private BaseVideoActivity getCardActivity() {
        return (BaseVideoActivity) getContext();
    }

    private void updateHeights() {
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        // Example: for POLL with poll_view_height 200px and poll_view_label_height 40px, the bar
        // is 200 and both the panel height and the slide distance are 160. For other types, all
        // three equal stack_height.
        int height = displayAgent.getDimensionPixelOffset(getContext(), ((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.POLL ? R.dimen.poll_view_height : R.dimen.stack_height);
        Utilities.setHeight(BottomBarView.this, height);
        containerHeight = height;

        // A poll keeps its label visible below the social actions
        if (((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.POLL) {
            int gradientHeight = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.poll_view_label_height);
            translationOffset = containerHeight - gradientHeight;
        } else {
            translationOffset = containerHeight;
        }

        Utilities.setHeight(socialActionView, translationOffset);
    }

    /**
     * Slides extraLayout up from translationOffset to 0 while dimming the poll to 0.6, over 200 ms
     * with deceleration. At the start the panel becomes visible, card swipes are disabled and the
     * activity's onContentLoaded is called.
     */
    void slideIn() {
        Animator slideUp = ObjectAnimator.ofFloat(((SocialActionBinding) socialActionView.getBinding()).extraLayout,
                TRANSLATION_Y, translationOffset, 0);

        slideUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                socialActionView.setVisibility(VISIBLE);
                activity.setCardSwipeEnabled(false);
                activity.onContentLoaded();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the slide ends, the share layout's on-screen rect is passed to the
                // activity. This happens only while relevancy is not yet learned, share targets
                // exist and relevancy is enabled for the article's language. The flag is then set
                // so it does not repeat. Exceptions are swallowed, and if one occurs before the
                // flag is set, the flag stays unset.
                Language language = Language.fromCode(((AdTypePresenter) viewModel).adResponse.getNewsData().dao.getLanguageCode());
                if(!((AdTypePresenter) viewModel).adManager.getLearnedAboutRelevancy()
                        && ((SocialActionViewModel) ((CardAdPollSocialBinding) binding).socialActionView.getViewModel()).hasShareTargets
                        && ((AdTypePresenter) viewModel).adManager.getConfigRelevancyEnabled(language)) {
                    try {
                        Rect rect = new Rect();
                        ((SocialActionBinding) ((CardAdPollSocialBinding) binding).socialActionView.getBinding()).shareLayout
                                .getGlobalVisibleRect(rect);
                        activity.onContentInsetsChanged(rect);
                        ((AdTypePresenter) viewModel).adManager.setLearnedAboutRelevancy(true);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        ObjectAnimator pollViewAnim = ObjectAnimator.ofFloat(pollView, ALPHA, 1f, 0.6f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideUp, pollViewAnim);
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * A single-value ofFloat animates from the current translation down to translationOffset,
     * while the poll fades back to full alpha. The panel is made GONE only at the end, so it stays
     * visible during the slide.
     */
    void slideOut() {
        Animator slideDown = ObjectAnimator.ofFloat(((SocialActionBinding) socialActionView.getBinding()).extraLayout,
                TRANSLATION_Y, translationOffset);

        slideDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                activity.onSocialActionsHidden();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                socialActionView.setVisibility(GONE);
                pollView.setAlpha(1f);
            }
        });

        ObjectAnimator pollViewAnim = ObjectAnimator.ofFloat(pollView, ALPHA, 0.6f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideDown, pollViewAnim);

        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }


    public void refreshSocialActions() {
        socialActionView.refreshActions();
    }


    /**
     * Null is ignored. The image goes to the poll or the ad depending on adType, and to neither
     * for any other type.
     */
    public void setBackgroundImage(Drawable resource) {
        if (resource == null) {
            return;
        }

        if (((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.POLL) {
            pollView.loadPollImage(resource);
        } else if (((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.DEFAULT) {
            adView.setAdImage(resource);
        }
    }

    public void refreshContent() {
        socialActionView.applyTheme();
        pollView.applyBackgroundTheme();
    }

    /**
     * When shown, navigation is enabled only for polls. When hidden, the panel is dropped at once
     * without animation.
     */
    public void setCardVisible(boolean isVisible) {
        if (isVisible) {
            ((NewsCardViewModel) card.getViewModel()).getActivity()
                    .setNavigationEnabled(((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.POLL);
        } else {
            socialActionView.setVisibility(GONE);
            pollView.setAlpha(1f);
        }
    }

    /**
     * Clears the ad's images and adId, hides the panel and restores the poll alpha, without
     * touching adType.
     */
    public void resetBottomBar() {
        adView.clearImages();
        socialActionView.setVisibility(GONE);
        pollView.setAlpha(1f);
    }

    /**
     * Only the ad slot's alpha depends on the bookmark state, so polls are skipped.
     */
    public void refreshAdIfDefault() {
        if (((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.DEFAULT) {
            ((AdCardPresenter) adView.getViewModel()).refreshAdView();
        }
    }

    public void resetSocial() {
        socialActionView.refreshActions();
        socialActionView.resetState();
    }

    public void showSocialActions() {
        socialActionView.showActions();
    }

    public void hideSocialActions() {
        socialActionView.hideActions();
    }

    /**
     * Poll events are forwarded only while a poll is shown; otherwise they are dropped.
     */
    public void setPollListener(RequestParams.SingleValueParams pollId) {
        if (((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.POLL) {
            pollView.onPollIdEvent(pollId);
        }
    }

    public void setPollCallback(RequestParams.SetValueParams pollIds) {
        if (((AdTypePresenter) viewModel).adType == AdTypePresenter.AdType.POLL) {
            pollView.onPollIdListEvent(pollIds);
        }
    }

    /**
     * Tag changes are always forwarded to the social panel, whatever the adType.
     */
    public void onTagChanged(RelevancyRepository.TagChangeEvent event) {
        socialActionView.onTagChanged(event);
    }
}
