/*
 * Forwards each Android view click to a shared Listener along with the sourceId fixed at
 * construction, so one listener can serve many views and tell them apart.
 */
package com.esri.apps.authenticationui.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View v) {
        mListener._internalCallbackOnClick(mSourceId, v);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View v);
    }
}
