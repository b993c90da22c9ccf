/*
 * Shares its name with java.lang.Runnable, so it implements that interface by its full name. run
 * forwards a fixed source ID to a shared Listener.
 */
package com.esri.apps.browse.generated.callback;

public final class Runnable implements java.lang.Runnable {
    final Listener mListener;
    final int mSourceId;
    public Runnable(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void run() {
        mListener._internalCallbackRun(mSourceId);
    }

    public interface Listener {
        void _internalCallbackRun(int sourceId );
    }
}
