package com.esri.navigator.generated.callback;

/**
 * Forwards onSwipeMenuOpened to a shared listener together with a fixed source id, so one listener can serve
 * several views.
 */
public final class SwipeListener implements com.esri.apps.views.SwipeRevealLayout.SwipeListener {
    final Listener mListener;
    final int mSourceId;
    public SwipeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onSwipeMenuOpened() {
        // onSwipeMenuOpened carries no view, so the fixed source id alone tells the shared
        // listener which view's menu opened.
        mListener._internalCallbackOnSwipeMenuOpened(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnSwipeMenuOpened(int sourceId );
    }
}
