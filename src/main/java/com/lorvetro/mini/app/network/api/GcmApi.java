package com.lorvetro.mini.app.network.api;

import c.b.j_2;

import com.lorvetro.mini.app.network.models.parse.GcmPollResponse;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmRequest;
import com.lorvetro.mini.app.network.models.parse.RegisterGcmResponse;

import g.c.i;
import g.c.o;
import g.c.p;
import g.c.s;

import java.util.List;

public interface GcmApi {

    /**
     * These paths have no {tenant} prefix. updateGcm puts objectId into the path to address one
     * existing record.
     */
    @o(a = "v2/classes/_Installation")
    j_2<RegisterGcmResponse> registerGcm(@i(a = "X-REGION-ID") String oldRegionId,
            @g.c.a_2 RegisterGcmRequest registerGcmRequest);

    @p(a = "v2/classes/_Installation/{object_id}")
    j_2<RegisterGcmResponse> updateGcm(@i(a = "X-REGION-ID") String oldRegionId,
            @s(a = "object_id") String objectId,
            @g.c.a_2 RegisterGcmRequest registerGcmRequest);

    /**
     * The pushId argument goes in the X-Parse-Application-Id header, and this call sends no region
     * header.
     */
    @g.c.f_2(a = "notification/poll")
    j_2<List<GcmPollResponse>> fetchGcmPoll(@i(a = "X-Parse-Application-Id") String pushId);
}
