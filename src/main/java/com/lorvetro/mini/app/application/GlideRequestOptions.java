package com.lorvetro.mini.app.application;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.d.a.k;
import com.bumptech.glide.c.i;
import com.bumptech.glide.c.m;
import com.bumptech.glide.h_2;

/** Application specific request options whose setters return this type for chaining. */
public final class GlideRequestOptions extends com.bumptech.glide.g.g_2 implements Cloneable {
    /**
     * Built on first call without locking. Concurrent first calls may each build one, and the last
     * assignment is kept.
     */
    private static GlideRequestOptions defaultInstance;

    public static GlideRequestOptions getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new GlideRequestOptions()
                    .fitCenter()
                    .optionalCenterInside();
        }

        return defaultInstance;
    }

    /**
     * Starts from fresh options, not from the shared default instance.
     */
    public static GlideRequestOptions withTransformation(m<Bitmap> transform) {
        return new GlideRequestOptions().setTransformation(transform);
    }

    /**
     * Each named setter calls the base method through super and casts the result back. The cast
     * holds only while the base returns a GlideRequestOptions.
     */
    public final GlideRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public final GlideRequestOptions setSkipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean onlyRetrieve) {
        return (GlideRequestOptions) super.b(onlyRetrieve);
    }

    public final GlideRequestOptions setDownsample(com.bumptech.glide.c.b.i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions setPriority(h_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions setPlaceholder(Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    public final GlideRequestOptions setPlaceholderRes(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public final GlideRequestOptions setDiskCacheEnabled(boolean enabled) {
        return (GlideRequestOptions) super.c(enabled);
    }

    public final GlideRequestOptions setOverrideSize(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions setDecodeFormat(com.bumptech.glide.c.h format) {
        return (GlideRequestOptions) super.b(format);
    }

    /**
     * clone returns this same copy, so both paths copy the same way.
     */
    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.a();
    }

    /**
     * Typed options keep the value type tied to the option, so mismatched pairs fail at compile
     * time.
     */
    public final <T> GlideRequestOptions setOption(i<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions setDiskCacheStrategy(k strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public final GlideRequestOptions dontTransition() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.i();
    }

    public final GlideRequestOptions setTransformation(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions applyOptions(com.bumptech.glide.g.g_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.j();
    }

    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.k();
    }

    /**
     * These overrides route base-type calls to the named setters, so chaining through the base
     * type still yields GlideRequestOptions. The named setters call super directly, not these
     * overrides, which prevents endless recursion.
     */
    @Override
    public com.bumptech.glide.g.g_2 a(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.g.g_2 a(boolean skip) {
        return setSkipMemoryCache(skip);
    }

    @Override
    public com.bumptech.glide.g.g_2 d() {
        return dontTransition();
    }

    @Override
    public com.bumptech.glide.g.g_2 a(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.g.g_2 a(int resourceId) {
        return setPlaceholderRes(resourceId);
    }

    @Override
    public com.bumptech.glide.g.g_2 a(Drawable drawable) {
        return setPlaceholder(drawable);
    }

    @Override
    public com.bumptech.glide.g.g_2 e() {
        return dontAnimate();
    }

    @Override
    public com.bumptech.glide.g.g_2 a(k strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.g.g_2 a() {
        return copyOptions();
    }

    @Override
    public com.bumptech.glide.g.g_2 a(h_2 priority) {
        return setPriority(priority);
    }

    @Override
    public com.bumptech.glide.g.g_2 b(boolean onlyRetrieve) {
        return setOnlyRetrieveFromCache(onlyRetrieve);
    }

    @Override
    public com.bumptech.glide.g.g_2 i() {
        return fitCenter();
    }

    /**
     * Returns the result of copyOptions, so a clone keeps the GlideRequestOptions type.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyOptions();
    }

    @Override
    public com.bumptech.glide.g.g_2 k() {
        return optionalCenterInside();
    }

    @Override
    public <T> com.bumptech.glide.g.g_2 a(i<T> option, T value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.g.g_2 b(Class<?> resourceClass) {
        return setResourceClass(resourceClass);
    }

    @Override
    public com.bumptech.glide.g.g_2 a(m<Bitmap> transformation) {
        return setTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.g.g_2 f() {
        return dontTransform();
    }

    @Override
    public com.bumptech.glide.g.g_2 g() {
        return disallowHardwareConfig();
    }

    @Override
    public com.bumptech.glide.g.g_2 a(com.bumptech.glide.g.g_2 options) {
        return applyOptions(options);
    }

    @Override
    public com.bumptech.glide.g.g_2 c(boolean enabled) {
        return setDiskCacheEnabled(enabled);
    }

    @Override
    public com.bumptech.glide.g.g_2 b(com.bumptech.glide.c.b.i strategy) {
        return setDownsample(strategy);
    }

    @Override
    public com.bumptech.glide.g.g_2 h() {
        return centerCrop();
    }

    @Override
    public com.bumptech.glide.g.g_2 j() {
        return optionalCenterCrop();
    }

    @Override
    public com.bumptech.glide.g.g_2 b(com.bumptech.glide.c.h format) {
        return setDecodeFormat(format);
    }
}
