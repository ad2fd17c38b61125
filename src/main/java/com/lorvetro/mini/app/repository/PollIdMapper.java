package com.lorvetro.mini.app.repository;

import c.b.d.g_2;

import com.lorvetro.mini.app.customcard.data.LocalCardSource;

import java.util.List;

/**
 * Function that forwards its input, cast without a type check to a List, to
 * LocalCardSource.saveCards.
 */
final class PollIdMapper implements g_2 {
    private final LocalCardSource adapter;

    private PollIdMapper(LocalCardSource adapter) {
        this.adapter = adapter;
    }

    static g_2 create(LocalCardSource adapter) {
        return new PollIdMapper(adapter);
    }

    @Override
    public Object a(Object obj) {
        return adapter.saveCards((List) obj);
    }
}
