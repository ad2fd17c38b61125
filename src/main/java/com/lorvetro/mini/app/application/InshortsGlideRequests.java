/*
 * Subclass of Glide's RequestManager whose only change is the type of the requests and default
 * options it hands out. as() creates the typed request, and the other builders reach it through
 * RequestManager, which is why their results can be cast. setRequestOptions makes sure the stored
 * defaults are always of the GlideRequestOptions type.
 */
package com.lorvetro.mini.app.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager whose requests are TypedGlideRequests and whose default options are
 * GlideRequestOptions, built for each context by GeneratedRequestManagerFactory.
 */
public class InshortsGlideRequests extends RequestManager {
    public InshortsGlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                 Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> TypedGlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every request this manager builds goes through here, including those started by
        // asBitmap, load and downloadOnly inside RequestManager, so the casts in those overrides
        // hold.
        return new TypedGlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public TypedGlideRequest<Bitmap> asBitmap() {
        return (TypedGlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public TypedGlideRequest<Drawable> load(Drawable drawable) {
        return (TypedGlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public TypedGlideRequest<Drawable> load(String string) {
        return (TypedGlideRequest<Drawable>) super.load(string);
    }

    @Override
    public TypedGlideRequest<Drawable> load(File file) {
        return (TypedGlideRequest<Drawable>) super.load(file);
    }

    @Override
    public TypedGlideRequest<Drawable> load(Integer resourceId) {
        return (TypedGlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    public TypedGlideRequest<File> downloadOnly() {
        return (TypedGlideRequest<File>) super.downloadOnly();
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options of any other type are applied onto a new GlideRequestOptions rather than stored
        // as they are, so later reads of the defaults always see the subclass.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(toSet));
        }
    }
}
