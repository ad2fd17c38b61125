/*
 * Loads relevancy tags for an article's topic and drives the dialog's loading, error and arrow
 * flags. loadTags reads the stored tags for searchInfo's id and hands a non-empty list to
 * showTags. showTags keeps that list. If any tags are enabled, it searches their labels, saves the
 * result and calls loadTags again; with none enabled, it ends loading and calls onDataLoaded.
 * Failures clear loading and set error, and retry resets both and starts over.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import android.app.Activity;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.ui.base.DialogViewModel;

import java.util.ArrayList;
import java.util.List;

public class RelevancyPresenter extends DialogViewModel<RelevancyContract> {

    RelevancyRepository tagDao;
    UserDataRepository tagSearchRepo;

    public FeedArticle searchInfo;
    /**
     * Data-binding flags: loading starts true, error and both arrows start false; the dialog sets
     * the arrow flags from the pager position.
     */
    public final android.databinding.ObservableBoolean loading = new android.databinding.ObservableBoolean(true);
    public final android.databinding.ObservableBoolean error = new android.databinding.ObservableBoolean(false);
    public final android.databinding.ObservableBoolean previousVisible = new android.databinding.ObservableBoolean(false);
    public final android.databinding.ObservableBoolean nextVisible = new android.databinding.ObservableBoolean(false);
    List<String> tagNames;
    /**
     * The last list passed to showTags, which onDataLoaded gives to the pager; retry sets it back
     * to null.
     */
    List<RelevancyTag> tagList;

    public RelevancyPresenter(RelevancyContract view, Activity activity) {
        super(view, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void loadTags() {

        // Without an article there is nothing to query, so the dialog goes straight to the error
        // state.
        if(searchInfo!=null)
        {
            String topicId=searchInfo.dao.getId();
            // The query runs on the io scheduler and its result is observed on the main thread, so
            // showTags runs there.
            tagDao.loadTagsForTopic(topicId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .flatMapCompletable(tags->
                    {
                        if (tags.size() > 0) {
                            showTags(tags);
                            return io.reactivex.Completable.complete();
                        } else {
                            // Nothing stored yet: store the tags, then load again
                            return tagDao.saveTagSelection(searchInfo.dao).doOnComplete((io.reactivex.functions.Action) this::loadTags);
                        }
                    })
                    .doOnError((io.reactivex.functions.Consumer<Throwable>) e->{
                        hideLoading();
                        showError();
                    })
                    .subscribe();
        }
        else
        {
            hideLoading();
            showError();
        }
    }

    public void showTags(List<RelevancyTag> tags) {
        this.tagList = tags;

        List<String> tagNamesToBeSearched=new ArrayList<>();

        for(RelevancyTag tag:tags)
        {
            if(tag.isEnabled()){
                tagNamesToBeSearched.add(tag.getLabel());
            }
        }

        // Example: of three tags with only one enabled, one label is searched; if all three are
        // disabled, the search is skipped and the stored tags are shown at once.
        if(tagNamesToBeSearched.size()==0)
        {
            hideLoading();
            view.onDataLoaded();
        }else {

            // A null or empty tag list in the response becomes an error, so it reaches doOnError
            // instead of being saved; after a successful save, loadTags runs again from the start.
            tagDao.searchTags(tagNamesToBeSearched)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapCompletable(response -> {
                        if (response.getTags() != null) {
                            if (response.getTags().size() == 0) {
                                return io.reactivex.Completable.error(new Error("Tags Not Available"));
                            } else {
                                return tagDao.saveTags(response.getTags());
                            }
                        } else {
                            return io.reactivex.Completable.error(new Error("Tags Not Available"));
                        }
                    })
                    .doOnComplete((io.reactivex.functions.Action) this::loadTags)
                    .doOnError(e -> {
                        hideLoading();
                        showError();
                    })
                    .subscribe();
        }
    }



    public void hideLoading() {
        loading.set(false);
    }

    public void showError() {
        error.set(true);
    }

    /**
     * Puts the flags back to their start values and drops the old tag list before loading again.
     */
    public void retry() {
        error.set(false);
        loading.set(true);
        tagList = null;

        loadTags();
    }

    public void onNextClicked() {
        view.showNextPage();
    }

    public void onPreviousClicked() {
        view.showPreviousPage();
    }


}
