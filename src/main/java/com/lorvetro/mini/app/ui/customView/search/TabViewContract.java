/*
 * Empty interface that types the view TabPresenterImpl is built with.
 */
package com.lorvetro.mini.app.ui.customView.search;

public interface TabViewContract {

}
