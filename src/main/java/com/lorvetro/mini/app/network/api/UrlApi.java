package com.lorvetro.mini.app.network.api;

import c.b.j_2;

import com.lorvetro.mini.app.network.models.native_object.NativeModel;

import g.c.x;

public interface UrlApi {

    /**
     * The annotation carries no path, so the url argument is the only location given for this
     * request.
     */
    @g.c.f_2
    j_2<NativeModel> fetchByUrl(@x String url);
}
