/*
 * Turns vertical drags into SelectionListener calls. A drag upward past the paging touch slop
 * calls onConfirm, a drag downward calls onCancel, and a single tap calls onDismiss. The private
 * SwipeListener does this work and the detector only wires it in.
 */
package com.lorvetro.mini.app.ui.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lorvetro.mini.app.callbacks.SelectionListener;
import com.lorvetro.mini.app.share.Logger;

class SwipeGestureDetector extends GestureDetector {

    private static class SwipeListener implements android.view.GestureDetector.OnGestureListener {

        private Context context;
        private SelectionListener listener;
        /**
         * True once a swipe in the current gesture has been reported; only onDown clears it.
         */
        private boolean handled;

        public SwipeListener(Context context, SelectionListener listener) {
            this.context = context;
            this.listener = listener;
        }


        @Override
        public boolean onDown(MotionEvent e) {
            handled = false;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Fires for a tap that did not become a scroll; returning false reports it unhandled.
            listener.onDismiss();

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {
                // Distance is measured from the down event e1, not from the last move. Once a drag
                // passes the slop, say 48 px, the callback fires once for that drag.
                if (handled) {
                    return false;
                }
                int deltaY = ViewConfiguration.get(context).getScaledPagingTouchSlop();
                float deltaUp = e1.getY() - e2.getY();
                float deltaDown = e2.getY() - e1.getY();
                // With a 48 px slop and a down at y=500, moving to y=440 gives deltaUp 60 and
                // confirms, y=560 gives deltaDown 60 and cancels, and y=470 does nothing yet.
                if (deltaUp > deltaY) {
                    handled = true;
                    listener.onConfirm();
                } else if (deltaDown > deltaY) {
                    handled = true;
                    listener.onCancel();
                }
            } catch (Exception e) {
                // Any exception in the check is logged and swallowed so touch handling continues.
                Logger.logErrorWithCause("SwipeGestureDetector", "caught exception in onScroll", e);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    public SwipeGestureDetector(Context context, SelectionListener listener) {
        super(context, new SwipeListener(context, listener));
    }
}
