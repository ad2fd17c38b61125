package com.lorvetro.mini.app.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.m;
import com.bumptech.glide.g.f_2;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

import java.io.File;

/**
 * Request builder whose option setters return this type for chaining.
 */
public class TypedGlideRequest<TranscodeType> extends j<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package construct requests.
     */
    TypedGlideRequest(com.bumptech.glide.d_2 glide, k requestManager,
                      Class<TranscodeType> transcodeClass,
                      Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public TypedGlideRequest<TranscodeType> setSkipMemoryCache(boolean skip) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).setOnlyRetrieveFromCache(skip);
        } else {
            b = new GlideRequestOptions().applyOptions(b).setOnlyRetrieveFromCache(skip);
        }
        return this;
    }

    /**
     * Either branch leaves b holding a GlideRequestOptions with the setting applied. The second
     * branch starts from a new instance and passes the existing b through applyOptions first.
     */
    public TypedGlideRequest<TranscodeType> setPlaceholder(Drawable sizeDrawable) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).setPlaceholder(sizeDrawable);
        } else {
            b = new GlideRequestOptions().applyOptions(b).setPlaceholder(sizeDrawable);
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> setPlaceholderRes(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).setPlaceholderRes(resourceId);
        } else {
            b = new GlideRequestOptions().applyOptions(b).setPlaceholderRes(resourceId);
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> setOverrideSize(int width, int height) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).setOverrideSize(width, height);
        } else {
            b = new GlideRequestOptions().applyOptions(b).setOverrideSize(width, height);
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> dontAnimate() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).dontAnimate();
        } else {
            b = new GlideRequestOptions().applyOptions(b).dontAnimate();
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> disallowHardwareConfig() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).disallowHardwareConfig();
        } else {
            b = new GlideRequestOptions().applyOptions(b).disallowHardwareConfig();
        }
        return this;
    }

    public TypedGlideRequest<TranscodeType> applyTransformation(m<Bitmap> transformBitmap) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).setTransformation(transformBitmap);
        } else {
            b = new GlideRequestOptions().applyOptions(b).setTransformation(transformBitmap);
        }
        return this;
    }

    /**
     * These methods cast the result of super back to this type. The cast holds only while super
     * returns a TypedGlideRequest.
     */
    public TypedGlideRequest<TranscodeType> applyOptions(com.bumptech.glide.g.g_2 requestOptions) {
        return (TypedGlideRequest<TranscodeType>) super.a(requestOptions);
    }

    public TypedGlideRequest<TranscodeType> setTransitionOptions(l<?, ? super TranscodeType> transitionOptions) {
        return (TypedGlideRequest<TranscodeType>) super.a(transitionOptions);
    }

    public TypedGlideRequest<TranscodeType> setTransition(f_2<TranscodeType> listener) {
        return (TypedGlideRequest<TranscodeType>) super.a(listener);
    }

    public TypedGlideRequest<TranscodeType> loadThumbnail(j<TranscodeType> thumbnailRequest) {
        return (TypedGlideRequest<TranscodeType>) super.a(thumbnailRequest);
    }

    public TypedGlideRequest<TranscodeType> loadObject(Object object) {
        return (TypedGlideRequest<TranscodeType>) super.a(object);
    }

    public TypedGlideRequest<TranscodeType> loadDrawable(Drawable drawable) {
        return (TypedGlideRequest<TranscodeType>) super.a(drawable);
    }

    public TypedGlideRequest<TranscodeType> loadString(String string) {
        return (TypedGlideRequest<TranscodeType>) super.a(string);
    }

    public TypedGlideRequest<TranscodeType> loadFile(File file) {
        return (TypedGlideRequest<TranscodeType>) super.a(file);
    }

    public TypedGlideRequest<TranscodeType> loadInteger(Integer integer) {
        return (TypedGlideRequest<TranscodeType>) super.a(integer);
    }

    public TypedGlideRequest<TranscodeType> cloneRequest() {
        return (TypedGlideRequest<TranscodeType>) super.b();
    }

    /**
     * Base-type overrides route to the typed methods, so chaining through the base type still
     * yields TypedGlideRequest. The typed methods call super, not these overrides, which prevents
     * endless recursion.
     */
    @Override
    public j a(Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    public j a(f_2 listener) {
        return setTransition(listener);
    }

    @Override
    public j a(com.bumptech.glide.g.g_2 requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public j a(j thumbnailRequest) {
        return loadThumbnail(thumbnailRequest);
    }

    @Override
    public j a(l transitionOptions) {
        return setTransitionOptions(transitionOptions);
    }

    @Override
    public j a(File file) {
        return loadFile(file);
    }

    @Override
    public j a(Integer integer) {
        return loadInteger(integer);
    }

    @Override
    public j a(Object object) {
        return loadObject(object);
    }

    @Override
    public j a(String string) {
        return loadString(string);
    }

    @Override
    public j b() {
        return cloneRequest();
    }

    /**
     * Delegates to cloneRequest, so copies keep the TypedGlideRequest type and never reach the
     * base clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }
}
