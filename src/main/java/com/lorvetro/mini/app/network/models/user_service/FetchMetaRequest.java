/*
 * Request body listing the hash_ids of the news items whose details are wanted from the server.
 */
package com.lorvetro.mini.app.network.models.user_service;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchMetaRequest {

    @SerializedName("hash_ids")
    private List<String> hashIds;

    public FetchMetaRequest(List<String> hashIds) {
        this.hashIds = hashIds;
    }

    public FetchMetaRequest() {

    }
}
