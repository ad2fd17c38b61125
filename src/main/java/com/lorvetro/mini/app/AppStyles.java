/*
 * Re-exposes two of the generated R.styleable attribute arrays through nested holder classes; each
 * field refers to the same array object, not a copy.
 */
package com.lorvetro.mini.app;

/**
 * The styleable attribute arrays that the custom views read, as aapt writes them from
 * res/values/attrs.xml.
 */
public final class AppStyles {

    public static final class Styleable {
        public static final int[] TagGroup = R.styleable.TagGroup;
    }

    public static final class PieViewStyleable {
        public static final int[] PieView = R.styleable.PieView;
    }
}
