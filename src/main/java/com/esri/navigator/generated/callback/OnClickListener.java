/*
 * Forwards each click to mListener with a fixed source id and the clicked view, so one Listener
 * can serve several views; UpdateRouteLayerViewModelBindingImpl creates one with id 1 for its
 * button.
 */
package com.esri.navigator.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;

    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View arg0) {
        mListener._internalCallbackOnClick(mSourceId, arg0);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
