/*
 * Screen for picking a district. It shows a two-column grid of major districts and a vertical,
 * filterable list of all districts, both fed by adapters from DistrictSelectionViewModel. Text
 * typed in the search field filters the list. onDistrictsStart swaps the image grid for the text
 * list, and a back press swaps it back before the screen closes. Choosing a district stores its
 * idx and nameHindi in userPrefs, tells the view model, and finishes with result code 200;
 * showDistrictList finishes with 500.
 */
package com.lorvetro.mini.app.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.callbacks.DistrictListener;
import com.lorvetro.mini.app.databinding.ActivitySelectDistrictBinding;
import com.lorvetro.mini.app.network.models.districts.DistrictNetwork;
import com.lorvetro.mini.app.ui.base.BaseActivity;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;
import com.lorvetro.mini.app.ui.customView.recycler.GridSpacingItemDecoration;
import com.lorvetro.mini.app.share.Utilities;

import java.util.concurrent.TimeUnit;

public class SelectDistrictActivity extends BaseActivity<ActivitySelectDistrictBinding,DistrictSelectionViewModel>implements DistrictListener,DistrictView{

    /**
     * Layout manager for the full district list, kept as a field.
     */
    LinearLayoutManager linearLayoutManager;

    @Override
    public LifecycleViewModel createViewModel() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_district;
    }

    /**
     * The activity fills all three constructor arguments.
     */
    public DistrictSelectionViewModel createPresenter() {
        return new DistrictSelectionViewModel(this,this,this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the view model's adapters are attached below.
        viewModel.initialize();

        binding.districtRecyclerView.setHasFixedSize(Boolean.TRUE);
        // The span count of 2 must match the 2 given to GridSpacingItemDecoration, or the spacing
        // will not line up with the columns.
        GridLayoutManager districtGridLayoutManager = new GridLayoutManager(this, 2);
        binding.districtRecyclerView.setLayoutManager(districtGridLayoutManager);

        // A 36dp gap, for example 108px at density 3.
        int spacingInPixels = Utilities.dpToPx(36.0F, getResources().getDisplayMetrics());
        binding.districtRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, true));

        binding.districtRecyclerView.setAdapter(viewModel.majorDistrictAdapter);

        binding.districtList.setHasFixedSize(Boolean.TRUE);
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,Boolean.FALSE);
        binding.districtList.setLayoutManager(linearLayoutManager);
        binding.districtList.setAdapter(viewModel.districtsAdapter);


        // Input Search Field: filter the district list as the text changes
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding.selectDistrictInput)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {

                    // Each emission is the field's current text.
                    @Override
                    public void onNext(Object o) {
                        onSearchTextChanged((CharSequence) o);
                    }

                    // Because of the 100ms debounce, a quick burst of typing such as "pat" gives
                    // one filter call with the final text, delivered on the main thread.
                    public void onSearchTextChanged(CharSequence textInput) {
                        viewModel.districtsAdapter.filter(textInput);

                    }

                    // Errors are ignored, and the search stops filtering once the stream ends.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * While the text list is showing, back returns to the image grid instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed()
    {
        if(binding.selectDistrictTextContainer.getVisibility()== View.VISIBLE) {
            hideSearchResults();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Reverses the visibility changes made in onDistrictsStart.
     */
    private void hideSearchResults() {
        binding.selectDistrictImagesContainer.setVisibility(View.VISIBLE);
        binding.selectDistrictTextContainer.setVisibility(View.GONE);
        binding.selectImages.setVisibility(View.VISIBLE);
    }



    /**
     * Finishes with result code 500 and stores no district.
     */
    @Override
    public void showDistrictList() {
        setResult(500);
        finish();
    }

    /**
     * Hides the grid and images, shows the text list, then asks the view model to search.
     */
    @Override
    public void onDistrictsStart() {
        binding.selectDistrictImagesContainer.setVisibility(View.GONE);
        binding.selectDistrictTextContainer.setVisibility(View.VISIBLE);
        binding.selectImages.setVisibility(View.GONE);
        viewModel.searchDistricts();

    }

    /**
     * Prefs are written before onDistrictSelected is called, and then the screen finishes with
     * result code 200.
     */
    @Override
    public void onDistrictLoaded(DistrictNetwork district) {
        viewModel.userPrefs.setCurrentDistrict(district.idx);
        viewModel.userPrefs.setCurrentDistrictLabel(district.nameHindi);
        viewModel.onDistrictSelected(district);
        setResult(200);
        finish();


    }
}
