package com.lorvetro.mini.app.callbacks;

import com.lorvetro.mini.app.network.models.districts.DistrictNetwork;

/**
 * Callback interface for district events.
 */
public interface DistrictListener {
    /**
     * Called when district handling starts.
     */
    void onDistrictsStart();

    /**
     * Called with a district.
     * @param district The district
     */
    void onDistrictLoaded(DistrictNetwork district);
}
