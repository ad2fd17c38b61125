/*
 * Gives a presenter the Activity that hosts its pugmark fragment.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.app.Activity;

public interface PugmarkActivityHost
{
    Activity getHostActivity();
}
