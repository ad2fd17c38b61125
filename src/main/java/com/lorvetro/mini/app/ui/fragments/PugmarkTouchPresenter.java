/*
 * Decides what a touch on a pugmark hint overlay does, acting through the PugmarkView it drives.
 * onStart stamps when the hint began, and handleTouch acts only on ACTION_DOWN. A down that hits
 * the highlighted target closes the hint. A down elsewhere, more than two seconds after start,
 * unblocks touches and closes the hint. Both paths first record through the controller that the
 * user has learned about the current pugmarkType.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.PugmarkType;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;

public class PugmarkTouchPresenter extends ActivityViewModel<PugmarkView>
{
    AppPreferences controller;
    /**
     * Set by whoever creates the presenter; if it is null or another type, no learned flag is
     * written but the hint still closes.
     */
    PugmarkType pugmarkType;
    private long lastInteractionTime;

    public PugmarkTouchPresenter(PugmarkView view, Context c, Activity a)
    {
        super(view, c, a);

        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Set only here, never by touches, so the two-second window counts from start: with
        // onStart at 10000 ms, a miss at 11500 ms is ignored and one at 12500 ms dismisses the
        // hint.
        lastInteractionTime = System.currentTimeMillis();
    }

    public boolean handleTouch(MotionEvent event)
    {
        boolean targetHit = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                targetHit = view.hitTest(event.getX(), event.getY());
                if (targetHit) {
                    if (PugmarkType.VIDEO_PUGMARK.equals(pugmarkType)) {
                        controller.setLearnedAboutVideo(true);
                    }  else if (PugmarkType.FULLSTORY_PUGMARK.equals(pugmarkType)) {
                        controller.setLearnedAboutFullStory(true);
                    } else if (PugmarkType.BOOKMARK_PUGMARK.equals(pugmarkType)) {
                        controller.setLearnedAboutBookmarks(true);
                    } else if (PugmarkType.GOTO_TOP_PUGMARK.equals(pugmarkType)) {
                        controller.setLearnedAboutTopButton(true);
                    }
                    view.closeHint();
                } else if(System.currentTimeMillis() - lastInteractionTime > 2000){
                    if (PugmarkType.FULLSTORY_PUGMARK.equals(pugmarkType)) {
                        controller.setLearnedAboutFullStory(true);
                    } else if (PugmarkType.BOOKMARK_PUGMARK.equals(pugmarkType)) {
                        controller.setLearnedAboutBookmarks(true);
                    } else if (PugmarkType.VIDEO_PUGMARK.equals(pugmarkType)) {
                        controller.setLearnedAboutVideo(true);
                    } else if (PugmarkType.GOTO_TOP_PUGMARK.equals(pugmarkType)) {
                        controller.setLearnedAboutTopButton(true);
                    }
                    view.unblockTouches();
                    view.closeHint();
                }
                break;
        }

        // Returns true for every event except a down that hits the target.
        return !targetHit;
    }
}
