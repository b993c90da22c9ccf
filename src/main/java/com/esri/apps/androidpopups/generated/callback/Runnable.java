/*
 * Forwards run() to Listener with the sourceId fixed at construction, so one listener can serve
 * several runnables and tell them apart by that number.
 */
package com.esri.apps.androidpopups.generated.callback;

public final class Runnable implements java.lang.Runnable {
    final Listener mListener;
    final int mSourceId;

    public Runnable(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void run() {
        mListener._internalCallbackRun(mSourceId );
    }

    public interface Listener {
        void _internalCallbackRun(int sourceId );
    }
}
