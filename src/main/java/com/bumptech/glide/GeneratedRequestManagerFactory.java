/*
 * Supplies Glide with the app's own RequestManager subclass. Whenever Glide needs a request
 * manager it calls build, which constructs that subclass from the same four arguments.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lorvetro.mini.app.application.InshortsGlideRequests;

/**
 * Generated code, do not modify. Builds the app's InshortsGlideRequests, which GlideHelper.with
 * relies on.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                Context context) {
        // Each call creates a new instance; this factory keeps nothing between calls.
        return new InshortsGlideRequests(glide, lifecycle, treeNode, context);
    }
}
