/*
 * View contract that the district view model uses to show the district list.
 */
package com.lorvetro.mini.app.ui.activities;

public interface DistrictView {
    void showDistrictList();
}
