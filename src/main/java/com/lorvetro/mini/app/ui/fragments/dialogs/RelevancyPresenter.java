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
     * Loading starts true; only hideLoading clears it, and retry sets it again.
     */
    public final android.a.h loading = new android.a.h(true);
    public final android.a.h error = new android.a.h(false);
    public final android.a.h previousVisible = new android.a.h(false);
    public final android.a.h nextVisible = new android.a.h(false);
    List<String> tagNames;
    List<RelevancyTag> tagList;

    public RelevancyPresenter(RelevancyContract view, Activity activity) {
        super(view, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * With no searchInfo nothing is fetched and the error state is shown straight away.
     */
    public void loadTags() {

        if(searchInfo!=null)
        {
            String topicId=searchInfo.dao.getId();
            tagDao.loadTagsForTopic(topicId)
                    .b(c.b.i.a_2.b())
                    .a(c.b.a.b.a_2.a())
                    .c(tags->
                    {
                        // A non-empty stored list is shown; an empty one is saved from
                        // searchInfo.dao and loadTags runs again.
                        if (tags.size() > 0) {
                            showTags(tags);
                            return c.b.b_2.a();
                        } else {
                            // Nothing stored yet: store the tags, then load again
                            return tagDao.saveTagSelection(searchInfo.dao).a((c.b.d.a_2) this::loadTags);
                        }
                    })
                    .a((c.b.d.f_2<Throwable>) e->{
                        // Any failure in the chain ends loading and shows the error.
                        hideLoading();
                        showError();
                    })
                    .c();
        }
        else
        {
            hideLoading();
            showError();
        }
    }

    public void showTags(List<RelevancyTag> tags) {
        // tagList keeps every tag, enabled or not; only the labels of enabled tags are searched.
        this.tagList = tags;

        List<String> tagNamesToBeSearched=new ArrayList<>();

        for(RelevancyTag tag:tags)
        {
            if(tag.isEnabled()){
                tagNamesToBeSearched.add(tag.getLabel());
            }
        }

        // With no enabled tag the view is told data is loaded; otherwise the search results are
        // saved and the tags loaded again.
        if(tagNamesToBeSearched.size()==0)
        {
            hideLoading();
            view.onDataLoaded();
        }else {

            tagDao.searchTags(tagNamesToBeSearched)
                    .b(c.b.i.a_2.b())
                    .c(response -> {
                        // A null tag list and an empty one from the search are handled alike.
                        if (response.getTags() != null) {
                            if (response.getTags().size() == 0) {
                                return c.b.b_2.a(new Error("Tags Not Available"));
                            } else {
                                return tagDao.saveTags(response.getTags());
                            }
                        } else {
                            return c.b.b_2.a(new Error("Tags Not Available"));
                        }
                    })
                    .a((c.b.d.a_2) this::loadTags)
                    .a((c.b.d.f_2<Throwable>) e -> {
                        hideLoading();
                        showError();
                    })
                    .c();
        }
    }



    public void hideLoading() {
        loading.a(false);
    }

    public void showError() {
        error.a(true);
    }

    /**
     * Resets the flags to their start values and drops tagList before loading again.
     */
    public void retry() {
        error.a(false);
        loading.a(true);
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
