package com.lorvetro.mini.app.repository;

import c.b.d.g_2;

import com.lorvetro.mini.app.data.repository.local.NewsRepository;

import java.util.List;

/**
 * Casts its input to List and returns localDao.saveArticleMeta of it. A non-List input throws
 * ClassCastException.
 */
final class ItemListMapper2 implements g_2 {

    private final NewsRepository localDao;

    private ItemListMapper2(NewsRepository localDao) {
        this.localDao = localDao;
    }

    static g_2 create(NewsRepository localDao) {
        return new ItemListMapper2(localDao);
    }

    @Override
    public Object a(Object data) {
        return localDao.saveArticleMeta((List) data);
    }
}
