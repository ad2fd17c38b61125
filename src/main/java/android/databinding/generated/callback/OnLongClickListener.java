/*
 * Routes long clicks from many views into one Listener, tagging each with the source id fixed at
 * construction. The listener's boolean is returned as is, so the listener alone decides whether
 * the long click counts as consumed.
 */
package android.databinding.generated.callback;

/**
 * Data-binding generated callback: forwards a long click to its binding with the listener's
 * source id.
 */
public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnLongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(android.view.View callbackArg_0) {
        return mListener._internalCallbackOnLongClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0);
    }
}
