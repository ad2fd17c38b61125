package me.everything.android.ui.overscroll;

/**
 * Stand-in for overscroll-decor: told of each change of over-scroll state.
 */
public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
