package com.lorvetro.mini.app.core;

import com.lorvetro.mini.app.application.InShortsApp;

import java.lang.reflect.Field;

import javax.inject.Provider;

/** The objects the running app's component hands out, taken from its provider fields. */
public final class AppObjects {

    @SuppressWarnings("unchecked")
    public static <T> T provided(String providerField) throws Exception {
        Object component = InShortsApp.getInstance().getAdComponent();
        Field field = component.getClass().getDeclaredField(providerField);
        field.setAccessible(true);
        return ((Provider<T>) field.get(component)).get();
    }
}
