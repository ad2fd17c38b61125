/*
 * Gives the relevancy presenter the Activity that hosts its fragment.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.app.Activity;

public interface RelevancyActivityHost {
    Activity getHostActivity();
}
