package com.lorvetro.mini.app.cache;

import c.b.j_2;

import com.b.b.b_2;
import com.b.b.c_2;

/**
 * Objects passed to accept are delivered to the subscribers of observable().
 */
public class RxBus {
    private final c_2<Object> relay = b_2.a().b();

    /**
     * Pass any object to RxBus. The listeners will receive the passed object.
     */
    public void accept(Object object) {
        this.relay.a(object);
    }

    /**
     * Subscribe to this Observable to receive the passed objects.
     */
    public j_2<Object> observable() {
        return this.relay;
    }
}
