/*
 * Handles the footer actions of a news card: bookmark toggle, article share, a sponsored link and
 * a relevancy dialog. init must run before any on*Clicked method, because it creates the four
 * throttled listeners, each built with 200, that those methods trigger. The listeners read state
 * prepared by other calls: updateSponsoredButton sets sponsoredButton and updateShareAvailability
 * sets hasShareTargets, and both need userContext set first. host and actionBar must also be set
 * before a click fires. notifyShareState pushes the article's cached relevancy status to the view.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.FeedItemRepository;
import com.lorvetro.mini.app.repository.NewsRepository;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.network.models.config.SponsoredFooterButton;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Sharer;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.fragments.dialogs.RelevancyDialog;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

import java.util.Arrays;

/**
 * View model for social actions
 */

public class SocialActionViewModel extends FrameViewModel<SocialActionView2> {
    AnalyticsManager analytics;
    AppPreferences preferences;
    NewsRepository socialRepository;
    FeedItemRepository prefsRepository;
    ConfigDataRepository footerButtons;
    RelevancyRepository shareRecords;
    BaseVideoActivity host;
    NewsCardPresenter actionBar;
    BottomBarView bottomBar;
    FeedArticle userContext;
    SponsoredFooterButton sponsoredButton;
    boolean hasShareTargets;
    private ThrottledClickListener shareDebouncer, reactionDebouncer, appShareDebouncer, sponsoredDebouncer;
    public final android.databinding.ObservableBoolean isLoading = new android.databinding.ObservableBoolean(true);
    
    public SocialActionViewModel(SocialActionView2 view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }
    
    @Override
    public void init() {
        super.init();
    
        // Starts the bookmark toggle on the io scheduler with errors ignored through
        // onErrorComplete. It then reads isBookmarked at once, without waiting for that work, and
        // uses the value for the toast message, the title color and the content refetch.
        reactionDebouncer = new ThrottledClickListener(200, () -> {
            socialRepository.toggleBookmark(userContext.dao)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .onErrorComplete()
                    .subscribe();
            boolean bookmarked = Utilities.valueOrDefault(userContext.dao.isBookmarked(), false);
            Language language = preferences.getTenant();
            String message = actionBar.getBookmarkMessage(bookmarked, language);
        
            host.showMessage(message, preferences.getConfigBookmarkToastDuration());
        
            view.refreshButtons();
        
            if (actionBar != null) {
                actionBar.updateTitleColor();
            }
    
            actionBar.fetchNewsContent(bookmarked, language);
        });
    
        // Tracks the share, hands the article to Sharer and then ends the action through
        // finishAction.
        shareDebouncer = new ThrottledClickListener(200, () -> {
            analytics.trackNewsShareOpened(userContext.dao);
            Sharer.shareNews(host, userContext, preferences, analytics);
            view.finishAction();
        });
    
        // Does nothing until updateSponsoredButton has stored a button; a failure to open its link
        // is logged, and the action still finishes.
        sponsoredDebouncer = new ThrottledClickListener(200, () -> {
            if (sponsoredButton != null) {
                analytics.trackSponsoredFooterButtonClicked(sponsoredButton.getCampaign());
            
                try {
                    IntentUtils.startIntentUri((Context) host, sponsoredButton.getLink());
                } catch (Exception e) {
                    Logger.logErrorWithCause("SocialActionViewModel", "exception in sponsoredButtonClickListener", e);
                }
                view.finishAction();
            }
        });
    
        // Opens the relevancy dialog with the article's tags only when updateShareAvailability
        // found share targets; the analytics label comes from resolveShareTarget.
        appShareDebouncer = new ThrottledClickListener(200, () -> {
            if (hasShareTargets) {
                String[] tags = userContext.getTagList();
                analytics.trackRelevancyButtonClicked(userContext.dao.getHashId(), resolveShareTarget().getLabel());
            
                new RelevancyDialog.RelevancyDialogBuilder()
                        .setTags(Arrays.asList(tags))
                        .setRelevancyInfo(userContext)
                        .build(host)
                        .show(host.getSupportFragmentManager(), RelevancyDialog.class.getSimpleName());
            }
        });
    }
    
    public void onShareClicked() {
        shareDebouncer.triggerClick();
    }
    
    public void onReactionClicked() {
        reactionDebouncer.triggerClick();
    }
    
    public void onSponsoredClicked() {
        sponsoredDebouncer.triggerClick();
    }
    
    public void onAppShareClicked() {
        appShareDebouncer.triggerClick();
    }
    
    /**
     * Picks the Hindi footer button for Hindi articles and the English one for every other
     * language, keeping it only if it is valid and live. Otherwise sponsoredButton becomes null
     * and sponsored clicks do nothing.
     */
    public void updateSponsoredButton() {
        SponsoredFooterButton button = null;
        Language language = Language.fromCode(userContext.dao.getLanguageCode());
        
        if (language == Language.HINDI) button = footerButtons.getFooterButtonHi();
        else button = footerButtons.getFooterButtonEn();
    
        if (button != null && button.isValid() && button.isLive()) {
            sponsoredButton = button;
        } else sponsoredButton = null;
    }
    
    /**
     * True only when relevancy is enabled for the article's language and the article has at least
     * one tag; an empty tag list gives false even when relevancy is enabled.
     */
    public void updateShareAvailability() {
        Language language = Language.fromCode(userContext.dao.getLanguageCode());
    
        if (preferences.getConfigRelevancyEnabled(language) && userContext.getTagList().length > 0) {
            hasShareTargets = true;
        } else hasShareTargets = false;
    }
    
    public void notifyShareState() {
        StatusColor status = resolveShareTarget();
        view.showShareTarget(status);
    }
    
    /**
     * Gives UNKNOWN when no tag is cached for the article (keyed by its hash id).
     */
    private StatusColor resolveShareTarget() {
        String tagName = userContext.dao.getHashId();
        RelevancyTag tag = shareRecords.getCachedTag(tagName);
        StatusColor status = StatusColor.UNKNOWN;
    
        if (tag != null) {
            // The cached tag's icon name is mapped to a status by its label.
            status = StatusColor.fromLabel(tag.getIconName());
        }
        return status;
    }
}
