/*
 * Raw RxJava Function that casts its input to a List and returns localDao.saveArticleMeta for it;
 * touchItems uses it in flatMapCompletable to store the stamped metadata.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.functions.Function;

import com.lorvetro.mini.app.customcard.data.NewsRepository;

import java.util.List;

final class ItemListMapper2 implements Function {

    private final NewsRepository localDao;

    private ItemListMapper2(NewsRepository localDao) {
        this.localDao = localDao;
    }

    static Function create(NewsRepository localDao) {
        return new ItemListMapper2(localDao);
    }

    @Override
    public Object apply(Object data) {
        return localDao.saveArticleMeta((List) data);
    }
}
