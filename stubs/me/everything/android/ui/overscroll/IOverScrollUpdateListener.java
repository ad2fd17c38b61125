package me.everything.android.ui.overscroll;

/**
 * Stand-in for overscroll-decor: told of each over-scroll offset while dragging and bouncing back.
 */
public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
