/*
 * Holds the state of one relevancy tag row: the chosen StatusColor, a pending flag and a feedback
 * message, all observable for data binding. TagOptionView fills tags, tagId, tagName and position,
 * then calls restoreSelection to show the saved choice. onOptionClicked passes clicks to
 * applyOption once tagId is set. Both methods find the entry whose name equals the option's label
 * and update the observables the same way; applyOption also saves the choice and posts it on the
 * event bus.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.databinding.ObservableField;
import android.content.Context;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.database.dao.RelevancyTag2;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.LinearLayoutViewModel;

import java.util.List;

public class TagOptionPresenter extends LinearLayoutViewModel<TagOptionCallbacks>
{
    public final ObservableField<StatusColor> selectedOption = new ObservableField<>();

    public final android.databinding.ObservableBoolean pending = new android.databinding.ObservableBoolean(false);

    public final ObservableField<String> feedbackMessage = new ObservableField<>("");

    public String tagName;

    RelevancyRepository tagUpdater;

    AnalyticsManager analytics;

    AppPreferences controller;

    RxBus eventBus;

    public int position;

    /**
     * Entries of the bound tag; must be set before restoreSelection or applyOption, both of which
     * iterate it.
     */
    List<RelevancyTag2>tags;

    Long tagId;
    RelevancyTag2 selectedTag;
    public TagOptionPresenter(TagOptionCallbacks view, Context c)
    {
        super(view, c);

        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void onOptionClicked(StatusColor option)
    {
        // Clicks are ignored until bindTag has given the row an id.
        if (tagId != null) {
            applyOption(option);
        }
    }

    public void restoreSelection(StatusColor status)
    {
        boolean isStateChangeSet = false;
        for (RelevancyTag2 tag : tags) {
            if (tag.getName().equals(status.getLabel())) {
                pending.set(false);
                // An entry that is not enabled becomes the selection; an enabled one keeps the
                // previous selection and raises pending instead.
                if (!tag.getEnabled()) {
                    selectedTag = tag;
                    selectedOption.set(status);
                } else {
                    pending.set(true);
                }
                feedbackMessage.set(tag.getCode());
                isStateChangeSet = true;
                break;
            }
        }
        // No entry matched, so the message falls back to the localized default and the selection
        // becomes UNKNOWN.
        if (!isStateChangeSet) {
            String msg = Utilities.getLocalizedString(getContext(), controller.getTenant(), R.string.relevancy_default_message);
            feedbackMessage.set(msg);
            selectedOption.set(StatusColor.UNKNOWN);
        }
    }

    public void applyOption(StatusColor status)
    {
        for (RelevancyTag2 tag : tags) {
            if (tag.getName().equals(status.getLabel())) {
                pending.set(false);
                if (!tag.getEnabled()) {
                    selectedTag = tag;
                    selectedOption.set(status);
                    // Runs on the io scheduler; since onErrorComplete turns a failure into
                    // completion ahead of doOnComplete, the analytics call and both bus events
                    // fire on that background thread whether or not the update succeeded.
                    tagUpdater.updateTagLinks(tagId, status)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .onErrorComplete()
                            .doOnComplete(() ->{
                                analytics.trackRelevancyOptionSelected(tagName, status.getLabel(), position);
                                eventBus.accept(new RelevancyRepository.TagChangeEvent(status, tagId));
                                eventBus.accept(new UserDataRepository.SyncCompletedEvent());
                            })
                            .subscribe();
                } else {
                    pending.set(true);
                }

                feedbackMessage.set(tag.getCode());
                break;
            }
        }
    }
}
