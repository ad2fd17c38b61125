/*
 * Shows and hides the soft keyboard through the system InputMethodManager. The hide and show
 * methods catch and log any failure. Showing can be deferred by posting to the view's message
 * queue, and each show requests focus on the target view before asking for the keyboard.
 */
package com.lorvetro.mini.app.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Context context, View v) {
        try {
            // Hiding works against the window token of the given view; flags 0 means no extra hide
            // conditions.
            inputMethodManager(context).hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.logErrorWithCause("KeyboardUtils", "exception in hideKeyboard", e);
        }
    }

    public static void hideKeyboardFor(Activity activity) {
        // Does nothing when there is no activity or no focused view, because there is then no
        // token to hide against.
        if (activity != null && activity.getCurrentFocus() != null) {
            hideKeyboard(activity, activity.getCurrentFocus());
        }
    }

    public static void showKeyboardDelayed(final Context context, final View view) {
        // Uses a fixed delay of 100 ms.
        showKeyboardAfter(context, view, 100);
    }

    public static void showKeyboardAfter(final Context context, final View view, long delay) {
        try {
            // The task runs on the view's UI thread after the delay, and the boolean result of
            // postDelayed is ignored.
            view.postDelayed(() -> showKeyboard(context, view), delay);
        } catch (Exception e) {
            Logger.logErrorWithCause("KeyboardUtils", "exception in showKeyboardDelayed", e);
        }
    }

    public static void showKeyboard(final Context context, final View view) {
        try {
            // Focus is requested first because showSoftInput acts on the view that is receiving
            // input; SHOW_IMPLICIT marks the request as not made explicitly by the user.
            view.requestFocus();
            inputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            Logger.logErrorWithCause("KeyboardUtils", "exception in showKeyboardImmediately", e);
        }
    }

}
