/*
 * Thin wrapper that forwards native-object lookups to NativeClient.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.Observable;

import com.lorvetro.mini.app.api.facade.NativeClient;
import com.lorvetro.mini.app.network.models.native_object.NativeModel;

public class NativeModelRepository {

    private final NativeClient nativeModelApi;

    public NativeModelRepository(NativeClient nativeModelApi) {
        this.nativeModelApi = nativeModelApi;
    }

    /**
     * Returns the client's observable for this hash id unchanged.
     */
    public Observable<NativeModel> fetchNativeModel(String hashId) {
        return nativeModelApi.fetchNativeObject(hashId);
    }
}
