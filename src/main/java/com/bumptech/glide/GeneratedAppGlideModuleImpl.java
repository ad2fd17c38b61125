/*
 * Connects Glide's startup hooks to the app's own Glide module. The constructor creates that
 * module once, and every hook delegates to it; component registration first runs the OkHttp
 * integration module.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.lorvetro.mini.app.application.InshortsGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Generated code, do not modify. Glide finds this class by name through reflection and uses it to
 * run the app's InshortsGlideModule and to build request managers.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final InshortsGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new InshortsGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The OkHttp module registers first, so the app module's registerComponents runs last,
        // against a registry that already holds the OkHttp components.
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no library module.
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // Returns a new factory on each call; the factory class keeps no fields.
        return new GeneratedRequestManagerFactory();
    }
}
