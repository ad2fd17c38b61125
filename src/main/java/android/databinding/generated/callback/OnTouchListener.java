/*
 * Routes touch events from many views into one Listener, prefixing each with the source id fixed
 * at construction. The listener's boolean goes straight back to the view, so the listener decides
 * whether the touch event counts as handled.
 */
package android.databinding.generated.callback;

/**
 * Data-binding generated callback: forwards a touch to its binding with the listener's source id.
 */
public final class OnTouchListener implements android.view.View.OnTouchListener {
    final Listener mListener;
    final int mSourceId;

    public OnTouchListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onTouch(android.view.View callbackArg_0, android.view.MotionEvent callbackArg_1) {
        return mListener._internalCallbackOnTouch(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        boolean _internalCallbackOnTouch(int sourceId, android.view.View callbackArg_0, android.view.MotionEvent callbackArg_1);
    }
}
