package com.google.android.gms.ads.formats;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's MediaView under its shrunk name b_2 (ads are not rebuilt
 * here).
 */
public class b_2 extends MediaView {

    public b_2(Context context) {
        super(context);
    }
}
