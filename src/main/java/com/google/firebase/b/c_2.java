/*
 * Keeps a single shared instance in an atomic reference; listener registration does nothing and
 * the string set is always empty.
 */
package com.google.firebase.b;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    private static final AtomicReference<c_2> a = new AtomicReference<>();

    private c_2(Context context) {
    }

    public static c_2 a() {
        return a.get();
    }

    public static c_2 a(Context context) {
        // compareAndSet keeps the first instance, so later calls build an unused object and return
        // the original one.
        a.compareAndSet(null, new c_2(context));
        return a.get();
    }

    public static void a(com.google.firebase.b_2 listener) {
    }

    public static Set<String> b() {
        return Collections.emptySet();
    }
}
