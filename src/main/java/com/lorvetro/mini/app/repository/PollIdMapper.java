/*
 * RxJava Function that treats its input as a raw List and returns whatever
 * LocalCardSource.saveCards returns for it. create is the only way to build one.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.functions.Function;

import com.lorvetro.mini.app.customcard.data.LocalCardSource;

import java.util.List;

final class PollIdMapper implements Function {
    private final LocalCardSource adapter;

    private PollIdMapper(LocalCardSource adapter) {
        this.adapter = adapter;
    }

    static Function create(LocalCardSource adapter) {
        return new PollIdMapper(adapter);
    }

    @Override
    public Object apply(Object obj) {
        return adapter.saveCards((List) obj);
    }
}
