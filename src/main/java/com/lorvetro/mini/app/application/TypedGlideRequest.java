/*
 * Request builder whose methods keep returning TypedGlideRequest. The option methods first make
 * sure the builder holds a GlideRequestOptions. If getMutableOptions already returns one, that
 * object is changed; otherwise the current requestOptions are copied into a new
 * GlideRequestOptions, which is changed and stored, and the original object is left untouched. The
 * load, listener, transition, thumbnail, apply and clone methods call the superclass and cast
 * back. The overrides with the library's names forward to those renamed methods, so their super
 * calls do not recurse.
 */
package com.lorvetro.mini.app.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import java.io.File;

/**
 * Request builder whose option setters return this type for chaining.
 */
public class TypedGlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package can create one; the arguments go straight to
     * RequestBuilder.
     */
    TypedGlideRequest(com.bumptech.glide.Glide glide, RequestManager requestManager,
                      Class<TranscodeType> transcodeClass,
                      Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The call goes through the GlideRequestOptions override to setSkipMemoryCache. Example: if
     * the builder's options are a plain RequestOptions with centerCrop, the else branch copies
     * centerCrop into a new GlideRequestOptions, sets skipMemoryCache on it and stores it, so
     * centerCrop is kept.
     */
    public TypedGlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            // applyOptions copies the current options first; without it the new object would start
            // from defaults and drop earlier settings.
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * Follows the same pattern as skipMemoryCache, for a Drawable placeholder; placeholder(int) is
     * the resource-id form.
     */
    public TypedGlideRequest<TranscodeType> setPlaceholder(Drawable sizeDrawable) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).setPlaceholder(sizeDrawable);
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).setPlaceholder(sizeDrawable);
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> placeholder(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).setPlaceholderRes(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).setPlaceholderRes(resourceId);
        }
        return this;
    }

    /**
     * Goes through setOverrideSize; InShortsApp passes Integer.MIN_VALUE for both sides to keep
     * the original size.
     */
    public TypedGlideRequest<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).setOverrideSize(width, height);
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).setOverrideSize(width, height);
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).applyCenterCrop();
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).applyCenterCrop();
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).applyFitCenter();
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).applyFitCenter();
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> transform(Transformation<Bitmap> transformBitmap) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).setTransformation(transformBitmap);
        } else {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions).setTransformation(transformBitmap);
        }
        return this;
    }

    /**
     * Returns this builder with the options merged; the cast holds because RequestBuilder.apply
     * returns the builder it was called on.
     */
    public TypedGlideRequest<TranscodeType> applyOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (TypedGlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    public TypedGlideRequest<TranscodeType> setTransitionOptions(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (TypedGlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * Registers the RequestListener through super.listener; the listener override forwards here.
     */
    public TypedGlideRequest<TranscodeType> setTransition(RequestListener<TranscodeType> listener) {
        return (TypedGlideRequest<TranscodeType>) super.listener(listener);
    }

    public TypedGlideRequest<TranscodeType> loadThumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (TypedGlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    public TypedGlideRequest<TranscodeType> loadObject(Object object) {
        return (TypedGlideRequest<TranscodeType>) super.load(object);
    }

    public TypedGlideRequest<TranscodeType> loadDrawable(Drawable drawable) {
        return (TypedGlideRequest<TranscodeType>) super.load(drawable);
    }

    public TypedGlideRequest<TranscodeType> loadString(String string) {
        return (TypedGlideRequest<TranscodeType>) super.load(string);
    }

    public TypedGlideRequest<TranscodeType> loadFile(File file) {
        return (TypedGlideRequest<TranscodeType>) super.load(file);
    }

    public TypedGlideRequest<TranscodeType> loadInteger(Integer integer) {
        return (TypedGlideRequest<TranscodeType>) super.load(integer);
    }

    /**
     * The copy is cast back to this type, which relies on RequestBuilder.clone producing an object
     * of the same runtime class.
     */
    public TypedGlideRequest<TranscodeType> cloneRequest() {
        return (TypedGlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Each override below only forwards to its renamed method. Those methods call super, so
     * calling an override's name from them would loop.
     */
    @Override
    public RequestBuilder load(Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    public RequestBuilder listener(RequestListener listener) {
        return setTransition(listener);
    }

    @Override
    public TypedGlideRequest<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public RequestBuilder thumbnail(RequestBuilder thumbnailRequest) {
        return loadThumbnail(thumbnailRequest);
    }

    @Override
    public RequestBuilder transition(TransitionOptions transitionOptions) {
        return setTransitionOptions(transitionOptions);
    }

    @Override
    public RequestBuilder load(File file) {
        return loadFile(file);
    }

    @Override
    public RequestBuilder load(Integer integer) {
        return loadInteger(integer);
    }

    @Override
    public RequestBuilder load(Object object) {
        return loadObject(object);
    }

    /**
     * Like apply, this returns TypedGlideRequest rather than RequestBuilder, so chains after
     * load(String) keep the typed methods.
     */
    @Override
    public TypedGlideRequest<TranscodeType> load(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder clone() {
        return cloneRequest();
    }
}
