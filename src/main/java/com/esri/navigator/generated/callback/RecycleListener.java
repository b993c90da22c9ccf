package com.esri.navigator.generated.callback;

/**
 * Forwards onPreparedForRecycle to a shared listener together with a fixed source id, so one listener can serve
 * several views.
 */
public final class RecycleListener implements com.esri.apps.views.SwipeRevealLayout.RecycleListener {
    final Listener mListener;
    final int mSourceId;
    public RecycleListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onPreparedForRecycle() {
        // onPreparedForRecycle carries no view, so the fixed source id alone tells the shared
        // listener which view it was.
        mListener._internalCallbackOnPreparedForRecycle(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnPreparedForRecycle(int sourceId );
    }
}
