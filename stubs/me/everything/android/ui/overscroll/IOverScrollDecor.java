package me.everything.android.ui.overscroll;

/**
 * Stand-in for overscroll-decor (the support-library build that the app uses is not served; the
 * served one needs AndroidX): a view decorated with an over-scroll effect.
 */
public interface IOverScrollDecor {
}
