/*
 * Drives district picking. After injection, initialize builds both adapters and starts loading
 * major districts; searchDistricts asks for districts near latitude and longitude;
 * onDistrictSelected records the choice. Both requests run on the io scheduler and deliver on the
 * main thread. They fill their adapter only when the response and its list are non-null, and
 * errors are dropped. initialize must run before searchDistricts, which uses districtsAdapter.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Context;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.callbacks.DistrictListener;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.network.models.districts.DistrictNetwork;
import com.lorvetro.mini.app.network.models.districts.SearchDistrictRequest;
import com.lorvetro.mini.app.ui.adapters.DistrictAdapter;
import com.lorvetro.mini.app.ui.adapters.DistrictAdapter2;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;

public class DistrictSelectionViewModel extends LifecycleViewModel<DistrictView> {
    /**
     * Sent as the page size in every nearby-district request.
     */
    final int pageSize = 20;

    SearchRepository districtApi;

    UserDataRepository districtStore;

    AppPreferences userPrefs;

    public boolean isLoading = false;
    /**
     * Boxed, so the coordinates are sent as null if searchDistricts runs before they are set.
     */
    public Double latitude;
    public Double longitude;
    DistrictAdapter majorDistrictAdapter;
    DistrictAdapter2 districtsAdapter;

    DistrictListener locationProvider;

    public DistrictSelectionViewModel(DistrictView model, Context context, DistrictListener provider) {
        super(model, context);
        this.locationProvider = provider;
        // Injection runs in the constructor, so districtApi, districtStore and userPrefs are set
        // before initialize uses them.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void onSelectImagesClick() {
        model.showDistrictList();
    }

    public void initialize() {
        districtsAdapter = new DistrictAdapter2(locationProvider);
        majorDistrictAdapter = new DistrictAdapter(locationProvider);
        loadMajorDistricts();
    }

    private void loadMajorDistricts() {
        // Sample districts fill the list while the request runs; setDistricts replaces them only
        // when a non-null list arrives.
        majorDistrictAdapter.loadSampleDistricts();
        districtApi.loadMajorDistricts(userPrefs.getTenant())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response != null && response.majorDistricts != null)
                        majorDistrictAdapter.setDistricts(response.majorDistricts);
                })
                .doOnError(error -> {
                })
                .subscribe();
    }

    public void searchDistricts() {
        districtsAdapter.loadDistricts();
        // The request carries the stored coordinates, pageSize 20 and null as the last argument,
        // for the current tenant.
        districtApi.searchDistricts(userPrefs.getTenant(), new SearchDistrictRequest(this.latitude, this.longitude, pageSize, null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response != null && response.districts != null)
                        districtsAdapter.setDistricts(response.districts);
                })
                .doOnError(error -> {
                })
                .subscribe();
    }

    public void onDistrictSelected(DistrictNetwork districtNetwork) {
        // Clears the registered-location flag, then asks the store to register the district's idx.
        this.userPrefs.setHasRegisteredLocation(false);
        this.districtStore.registerLocation(districtNetwork.idx);
    }
}
