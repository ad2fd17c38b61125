package com.lorvetro.mini.app.cache;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

/**
 * Objects passed to accept are delivered to the subscribers of observable().
 */
public class RxBus {
    private final Relay<Object> relay = PublishRelay.create().toSerialized();

    /**
     * Pass any object to RxBus. The listeners will receive the passed object.
     */
    public void accept(Object object) {
        this.relay.accept(object);
    }

    /**
     * Subscribe to this Observable to receive the passed objects.
     */
    public Observable<Object> observable() {
        return this.relay;
    }
}
