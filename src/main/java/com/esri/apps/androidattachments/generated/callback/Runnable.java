/*
 * Wraps a Listener and an integer source id as a java.lang.Runnable, so run() calls the listener
 * with that id. Within this package the simple name Runnable means this class.
 */
package com.esri.apps.androidattachments.generated.callback;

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
        void _internalCallbackRun(int sourceId);
    }
}
