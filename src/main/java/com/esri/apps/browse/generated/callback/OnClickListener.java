/*
 * Adapts a View click to a shared Listener, passing the clicked view and a fixed source ID, so one
 * listener can serve several views and tell them apart.
 */
package com.esri.apps.browse.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , View callbackArg_0);
    }
}
