/*
 * Callbacks the relevancy presenter makes to refresh and page the dialog's pager.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

public interface RelevancyContract {

    void onDataLoaded();

    void showNextPage();

    void showPreviousPage();

}
