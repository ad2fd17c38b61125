/*
 * Writes the presenter's two repository fields from outside; tagDao is the one that loadTags and
 * showTags use for every read, save and search.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;

public final class RelevancyPresenterInjector {


    public static void setTagDao(RelevancyPresenter instance, RelevancyRepository tagDao) {
        instance.tagDao = tagDao;
    }

    public static void setTagSearchRepo(RelevancyPresenter instance, UserDataRepository tagSearchRepo) {
        instance.tagSearchRepo = tagSearchRepo;
    }

}
