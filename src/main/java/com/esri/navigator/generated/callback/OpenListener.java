package com.esri.navigator.generated.callback;

/**
 * Forwards onOpen to a shared listener together with a fixed source id, so one listener can serve
 * several views.
 */
public final class OpenListener implements com.esri.apps.views.SwipeRevealLayout.OpenListener {
    final Listener mListener;
    final int mSourceId;
    public OpenListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onOpen() {
        // onOpen carries no view, so the fixed source id alone tells the shared listener which
        // view opened.
        mListener._internalCallbackOnOpen(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnOpen(int sourceId );
    }
}
