package com.esri.navigator.generated.callback;

/**
 * Forwards onClose to a shared listener together with a fixed source id, so one listener can serve
 * several views.
 */
public final class CloseListener implements com.esri.apps.views.SwipeRevealLayout.CloseListener {
    final Listener mListener;
    final int mSourceId;
    /**
     * The listener is held for this object's whole lifetime; sourceId tells the shared listener
     * which view closed.
     */
    public CloseListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClose() {
        mListener._internalCallbackOnClose(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnClose(int sourceId );
    }
}
