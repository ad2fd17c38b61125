/*
 * Request options in which each setter calls the matching RequestOptions method on super and casts
 * the result back, so chained calls keep this type. Each superclass method name is overridden to
 * route to one of the renamed setters. Those setters always call super, never this, which keeps
 * the two from calling each other forever. The casts rely on the superclass returning this object
 * or a copy of it, and such a copy is still a GlideRequestOptions.
 */
package com.lorvetro.mini.app.application;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Priority;

/** Application specific request options whose setters return this type for chaining. */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    /**
     * Shared default that getDefaultInstance builds lazily; it is null until the first call.
     */
    private static GlideRequestOptions defaultInstance;

    public static GlideRequestOptions getDefaultInstance() {
        if (defaultInstance == null) {
            // circleCrop must come before autoClone. autoClone locks the stored options, so later
            // changes made through the shared instance go to a clone and the circle-crop default
            // stays as it is. In the reverse order, circleCrop would return an unlocked copy, and
            // that copy would be stored instead.
            defaultInstance = new GlideRequestOptions()
                    .circleCrop()
                    .autoClone();
        }

        return defaultInstance;
    }

    /**
     * Builds a fresh instance on each call, so the transformation is never shared with the
     * default.
     */
    public static GlideRequestOptions withTransformation(Transformation<Bitmap> transform) {
        return new GlideRequestOptions().setTransformation(transform);
    }

    /**
     * Like every renamed setter, this calls super directly; calling the overridden sizeMultiplier
     * instead would loop back here.
     */
    public final GlideRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions setUseAnimationPool(boolean useAnimationPool) {
        return (GlideRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean onlyRetrieve) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieve);
    }

    public final GlideRequestOptions setDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions setPriority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions setPlaceholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    /**
     * Resource-id form of setPlaceholder; both set the placeholder Glide shows while loading.
     */
    public final GlideRequestOptions setPlaceholderRes(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions setSkipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * Fixes the decoded size in pixels. Integer.MIN_VALUE for both sides, which InShortsApp
     * passes, is Glide's marker for the original size.
     */
    public final GlideRequestOptions setOverrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions setSignature(com.bumptech.glide.load.Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Makes a copy that can be changed while this instance stays as it is; the clone override
     * routes here.
     */
    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.clone();
    }

    public final <T> GlideRequestOptions setOption(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions setDownsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final GlideRequestOptions applyOptionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public final GlideRequestOptions applyCenterCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions applyOptionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    public final GlideRequestOptions applyFitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    /**
     * Overrides the superclass method of the same name with a narrower return type. The super call
     * is required, because a plain circleCrop() would call itself.
     */
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public final GlideRequestOptions setTransformation(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Copies the given options onto this one; TypedGlideRequest uses it to carry plain
     * RequestOptions into a new GlideRequestOptions.
     */
    public final GlideRequestOptions applyOptions(com.bumptech.glide.request.RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * After lock, further changes throw unless autoClone is on, in which case they go to a copy.
     */
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * From here down, each override only forwards to its renamed setter, so code that holds a
     * RequestOptions reference still gets this class's behaviour and a GlideRequestOptions back.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions override(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions useAnimationPool(boolean useAnimationPool) {
        return setUseAnimationPool(useAnimationPool);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalCenterCrop() {
        return applyOptionalCenterCrop();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(int resourceId) {
        return setPlaceholderRes(resourceId);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions placeholder(Drawable drawable) {
        return setPlaceholder(drawable);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions centerCrop() {
        return applyCenterCrop();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(DownsampleStrategy strategy) {
        return setDownsample(strategy);
    }

    /**
     * Returns a GlideRequestOptions copy, which the superclass's autoClone path relies on when it
     * copies before making a change.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions clone() {
        return copyOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions onlyRetrieveFromCache(boolean onlyRetrieve) {
        return setOnlyRetrieveFromCache(onlyRetrieve);
    }

    @Override
    public <T> com.bumptech.glide.request.RequestOptions set(Option<T> option, T value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class<?> resourceClass) {
        return setResourceClass(resourceClass);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions transform(Transformation<Bitmap> transformation) {
        return setTransformation(transformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions optionalFitCenter() {
        return applyOptionalFitCenter();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions fitCenter() {
        return applyFitCenter();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions skipMemoryCache(boolean skip) {
        return setSkipMemoryCache(skip);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions signature(com.bumptech.glide.load.Key signature) {
        return setSignature(signature);
    }
}
