/*
 * Marker interface with no methods; TagOptionView implements it to act as TagOptionPresenter's
 * view.
 */
package com.lorvetro.mini.app.ui.fragments;

public interface TagOptionCallbacks
{
}
