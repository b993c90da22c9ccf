/*
 * Adapts a View click into a call on the shared Listener, tagging it with the sourceId fixed at
 * construction so one listener can tell which of several views fired.
 */
package com.esri.apps.mapping.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
